/*
 * Animation helpers for groups of views. ViewAnimator.of drops null views and hands the rest to
 * one of three helpers, for property changes, visibility or touch feedback. StateAnimator copies
 * an AnimState's values onto each view, either at once or through an AnimatorSet set up from
 * AnimOptions. It keeps one running set per view in a shared map, so a new call cancels the old
 * set. VisibilityAnimator and TouchStyle use each view's ViewPropertyAnimator instead and never
 * touch that map.
 */
package app.ui.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.util.Property
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.belranex.powanimator.ITouchStyle
import java.util.WeakHashMap

/**
 * A named set of property values, e.g. translationX = 1080.
 */
class AnimState(val name: String) {
    /**
     * Keeps insertion order; adding the same property again replaces its value but keeps its first
     * position.
     */
    internal val values = LinkedHashMap<Property<View, Float>, Float>()

    fun add(property: Property<View, Float>, value: Float): AnimState {
        values[property] = value
        return this
    }
}

/**
 * Delay, duration and easing of one animation. Defaults: no delay, 300 ms, decelerate.
 */
class AnimOptions {
    internal var startDelayMs = 0L
    internal var durationMs = DEFAULT_DURATION
    internal var easing: TimeInterpolator = DecelerateInterpolator()

    fun setDelay(ms: Long): AnimOptions {
        startDelayMs = ms
        return this
    }

    /**
     * Style 1 is linear with factors[0] as the duration in ms; any other style is decelerate,
     * with factors[0] as the duration when given.
     */
    fun setEase(style: Int, vararg factors: Float): AnimOptions {
        easing = if (style == 1) LinearInterpolator() else DecelerateInterpolator()
        // setEase(1, 500f) gives linear easing over 500 ms. setEase(2) with no factors switches to
        // decelerate and keeps the current duration. A fractional factor is truncated, so 250.9f
        // becomes 250 ms.
        if (factors.isNotEmpty()) durationMs = factors[0].toLong()
        return this
    }

    companion object {
        internal const val DEFAULT_DURATION = 300L
    }
}

/**
 * Animates a group of views. Null views passed to [of] are left out.
 */
class ViewAnimator private constructor(private val views: List<View>) {

    companion object {
        @JvmStatic
        fun of(vararg views: View?): ViewAnimator = ViewAnimator(views.filterNotNull())
    }

    fun state(): StateAnimator = StateAnimator(views)

    fun visibility(): VisibilityAnimator = VisibilityAnimator(views)

    fun touch(): ITouchStyle = TouchStyle(views)
}

/**
 * Moves the views to an [AnimState], at once ([setTo]) or animated ([to]). A new call cancels the
 * animation still running on the same view.
 */
class StateAnimator internal constructor(private val views: List<View>) {

    fun setTo(state: AnimState): StateAnimator {
        for (view in views) {
            // Cancelling first makes setTo win over a set still moving the same view, which would
            // otherwise overwrite these values on its next frame.
            running.remove(view)?.cancel()
            for ((property, value) in state.values) property.set(view, value)
        }
        return this
    }

    @JvmOverloads
    fun to(state: AnimState, options: AnimOptions = AnimOptions()): StateAnimator {
        for (view in views) {
            running.remove(view)?.cancel()
            val animators = ArrayList<Animator>()
            for ((property, value) in state.values) {
                animators.add(ObjectAnimator.ofFloat(view, property, value))
            }
            // A state with no values starts nothing, but the view's previous set has already been
            // cancelled above.
            if (animators.isEmpty()) continue
            val set = AnimatorSet()
            set.playTogether(animators)
            set.duration = options.durationMs
            set.startDelay = options.startDelayMs
            set.interpolator = options.easing
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Removes the entry only while it is still this set, so a set that ends after
                    // a newer one was stored cannot drop the newer one.
                    if (running[view] === set) running.remove(view)
                }
            })
            running[view] = set
            set.start()
        }
        return this
    }

    private companion object {
        /**
         * Shared by every StateAnimator, so a call through any ViewAnimator cancels a set that
         * another one started on the same view. Keys are held weakly.
         */
        val running = WeakHashMap<View, Animator>()
    }
}

/**
 * Shows and hides the views, at once or with an alpha fade.
 */
class VisibilityAnimator internal constructor(private val views: List<View>) {

    fun visible(): VisibilityAnimator = setAll(View.VISIBLE)

    fun invisible(): VisibilityAnimator = setAll(View.INVISIBLE)

    fun gone(): VisibilityAnimator = setAll(View.GONE)

    fun fadeIn(): VisibilityAnimator {
        for (view in views) {
            // Cancelling also drops a pending fadeOut's end action, which runs only when a fade
            // completes normally, so the view is not set GONE after this fade-in.
            view.animate().cancel()
            // An already visible view fades up from its current alpha, e.g. from 0.4 halfway
            // through a fade-out, instead of jumping to 0.
            if (view.visibility != View.VISIBLE) {
                view.alpha = 0f
                view.visibility = View.VISIBLE
            }
            view.animate().alpha(1f)
                .setDuration(AnimOptions.DEFAULT_DURATION)
                .setStartDelay(0)
                .setInterpolator(DecelerateInterpolator())
        }
        return this
    }

    /**
     * Ends GONE, with alpha set back to 1 so a later [visible] shows the view.
     */
    fun fadeOut(): VisibilityAnimator {
        for (view in views) {
            view.animate().cancel()
            // An INVISIBLE or GONE view becomes GONE at once, with no fade and its alpha
            // unchanged.
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.GONE
                continue
            }
            view.animate().alpha(0f)
                .setDuration(AnimOptions.DEFAULT_DURATION)
                .setStartDelay(0)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    view.visibility = View.GONE
                    view.alpha = 1f
                }
        }
        return this
    }

    private fun setAll(visibility: Int): VisibilityAnimator {
        for (view in views) {
            view.animate().cancel()
            // Alpha goes back to 1 because a cancelled fade can leave it partway.
            view.alpha = 1f
            view.visibility = visibility
        }
        return this
    }
}

private class TouchStyle(private val views: List<View>) : ITouchStyle {
    private var scale = 0.9f

    override fun setScale(scale: Float): ITouchStyle {
        this.scale = scale
        return this
    }

    override fun bindTo(view: View) {
        // Replaces any touch listener already on the view. The bound view drives all of the
        // group's views and need not be one of them.
        view.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> scaleTo(scale)
                // Only down, up and cancel are handled, so sliding a finger off the view keeps the
                // group scaled down until the finger lifts.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> scaleTo(1f)
            }
            // Not consumed, so the view's own click handling still runs.
            false
        }
    }

    private fun scaleTo(value: Float) {
        for (view in views) {
            view.animate().scaleX(value).scaleY(value)
                .setDuration(100)
                .setStartDelay(0)
                .setInterpolator(DecelerateInterpolator())
        }
    }
}
