package app.ui.helper;

import android.view.View;

import com.belranex.powanimator.ITouchStyle;

import app.ui.anim.ViewAnimator;
import app.ui.dialog.factory.ViewAnimations;

public final class TouchStyleUtils {
    /**
     * A null view is ignored. Otherwise binds a touch style with its scale set to 1.0.
     */
    public static final void applyTouchStyle(View $this$applyTouchStyle) {
        if ($this$applyTouchStyle != null) {
            ITouchStyle tss = ViewAnimator.of($this$applyTouchStyle)
                    .touch();
            tss.setScale(1.0F);
            tss.bindTo($this$applyTouchStyle);
        }
    }

    /**
     * Binds the touch style the same way but leaves the scale unset.
     */
    public static final void resetTouchStyle(View $this$resetTouchStyle) {
        if ($this$resetTouchStyle != null) {
            ITouchStyle tss = ViewAnimator.of($this$resetTouchStyle)
                    .touch();
            tss.bindTo($this$resetTouchStyle);
        }
    }

    /**
     * A null view counts as not visible.
     */
    public static final boolean isViewVisible(View $this$isViewVisible) {
        if ($this$isViewVisible == null) {
            return false;
        } else {
            return ViewAnimations.isVisible($this$isViewVisible);
        }
    }
}
