package com.belranex.powanimator

import android.view.View

/**
 * The press effect of a group of views: while [bindTo]'s view is held down the group shrinks to
 * the scale, and it grows back when the finger lifts or the gesture is cancelled.
 */
interface ITouchStyle {
    fun setScale(scale: Float): ITouchStyle

    fun bindTo(view: View)
}
