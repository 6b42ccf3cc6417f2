/*
 * Binds a UserTask of the "answer N questions correctly" kind into a task row. The row holds a
 * title, "correct/target" progress text, a ratio bar, the reward amount and an action button. One
 * flag, totalCorrect >= taskCount, picks the button's label, background and click behaviour. For a
 * finished task, a click optionally calls preLoadFullScreen(1) on the host, then asks
 * AnswerViewModel to complete the task. On success it stores the reward in HomeFragment's static
 * fields and posts TaskFinishEvent; on failure it shows a toast.
 */
package com.belranex.answer.task

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.core.game.event.TaskFinishEvent
import task.TaskGroupItem
import task.TaskViewHolder
import app.ad.activity.AdSettings
import app.ui.helper.applyTouchStyle
import app.ui.helper.findHost
import app.ui.helper.getActivity
import app.ui.helper.isRepeatClick
import app.ui.helper.showToast
import app.ui.dialog.factory.TextFormatter
import com.svkj.ccyzq.R
import com.belranex.answer.home.AnswerViewModel
import com.belranex.answer.home.HomeFragment
import com.belranex.answer.model.UserTask
import com.belranex.answer.view.ProgressView
import org.greenrobot.eventbus.EventBus

/**
 * 通用
 */
class TaskCommonViewHolder(itemView: View) : TaskViewHolder(itemView) {
    private val tvConfirm: TextView = itemView.findViewById(R.id.tv_common_withdraw)
    private val tvTitle: TextView = itemView.findViewById(R.id.tv_common_title)
    private val progressView: ProgressView = itemView.findViewById(R.id.pv_common)
    private val tvProgress: TextView = itemView.findViewById(R.id.tv_common_progress)
    private val ivChange: ImageView = itemView.findViewById(R.id.iv_common_change)
    private val tvMoney: TextView = itemView.findViewById(R.id.tv_common_num)
    /**
     * When the context resolves to an activity, the ViewModel is activity-scoped and shared across
     * rows. Otherwise a standalone AnswerViewModel is created that nothing else sees.
     */
    private val viewModel by lazy {
        if (itemView.context.getActivity() == null) {
            AnswerViewModel()
        } else {
            ViewModelProvider(itemView.context.getActivity()!!).get(AnswerViewModel::class.java)
        }
    }

    override fun bind(position: Int, data: TaskGroupItem) {
        super.bind(position, data)
        // Any other payload type in data.data throws ClassCastException here.
        val task: UserTask = data.data as UserTask
        val taskCount = task.taskCount
        val totalCorrect = task.totalCorrect
        tvTitle.text = TextFormatter.format("累计答对${taskCount}道题", arrayOf(taskCount.toString()))
        tvProgress.text = TextFormatter.format("$totalCorrect/$taskCount", arrayOf(totalCorrect.toString()))
        tvMoney.text = "x${task.taskMoney}元"
        // Multiplying by 1.0f forces float division: 3 of 5 gives 0.6, where integer division
        // would give 0.
        progressView.setRatio(1.0f * totalCorrect / taskCount)
        tvConfirm.applyTouchStyle()
        // The listener captures this bind-time value, so the button reflects progress only as of
        // the last bind.
        val canGetReward = totalCorrect >= taskCount
        tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Rapid repeat taps are dropped so the task is not claimed twice.
                if (v.isRepeatClick()) {
                    return
                }
                if (canGetReward) {
                    if (AdSettings.isAdEnabled()) {
                        itemView.context.findHost()?.preLoadFullScreen(1)
                    }
                    viewModel.completedTask(task.taskNo.toString(), {
                        // The reward fields are filled before TaskFinishEvent is posted, so they
                        // are already set when the event is delivered.
                        HomeFragment.rewardNo = task.taskNo.toString()
                        HomeFragment.rewardMoney = task.taskMoney
                        HomeFragment.rewardType = "4"
                        EventBus.getDefault().post(TaskFinishEvent(true, task.taskMoney))
                    }, {
                        itemView.context.showToast("领取失败")
                    })
                } else {
                    // With taskCount 5 and totalCorrect 3 this reads "还差2题完成任务".
                    itemView.context.showToast("还差${taskCount - totalCorrect}题完成任务")
                }
            }
        })
        // Label and background follow the same flag as the click handler, so a row showing "领取奖励"
        // always attempts the claim.
        if (canGetReward) {
            tvConfirm.text = "领取奖励"
            tvConfirm.setBackgroundResource(R.mipmap.icon_get_reward)
        } else {
            tvConfirm.text = "未完成"
            tvConfirm.setBackgroundResource(R.mipmap.icon_task_not_complete)
        }
    }
}
