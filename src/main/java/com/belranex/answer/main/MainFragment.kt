/*
 * Hosts the app's bottom-tab shell, which swaps among lazily created home, task and
 * mine-or-setting child fragments under a top bar showing money, a withdraw hint and a
 * red-envelope entry. initData starts the notification service and asks the activity-scoped
 * AnswerViewModel to fetch user info and red envelopes. initView wires the click listeners and
 * LiveData observers that redraw the bar whenever the view model publishes. Every tab change calls
 * switchFragment, which sets currentFragment, before updateTabIcons, which reads that field to
 * pick the highlighted icon. AdSettings.isFullMode decides whether the top bar and task tab exist
 * and which fragment fills the mine tab.
 */
package com.belranex.answer.main

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.ad.activity.AdSettings
import app.ad.activity.BaseFragment
import app.ad.activity.FullScreenAdActivity
import app.ad.activity.RewardActivity
import app.core.game.event.MineDailyWithDrawEvent
import app.ui.anim.ViewAnimator
import app.ui.dialog.factory.ActionRunner
import app.ui.dialog.factory.TextFormatter
import app.ui.helper.TouchStyleUtils
import app.ui.helper.ContextExtensionKt.findHost
import com.airbnb.lottie.LottieAnimationView
import com.testlife.keeplive.ad.log
import com.svkj.ccyzq.R
import com.belranex.answer.home.AnswerViewModel
import com.belranex.answer.home.HomeFragment
import com.belranex.answer.mine.MineFragment
import com.belranex.answer.mine.SettingFragment
import com.belranex.answer.service.AnswerNotificationService
import com.belranex.answer.task.TaskFragment
import com.belranex.answer.view.MainOpenRedPopupWindow
import me.jessyan.autosize.AutoSizeCompat
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal
import java.math.RoundingMode

class MainFragment : BaseFragment() {

    /**
     * Created on the first showTask and reused afterwards; updateTabIcons compares currentFragment
     * against it to highlight the task tab.
     */
    var taskFragment: TaskFragment? = null
    private var homeFragment: HomeFragment? = null
    /**
     * Holds MineFragment or SettingFragment, chosen on first use from AdSettings.isFullMode; the
     * choice stays fixed for this instance even if the mode later changes.
     */
    private var mineOrSettingFragment: BaseFragment? = null
    /**
     * Obtained from the hosting activity's ViewModelProvider, so other fragments asking the same
     * provider receive this instance and its LiveData.
     */
    private val viewModel: AnswerViewModel by lazy { ViewModelProvider(activity!!).get(AnswerViewModel::class.java)}
    /**
     * Becomes false after a logged-in tap on withdraw; refreshWithdrawTips then keeps the hint
     * gone for the rest of this instance.
     */
    private var canShowTips = true
    /**
     * The child fragment now shown, compared by identity in switchFragment; it stays null until
     * the first switch.
     */
    private var currentFragment: BaseFragment? = null
    /**
     * Built lazily by showRedPopupWindow, then released and cleared in onDestroyView.
     */
    private var redPopupWindow: MainOpenRedPopupWindow? = null

    override fun getLayoutId(): Int = com.svkj.ccyzq.R.layout.fragment_main

    override fun initData() {
        super.initData()
        ActionRunner().onInitAction()
        AnswerNotificationService.startService(activity)
        viewModel.fetchUserInfo()
        viewModel.fetchTenRedEnvelope()
        // Observers are bound to the activity, not the view, so they can fire while this fragment
        // has no view; the lookups guard that case. A non-empty wait-time list reveals the
        // red-packet icon and count and is passed on to the popup if one exists.
        viewModel.redEnvelopeWaitTimes.observe(activity!!) {
            if (it.isNullOrEmpty()) return@observe
            if (view?.findViewById<TextView>(R.id.tv_red_packet_count) == null) return@observe
            ViewAnimator.of(requireView().findViewById<ImageView>(R.id.iv_red_packet)).visibility().visible()
            ViewAnimator.of(requireView().findViewById<TextView>(R.id.tv_red_packet_count)).visibility().visible()
            redPopupWindow?.updateData(it)
        }
        viewModel.finishedTaskCount.observe(activity!!) {
            // A count of 0 hides the badge instead of showing "0".
            if (it != 0) {
                view?.findViewById<TextView>(R.id.tv_sequence_count)?.text = "$it"
                view?.findViewById<TextView>(R.id.tv_sequence_count)?.visibility = View.VISIBLE
            } else {
                view?.findViewById<TextView>(R.id.tv_sequence_count)?.visibility = View.GONE
            }
        }
        // Preloads only when the view model reports a token.
        preloadRewardAd()
        // Read from SplashFragment's shared fields and used here only for logging.
        val id = SplashFragment.secondaryId
        val phoneNum = SplashFragment.phoneNumber
        Log.d("MainFragment::", "initData: position: $id, phoneNum: $phoneNum")
    }

