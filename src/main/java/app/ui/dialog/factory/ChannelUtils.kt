/*
 * Reads the build channel from the app's manifest meta-data.
 */
package app.ui.dialog.factory

import android.content.pm.PackageManager
import com.belranex.answer.AnswerApplication

object ChannelUtils {

    /** The build channel from the manifest meta-data "CHANNEL", "" when it is missing. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getChannel(): String {
        val app = AnswerApplication.getInstance()
        val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        // metaData is null when the manifest has none. toString turns a non-string value into
        // text, e.g. an integer 12 becomes "12".
        return info.metaData?.get("CHANNEL")?.toString() ?: ""
    }
}
