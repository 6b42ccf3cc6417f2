// Stand-in for the screen-density adapter me.jessyan.autosize.AutoSizeCompat (not available from
// any registry). Rescales a Resources' DisplayMetrics so that the design size fills the screen.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    private AutoSizeCompat() {}

    /**
     * Sets density = screen width (or height when isBaseOnWidth is false) in pixels / designSize,
     * scaledDensity in the system's font-scale ratio, and densityDpi = density * 160. A null
     * Resources or a non-positive size does nothing.
     */
    @SuppressWarnings("deprecation") // scaledDensity is still what sp sizes use without a font scale converter
    public static void autoConvertDensity(Resources resources, float designSize, boolean isBaseOnWidth) {
        if (resources == null || designSize <= 0f) {
            return;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (metrics == null) {
            return;
        }
        int pixels = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        if (pixels <= 0) {
            return;
        }
        float density = pixels / designSize;
        metrics.density = density;
        metrics.scaledDensity = density * systemFontScale();
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }

    /** The system's scaledDensity / density ratio, or its configured font scale, or 1. */
    @SuppressWarnings("deprecation")
    private static float systemFontScale() {
        Resources system = Resources.getSystem();
        DisplayMetrics sys = system.getDisplayMetrics();
        if (sys != null && sys.density > 0f && sys.scaledDensity > 0f) {
            return sys.scaledDensity / sys.density;
        }
        float fontScale = system.getConfiguration().fontScale;
        return fontScale > 0f ? fontScale : 1f;
    }
}
