// Shared part of the mediation ad SDK stand-in's ads (GMRewardAd, GMInterstitialAd,
// GMInterstitialFullAd). Shows nothing and uses no network: it posts the callbacks a real ad
// would send, in order, to the main looper. C is the ad's load callback, L its show listener.
package com.bytedance.msdk.api.v2.ad;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

public abstract class StandInAd<C, L> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private C loadCallback;
    private L listener;
    private boolean ready;
    private boolean destroyed;

    /**
     * Posts the load calls in order (the ad is ready from the first of them), or only the failure
     * call when GMMediationAdSdk.loadError is set.
     */
    @SafeVarargs
    protected final void load(C callback, BiConsumer<C, AdError> fail, Consumer<C>... calls) {
        loadCallback = callback;
        ready = false;
        final AdError error = GMMediationAdSdk.loadError;
        if (error != null) {
            post(() -> loadCallback, cb -> fail.accept(cb, error));
            return;
        }
        main.post(() -> ready = !destroyed);
        for (Consumer<C> call : calls) {
            post(() -> loadCallback, call);
        }
    }

    protected final void setListener(L adListener) {
        listener = adListener;
    }

    /**
     * Uses up a ready ad and posts the show calls in order; an ad not ready, or any ad while
     * GMMediationAdSdk.showError is set, gets the failure.
     */
    @SafeVarargs
    protected final void show(BiConsumer<L, AdError> fail, Consumer<L>... calls) {
        final AdError error = isReady() ? GMMediationAdSdk.showError : new AdError(-1, "ad not ready");
        if (error != null) {
            post(() -> listener, l -> fail.accept(l, error));
            return;
        }
        ready = false;
        for (Consumer<L> call : calls) {
            post(() -> listener, call);
        }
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

    private <T> void post(Supplier<T> target, Consumer<T> call) {
        main.post(() -> {
            T t = target.get();
            if (t != null) {
                call.accept(t);
            }
        });
    }
}