    override fun onNewIntentHandle(intent: Intent?) {
        super.onNewIntentHandle(intent)
        Log.d("MainFragment::", "onNewIntent: ${intent?.getStringExtra("param_source")}")
        // Only an intent whose param_source is "notification" forces the home tab; a missing or
        // different source leaves the current tab.
        if (intent?.getStringExtra("param_source") == "notification") {
            showHome()
        }
    }

    override fun initView() {
        super.initView()
        // Non-full mode removes the task tab and top bar; full mode preloads a full-screen ad that
        // showTabAd can display later.
        if (!AdSettings.isFullMode()) {
            hideTopViews()
        } else {
            findHost(activity)?.preLoadFullScreen(1)
        }

        // Each tab container drops repeated clicks, switches tab, then requests a tab ad; its
        // normal and selected icons get touch feedback bound to the container.
        requireView().findViewById<ConstraintLayout>(R.id.cl_home_parent).setOnClickListener {
            if (TouchStyleUtils.isRepeatClick(it)) return@setOnClickListener
            showHome()
            showTabAd()
        }
        ViewAnimator.of(requireView().findViewById<ImageView>(R.id.iv_home_normal))
            .touch().bindTo(requireView().findViewById(R.id.cl_home_parent))
        ViewAnimator.of(requireView().findViewById<ImageView>(R.id.iv_home_selected))
            .touch().bindTo(requireView().findViewById(R.id.cl_home_parent))
        requireView().findViewById<ConstraintLayout>(R.id.cl_mine_parent).setOnClickListener {
            if (TouchStyleUtils.isRepeatClick(it)) return@setOnClickListener
            showMineFragment()
            showTabAd()
        }
        ViewAnimator.of(requireView().findViewById<ImageView>(R.id.iv_mine_normal))
            .touch().bindTo(requireView().findViewById(R.id.cl_mine_parent))
        ViewAnimator.of(requireView().findViewById<ImageView>(R.id.iv_mine_selected))
            .touch().bindTo(requireView().findViewById(R.id.cl_mine_parent))
        requireView().findViewById<ConstraintLayout>(R.id.cl_task_parent).setOnClickListener {
            if (TouchStyleUtils.isRepeatClick(it)) return@setOnClickListener
            showTask()
            showTabAd()
        }
        ViewAnimator.of(requireView().findViewById<ImageView>(R.id.iv_task_normal))
            .touch().bindTo(requireView().findViewById(R.id.cl_task_parent))
        ViewAnimator.of(requireView().findViewById<ImageView>(R.id.iv_task_selected))
            .touch().bindTo(requireView().findViewById(R.id.cl_task_parent))
        // Home is the default tab, and this first switch sets currentFragment so updateTabIcons
        // has a selection.
        showHome()

        TouchStyleUtils.applyTouchStyle(requireView().findViewById<TextView>(R.id.tv_withdraw))
        TouchStyleUtils.applyTouchStyle(requireView().findViewById<ImageView>(R.id.iv_red_packet))
        // Needs login; it opens the mine tab with the default withdraw of -1.0, which posts no
        // event, and hides the withdraw hint for good.
        requireView().findViewById<TextView>(R.id.tv_withdraw).setOnClickListener {
            if (TouchStyleUtils.isRepeatClick(it)) return@setOnClickListener
            if (viewModel.checkLogin(activity!!)) {
                showMineFragment()
                canShowTips = false
                ViewAnimator.of(requireView().findViewById<TextView>(R.id.tv_withdraw_tips)).visibility().gone()
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_red_packet).setOnClickListener {
            if (TouchStyleUtils.isRepeatClick(it)) return@setOnClickListener
            if (viewModel.checkLogin(activity!!)) showRedPopupWindow()
        }
        // The count text updates even while the icon is invisible; only the wait-times observer
        // changes its visibility.
        viewModel.readyRedEnvelopeCount.observe(activity!!) {
            view?.findViewById<TextView>(R.id.tv_red_packet_count)?.text = it.toString()
        }

        // Draws the hint from any cached user info; the observer below redraws it when fresh info
        // arrives.
        refreshWithdrawTips()
        viewModel.userInfo.observe(activity!!) {
            Log.d("MainFragment::", "initView: $it")
            view?.findViewById<TextView>(R.id.tv_current_money)?.text = it.currentMoney.toString()
            refreshWithdrawTips()
        }
        // The done mark shows only when correct equals level and is nonzero, with null or
        // unparsable values counting as 0: level "5" and correct "5" show it, while "0" and "0"
        // hide it.
        viewModel.question.observe(activity!!) {
            view?.findViewById<ImageView>(R.id.iv_question_done) ?: return@observe
            val level = it.questionLevel?.toIntOrNull() ?: 0
            val correct = it.correctCount?.toIntOrNull() ?: 0
            if (correct == level && correct != 0) {
                ViewAnimator.of(requireView().findViewById<ImageView>(R.id.iv_question_done))
                    .visibility().visible()
            } else {
                ViewAnimator.of(requireView().findViewById<ImageView>(R.id.iv_question_done))
                    .visibility().gone()
            }
        }

        // Lottie reads the animation's images from this assets folder; playCashAnimation starts
        // playback later.
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view).imageAssetsFolder =
            "images_cash_reward"
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view)
            .setAnimation("data_cash_reward.json")

