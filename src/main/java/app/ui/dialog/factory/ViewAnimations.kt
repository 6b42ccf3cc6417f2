/*
 * View helpers with no state of their own: a looping pulse animation bound to the view's time in
 * the window, and a click throttle that keeps its last accepted time in the view's tag.
 */
package app.ui.dialog.factory

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

object ViewAnimations {

    /** Two clicks on the same view closer than this are one click. */
    private const val CLICK_INTERVAL_MS = 500L

    /**
     * An endless gentle scale pulse of the view, not started. It is cancelled when the view
     * leaves the window.
     */
    @JvmStatic
    fun createPulse(view: View): Animator {
        // Each cycle grows the view to 106% and back within 1200 ms.
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.06f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.06f, 1f)
        )
        animator.duration = 1200
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = AccelerateDecelerateInterpolator()
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                animator.cancel()
                // The listener removes itself, so it fires only once. If the view is attached
                // again, the pulse stays cancelled until someone starts it again.
                v.removeOnAttachStateChangeListener(this)
            }
        })
        return animator
    }

    /**
     * The click guard: true (drop the click) only when the same view had a click accepted less
     * than 500 ms before. An accepted click records its time in the view's tag. A view whose tag
     * holds something else is never guarded, so its tag is left alone.
     */
    @JvmStatic
    fun isRepeatClick(view: View): Boolean {
        // uptimeMillis is monotonic, so changing the wall clock cannot block a click or let one
        // through.
        val now = SystemClock.uptimeMillis()
        val last = view.tag
        if (last != null && last !is Long) return false
        // If a click was accepted at 1000 ms, one at 1400 is dropped and leaves the tag at 1000. A
        // click at 1600 then passes, since 600 >= 500.
        if (last is Long && now - last < CLICK_INTERVAL_MS) return true
        view.tag = now
        return false
    }
}
