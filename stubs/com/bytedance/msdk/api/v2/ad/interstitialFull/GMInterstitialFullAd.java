// Stand-in for the mediation ad SDK's full-screen interstitial ad
// (com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd); see StandInAd.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.StandInAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd
        extends StandInAd<GMInterstitialFullAdLoadCallback, GMInterstitialFullAdListener> {

    /**
     * Both arguments are ignored here; the SDK's ad requests its ads for that ad unit.
     */
    public GMInterstitialFullAd(Activity activity, String adUnitId) {}

    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        load(callback, GMInterstitialFullAdLoadCallback::onInterstitialFullLoadFail,
                GMInterstitialFullAdLoadCallback::onInterstitialFullAdLoad,
                GMInterstitialFullAdLoadCallback::onInterstitialFullCached);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener adListener) {
        setListener(adListener);
    }

    public void showAd(Activity activity) {
        show(GMInterstitialFullAdListener::onInterstitialFullShowFail,
                GMInterstitialFullAdListener::onInterstitialFullShow,
                GMInterstitialFullAdListener::onVideoComplete,
                GMInterstitialFullAdListener::onInterstitialFullClosed);
    }
}