        // The red-packet entry starts invisible, keeping its layout space, until the wait-times
        // observer reveals it.
        if (view?.findViewById<TextView>(R.id.tv_red_packet_count) != null) {
            ViewAnimator.of(requireView().findViewById<ImageView>(R.id.iv_red_packet))
                .visibility().invisible()
            ViewAnimator.of(requireView().findViewById<TextView>(R.id.tv_red_packet_count)).visibility().invisible()
        }
    }

    private fun hideTopViews() {
        requireView().findViewById<ViewGroup>(R.id.cl_task_parent).visibility = View.GONE
        requireView().findViewById<ViewGroup>(R.id.cl_main_top).visibility = View.GONE
    }

    fun showHome() {
        if (homeFragment == null) homeFragment = HomeFragment()
        switchFragment(homeFragment!!)
        updateTabIcons()
    }
    fun preloadRewardAd() {
        if (viewModel.hasToken()) findHost(activity)?.preLoadReward(1)
    }

    /**
     * Null and the default -1.0 post nothing. A positive amount posts MineDailyWithDrawEvent at
     * once, or after 800 ms on the main looper when this same call has just created MineFragment;
     * creating SettingFragment never adds a delay.
     */
    fun showMineFragment(withdraw: Double? = -1.0) {
        var delay = false
        if (mineOrSettingFragment == null) {
            if (AdSettings.isFullMode()) {
                delay = true
                mineOrSettingFragment = MineFragment()
            } else {
                mineOrSettingFragment = SettingFragment()
            }
        }
        switchFragment(mineOrSettingFragment!!)
        updateTabIcons()

        if ((withdraw ?: 0.0) > 0.0) {
            if (delay) {
                Handler(Looper.getMainLooper()).postDelayed({
                    EventBus.getDefault()
                        .post(MineDailyWithDrawEvent(withdraw ?: 0.0))
                }, 800)
            } else {
                EventBus.getDefault()
                    .post(MineDailyWithDrawEvent(withdraw ?: 0.0))
            }
        }
    }

    fun showTask() {
        if (taskFragment == null) taskFragment = TaskFragment()
        switchFragment(taskFragment!!)
        updateTabIcons()
    }

    /**
     * All three tabs reset to normal, then the one matching currentFragment is selected; anything
     * that is neither home nor task, null included, falls to the mine branch, which in full mode
     * also hides the top bar.
     */
    fun updateTabIcons() {
        requireView().findViewById<ImageView>(R.id.iv_home_normal).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_home_selected).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_task_normal).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_task_selected).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_mine_normal).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_mine_selected).visibility = View.GONE
        if (currentFragment == homeFragment) {
            requireView().findViewById<ImageView>(R.id.iv_home_normal).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_home_selected).visibility = View.VISIBLE
            if (AdSettings.isFullMode()) ViewAnimator.of(requireView().findViewById<View>(R.id.cl_main_top)).visibility().visible()
        } else if (currentFragment == taskFragment) {
            requireView().findViewById<ImageView>(R.id.iv_task_normal).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_task_selected).visibility = View.VISIBLE
            if (AdSettings.isFullMode()) ViewAnimator.of(requireView().findViewById<View>(R.id.cl_main_top)).visibility().visible()
        } else {
            requireView().findViewById<ImageView>(R.id.iv_mine_normal).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_mine_selected).visibility = View.VISIBLE
            if (AdSettings.isFullMode()) ViewAnimator.of(requireView().findViewById<View>(R.id.cl_main_top)).visibility().gone()
        }
    }

    /**
     * Does nothing without a view. When no user info is cached it hides both the hint and the
     * question-done mark, then returns before any arithmetic.
     */
    private fun refreshWithdrawTips() {
        view?.findViewById<TextView>(R.id.tv_withdraw_tips) ?: return
        val money = viewModel.userInfo.value?.currentMoney ?: run {
            ViewAnimator.of(requireView().findViewById<TextView>(R.id.tv_withdraw_tips)).visibility().invisible()
            ViewAnimator.of(requireView().findViewById<ImageView>(R.id.iv_question_done)).visibility().invisible()
            return
        }
        if (canShowTips) ViewAnimator.of(requireView().findViewById<TextView>(R.id.tv_withdraw_tips))
            .visibility().visible()
        else ViewAnimator.of(requireView().findViewById<TextView>(R.id.tv_withdraw_tips))
            .visibility().gone()
        // A missing floorMoney counts as 0.0, which turns the difference negative.
        val floorMoney = viewModel.userInfo.value?.floorMoney ?: 0.0
        val diffMoney = BigDecimal.valueOf(floorMoney).subtract(BigDecimal.valueOf(money))
        // Truncates to cents rather than rounding, on the exact decimal difference. Example:
        // floorMoney 0.3 and currentMoney 0.125 give a diff of 0.175, so 0.17 is shown.
        val leftMoney: Float =
            diffMoney.setScale(2, RoundingMode.DOWN).toFloat()
        val nextMoney: Double = floorMoney
        // Amounts above 1 are truncated to whole numbers, so 2.0 shows "2" and 1.5 shows "1",
        // while 0.3 stays "0.3"; the same two substrings go to TextFormatter so it can find them
        // inside the text.
        val leftMoneyTips =
            "再赚${leftMoney}元" + "\n" + "可提现${if (nextMoney > 1) nextMoney.toInt() else nextMoney}元" + " "
        requireView().findViewById<TextView>(R.id.tv_withdraw_tips).text =
            TextFormatter.format(
                leftMoneyTips,
                arrayOf("${leftMoney}元", "${if (nextMoney > 1) nextMoney.toInt() else nextMoney}元")
            )
    }

    /**
     * Does nothing when tab ads are disabled; otherwise it asks the host found from the activity
     * for a full-screen ad.
     */
    private fun showTabAd() {
        if (!AdSettings.isTabAdEnabled()) return
        findHost(activity)?.showFullScreen(1)
    }

    /**
     * Before the popup is first built, density is converted with AutoSize against a 375 dp width
     * base so its layout uses that base. It is then shown over cl_content with the current wait
     * times, and a new fetch refreshes them.
     */
    private fun showRedPopupWindow() {
        if (redPopupWindow == null) {
            AutoSizeCompat.autoConvertDensity(activity!!.resources, 375f, true)
            redPopupWindow = MainOpenRedPopupWindow(activity!!)
        }
        redPopupWindow!!.show(
            requireView().findViewById<ConstraintLayout>(R.id.cl_content),
            viewModel.redEnvelopeWaitTimes.value!!
        )
        viewModel.fetchTenRedEnvelope()
    }

    /**
     * Plays the animation loaded in initView; callers must call it while the view exists, since
     * requireView throws otherwise.
     */
    fun playCashAnimation() {
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view).playAnimation()
    }

    /**
     * Releasing and nulling the popup with the view makes a recreated view build a fresh one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        redPopupWindow?.release()
        redPopupWindow = null
    }
    /**
     * 切换Fragment
     */
    private fun switchFragment(fragment: BaseFragment) {
        // Asking for the fragment already shown does nothing. The previous fragment is hidden, not
        // removed, so its view and state survive. A fragment shown for the first time is added
        // into fl_main, tagged with its class name, and pushed on the back stack; an already added
        // one is just shown. currentFragment is set right after the commit, before the transaction
        // runs, and updateTabIcons relies on that.
        if (currentFragment === fragment) return
        log("switchFragment: ${fragment.javaClass.name}", "MainFragment::")
        val ft = childFragmentManager.beginTransaction()
        ft.setCustomAnimations(
            com.svkj.ccyzq.R.animator.fade_in,
            com.svkj.ccyzq.R.animator.fade_out
        )
        if (null != currentFragment) {
            ft.hide(currentFragment!!)
        }
        if (!fragment.isAdded) {
            ft.addToBackStack(null)
            ft.add(com.svkj.ccyzq.R.id.fl_main, fragment, fragment.javaClass.name)
        } else {
            ft.show(fragment)
        }
        ft.commitAllowingStateLoss()
        currentFragment = fragment
    }

}
