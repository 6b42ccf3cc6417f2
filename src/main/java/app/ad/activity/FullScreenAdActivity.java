/*
 * Manages full-screen interstitial ads for two slot types, 1 and 2. State is kept per type:
 * fullScreenAds holds the current ad, pendingLoad marks a type whose ad should show as soon as it
 * loads, and needReload marks a type whose next load must build a new ad. preLoadFullScreen waits
 * for the mediation SDK config and then loads without showing. showFullScreen either shows a
 * cached ad or marks the type pending and loads. The shared hasShown flag blocks further shows
 * until a close, a failed show or a failed load clears it.
 */
package app.ad.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.belranex.answer.home.AnswerViewModel;

import app.core.stats.EventTracker;
import app.core.game.event.FullScreenEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class FullScreenAdActivity extends BaseActivity {

    /**
     * Keyed by type; each new load destroys the previous ad for its type and takes its slot.
     */
    public final SparseArray<GMInterstitialFullAd> fullScreenAds = new SparseArray<>();
    /**
     * True for a type whose load should show the ad on success; cleared when that load succeeds or
     * fails. SparseBooleanArray.get returns false for keys never put.
     */
    public final SparseBooleanArray pendingLoad =
            new SparseBooleanArray();

    /**
     * While false, loadFullScreen does nothing, because either a load is in flight or a loaded ad
     * is waiting unshown. It is set true after an ad is shown, on a load failure, or when a show
     * finds no ready ad.
     */
    public final SparseBooleanArray needReload =
            new SparseBooleanArray();
    /**
     * Set by showFullScreen and onInterstitialFullShow; cleared on close, on a failed show or on a
     * failed load. While true, showFullScreen returns at once.
     */
    public boolean hasShown = false;

    /**
     * One instance serves all types, so when config arrives only the type from the latest setType
     * is loaded; it is unregistered in onDestroy.
     */
    public final FullScreenConfigCallback configCallback =
            new FullScreenConfigCallback() {
                @Override
                public void loadAd(int type) {
                    Log.e("FullScreenAdActivity::", "load ad 在config 回调中加载广告 type: " + type);
                    preLoadFullScreen(type);
                }
            };

    public final FullScreenAdListener adListener = new FullScreenAdListener();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both types start marked for reload so the first load builds an ad. The pending flags
        // start true, but preLoadFullScreen clears them before loading, so a preload does not
        // show.
        needReload.put(1, true);
        needReload.put(2, true);
        pendingLoad.put(1, true);
        pendingLoad.put(2, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销回调监听
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        if (fullScreenAds.get(1) != null) {
            fullScreenAds.get(1).destroy();
        }
        if (fullScreenAds.get(2) != null) {
            fullScreenAds.get(2).destroy();
        }
    }
    
    /**
     * False when no ad has been created for the type; otherwise the ad's own isReady decides.
     */
    public final boolean isFullScreenReady(int type) {
        GMInterstitialFullAd ad = fullScreenAds.get(type);
        boolean isReady = ad != null && ad.isReady();
        Log.d("FullScreenAdActivity::", "isFullScreenReady: " + isReady + ", type: " + type);
        return isReady;
    }

    /**
     * The reload flag is cleared before the request is made, so a second call while this load is
     * in flight returns early.
     */
    public final void loadFullScreen(final int type) {
        if (!needReload.get(type)) {
            Log.d("FullScreenAdActivity::", "不需要加载广告");
            return;
        }
        needReload.put(type, false);
        // Type 1 uses the first ad unit; every other type uses the second.
        String adId = "YOUR_AD_UNIT_ID_1";
        if(type != 1){
            adId = "YOUR_AD_UNIT_ID_2";
        }
        Log.d("FullScreenAdActivity::", "loadAd: id: " + adId);
        // The new ad is created before the old ad for this type is destroyed, and it then replaces
        // the old one in fullScreenAds.
        final GMInterstitialFullAd ad = new GMInterstitialFullAd(this, adId);
        if (fullScreenAds.get(type) != null) {
            fullScreenAds.get(type).destroy();
        }
        fullScreenAds.put(type, ad);
        // 300 wide and (int)(300 * 3 / 2) = 450 tall, a 2:3 portrait image size.
        int width = 300, height = (int) (width * 3d / 2d);
        Log.d("FullScreenAdActivity::", "loadAd: width: "+width+", height: "+height);
        GMAdSlotInterstitialFull.Builder builder =
                new GMAdSlotInterstitialFull.Builder()
                        .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                        .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                        .setUserID("user123")
                        .setImageAdSize(width, height)
                        .setOrientation(Configuration.ORIENTATION_PORTRAIT);
        if (AdSettings.INSTANCE.isInsertScreenAd()) {
            builder.setDownloadType(1);
        } else {
            builder.setDownloadType(0);
        }
        // Logged under the type's name: "normal" for 1 and "auto" for any other type.
        EventTracker.track("id_ad_full_screen", typeName(type), "load");

        ad.loadAd(
                builder.build(),
                new GMInterstitialFullAdLoadCallback() {
                    @Override
                    public void onInterstitialFullAdLoad() {
                        // 加载成功，需要时展示广告
                        boolean needShow = pendingLoad.get(type);
                        Log.d("FullScreenAdActivity::", "onFullScreenVideoCached....缓存成功 needShow: " + needShow+", type: "+type);
                        if (needShow) {
                            // The single shared listener gets this type before the show, so its
                            // show, click and close tracking carry the right label.
                            adListener.setType(type);
                            ad.setAdInterstitialFullListener(adListener);
                            ad.showAd(FullScreenAdActivity.this);
                            // 新建广告以用来加载
                            needReload.put(type, true);
                        }
                        // Without a waiting show, needReload stays false, so the loaded ad stays
                        // cached and the next showFullScreen uses it directly.
                        pendingLoad.put(type, false);
                    }

                    @Override
                    public void onInterstitialFullCached() {}

                    @Override
                    public void onInterstitialFullLoadFail(@NonNull AdError error) {
                        Log.e(
                                "FullScreenAdActivity::",
                                "load FullScreenVideo ad error : "
                                        + error.code
                                        + ", "
                                        + error.message);
                        // The event and the fallback fire only when a show was waiting; a plain
                        // preload fails silently. hasShown is reset so later shows are not
                        // blocked, and the type is marked for reload so a preload loads again.
                        if (pendingLoad.get(type)) {
                            EventBus.getDefault().post(new FullScreenEvent(false));
                            onFullScreenFailed();
                        }
                        pendingLoad.put(type, false);
                        needReload.put(type, true);
                        hasShown = false;
                    }
                });
    }

    /**
     * Hook called after a failed show, or after a failed load that had a show waiting.
     * InterstitialAdActivity overrides it to show interstitial type 1.
     */
    public void onFullScreenFailed() {}

    /**
     * Adapts the SDK config callback: configLoad passes the stored type, 1 unless setType changed
     * it, to the abstract loadAd.
     */
    public static abstract class FullScreenConfigCallback implements GMSettingConfigCallback {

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
     * Clearing the pending flag before loading keeps the loaded ad cached instead of shown. If
     * config is not loaded yet, the shared callback is registered, and its loadAd comes back into
     * this method once config arrives.
     */
    public void preLoadFullScreen(int type) {
        boolean reload = needReload.get(type);
        if (GMMediationAdSdk.configLoadSuccess()) {
            Log.e("FullScreenAdActivity::", "preLoadFullScreen load ad 当前config配置存在，直接加载广告 need reload: " + reload);
            pendingLoad.put(type, false);
            loadFullScreen(type);
        } else {
            Log.e("FullScreenAdActivity::", "preLoadFullScreen load ad 当前config配置不存在，正在请求config配置....");
            // 设置type
            configCallback.setType(type);
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }


    /**
     * Does nothing while a full-screen ad is marked shown or RewardActivity reports that a
     * rewarded ad is showing.
     */
    public void showFullScreen(int type) {
        boolean isRewardShowing = RewardActivity.rewardShowing;
        boolean reload = needReload.get(type);
        Log.d("FullScreenAdActivity::", "showFullScreen: mNeedReload: " + reload + "， isReady: " + isFullScreenReady(type) + ", mHasShow: " + hasShown+", 激励视频是否已经展示: "+isRewardShowing);
        if(hasShown || isRewardShowing) {
            return;
        }
        // 统计
        new AnswerViewModel().statistic("2","");
        // Cached path, for example after a finished preload: the ad is ready and needReload is
        // false. Marking reload first treats this ad as used, so the next load builds a new one.
        if (isFullScreenReady(type) && !reload) {
            needReload.put(type, true);
            GMInterstitialFullAd ad = fullScreenAds.get(type);
            if (ad != null) {
                adListener.setType(type);
                ad.setAdInterstitialFullListener(adListener);
                ad.showAd(FullScreenAdActivity.this);
            }
        } else {
            // Load path: with pendingLoad set, the load callback shows the ad as soon as it
            // arrives.
            pendingLoad.put(type, true);
            // An ad that is not ready while needReload is false means a load is still in flight.
            // Forcing reload makes loadFullScreen replace it with a new request that will show.
            if (!isFullScreenReady(type)) {
                needReload.put(type, true);
            }
            loadFullScreen(type);
        }
        // Set on both paths, so a second call before the ad shows, closes or fails returns early.
        hasShown = true;
    }

        /**
         * One instance serves every type; its type field is overwritten before each show and only
         * labels the tracking events, while its callbacks update the activity's hasShown.
         */
        public class FullScreenAdListener implements GMInterstitialFullAdListener {

            public int type;

            public void setType(int type){
                this.type = type;
            }

            public int getType(){
                return type;
            }

            @Override
            public void onInterstitialFullShow() {
                Log.d("FullScreenAdActivity::", "onFullVideoAdShow type: ");
                hasShown = true;
                EventTracker.track("id_ad_full_screen", typeLabel(type), "show");
            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError error) {
                Log.d("FullScreenAdActivity::", "onFullVideoAdShowFail");
                // hasShown is cleared so later shows are not blocked; the interstitial fallback
                // checks its own interstitialHasShown.
                hasShown = false;
                EventBus.getDefault().post(new FullScreenEvent(false));
                onFullScreenFailed();
            }

            @Override
            public void onInterstitialFullClick() {
                Log.d("FullScreenAdActivity::", "onFullScreenClick");
                EventTracker.track("id_ad_full_screen", typeLabel(type), "click");
            }

            @Override
            public void onInterstitialFullClosed() {
                Log.d("FullScreenAdActivity::", "onFullScreenedAdClosed");
                // Clearing hasShown lets the next showFullScreen through; the event posts true on
                // close and false on the failure paths.
                hasShown = false;
                EventBus.getDefault().post(new FullScreenEvent(true));
                EventTracker.track("id_ad_full_screen", typeLabel(type), "close");
            }

            @Override
            public void onAdOpened() {}

            @Override
            public void onAdLeftApplication() {}

            @Override
            public void onSkippedVideo() {}

            @Override
            public void onVideoError() {}

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {}

            @Override
            public void onVideoComplete() {}
        }

    public static String typeLabel(int type){
        return typeName(type);
    }

    /**
     * Type 1 maps to "normal"; every other value, including 2, maps to "auto".
     */
    public static String typeName(int type){
        return type == 1 ? "normal":"auto";
    }
}
