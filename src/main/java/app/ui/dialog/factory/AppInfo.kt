/*
 * Reads version facts from the package manager on every call, and device facts from
 * SplashFragment's shared fields and the OS build.
 */
package app.ui.dialog.factory

import android.content.pm.PackageInfo
import android.os.Build
import com.belranex.answer.AnswerApplication
import com.belranex.answer.main.SplashFragment

/**
 * Facts about the installed app and the device, for the request headers.
 */
class AppInfo {
    companion object {
        fun getVersionName(): String? = packageInfo()?.versionName

        @Suppress("DEPRECATION")
        fun getVersionCode(): Int? = packageInfo()?.versionCode

        /**
         * Stays empty until SplashFragment.readDeviceIds has run, since deviceId starts as an
         * empty string.
         */
        fun getDeviceId(): String? = SplashFragment.deviceId

        fun getSystemVersion(): String? = Build.VERSION.RELEASE

        private fun packageInfo(): PackageInfo? = AnswerApplication.getInstance().let {
            it.packageManager.getPackageInfo(it.packageName, 0)
        }
    }
}
