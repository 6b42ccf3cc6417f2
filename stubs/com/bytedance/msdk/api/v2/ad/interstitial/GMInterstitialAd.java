// Stand-in for the mediation ad SDK's interstitial ad
// (com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd); see StandInAd.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.StandInAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public class GMInterstitialAd extends StandInAd<GMInterstitialAdLoadCallback, GMInterstitialAdListener> {

    /**
     * Both arguments are ignored here; the SDK's ad requests its ads for that ad unit.
     */
    public GMInterstitialAd(Activity activity, String adUnitId) {}

    public void loadAd(GMAdSlotInterstitial adSlot, GMInterstitialAdLoadCallback callback) {
        load(callback, GMInterstitialAdLoadCallback::onInterstitialLoadFail,
                GMInterstitialAdLoadCallback::onInterstitialLoad);
    }

    public void setAdInterstitialListener(GMInterstitialAdListener adListener) {
        setListener(adListener);
    }

    public void showAd(Activity activity) {
        show(GMInterstitialAdListener::onInterstitialShowFail,
                GMInterstitialAdListener::onInterstitialShow, GMInterstitialAdListener::onInterstitialClosed);
    }
}
