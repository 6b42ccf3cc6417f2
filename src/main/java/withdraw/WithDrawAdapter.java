/*
 * Lists withdrawal amounts in a RecyclerView and keeps daily-withdrawal countdowns ticking.
 * setData swaps the list and posts a full refresh to the main thread. The first time a list holds
 * a type 2 item, it also starts a one-second background timer that posts changes for type 2 rows
 * back to the main thread. Each holder's bind picks the tag, amount and countdown by item type and
 * the three flags, and reports taps and expired countdowns to the listener. The flags are read
 * only at bind time, so a change shows after the next refresh.
 */
package withdraw;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.svkj.ccyzq.R;
import com.belranex.answer.model.WithDrawBean;

import app.ui.dialog.factory.ColorResolver;
import app.ui.helper.TimeUtils;
import app.ui.helper.TouchStyleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WithDrawAdapter extends RecyclerView.Adapter<WithDrawAdapter.WithDrawViewHolder> {
    public Context context;
    public List<WithDrawBean> items;
    /**
     * When false, type 1 rows hide the amount as "??元" and show a question-count tag instead.
     */
    public boolean oneTimeOnly = false;
    /**
     * When false, type 3 rows hide both the tag and the amount.
     */
    public boolean nextDayEnabled = false;
    /**
     * Switches type 4 rows between the withdrawn tag and the newcomer tag.
     */
    public boolean withdrawn = false;
    /**
     * The countdown timer runs on this thread. It never touches views directly and posts to
     * mainHandler instead.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when the timer is scheduled. After that, setData only swaps the list and never schedules
     * another timer.
     */
    public boolean executing = false;

    public interface ItemClickListener {
        void onItemClick(int targetPos, WithDrawBean item);
        void onCountdownFinished();
    }

    public ItemClickListener listener;

    public WithDrawAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    private void refresh() {
        notifyDataSetChanged();
    }

    private void notifyDailyItems(List<WithDrawBean> newItems) {
        // Scans the current items field, not the argument, so after a later setData the timer
        // refreshes the newest list's type 2 rows. Example: types [1, 2, 3, 2] notify positions 1
        // and 3.
        List<Integer> pendingPositions = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 2) {
                pendingPositions.add(i);
            }
        }
        for (int pos : pendingPositions) {
            notifyItemChanged(pos);
        }
    }

    // 定时任务回调，在主线程安全执行
    private void postDailyUpdate(List<WithDrawBean> newItems) {
        // Without this hop, notifyItemChanged would run on the executor thread.
        mainHandler.post(() -> notifyDailyItems(newItems));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WithDrawViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    @NonNull
    @Override
    public WithDrawViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while the parent
        // still supplies its layout params.
        View view = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
        return new WithDrawViewHolder(view);
    }

    public void setData(List<WithDrawBean> newItems) {
        // A null list is ignored: the current list stays and no timer starts.
        if (newItems == null) {
            return;
        }
        // The caller's list is held by reference, so later edits to it show at the next refresh.
        items = newItems;
        // Posting lets setData be called from any thread, with the refresh running later on the
        // main thread.
        mainHandler.post(this::refresh);

        boolean hasDaily = false;
        for (int i = 0; i < newItems.size(); i++) {
            if (newItems.get(i).getType() == 2) {
                hasDaily = true;
            }
        }
        Log.d("WithDrawAdapter::", "setData: hasDaily: " + hasDaily + ", mIsExecuting: " + executing);

        // This check comes after the swap, so a new list is still shown once the timer is running.
        if (executing) {
            return;
        }

        if (hasDaily) {
            executing = true;
            // 定时刷新下计时文本
            executor.scheduleAtFixedRate(() -> {
                postDailyUpdate(newItems);
            }, 1, 1, TimeUnit.SECONDS);
        }
    }

    public void setWithdrawn(boolean withdrawn) {
        this.withdrawn = withdrawn;
    }


    public void setOneTimeOnly(boolean oneTimeOnly) {
        this.oneTimeOnly = oneTimeOnly;
    }

    public void setNextDayEnabled(boolean nextDayEnabled) {
        this.nextDayEnabled = nextDayEnabled;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @LayoutRes
    public final int getItemLayoutId() {
        return R.layout.layout_with_draw_item;
    }

    public int getAnimDuration() {
        return 300;
    }

    public class WithDrawViewHolder extends RecyclerView.ViewHolder {
        public final TextView moneyText;
        public final TextView tagText;
        public final TextView countDownText;

        public WithDrawViewHolder(@NonNull View itemView) {
            super(itemView);
            moneyText = itemView.findViewById(R.id.tv_money);
            tagText = itemView.findViewById(R.id.tv_tag);
            countDownText = itemView.findViewById(R.id.tv_count_down);
        }

        /**
         * Passes the position and the item captured at bind, the row the user sees.
         */
        private void onItemClicked(int targetPos, WithDrawBean item, View it) {
            if (listener != null) {
                listener.onItemClick(targetPos, item);
            }
        }

        public void bind(int position, WithDrawBean item) {
            TouchStyleUtils.applyTouchStyle(itemView);
            // The lambda captures this bind's values, and a rebind replaces the listener.
            itemView.setOnClickListener(it -> onItemClicked(position, item, it));

            // The tag colour and background are reset on every bind because holders are recycled
            // and type 4 may have changed them.
            moneyText.setText(item.getMoney() + "元");
            moneyText.setSelected(item.isSelected());
            tagText.setTextColor(ColorResolver.Companion.resolve(com.testlife.R.color.public_white_color));
            tagText.setBackgroundResource(R.drawable.shape_mine_left_bg);
            if (item.getType() == 1) {
                tagText.setVisibility(View.VISIBLE);
                if (oneTimeOnly) {
                    tagText.setText("仅一次");
                } else {
                    tagText.setText("20题");
                    // With oneTimeOnly false, "??元" replaces the amount set above.
                    moneyText.setText("??元");
                }
                countDownText.setVisibility(View.GONE);
            } else if (item.getType() == 2) {
                // 每日提现
                tagText.setVisibility(View.VISIBLE);
                tagText.setText("每日提现");
                long now = System.currentTimeMillis();
                // Integer division truncates. For example, an end time 90,500 ms away gives 90
                // seconds. Less than 1,000 ms left, or a past end time, gives 0 or less and hides
                // the countdown.
                long seconds = (item.getEndTime() - now) / 1000;
                if (seconds > 0) {
                    countDownText.setVisibility(View.VISIBLE);
                    countDownText.setText(TimeUtils.Companion.formatDuration(seconds));
                } else {
                    countDownText.setVisibility(View.GONE);
                    // Because the timer rebinds type 2 rows every second, an expired row calls
                    // onCountdownFinished again on each tick for as long as it stays in the list.
                    if (listener != null) {
                        listener.onCountdownFinished();
                    }
                }

            } else if (item.getType() == 3) {
                // 次日提现
                countDownText.setVisibility(View.GONE);
                tagText.setText("次日提现");
                if (nextDayEnabled) {
                    tagText.setVisibility(View.VISIBLE);
                    moneyText.setText(item.getMoney() + "元");
                } else {
                    tagText.setVisibility(View.GONE);
                    moneyText.setText("??元");
                }
            }else if(item.getType() == 4){
                //新人提现
                countDownText.setVisibility(View.GONE);
                moneyText.setText(item.money + "元");
                tagText.setVisibility(View.VISIBLE);
                // Both branches set the colour and background explicitly. The withdrawn branch
                // overrides the reset at the top of bind.
                if (withdrawn) {
                    //已经提现过
                    tagText.setText("已提现");
                    tagText.setTextColor(ColorResolver.Companion.resolve(R.color.public_form_sub_title_text_color));
                    tagText.setBackgroundResource(R.drawable.shape_has_with_draw);
                } else {
                    //未提现
                    tagText.setText("新人专享");
                    tagText.setTextColor(ColorResolver.Companion.resolve(com.testlife.R.color.public_white_color));
                    tagText.setBackgroundResource(R.drawable.shape_mine_left_bg);
                }
            }
        }
    }
}
