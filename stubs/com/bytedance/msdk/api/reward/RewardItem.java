// Stand-in for the mediation ad SDK's reward value (com.bytedance.msdk.api.reward.RewardItem).
// The app only receives it in listener callbacks; the stand-in ads create it.
package com.bytedance.msdk.api.reward;

/** The reward granted by a finished rewarded video. */
public class RewardItem {
    public final float amount;
    public final String name;

    public RewardItem(float amount, String name) {
        this.amount = amount;
        this.name = name;
    }
}
