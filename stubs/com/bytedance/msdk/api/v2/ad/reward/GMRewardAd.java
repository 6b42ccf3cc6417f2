// Stand-in for the mediation ad SDK's rewarded video ad
// (com.bytedance.msdk.api.v2.ad.reward.GMRewardAd); see StandInAd.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.StandInAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends StandInAd<GMRewardedAdLoadCallback, GMRewardedAdListener> {
    private GMAdSlotRewardVideo slot;

    /**
     * Both arguments are ignored here; the SDK's ad requests its ads for that ad unit.
     */
    public GMRewardAd(Activity activity, String adUnitId) {}

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        slot = adSlot;
        load(callback, GMRewardedAdLoadCallback::onRewardVideoLoadFail,
                GMRewardedAdLoadCallback::onRewardVideoAdLoad, GMRewardedAdLoadCallback::onRewardVideoCached);
    }

    public void setRewardAdListener(GMRewardedAdListener rewardAdListener) {
        setListener(rewardAdListener);
    }

    /** The reward reported is the one the slot asked for. */
    public void showRewardAd(Activity activity) {
        final RewardItem item = new RewardItem(slot.getRewardAmount(), slot.getRewardName());
        show(GMRewardedAdListener::onRewardedAdShowFail, GMRewardedAdListener::onRewardedAdShow,
                l -> l.onRewardVerify(item), GMRewardedAdListener::onVideoComplete,
                GMRewardedAdListener::onRewardedAdClosed);
    }
}
