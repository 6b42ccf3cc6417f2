/*
 * Row holder showing how many questions remain before the next withdrawal, with a button wired to
 * the shared next-level listener. The count is fixed at 13 rather than read from the bound item.
 */
package task;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.dialog.factory.TextFormatter;
import app.ui.helper.TouchStyleUtils;

import com.svkj.ccyzq.R;

import org.jetbrains.annotations.NotNull;

public final class NextLevelViewHolder extends TaskViewHolder {

    public final TextView tvTitle = itemView.findViewById(R.id.tv_next_level_title);
    public final TextView tvWithdraw = itemView.findViewById(R.id.tv_next_level_withdraw);

    public NextLevelViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(int position, @NotNull TaskGroupItem data) {
        super.bind(position, data);

        // The number 13 appears twice: in the concatenated text, and as "13" in the array handed
        // to TextFormatter.format.
        tvTitle.setText(TextFormatter.format("距离下次提现还差"+13+"道题", new String[]{String.valueOf(13)}));
        TouchStyleUtils.applyTouchStyle(tvWithdraw);
        tvWithdraw.setOnClickListener(NextLevelClickListener.INSTANCE);
    }

}
