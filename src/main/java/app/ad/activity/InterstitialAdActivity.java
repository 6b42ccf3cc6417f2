package app.ad.activity;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.belranex.answer.home.AnswerViewModel;

import app.core.stats.EventTracker;
import app.core.game.event.InterstitialEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps one interstitial ad per type. pendingLoad2 marks a type whose ad should show as soon as it
 * loads. needReload2 marks a type whose next load must build a new ad. hasShown2 blocks further
 * shows until a close or a failed load.
 */
public abstract class InterstitialAdActivity extends FullScreenAdActivity {

    public final SparseArray<GMInterstitialAd> interstitialAds = new SparseArray<>();
    public final SparseBooleanArray pendingLoad2 = new SparseBooleanArray();
    public final SparseBooleanArray needReload2 = new SparseBooleanArray();
    public boolean hasShown2 = false;

    public final ConfigCallback configCallback2 =
            new ConfigCallback() {
                @Override
                public void loadAd(int type) {
                    Log.e("BaseAd2Activity::", "load ad 在config 回调中加载广告 type: " + type);
                    preLoadInterstitial(type);
                }
            };

    public final InterstitialAdListener adListener2 = new InterstitialAdListener();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only types 1 and 2 are set up here; SparseBooleanArray returns false for any other key
        // until it is put.
        needReload2.put(1, true);
        needReload2.put(2, true);
        pendingLoad2.put(1, true);
        pendingLoad2.put(2, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops a pending config callback from loading ads for this destroyed
        // activity. Only the ads of types 1 and 2 are destroyed.
        GMMediationAdSdk.unregisterConfigCallback(configCallback2);
        if (interstitialAds.get(1) != null) {
            interstitialAds.get(1).destroy();
        }
        if (interstitialAds.get(2) != null) {
            interstitialAds.get(2).destroy();
        }
    }

    public final boolean isInterstitialReady(int type) {
        GMInterstitialAd ad = interstitialAds.get(type);
        boolean isReady = ad != null && ad.isReady();
        Log.d("BaseAd2Activity::", "isInterstitialReady: " + isReady + ", type: " + type);
        return isReady;
    }

    @Override
    public void onFullScreenFailed() {
        Log.d("BaseAd2Activity::", "onFullAdError: 全屏广告加载失败，需要加载插屏广告");
        // The fallback always uses type 1, whatever type the full-screen ad had.
        showInterstitial(1);
    }

    private void loadInterstitial(final int type) {
        // A type loads only when marked for reload. The flag is cleared before the request starts,
        // so repeated calls while loading do not replace the ad in interstitialAds.
        if (!needReload2.get(type)) {
            Log.d("BaseAd2Activity::", "不需要加载广告");
            return;
        }
        needReload2.put(type, false);
        // 获取广告id
        String adId = "YOUR_AD_UNIT_ID_1";
        Log.d("BaseAd2Activity::", "loadAd: id: " + adId);
        final GMInterstitialAd ad = new GMInterstitialAd(this, adId);
        if (interstitialAds.get(type) != null) {
            interstitialAds.get(type).destroy();
        }
        interstitialAds.put(type, ad);
        // 300 * 3 / 2 gives a 300 x 450 portrait size.
        int width = 300, height = (int) (width * 3d / 2d);
        Log.d("BaseAd2Activity::", "loadAd: width: "+width+", height: "+height);
        GMAdSlotInterstitial.Builder builder =
                new GMAdSlotInterstitial.Builder()
                        .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                        .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                        .setImageAdSize(width, height);
        if (AdSettings.INSTANCE.isFlagO()) {
            builder.setDownloadType(1);
        } else {
            builder.setDownloadType(0);
        }

        final int finalType = type;
        EventTracker.track("id_ad_interstitial", typeName(finalType), "load");

        ad.loadAd(
                builder.build(),
                new GMInterstitialAdLoadCallback() {
                    @Override
                    public void onInterstitialLoad() {
                        // 加载成功，需要时展示广告
                        boolean needShow = pendingLoad2.get(finalType);
                        Log.d("BaseAd2Activity::", "onInterstitialVideoCached....缓存成功 needShow: " + needShow + ", type: " + finalType);
                        if (needShow) {
                            adListener2.setType(finalType);
                            ad.setAdInterstitialListener(adListener2);
                            ad.showAd(InterstitialAdActivity.this);
                            needReload2.put(finalType, true);
                        }
                        pendingLoad2.put(finalType, false);
                    }

                    @Override
                    public void onInterstitialLoadFail(AdError error) {
                        Log.e(
                                "BaseAd2Activity::",
                                "load InterstitialVideo ad error : "
                                        + error.code
                                        + ", "
                                        + error.message);
                        // Only a load with a show waiting posts the failure event. hasShown2 is
                        // reset so the next showInterstitial is not blocked, and the type is
                        // marked for reload so the next preload builds a new ad.
                        if (pendingLoad2.get(finalType)) {
                            EventBus.getDefault().post(new InterstitialEvent(false));
                        }
                        pendingLoad2.put(finalType, false);
                        needReload2.put(finalType, true);
                        hasShown2 = false;
                    }
                });
    }

