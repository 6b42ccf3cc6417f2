/*
 * Shows a popup grid of red packets at the top of the screen, each with a remaining wait in
 * seconds, and lets the user open the ones whose wait has reached zero. The times come in through
 * show or updateData. A single-thread scheduler started at construction counts every entry down
 * once a second, but only while the popup is showing. Each tick posts the ready count to the view
 * model and refreshes the grid on the main thread. Tapping a ready item asks the view model to
 * open that packet, starts a reward ad or posts a close event, then dismisses the popup; release
 * stops the scheduler.
 */
package com.belranex.answer.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.anim.ViewAnimator
import app.ui.anim.AnimOptions
import app.ui.anim.AnimState
import app.core.game.event.RewardCloseEvent
import app.ad.activity.AdSettings
import app.ui.helper.TimeUtils
import app.ui.helper.TouchStyleUtils
import app.ui.helper.ContextExtensionKt.getActivity
import app.ui.helper.ContextExtensionKt.findHost
import app.ui.dialog.factory.ColorResolver
import app.core.stats.EventTracker
import com.svkj.ccyzq.R
import com.belranex.answer.home.AnswerViewModel
import com.belranex.answer.home.HomeFragment
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.max
import org.greenrobot.eventbus.EventBus

class MainOpenRedPopupWindow(val context: Context) {
    /**
     * Uses the activity-scoped view model when the context resolves to an activity, so
     * readyRedEnvelopeCount reaches that screen; otherwise a standalone instance is created.
     */
    private val viewModel by lazy {
        if (getActivity(context) == null) {
            AnswerViewModel()
        } else {
            ViewModelProvider(getActivity(context)!!)[AnswerViewModel::class.java]
        }
    }
    /**
     * Full wait per slot in seconds, ten entries of 600. bind divides the remaining time by the
     * entry at the same position, so 300 seconds left gives a ratio of 0.5. The tick uses this
     * list's size as the total number of packets.
     */
    private val countdowns: List<Long> = mutableListOf(
        10 * 60L,
        10 * 60L,
        10 * 60L,
        10 * 60L,
        10 * 60L,
        10 * 60L,
        10 * 60L,
        10 * 60L,
        10 * 60L,
        10 * 60L,
    )
    /**
     * Remaining seconds per packet, indexed by grid position. It is locked on itself because the
     * scheduler thread decrements it while the main thread replaces it.
     */
    private val dataList = ArrayList<Long>()
    /**
     * Collapsed and full vertical scale; with pivotY set to zero in show, the content grows
     * downward from its top edge.
     */
    private val startAnim = AnimState("start").apply {
        add(View.SCALE_Y, 0f)
    }
    private val endAnim = AnimState("end").apply {
        add(View.SCALE_Y, 1f)
    }
    private val timer = Executors.newScheduledThreadPool(1)
    /**
     * Set by show and cleared by the dismiss listener; the scheduler thread reads it so ticks do
     * nothing while the popup is hidden.
     */
    private var showing = false
    private val popupWindow: PopupWindow
    private val contentView: View
    private val recyclerView: RecyclerView

