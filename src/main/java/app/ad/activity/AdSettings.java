package app.ad.activity;

import org.jetbrains.annotations.NotNull;

/**
 * Ad settings held in static fields. INSTANCE only wraps access, so every reader in the process
 * sees the same values until they are changed or the process ends.
 */
public final class AdSettings {
    public static String privacyUrl = "http://www.policy.example/app/yhxy.html";
    public static String userAgreementUrl = "http://www.policy.example/app/ysxy.html";
    /**
     * Empty until setChannelName is called.
     */
    public static String channelName = "";
    public static boolean flagD = false;
    public static boolean flagE = false;
    public static boolean flagF = false;
    /**
     * Held in seconds; 180 is three minutes.
     */
    public static long timeoutSeconds = 180L;
    public static boolean flagH = false;
    public static boolean flagI = true;
    public static boolean flagJ = true;
    public static boolean flagK = true;
    /**
     * Starts at 0 and changes only through setLevel.
     */
    public static int level = 0;
    public static boolean flagM = true;
    /**
     * RewardActivity reads this when it builds a reward slot. True selects download type 1 and
     * false selects 0.
     */
    public static boolean flagN = true;
    public static boolean flagO = true;
    public static boolean flagP = true;
    public static boolean flagQ = true;
    public static boolean flagR = true;
    public static boolean flagS = true;
    public static final AdSettings INSTANCE;

    public final boolean isFlagK() {
        return flagK;
    }

    public final boolean isFlagH() {
        return flagH;
    }

    public final boolean isFlagO() {
        return flagO;
    }

    public final long getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public final boolean isFlagF() {
        return flagF;
    }

    public final boolean isFlagD() {
        return flagD;
    }


    public final boolean isFlagE() {
        return flagE;
    }


    public final int getLevel() {
        return level;
    }

    public final boolean isFlagM() {
        return flagM;
    }

    public final boolean isFlagS() {
        return flagS;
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

    public final boolean isFlagP() {
        return flagP;
    }

    public final boolean isFlagQ() {
        return flagQ;
    }

    public final boolean isFlagR() {
        return flagR;
    }

    public final boolean isFlagN() {
        return flagN;
    }

    @NotNull
    public final String getPrivacyUrl() {
        return privacyUrl;
    }

    @NotNull
    public final String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public final void setLevel(int value) {
        level = value;
    }

    public final void setFlagD(boolean value) {
        flagD = value;
    }

    public final void setFlagE(boolean value) {
        flagE = value;
    }

    public final void setFlagF(boolean value) {
        flagF = value;
    }

    public final void setFlagG(boolean value) {
    }

    public final void setFlagH(boolean value) {
        flagH = value;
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

    public final void setFlagM(boolean value) {
        flagM = value;
    }

    public final void setFlagN(boolean value) {
        flagN = value;
    }

    public final void setFlagO(boolean value) {
        flagO = value;
    }

    public final void setFlagP(boolean value) {
        flagP = value;
    }

    public final void setFlagQ(boolean value) {
        flagQ = value;
    }

    public final void setFlagR(boolean value) {
        flagR = value;
    }

    public final void setFlagS(boolean value) {
        flagS = value;
    }

    public final void setTimeoutSeconds(long value) {
        timeoutSeconds = value;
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
        AdSettings instance = new AdSettings();
        INSTANCE = instance;
    }
}
