// Stand-in for the mediation ad SDK's rewarded video ad
// (com.bytedance.msdk.api.v2.ad.reward.GMRewardAd). Shows nothing and uses no network: it posts
// the callbacks a real ad would send, in order, to the main looper.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.function.Consumer;

public class GMRewardAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile GMRewardedAdLoadCallback loadCallback;
    private volatile GMRewardedAdListener listener;
    private volatile GMAdSlotRewardVideo slot;
    private volatile boolean ready;
    private volatile boolean destroyed;

    public GMRewardAd(Activity activity, String adUnitId) {}

    /**
     * Posts onRewardVideoAdLoad then onRewardVideoCached (the ad is ready from the first of them),
     * or onRewardVideoLoadFail when GMMediationAdSdk.loadError is set.
     */
    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        slot = adSlot;
        loadCallback = callback;
        ready = false;
        final AdError error = GMMediationAdSdk.loadError;
        if (error != null) {
            postLoad(cb -> cb.onRewardVideoLoadFail(error));
            return;
        }
        main.post(() -> {
            if (!destroyed) {
                ready = true;
            }
        });
        postLoad(GMRewardedAdLoadCallback::onRewardVideoAdLoad);
        postLoad(GMRewardedAdLoadCallback::onRewardVideoCached);
    }

    public void setRewardAdListener(GMRewardedAdListener rewardAdListener) {
        listener = rewardAdListener;
    }

    /**
     * Uses up a ready ad and posts show, reward, video complete and close; an ad that is not ready
     * gets onRewardedAdShowFail instead.
     */
    public void showRewardAd(Activity activity) {
        if (!ready || destroyed) {
            postShow(l -> l.onRewardedAdShowFail(new AdError(-1, "ad not ready")));
            return;
        }
        ready = false;
        GMAdSlotRewardVideo s = slot;
        final RewardItem item = s == null
                ? new RewardItem(0f, "")
                : new RewardItem(s.getRewardAmount(), s.getRewardName());
        postShow(GMRewardedAdListener::onRewardedAdShow);
        postShow(l -> l.onRewardVerify(item));
        postShow(GMRewardedAdListener::onVideoComplete);
        postShow(GMRewardedAdListener::onRewardedAdClosed);
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    /** Drops both listeners; callbacks still queued are then skipped. */
    public void destroy() {
        destroyed = true;
        ready = false;
        loadCallback = null;
        listener = null;
    }

    private void postLoad(final Consumer<GMRewardedAdLoadCallback> call) {
        main.post(() -> {
            GMRewardedAdLoadCallback cb = loadCallback;
            if (cb != null) {
                call.accept(cb);
            }
        });
    }

    private void postShow(final Consumer<GMRewardedAdListener> call) {
        main.post(() -> {
            GMRewardedAdListener l = listener;
            if (l != null) {
                call.accept(l);
            }
        });
    }
}
