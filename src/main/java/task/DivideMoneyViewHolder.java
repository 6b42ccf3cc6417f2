/*
 * Row holder for the cash-sharing question task. bind fills a fixed title, a full 30/30 progress
 * bar and a claim button, and it does not read the position or item passed in.
 */
package task;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.dialog.factory.TextFormatter;
import app.ui.helper.TouchStyleUtils;

import com.svkj.ccyzq.R;
import com.belranex.answer.view.ProgressView;

import org.jetbrains.annotations.NotNull;

public final class DivideMoneyViewHolder extends TaskViewHolder {

    /**
     * These initializers run after the super constructor has stored itemView, which is why they
     * can look up child views.
     */
    public final TextView tvTitle = itemView.findViewById(R.id.tv_divide_money_title);
    public final TextView tvProgress = itemView.findViewById(R.id.tv_divide_money_progress);
    public final TextView tvConfirm = itemView.findViewById(R.id.tv_divide_money_withdraw);
    public final ProgressView pvProgress = itemView.findViewById(R.id.pv_divide_money);


    public DivideMoneyViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(int position, @NotNull TaskGroupItem data) {
        super.bind(position, data);

        tvTitle.setText("答题瓜分100万现金");
        tvProgress.setText(TextFormatter.format("30/30", new String[]{"30"}));
        // A ratio of 1.0 draws the bar full, matching the 30/30 text.
        pvProgress.setRatio(1.0f);

        tvConfirm.setText("领取奖励");
        tvConfirm.setBackgroundResource(R.mipmap.icon_get_reward);
        TouchStyleUtils.applyTouchStyle(tvConfirm);
        // Every bound row shares the single listener instance.
        tvConfirm.setOnClickListener(ClaimClickListener.INSTANCE);
    }

}
