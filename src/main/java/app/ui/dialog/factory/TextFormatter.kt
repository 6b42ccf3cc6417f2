/*
 * Builds colored label text: an optional color over the whole string, then a highlight color on
 * chosen substrings.
 */
package app.ui.dialog.factory

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.svkj.ccyzq.R

object TextFormatter {

    /**
     * The whole text in [color] when given, and the first occurrence of each key in
     * [highlightColor]. A key that is empty or not in the text is skipped.
     */
    @JvmStatic
    @JvmOverloads
    fun format(
        text: String,
        keys: Array<String>,
        color: Int? = null,
        highlightColor: Int = ColorResolver.resolve(R.color.public_price_color)
    ): CharSequence {
        val spannable = SpannableString(text)
        if (color != null) {
            // Set first, so the key spans added after it take over on their own ranges.
            spannable.setSpan(ForegroundColorSpan(color), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        for (key in keys) {
            // An empty key would match at index 0 and make an empty span.
            if (key.isEmpty()) continue
            // Finds the first occurrence only. In "Win 0.3 now, 0.3 more" the key "0.3" colors
            // indexes 4 to 7 and leaves the second match plain.
            val start = text.indexOf(key)
            if (start < 0) continue
            spannable.setSpan(
                ForegroundColorSpan(highlightColor), start, start + key.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }
}
