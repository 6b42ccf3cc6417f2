// Replacement for the key-value store com.tencent.mmkv.MMKV, whose native library cannot load
// on a JVM. Values live in one Android SharedPreferences file instead; only the members the app
// calls are provided.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    /** The SharedPreferences file that holds every value. */
    private static final String PREFS_NAME = "mmkv_default";

    private static Context appContext;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Keeps the application context for defaultMMKV; returns the name of the backing file. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        // MMKV returns its storage root directory; this returns the prefs file name.
        return PREFS_NAME;
    }

    public static MMKV defaultMMKV() {
        return new MMKV(appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /** Doubles are stored as the long holding their bits. */
    public double decodeDouble(String key, double defaultValue) {
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToRawLongBits(defaultValue)));
    }

    /**
     * Each encode commits the prefs file synchronously; MMKV writes into a memory-mapped file
     * instead.
     */
    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }
}