    /**
     * Holds a single type, so registering again for another type before the config arrives
     * overwrites it and only the last type is loaded.
     */
    public static abstract class ConfigCallback implements GMSettingConfigCallback {

        public int type = 1;

        public void setType(int type){
            this.type = type;
        }

        @Override
        public void configLoad() {
            loadAd(type);
        }

        public abstract void loadAd(int type);

        public int getType() {
            return type;
        }
    }

    public void preLoadInterstitial(int type) {
        boolean reload = needReload2.get(type);
        if (GMMediationAdSdk.configLoadSuccess()) {
            Log.e("BaseAd2Activity::", "preLoadInterstitial load ad 当前config配置存在，直接加载广告 need reload: " + reload);
            // A preload only caches: with pending cleared, onInterstitialLoad will not show the
            // ad.
            pendingLoad2.put(type, false);
            loadInterstitial(type);
        } else {
            Log.e("BaseAd2Activity::", "preLoadInterstitial load ad 当前config配置不存在，正在请求config配置....");
            configCallback2.setType(type);
            GMMediationAdSdk.registerConfigCallback(configCallback2);
        }
    }

    /**
     * Shows a cached ad when one is ready and not used up. Otherwise it marks the type pending and
     * loads, and the ad shows when the load finishes. hasShown2 is set in both cases.
     */
    public void showInterstitial(int type) {
        boolean reload = needReload2.get(type);
        Log.d("BaseAd2Activity::", "showInterstitial: mNeedReload: " + reload + "， isReady: " + isInterstitialReady(type) + ", mHasShow: " + hasShown2);
        if(hasShown2){
            return;
        }
        // 统计
        new AnswerViewModel().statistic("2","");
        if (isInterstitialReady(type) && !reload) {
            needReload2.put(type, true);
            GMInterstitialAd ad = interstitialAds.get(type);
            if (ad != null) {
                adListener2.setType(type);
                ad.setAdInterstitialListener(adListener2);
                ad.showAd(this);
            }
        } else {
            pendingLoad2.put(type, true);
            if (!isInterstitialReady(type)) {
                needReload2.put(type, true);
            }
            loadInterstitial(type);
        }
        hasShown2 = true;
    }


    /**
     * One listener is shared by both types; setType runs before each show so events are tagged
     * with the type last shown.
     */
    public class InterstitialAdListener implements GMInterstitialAdListener {

        public int type;

        public void setType(int type){
            this.type = type;
        }

        public int getType(){
            return type;
        }

        @Override
        public void onInterstitialAdClick() {
            Log.d("BaseAd2Activity::", "onInterstitialClick");
            EventTracker.track("id_ad_interstitial", typeLabel(type), "click");
        }

        @Override
        public void onInterstitialClosed() {
            Log.d("BaseAd2Activity::", "onInterstitialedAdClosed");
            hasShown2  = false;
            EventBus.getDefault().post(new InterstitialEvent(true));
            EventTracker.track("id_ad_interstitial", typeLabel(type), "close");
        }

        @Override
        public void onInterstitialShow() {
            Log.d("BaseAd2Activity::", "onInterstitialedAdShow type: ");
            hasShown2 = true;
            EventTracker.track("id_ad_interstitial", typeLabel(type), "show");
        }

        @Override
        public void onInterstitialShowFail(AdError error) {
            Log.d("BaseAd2Activity::", "onVideoError");
            hasShown2 = false;
            EventBus.getDefault().post(new InterstitialEvent(false));
        }

        @Override
        public void onAdOpened() {}

        @Override
        public void onAdLeftApplication() {}
    }

    public static String typeLabel(int type){
        return typeName(type);
    }

    public static String typeName(int type){
        // Every type other than 1 is reported as "auto".
        return type == 1 ? "normal":"auto";
    }

}
