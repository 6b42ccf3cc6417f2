/*
 * Adds a second ad path, plain interstitials, on top of the full-screen activity and uses it as
 * the fallback when a full-screen ad fails. The flow mirrors the parent: preLoadInterstitial waits
 * for the SDK config and then loads without showing. showInterstitial shows a cached ad or loads
 * with a show pending, and the load callback shows the ad when one is waiting. Results reach other
 * code as InterstitialEvent posts on the default EventBus: true on close, false on a failed show
 * or on a failed load that had a show waiting.
 */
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
 * Keeps one interstitial ad per type. interstitialPendingLoad marks a type whose ad should show as
 * soon as it loads. interstitialNeedReload marks a type whose next load must build a new ad.
 * interstitialHasShown blocks further shows until a close or a failed load.
 */
public abstract class InterstitialAdActivity extends FullScreenAdActivity {

    public final SparseArray<GMInterstitialAd> interstitialAds = new SparseArray<>();
    public final SparseBooleanArray interstitialPendingLoad = new SparseBooleanArray();
    public final SparseBooleanArray interstitialNeedReload = new SparseBooleanArray();
    public boolean interstitialHasShown = false;

    /**
     * One shared callback, so only the type from the latest setType is loaded when config arrives.
     * Its loadAd calls back into preLoadInterstitial.
     */
    public final ConfigCallback interstitialConfigCallback =
            new ConfigCallback() {
                @Override
                public void loadAd(int type) {
                    Log.e("InterstitialAdActivity::", "load ad 在config 回调中加载广告 type: " + type);
                    preLoadInterstitial(type);
                }
            };

