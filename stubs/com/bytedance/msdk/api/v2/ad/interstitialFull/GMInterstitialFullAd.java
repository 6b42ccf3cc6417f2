// Stand-in for the mediation ad SDK's full-screen interstitial ad
// (com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd). Shows nothing and uses
// no network: it posts the callbacks a real ad would send, in order, to the main looper.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import java.util.function.Consumer;

public class GMInterstitialFullAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile GMInterstitialFullAdLoadCallback loadCallback;
    private volatile GMInterstitialFullAdListener listener;
    private volatile boolean ready;
    private volatile boolean destroyed;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {}

    /**
     * Posts onInterstitialFullAdLoad then onInterstitialFullCached (the ad is ready from the first
     * of them), or onInterstitialFullLoadFail when GMMediationAdSdk.loadError is set.
     */
    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        loadCallback = callback;
        ready = false;
        final AdError error = GMMediationAdSdk.loadError;
        if (error != null) {
            postLoad(cb -> cb.onInterstitialFullLoadFail(error));
            return;
        }
        main.post(() -> {
            if (!destroyed) {
                ready = true;
            }
        });
        postLoad(GMInterstitialFullAdLoadCallback::onInterstitialFullAdLoad);
        postLoad(GMInterstitialFullAdLoadCallback::onInterstitialFullCached);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener adListener) {
        listener = adListener;
    }

    /**
     * Uses up a ready ad and posts show, video complete and close; an ad that is not ready gets
     * onInterstitialFullShowFail instead.
     */
    public void showAd(Activity activity) {
        if (!ready || destroyed) {
            postShow(l -> l.onInterstitialFullShowFail(new AdError(-1, "ad not ready")));
            return;
        }
        ready = false;
        postShow(GMInterstitialFullAdListener::onInterstitialFullShow);
        postShow(GMInterstitialFullAdListener::onVideoComplete);
        postShow(GMInterstitialFullAdListener::onInterstitialFullClosed);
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

    private void postLoad(final Consumer<GMInterstitialFullAdLoadCallback> call) {
        main.post(() -> {
            GMInterstitialFullAdLoadCallback cb = loadCallback;
            if (cb != null) {
                call.accept(cb);
            }
        });
    }

    private void postShow(final Consumer<GMInterstitialFullAdListener> call) {
        main.post(() -> {
            GMInterstitialFullAdListener l = listener;
            if (l != null) {
                call.accept(l);
            }
        });
    }
}
