// Stand-in for the screen-density adapter me.jessyan.autosize.AutoSize (not available from any
// registry). Applies the AutoSizeCompat conversion to an Activity's and its Application's
// resources.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

public final class AutoSize {
    private static final float GLOBAL_DESIGN_WIDTH_DP = 375f;

    private AutoSize() {}

    /** Converts the Activity's and the Application's resources; a null Activity does nothing. */
    public static void autoConvertDensity(Activity activity, float designSize, boolean isBaseOnWidth) {
        if (activity == null) {
            return;
        }
        Resources activityResources = activity.getResources();
        AutoSizeCompat.autoConvertDensity(activityResources, designSize, isBaseOnWidth);
        Application application = activity.getApplication();
        if (application != null) {
            Resources appResources = application.getResources();
            if (appResources != activityResources) {
                AutoSizeCompat.autoConvertDensity(appResources, designSize, isBaseOnWidth);
            }
        }
    }

    /** The global setting: a 375 dp design width, based on the screen width. */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        // The design size and base are fixed here; AutoSize reads both from AutoSizeConfig,
        // usually set by manifest meta-data.
        autoConvertDensity(activity, GLOBAL_DESIGN_WIDTH_DP, true);
    }
}