    // Runs every second while shown: counts each red packet's remaining seconds down to zero.
    private val timerTask = Runnable {
        if (!showing) {
            return@Runnable
        }
        Log.d("OpenRedPopupWindow::", "start: ")
        // Counts entries still above zero before this tick's decrement, so the posted value is
        // the ten packets of countdowns minus the packets still ticking. For example, 3 running
        // entries post 7.
        // Locked against updateData and show, which replace the list on the main thread.
        val runningCount = synchronized(dataList) {
            val running = dataList.count { it > 0L }
            for (index in dataList.indices) {
                dataList[index] = max(dataList[index] - 1L, 0L)
            }
            running
        }
        viewModel.readyRedEnvelopeCount.postValue(countdowns.size - runningCount)
        // The task runs on the scheduler thread, so the adapter refresh is posted to the view's
        // thread.
        recyclerView.post {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    init {
        val width = ColorResolver.getDimensionPixelSize(R.dimen.main_open_red_width)
        val height = ColorResolver.getDimensionPixelSize(R.dimen.main_open_red_height)
        popupWindow = PopupWindow(width, height)
        contentView = View.inflate(context, R.layout.layout_main_open_red_popup_window, null)
        popupWindow.contentView = contentView
        recyclerView = contentView.findViewById(R.id.recycler_view)
        // Five columns, so ten packets lay out as two rows.
        recyclerView.layoutManager = GridLayoutManager(context, 5)
        recyclerView.adapter = RedItemAdapter()
        popupWindow.let {
            // Focusable plus outside-touchable lets a touch outside the window dismiss it, which
            // fires the listener below.
            it.isFocusable = true
            it.isOutsideTouchable = true
            it.setOnDismissListener {
                showing = false
            }
        }
        // The first tick comes one second after construction. Ticks before show or after dismiss
        // return at once, so remaining times freeze while the popup is hidden until new times
        // replace them.
        timer.scheduleAtFixedRate(timerTask, 1, 1, TimeUnit.SECONDS)
    }

    /**
     * Replaces the wait times and refreshes the grid directly, so it must be called on the main
     * thread.
     */
    fun updateData(waitTimes: ArrayList<Long>) {
        synchronized(dataList) {
            dataList.clear()
            dataList.addAll(waitTimes)
        }
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Stops the ticks for good; the hosting screen calls it when its view goes.
     */
    fun release() {
        timer.shutdownNow()
    }

    /**
     * showing is set before the list is filled, so the next tick already counts down the new
     * times.
     */
    fun show(parentView: View, waitTimes: ArrayList<Long>) {
        showing = true
        synchronized(dataList) {
            dataList.clear()
            dataList.addAll(waitTimes)
        }
        popupWindow.showAtLocation(
            parentView, Gravity.TOP, 0, ColorResolver.getDimensionPixelSize(R.dimen.main_open_red_margin_top)
        )
        Log.d("OpenRedPopupWindow::", "show: ${contentView.pivotY}")
        // Pins the scale pivot to the top so the 0-to-1 scale animation unrolls downward.
        contentView.pivotY = 0f
        ViewAnimator.of(contentView).state()
            .setTo(startAnim)
            .to(endAnim, AnimOptions())
    }

    inner class RedItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentText: TextView
        val iconView: ImageView
        val progressView: ProgressView

        init {
            contentText = itemView.findViewById(R.id.tv_open_red_item)
            iconView = itemView.findViewById(R.id.iv_open_red_item)
            progressView = itemView.findViewById(R.id.open_red_progress_view)
        }

        @SuppressLint("SetTextI18n")
        fun bind(time: Long, position: Int) {
            // The click listener below captures this flag, so a tap uses the state from this bind;
            // each tick rebinds and replaces the listener.
            var isCountingDown = false
            // Zero or less means the packet is ready: the text is centred at the normal size and
            // the progress view is hidden.
            if (time <= 0) {
                contentText.text = "拆开"
                contentText.translationY = 0f
                contentText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    ColorResolver.getDimensionPixelSize(R.dimen.main_open_red_text_size).toFloat()
                )
                progressView.visibility = View.GONE
            } else {
                progressView.visibility = View.VISIBLE
                contentText.translationY = -10f
                contentText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    ColorResolver.getDimensionPixelSize(R.dimen.main_open_red_text_size_time).toFloat()
                )
                isCountingDown = true
                // Fraction of the full wait still left, e.g. 120 of 600 seconds gives 0.2.
                val ratio = time * 1.0f / countdowns[position]
                progressView.setRatio(ratio)
                contentText.text = "00:${TimeUtils.formatDuration(time)}"
            }
            ViewAnimator.of(iconView, contentText, progressView).touch().bindTo(iconView)
            iconView.setOnClickListener {
                // Drops rapid repeat taps, then ignores taps on packets still counting down.
                if (TouchStyleUtils.isRepeatClick(it)) {
                    return@setOnClickListener
                }
                if (isCountingDown) {
                    return@setOnClickListener
                }
                EventTracker.track("id_open_red", position.toString())
                // Packet numbers passed to openRedEnvelope are one-based, so grid position 0 opens
                // packet 1. The failure callback is empty, so the popup stays open on failure.
                viewModel.openRedEnvelope((position + 1).toString(), { openRedBean ->
                    viewModel.fetchUserInfo()
                    // Stores the reward details in HomeFragment's shared fields before the reward
                    // ad starts or the close event is posted.
                    HomeFragment.rewardNo = (position + 1).toString()
                    HomeFragment.rewardMoney = openRedBean.money
                    HomeFragment.rewardType = "3"
                    if (AdSettings.isAdEnabled()) {
                        findHost(context)?.showReward(1)
                    } else {
                        EventBus.getDefault().post(RewardCloseEvent(true))
                    }
                    popupWindow.dismiss()
                }, {

                })
            }
        }
    }

    inner class RedItemAdapter : RecyclerView.Adapter<RedItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedItemViewHolder {
            return RedItemViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.layout_main_open_red_item, parent, false
                )
            )
        }

        override fun getItemCount(): Int {
            // The item count follows the current list, not the size of countdowns.
            return dataList.size
        }

        override fun onBindViewHolder(holder: RedItemViewHolder, position: Int) {
            holder.bind(dataList[position], position)
        }
    }
}