    public final InterstitialAdListener interstitialAdListener = new InterstitialAdListener();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent's onCreate has already seeded the full-screen flags; these seed the
        // interstitial ones. preLoadInterstitial clears the pending flag again before any preload.
        interstitialNeedReload.put(1, true);
        interstitialNeedReload.put(2, true);
        interstitialPendingLoad.put(1, true);
        interstitialPendingLoad.put(2, true);
    }

    @Override
    public void onDestroy() {
        // Parent cleanup runs first and releases the full-screen ads and their config callback;
        // the interstitial ads are released after it.
        super.onDestroy();
        GMMediationAdSdk.unregisterConfigCallback(interstitialConfigCallback);
        if (interstitialAds.get(1) != null) {
            interstitialAds.get(1).destroy();
        }
        if (interstitialAds.get(2) != null) {
            interstitialAds.get(2).destroy();
        }
    }

    /**
     * False when no interstitial has been created for the type yet.
     */
    public final boolean isInterstitialReady(int type) {
        GMInterstitialAd ad = interstitialAds.get(type);
        boolean isReady = ad != null && ad.isReady();
        Log.d("InterstitialAdActivity::", "isInterstitialReady: " + isReady + ", type: " + type);
        return isReady;
    }

    /**
     * Always falls back to interstitial type 1, whatever the full-screen type was. The fallback
     * still returns early if interstitialHasShown is set.
     */
    @Override
    public void onFullScreenFailed() {
        Log.d("InterstitialAdActivity::", "onFullAdError: 全屏广告加载失败，需要加载插屏广告");
        showInterstitial(1);
    }

    /**
     * Private, so loads start only from preLoadInterstitial or showInterstitial. The reload flag
     * is cleared before the request, so repeated calls during a load return early.
     */
    private void loadInterstitial(final int type) {
        if (!interstitialNeedReload.get(type)) {
            Log.d("InterstitialAdActivity::", "不需要加载广告");
            return;
        }
        interstitialNeedReload.put(type, false);
        // 获取广告id
        String adId = "YOUR_AD_UNIT_ID_1";
        Log.d("InterstitialAdActivity::", "loadAd: id: " + adId);
        // Created before the old ad for the type is destroyed and replaced in interstitialAds.
        final GMInterstitialAd ad = new GMInterstitialAd(this, adId);
        if (interstitialAds.get(type) != null) {
            interstitialAds.get(type).destroy();
        }
        interstitialAds.put(type, ad);
        // 300 wide by (int)(300 * 3 / 2) = 450 tall, the same size as the full-screen slot.
        int width = 300, height = (int) (width * 3d / 2d);
        Log.d("InterstitialAdActivity::", "loadAd: width: "+width+", height: "+height);
        GMAdSlotInterstitial.Builder builder =
                new GMAdSlotInterstitial.Builder()
                        .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                        .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                        .setImageAdSize(width, height);
        if (AdSettings.INSTANCE.isInsertScreenAd()) {
            builder.setDownloadType(1);
        } else {
            builder.setDownloadType(0);
        }

        // Tracked under "normal" for type 1 and "auto" for any other type.
        EventTracker.track("id_ad_interstitial", typeName(type), "load");

        ad.loadAd(
                builder.build(),
                new GMInterstitialAdLoadCallback() {
                    @Override
                    public void onInterstitialLoad() {
                        // 加载成功，需要时展示广告
                        boolean needShow = interstitialPendingLoad.get(type);
                        Log.d("InterstitialAdActivity::", "onInterstitialVideoCached....缓存成功 needShow: " + needShow + ", type: " + type);
                        // With a show waiting, the ad is shown at once and flagged for reload so
                        // it is not reused. Otherwise the flag stays false and the ad stays cached
                        // for showInterstitial.
                        if (needShow) {
                            interstitialAdListener.setType(type);
                            ad.setAdInterstitialListener(interstitialAdListener);
                            ad.showAd(InterstitialAdActivity.this);
                            interstitialNeedReload.put(type, true);
                        }
                        // Cleared on every success, so the result of a later preload is not shown
                        // unless a show marks the type pending again.
                        interstitialPendingLoad.put(type, false);
                    }

                    @Override
                    public void onInterstitialLoadFail(AdError error) {
                        Log.e(
                                "InterstitialAdActivity::",
                                "load InterstitialVideo ad error : "
                                        + error.code
                                        + ", "
                                        + error.message);
                        // Only a load with a show waiting posts the failure event.
                        // interstitialHasShown is reset so the next showInterstitial is not
                        // blocked, and the type is marked for reload so the next preload builds a
                        // new ad.
                        if (interstitialPendingLoad.get(type)) {
                            // No further fallback follows here, unlike the full-screen failure,
                            // which calls onFullScreenFailed.
                            EventBus.getDefault().post(new InterstitialEvent(false));
                        }
                        interstitialPendingLoad.put(type, false);
                        interstitialNeedReload.put(type, true);
                        interstitialHasShown = false;
                    }
                });
    }

    /**
     * Same adapter as FullScreenConfigCallback: configLoad passes the stored type, 1 by default,
     * to loadAd.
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

    /**
     * Clearing the pending flag before loading keeps the loaded ad cached instead of shown.
     * Without config, the shared callback is registered and calls this method again after the
     * config loads.
     */
    public void preLoadInterstitial(int type) {
        boolean reload = interstitialNeedReload.get(type);
        if (GMMediationAdSdk.configLoadSuccess()) {
            Log.e("InterstitialAdActivity::", "preLoadInterstitial load ad 当前config配置存在，直接加载广告 need reload: " + reload);
            interstitialPendingLoad.put(type, false);
            loadInterstitial(type);
        } else {
            Log.e("InterstitialAdActivity::", "preLoadInterstitial load ad 当前config配置不存在，正在请求config配置....");
            interstitialConfigCallback.setType(type);
            GMMediationAdSdk.registerConfigCallback(interstitialConfigCallback);
        }
    }

    /**
     * Shows a cached ad when one is ready and not used up. Otherwise it marks the type pending and
     * loads, and the ad shows when the load finishes. interstitialHasShown is set in both cases.
     */
    public void showInterstitial(int type) {
        boolean reload = interstitialNeedReload.get(type);
        Log.d("InterstitialAdActivity::", "showInterstitial: mNeedReload: " + reload + "， isReady: " + isInterstitialReady(type) + ", mHasShow: " + interstitialHasShown);
        // Unlike showFullScreen, this path is not blocked while a rewarded ad is showing.
        if(interstitialHasShown){
            return;
        }
        // 统计
        new AnswerViewModel().statistic("2","");
        // For example, after a finished preload the ad is ready and reload is false, so this ad is
        // shown and marked as used.
        if (isInterstitialReady(type) && !reload) {
            interstitialNeedReload.put(type, true);
            GMInterstitialAd ad = interstitialAds.get(type);
            if (ad != null) {
                interstitialAdListener.setType(type);
                ad.setAdInterstitialListener(interstitialAdListener);
                ad.showAd(this);
            }
        } else {
            interstitialPendingLoad.put(type, true);
            // An ad that is not ready while reload is false means a load is in flight. Setting
            // reload makes loadInterstitial start over with a new ad, which shows on load.
            if (!isInterstitialReady(type)) {
                interstitialNeedReload.put(type, true);
            }
            loadInterstitial(type);
        }
        interstitialHasShown = true;
    }


    /**
     * One instance serves all types; the type set before each show labels the click, show and
     * close tracking.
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
            Log.d("InterstitialAdActivity::", "onInterstitialClick");
            EventTracker.track("id_ad_interstitial", typeLabel(type), "click");
        }

        @Override
        public void onInterstitialClosed() {
            Log.d("InterstitialAdActivity::", "onInterstitialedAdClosed");
            // Clearing the flag on close lets the next showInterstitial through; the event carries
            // true only here.
            interstitialHasShown  = false;
            EventBus.getDefault().post(new InterstitialEvent(true));
            EventTracker.track("id_ad_interstitial", typeLabel(type), "close");
        }

        @Override
        public void onInterstitialShow() {
            Log.d("InterstitialAdActivity::", "onInterstitialedAdShow type: ");
            interstitialHasShown = true;
            EventTracker.track("id_ad_interstitial", typeLabel(type), "show");
        }

        @Override
        public void onInterstitialShowFail(AdError error) {
            Log.d("InterstitialAdActivity::", "onVideoError");
            // A failed show clears the flag and posts false; no other ad is tried.
            interstitialHasShown = false;
            EventBus.getDefault().post(new InterstitialEvent(false));
        }

        @Override
        public void onAdOpened() {}

        @Override
        public void onAdLeftApplication() {}
    }

    /**
     * Same mapping as the parent's typeName: 1 is "normal", and any other type is "auto". These
     * static methods hide the parent's ones inside this class.
     */
    public static String typeLabel(int type){
        return typeName(type);
    }

    public static String typeName(int type){
        return type == 1 ? "normal":"auto";
    }

}
