/*
 * Builds its two text children in code, so it needs no layout file. The title comes from a styled
 * attribute and the right text from setRightText.
 */
package com.belranex.answer.middle.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.svkj.ccyzq.R

/**
 * A settings row: the title (attribute formTitle) on the left, a value text on the right. A
 * click anywhere on the row goes to the item listener.
 */
class PublicFormView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val titleView = TextView(context)
    private val rightView = TextView(context)

    init {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padH = dp(16f)
        val padV = dp(14f)
        setPadding(padH, padV, padH, padV)

        // The typed array is recycled right after the read; a missing formTitle leaves the title
        // empty.
        val a = context.obtainStyledAttributes(attrs, R.styleable.PublicFormView)
        titleView.text = a.getString(R.styleable.PublicFormView_formTitle) ?: ""
        a.recycle()

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        titleView.setTextColor(Color.parseColor("#333333"))
        // Width 0 with weight 1 lets the title take all the space left over, which pushes the
        // value text to the right edge.
        addView(titleView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))

        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        rightView.setTextColor(Color.parseColor("#999999"))
        addView(
            rightView,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        )
    }

    fun setRightText(text: String) {
        rightView.text = text
    }

    fun setItemOnClickListener(listener: View.OnClickListener) {
        // Registered on the row itself, so taps on either text reach it as well.
        setOnClickListener(listener)
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
