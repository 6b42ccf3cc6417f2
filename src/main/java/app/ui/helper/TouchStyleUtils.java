/*
 * Null-safe helpers that bind a ViewAnimator touch style to a view and ask ViewAnimations whether
 * a click is a repeat.
 */
package app.ui.helper;

import android.view.View;

import com.belranex.powanimator.ITouchStyle;

import app.ui.anim.ViewAnimator;
import app.ui.dialog.factory.ViewAnimations;

public final class TouchStyleUtils {
    public static final void applyTouchStyle(View view) {
        if (view != null) {
            ITouchStyle tss = ViewAnimator.of(view)
                    .touch();
            // applyTouchStyle sets scale 1.0 before binding; resetTouchStyle binds the same style
            // without setting a scale.
            tss.setScale(1.0F);
            tss.bindTo(view);
        }
    }

    public static final void resetTouchStyle(View view) {
        if (view != null) {
            ITouchStyle tss = ViewAnimator.of(view)
                    .touch();
            tss.bindTo(view);
        }
    }

    /**
     * A null view never counts as a repeat click.
     */
    public static final boolean isRepeatClick(View view) {
        if (view == null) {
            return false;
        } else {
            return ViewAnimations.isRepeatClick(view);
        }
    }
}
