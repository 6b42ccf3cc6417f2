// Stand-in for the mediation ad SDK's interstitial ad
// (com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd). Shows nothing and uses no
// network: it posts the callbacks a real ad would send, in order, to the main looper.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

import java.util.function.Consumer;

public class GMInterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile GMInterstitialAdLoadCallback loadCallback;
    private volatile GMInterstitialAdListener listener;
    private volatile boolean ready;
    private volatile boolean destroyed;

    public GMInterstitialAd(Activity activity, String adUnitId) {}

    /**
     * Posts onInterstitialLoad (the ad is ready when it runs), or onInterstitialLoadFail when
     * GMMediationAdSdk.loadError is set.
     */
    public void loadAd(GMAdSlotInterstitial adSlot, GMInterstitialAdLoadCallback callback) {
        loadCallback = callback;
        ready = false;
        final AdError error = GMMediationAdSdk.loadError;
        if (error != null) {
            postLoad(cb -> cb.onInterstitialLoadFail(error));
            return;
        }
        main.post(() -> {
            if (!destroyed) {
                ready = true;
            }
        });
        postLoad(GMInterstitialAdLoadCallback::onInterstitialLoad);
    }

    public void setAdInterstitialListener(GMInterstitialAdListener adListener) {
        listener = adListener;
    }

    /**
     * Uses up a ready ad and posts show then close; an ad that is not ready gets
     * onInterstitialShowFail instead.
     */
    public void showAd(Activity activity) {
        if (!ready || destroyed) {
            postShow(l -> l.onInterstitialShowFail(new AdError(-1, "ad not ready")));
            return;
        }
        ready = false;
        postShow(GMInterstitialAdListener::onInterstitialShow);
        postShow(GMInterstitialAdListener::onInterstitialClosed);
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

    private void postLoad(final Consumer<GMInterstitialAdLoadCallback> call) {
        main.post(() -> {
            GMInterstitialAdLoadCallback cb = loadCallback;
            if (cb != null) {
                call.accept(cb);
            }
        });
    }

    private void postShow(final Consumer<GMInterstitialAdListener> call) {
        main.post(() -> {
            GMInterstitialAdListener l = listener;
            if (l != null) {
                call.accept(l);
            }
        });
    }
}
