/*
 * Shared click handler. One instance is reused by every holder, and its onClick body is empty, so
 * a tap does nothing here.
 */
package task;

import android.view.View;

public final class ClaimClickListener implements View.OnClickListener {
    public static final ClaimClickListener INSTANCE = new ClaimClickListener();

    @Override
    public final void onClick(View it) {
    }
}
