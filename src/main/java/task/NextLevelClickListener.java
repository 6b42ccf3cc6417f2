package task;

import android.view.View;

/**
 * Stateless singleton shared by all next-level buttons. The click does nothing.
 */
public final class NextLevelClickListener implements View.OnClickListener {
    public static final NextLevelClickListener INSTANCE = new NextLevelClickListener();

    @Override
    public final void onClick(View it) {
    }
}
