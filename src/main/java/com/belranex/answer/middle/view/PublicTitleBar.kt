/*
 * Fills in the title and hooks up the back button that the layout inflates into this bar, finding
 * both by id.
 */
package com.belranex.answer.middle.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.svkj.ccyzq.R

/**
 * The title bar of a page. Its children come from the layout: the back ImageView
 * (iv_title_back) and the title TextView (tv_title).
 */
class PublicTitleBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun setTitle(title: String) {
        // The safe call skips the update when there is no tv_title child.
        findViewById<TextView>(R.id.tv_title)?.text = title
    }

    fun setBackOnClickListener(listener: View.OnClickListener) {
        findViewById<View>(R.id.iv_title_back)?.setOnClickListener(listener)
    }
}
