/*
 * Gives every task row the same top and side margins, and gives the last row a bottom margin equal
 * to the top one so the list ends with spacing. Both sizes are looked up on each call.
 */
package task;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.factory.ColorResolver;

import com.svkj.ccyzq.R;

import kotlin.jvm.internal.Intrinsics;

public final class TaskItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        // Example: with 5 items, only position 4 gets the bottom margin. A view not yet bound
        // returns -1 here, and with no adapter itemCount is 0, so that view also matches 0 - 1.
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;

        int marginTop = ColorResolver.Companion.getDimensionPixelSize(R.dimen.task_item_margin_top);
        int marginSide = ColorResolver.Companion.getDimensionPixelSize(com.testlife.R.dimen.public_content_margin);
        outRect.top = marginTop;
        outRect.left = marginSide;
        outRect.right = marginSide;
        if (position == itemCount - 1) {
            outRect.bottom = marginTop;
        }

    }
}
