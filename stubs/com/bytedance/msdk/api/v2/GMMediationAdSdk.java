// Stand-in for the mediation ad SDK's entry point (com.bytedance.msdk.api.v2.GMMediationAdSdk).
// No network and no real ads: the configuration counts as loaded as soon as a callback is
// registered, and the callback is told on the main looper.
package com.bytedance.msdk.api.v2;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;

import java.util.concurrent.CopyOnWriteArrayList;

public final class GMMediationAdSdk {

    /**
     * Test hook. Null by default; when set, every loadAd of the stand-in ads posts its load-failure
     * callback with this error instead of loading.
     */
    public static volatile AdError loadError = null;

    /** Test hook. Null by default; when set, every show of a ready ad fails with this error. */
    public static volatile AdError showError = null;

    private static volatile boolean configLoaded = false;
    private static final CopyOnWriteArrayList<GMSettingConfigCallback> pending =
            new CopyOnWriteArrayList<>();

    private GMMediationAdSdk() {}

    /** False until registerConfigCallback has been called once. */
    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    /**
     * Marks the configuration as loaded and posts configLoad() to the main looper. A callback
     * unregistered before the post runs is not told; one registered twice is told once.
     */
    public static void registerConfigCallback(final GMSettingConfigCallback callback) {
        if (callback == null) {
            return;
        }
        configLoaded = true;
        pending.addIfAbsent(callback);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (pending.remove(callback)) {
                callback.configLoad();
            }
        });
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        pending.remove(callback);
    }
}
