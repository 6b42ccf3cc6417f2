/*
 * Looks up the platform's status bar dimen by name at run time.
 */
package app.ui.dialog.factory

import com.belranex.answer.AnswerApplication

object StatusBarUtil {

    /** The framework's status bar height in pixels, 0 when the dimen is absent. */
    fun getStatusBarHeight(): Int {
        val resources = AnswerApplication.getInstance().resources
        // getIdentifier returns 0 when the name is not found, hence the check.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
