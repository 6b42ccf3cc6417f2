/*
 * Loads and shows rewarded video ads through the mediation SDK, keyed by an integer type, and
 * reports the outcome by posting RewardCloseEvent on the default EventBus. For each type it keeps
 * the current ad in rewardAds. needShowFlags marks a show waiting for the load to cache, and
 * needReloadFlags marks that a new load may start. preLoadReward waits for the SDK config through
 * rewardConfigCallback when needed, loadReward builds and starts the load, and showReward either
 * shows a ready ad or lets the cache callback show it. The shared RewardAdListener keeps the
 * static rewardShowing up to date and sends tracking events.
 */
package app.ad.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.belranex.answer.home.AnswerViewModel;
import com.belranex.answer.home.HomeFragment;

import app.ui.helper.ContextExtensionKt;
import app.core.game.event.RewardCloseEvent;
import app.core.stats.EventTracker;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public abstract class RewardActivity extends InterstitialAdActivity {
    private static final String TAG = "RewardActivity::";

    /**
     * Static, so it is shared by every RewardActivity. Set true on show, and false on close,
     * completion, video or show errors and load failure.
     */
    public static boolean rewardShowing = false;
    public static boolean rewardPaused = false;

    /**
     * For example, typeName(1) is "normal", while 5, 0 or any other type maps to "auto" in
     * tracking events.
     */
    public static String typeName(int type) {
        if (type == 1) {
            return "normal";
        }
        return "auto";
    }

    public final SparseArray<GMRewardAd> rewardAds = new SparseArray<>();
    public final SparseBooleanArray needShowFlags = new SparseBooleanArray();
    public final SparseBooleanArray needReloadFlags = new SparseBooleanArray();
    /**
     * Filled in onCreate for types 5, 10, 15, 20 and 25. getTypeLabel returns an empty string for
     * any other type.
     */
    public final HashMap<Integer, String> typeNames = new HashMap<>();

    /**
     * Holds one type at a time, so when the config arrives it loads whichever type was set last.
     * It calls preLoadReward again, which then finds the config present and loads directly.
     */
    public final ConfigLoadCallback rewardConfigCallback = new ConfigLoadCallback() {
        @Override
        public void onTypeLoad(int type) {
            Log.e(TAG, "load ad 在config 回调中加载广告 type: " + type);
            preLoadReward(type);
        }
    };

    public String getTypeLabel(int type) {
        if (this.typeNames.containsKey(type)) {
            return this.typeNames.get(type);
        } else {
            return "";
        }
    }

    public final RewardAdListener rewardListener = new RewardAdListener();

    public final boolean isRewardReady(int type) {
        GMRewardAd ad = this.rewardAds.get(type);
        boolean result = ad != null && ad.isReady();
        Log.d(TAG, "isRewardReady: " + result + ", type: " + type);
        return result;
    }

    /**
     * Clears the show flag first, so a preload never displays the ad when it finishes caching.
     * Whether a load starts at all is decided by needReloadFlags in loadReward.
     */
    public void preLoadReward(int type) {
        boolean needReload = this.needReloadFlags.get(type);
        if (GMMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "preLoadReward load ad 当前config配置存在，直接加载广告 need reload: " + needReload);
            this.needShowFlags.put(type, false);
            loadReward(type);
        } else {
            //请求config配置
            Log.e(TAG, "preLoadReward load ad 当前config配置不存在，正在请求config配置....");
            rewardConfigCallback.setType(type);
            // Stays registered until onDestroy unregisters it.
            GMMediationAdSdk.registerConfigCallback(rewardConfigCallback);
        }
    }

    private void loadReward(int type) {
        boolean needReload = needReloadFlags.get(type);
        // The flag is cleared before loading and set again by showReward, onCreate or a failed
        // load. This keeps repeated calls from starting overlapping loads for one type.
        if (!needReload) {
            Log.d(TAG, "不需要加载广告");
            return;
        }
        needReloadFlags.put(type, false);
        final String id = "YOUR_REWARD_AD_UNIT_ID";
        Log.d(TAG, "loadAd: id: " + id);
        // The same unit ID is used for every type; only the map key differs.
        final GMRewardAd rewardAd = new GMRewardAd(this, id);
        // Stored before loading starts, so isRewardReady checks this ad from now on. The ad it
        // replaces is destroyed.
        if (rewardAds.get(type) != null) {
            rewardAds.get(type).destroy();
        }
        // Stored before loading starts, so isRewardReady reports on this ad, not on the destroyed
        // one, even while it is still loading.
        rewardAds.put(type, rewardAd);
        GMAdSlotRewardVideo.Builder builder = new GMAdSlotRewardVideo.Builder()
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("user123")
                .setMuted(true)
                .setVolume(0.0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setOrientation(Configuration.ORIENTATION_PORTRAIT);
        if (AdSettings.INSTANCE.isVideoAd()) {
            builder.setDownloadType(1);
        } else {
            builder.setDownloadType(0);
        }
        // Every load attempt is tracked, including preloads and reloads.
        EventTracker.track("id_ad_reward", typeName(type), "load");
        rewardAd.loadAd(builder.build(),
                new GMRewardedAdLoadCallback() {
                    @Override
                    public void onRewardVideoAdLoad() {
                        Log.e(TAG, "load RewardVideo ad success !");
                    }

                    @Override
                    public void onRewardVideoCached() {
                        // showReward sets this to true, and preLoadReward clears it. A preloaded
                        // ad therefore only caches and waits for showReward.
                        final boolean needShow = needShowFlags.get(type);
                        Log.d(TAG, "onRewardVideoCached....缓存成功 needShow: " + needShow + ", type: " + type);
                        if (needShow) {
                            rewardListener.setType(type);
                            rewardAd.setRewardAdListener(rewardListener);
                            rewardAd.showRewardAd(RewardActivity.this);
                            rewardPaused = false;
                        }
                        // Cleared in both cases, so a later cache callback for this type does not
                        // show the ad again.
                        needShowFlags.put(type, false);
                    }

                    @Override
                    public void onRewardVideoLoadFail(AdError error) {
                        Log.e(TAG, "load RewardVideo ad error : " + error.code + ", " + error.message);
                        // A failed close is posted only when a user-initiated show was waiting, so
                        // failed preloads produce no event. The type may load again.
                        if (needShowFlags.get(type)) {
                            EventBus.getDefault().post(new RewardCloseEvent(false));
                        }
                        needShowFlags.put(type, false);
                        needReloadFlags.put(type, true);
                        rewardShowing = false;
                    }
                });
    }

    private void showWatchVideoTip() {
        // The tip depends on HomeFragment's reward type. "5" shows a reward toast and "1" a short
        // toast. Any other type shows a toast only when the reward money is zero or less, and
        // otherwise nothing.
        if (HomeFragment.Companion.getRewardType().equals("5")) {
            ContextExtensionKt.showRewardToast(this, "观看视频，\n即可提现");
        } else if (HomeFragment.Companion.getRewardType().equals("1")) {
            Toast.makeText(this, "观看视频，即可复活", Toast.LENGTH_SHORT).show();
        } else if (HomeFragment.Companion.getRewardMoney() <= 0.0) {
            Toast.makeText(this, "观看视频，即可获得双倍奖励", Toast.LENGTH_SHORT).show();
        }
    }

    public void showReward(int type) {
        boolean needReload = this.needReloadFlags.get(type);
        Log.d(TAG, "showReward: mNeedReload: " + needReload + "， isReady: " + isRewardReady(type));
        new AnswerViewModel().statistic("2", "");
        // The tip appears 600 ms later whichever branch below runs. The Handler posts to the
        // calling thread's looper.
        new Handler().postDelayed(() -> {
            showWatchVideoTip();
        }, 600);

        // Trace: the first showReward(1) after onCreate finds needReload true, takes the else
        // branch and loads, and the ad shows on caching. A later call with a ready ad and
        // needReload false shows directly and sets needReload, so the next load replaces this ad.
        if (isRewardReady(type) && !needReload) {
            this.needReloadFlags.put(type, true);
            GMRewardAd ad = this.rewardAds.get(type);
            if (ad != null) {
                this.rewardListener.setType(type);
                ad.setRewardAdListener(this.rewardListener);
                ad.showRewardAd(this);
                rewardPaused = false;
            }
        } else {
            //缓存一个新的
            needShowFlags.put(type, true);
            // With no ready ad, needReload is forced true, so loadReward starts a fresh load even
            // if one is already running. The earlier ad is destroyed and replaced.
            if (!isRewardReady(type)) {
                needReloadFlags.put(type, true);
            }
            loadReward(type);
        }
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type 1 starts needing both a load and a show, unless preLoadReward(1) runs first and
        // clears the show flag.
        needReloadFlags.put(1, true);
        needShowFlags.put(1, true);

        typeNames.put(5, "47");
        typeNames.put(10, "37");
        typeNames.put(15, "32");
        typeNames.put(20, "27");
        typeNames.put(25, "22");
    }

    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
        GMMediationAdSdk.unregisterConfigCallback(rewardConfigCallback);
        for (int i = 0; i < this.rewardAds.size(); i++) {
            // Destroys every ad still held, including one that may still be loading.
            this.rewardAds.valueAt(i).destroy();
        }
    }

    // Loads the ad of the remembered type once the mediation config is available
    public static abstract class ConfigLoadCallback implements GMSettingConfigCallback {

        /**
         * Defaults to 1 until setType is called.
         */
        public int type = 1;

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public void configLoad() {
            onTypeLoad(type);
        }

        public int getType() {
            return type;
        }

        public abstract void onTypeLoad(int type);
    }

    /**
     * One listener is shared by all types. setType is called before each show, so events are
     * tracked under the type shown most recently.
     */
    public static class RewardAdListener implements GMRewardedAdListener {
        public int type;

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onRewardClick() {
            Log.d(TAG, "onRewardClick");
            EventTracker.track("id_ad_reward", typeName(type), "click");
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            Log.d(TAG, "onRewardVerify");
        }

        /**
         * Posts a successful close (true) whether or not onRewardVerify fired. Show failures,
         * video errors and load failures post false instead.
         */
        @Override
        public void onRewardedAdClosed() {
            Log.d(TAG, "onRewardedAdClosed");
            rewardShowing = false;
            EventBus.getDefault().post(new RewardCloseEvent(true));
            EventTracker.track("id_ad_reward", typeName(type), "close");
        }

        @Override
        public void onRewardedAdShow() {
            Log.d(TAG, "onRewardedAdShow type: ");
            rewardShowing = true;
            EventTracker.track("id_ad_reward", typeName(type), "show");
        }

        @Override
        public void onRewardedAdShowFail(AdError error) {
            Log.d(TAG, "onVideoError");
            rewardShowing = false;
            EventBus.getDefault().post(new RewardCloseEvent(false));
        }

        @Override
        public void onVideoComplete() {
            // Completion only clears rewardShowing; the close event comes from onRewardedAdClosed.
            Log.d(TAG, "onVideoComplete");
            rewardShowing = false;
        }

        @Override
        public void onVideoError() {
            Log.d(TAG, "onVideoError");
            // Posts a failed close, the same as a show failure, without waiting for a close
            // callback.
            EventBus.getDefault().post(new RewardCloseEvent(false));
            rewardShowing = false;
        }
    }
}
