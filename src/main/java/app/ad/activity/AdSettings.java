/*
 * Holds app-wide switches and strings as public static fields that start at the values set here.
 * Callers read them through static shortcuts or through the instance getters on INSTANCE. Every
 * accessor and setter reads or writes the same static fields, so a change made through any setter,
 * or by writing a field directly, is seen by every later read. Nothing here checks values or
 * synchronizes access.
 */
package app.ad.activity;

import org.jetbrains.annotations.NotNull;

public final class AdSettings {
    /**
     * Replaced through setPrivacyUrl, and userAgreementUrl through setUserAgreementUrl. Their
     * getters are marked NotNull, so callers expect a string here.
     */
    public static String privacyUrl = "http://www.policy.example/app/yhxy.html";
    public static String userAgreementUrl = "http://www.policy.example/app/ysxy.html";
    /**
     * Empty until setChannelName is called. getChannelName returns whatever was stored last.
     */
    public static String channelName = "";
    public static boolean PICK_MONEY = false;
    public static boolean RED_FORCE_SEE_AD = false;
    public static boolean ANSWER_COUNT_DOWN = false;
    /**
     * Read by getTimeoutSeconds and written by setTimeoutSeconds. By those accessor names the
     * default means 180 seconds.
     */
    public static long INTERSTITIAL_TIME = 180L;
    public static boolean FORCE_LOGIN = false;
    /**
     * flagI, flagJ and flagK start true. Each has its own getter and setter on the instance.
     */
    public static boolean flagI = true;
    public static boolean flagJ = true;
    public static boolean flagK = true;
    /**
     * Starts at 0 and changes through setLimitPayDays or the server switch.
     */
    public static int LIMIT_PAY_DAYS = 0;
    public static boolean OPEN_SCREEN_AD = true;
    public static boolean VIDEO_AD = true;
    public static boolean INSERT_SCREEN_AD = true;
    public static boolean SHOW_RED_LUCK = true;
    public static boolean SHOW_TODAY_PICK = true;
    public static boolean SHOW_TOMORROW_PICK = true;
    public static boolean pay_video = true;
    /**
     * Created once in the static block. The instance methods keep no state of their own, so every
     * call through INSTANCE reads or writes the shared static fields.
     */
    public static final AdSettings INSTANCE;

    /**
     * Full mode (the pick-money switch): the withdraw views, the top bar, the task tab, the Mine
     * tab and the bullet screens.
     */
    public static boolean isFullMode() {
        return PICK_MONEY;
    }

    /**
     * Reads the same PICK_MONEY field as isFullMode and isPickMoney, so these three always agree.
     */
    public static boolean isWithdrawEnabled() {
        return PICK_MONEY;
    }

    public static boolean isCountdownEnabled() {
        return ANSWER_COUNT_DOWN;
    }

    /**
     * Only the open-screen switch is read here, the same field as isOpenScreenAd.
     */
    public static boolean isAdEnabled() {
        return OPEN_SCREEN_AD;
    }

    public static boolean isRewardAdEnabled() {
        return VIDEO_AD;
    }

    /**
     * isInterstitialEnabled, isTabAdEnabled and isInsertScreenAd all read INSERT_SCREEN_AD, so one
     * setter controls all three.
     */
    public static boolean isInterstitialEnabled() {
        return INSERT_SCREEN_AD;
    }

    public static boolean isTabAdEnabled() {
        return INSERT_SCREEN_AD;
    }

    public static boolean isOpenRedEnabled() {
        return SHOW_RED_LUCK;
    }

    /**
     * Reads pay_video, not VIDEO_AD. isRewardAdEnabled and isVideoAd are the ones that read
     * VIDEO_AD.
     */
    public static boolean isRewardEnabled() {
        return pay_video;
    }

    public final boolean isFlagK() {
        return flagK;
    }

    public final boolean isForceLogin() {
        return FORCE_LOGIN;
    }

    public final boolean isInsertScreenAd() {
        return INSERT_SCREEN_AD;
    }

    public final long getTimeoutSeconds() {
        return INTERSTITIAL_TIME;
    }

    public final boolean isAnswerCountDown() {
        return ANSWER_COUNT_DOWN;
    }

    public final boolean isPickMoney() {
        return PICK_MONEY;
    }


    public final boolean isRedForceSeeAd() {
        return RED_FORCE_SEE_AD;
    }


    public final int getLimitPayDays() {
        return LIMIT_PAY_DAYS;
    }

    public final boolean isOpenScreenAd() {
        return OPEN_SCREEN_AD;
    }

    public final boolean isPayVideo() {
        return pay_video;
    }

    public final boolean isFlagI() {
        return flagI;
    }

    public final String getChannelName() {
        return channelName;
    }

    public final boolean isFlagJ() {
        return flagJ;
    }

    public final boolean isShowRedLuck() {
        return SHOW_RED_LUCK;
    }

    public final boolean isShowTodayPick() {
        return SHOW_TODAY_PICK;
    }

    public final boolean isShowTomorrowPick() {
        return SHOW_TOMORROW_PICK;
    }

    /**
     * RewardActivity reads this when building a reward slot: true sets download type 1, false sets
     * 0.
     */
    public final boolean isVideoAd() {
        return VIDEO_AD;
    }

    @NotNull
    public final String getPrivacyUrl() {
        return privacyUrl;
    }

    @NotNull
    public final String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    /**
     * Stores the value as given. Zero or negative values are kept without any check.
     */
    public final void setLimitPayDays(int value) {
        LIMIT_PAY_DAYS = value;
    }

    public final void setPickMoney(boolean value) {
        PICK_MONEY = value;
    }

    public final void setRedForceSeeAd(boolean value) {
        RED_FORCE_SEE_AD = value;
    }

    public final void setAnswerCountDown(boolean value) {
        ANSWER_COUNT_DOWN = value;
    }

    public final void setFlagG(boolean value) {
    }

    public final void setForceLogin(boolean value) {
        FORCE_LOGIN = value;
    }

    public final void setFlagI(boolean value) {
        flagI = value;
    }

    public final void setFlagJ(boolean value) {
        flagJ = value;
    }

    public final void setFlagK(boolean value) {
        flagK = value;
    }

    public final void setOpenScreenAd(boolean value) {
        OPEN_SCREEN_AD = value;
    }

    public final void setVideoAd(boolean value) {
        VIDEO_AD = value;
    }

    public final void setInsertScreenAd(boolean value) {
        INSERT_SCREEN_AD = value;
    }

    public final void setShowRedLuck(boolean value) {
        SHOW_RED_LUCK = value;
    }

    public final void setShowTodayPick(boolean value) {
        SHOW_TODAY_PICK = value;
    }

    public final void setShowTomorrowPick(boolean value) {
        SHOW_TOMORROW_PICK = value;
    }

    public final void setPayVideo(boolean value) {
        pay_video = value;
    }

    public final void setTimeoutSeconds(long value) {
        INTERSTITIAL_TIME = value;
    }

    public final void setChannelName(@NotNull String value) {
        channelName = value;
    }

    public final void setPrivacyUrl(@NotNull String value) {
        privacyUrl = value;
    }

    public final void setUserAgreementUrl(@NotNull String value) {
        userAgreementUrl = value;
    }

    static {
        // Runs once when the class loads, so INSTANCE is set before any accessor can be reached
        // from outside.
        AdSettings instance = new AdSettings();
        INSTANCE = instance;
    }
}
