/*
 * Resource lookups through the application context, usable where no activity or view is at hand.
 */
package app.ui.dialog.factory

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.belranex.answer.AnswerApplication

/**
 * Resource values read through the application context.
 */
class ColorResolver {
    companion object {
        @JvmStatic
        fun resolve(@ColorRes id: Int): Int = ContextCompat.getColor(AnswerApplication.getInstance(), id)

        @JvmStatic
        fun getDimensionPixelSize(@DimenRes id: Int): Int =
            AnswerApplication.getInstance().resources.getDimensionPixelSize(id)

        @JvmStatic
        fun getString(@StringRes id: Int): String = AnswerApplication.getInstance().getString(id)
    }
}
