package app.ui.dialog.factory

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.testlife.keeplive.ad.log
import com.belranex.answer.middle.base.ModuleActivity

class CommonUtils {
    companion object {
        fun isAppForeground(context: Context): Boolean {
            try {
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // The app's own process says whether it is in the foreground; its tasks do not,
                // since recent Android versions list only the caller's own tasks anyway.
                val processes = am.runningAppProcesses
                if (processes.isNullOrEmpty()) {
                    log(msg = "isAppForeground: false", TAG = "CommonUtils::")
                    return false
                }
                val process = processes.firstOrNull { it.processName == context.packageName }
                log(msg = "isAppForeground: ${process?.importance}", TAG = "CommonUtils::")
                process?.let {
                    if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        log(msg = "isAppForeground: true", TAG = "CommonUtils::")
                        return true
                    }
                }
            } catch (e: Exception) {
                log(msg = "isAppForeground: error: ${e.message}", TAG = "CommonUtils::")
            }
            // Reached when there are no processes, the app's process is not in the foreground, or
            // an exception occurred.
            log(msg = "isAppForeground-end: false", TAG = "CommonUtils::")
            return false
        }

        fun startModuleActivity(
            context: Context, fragmentName: String, block: (Intent.() -> Unit)?
        ) {
            try {
                log(msg = "startModuleActivity: $fragmentName", TAG = "CommonUtils::")
                val intent = Intent(context, ModuleActivity::class.java)
                intent.putExtra("fragmentName", fragmentName)
                // Runs after fragmentName is set, so the block can add flags or extras or
                // overwrite that key.
                block?.let { it(intent) }
                ContextCompat.startActivity(context, intent, null)
            } catch (e: Exception) {
                log(msg = "startModuleActivity: $e", TAG = "CommonUtils::")
            }
        }

    }
}
