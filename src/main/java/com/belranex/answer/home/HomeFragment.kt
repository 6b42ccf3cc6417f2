/*
 * Runs a two-choice quiz screen. It fetches a question through the shared AnswerViewModel, fills
 * the question and answer views, and sends each A/B click back to the view model for checking. A
 * right or wrong result leads to sounds, dialogs and, on every fifth question or on the first
 * correct answer, a reward video whose close comes back as an EventBus RewardCloseEvent. The
 * companion fields rewardType, rewardMoney and rewardNo record which reward flow is open between
 * starting the ad and handling its close. Withdrawal progress, the marquee and audio follow the
 * fragment's visibility and lifecycle, and login or logout events reload user data and the
 * question.
 */
package com.belranex.answer.home

import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.anim.ViewAnimator
import app.ui.anim.AnimOptions
import app.ui.anim.AnimState
import app.core.game.event.LoginOutEvent
import app.core.game.event.LoginSuccessEvent
import app.core.game.event.OpenRedEvent
import app.core.game.event.RewardCloseEvent
import app.core.game.event.UserInfoChangeEvent
import app.audio.MediaPlayManager
import app.audio.SpeechPlayManager
import app.ad.activity.AdSettings
import app.ad.activity.BaseFragment
import app.ui.dialog.factory.AlertDialogFactory
import app.ui.dialog.factory.TextFormatter
import app.ui.helper.TouchStyleUtils
import app.ui.helper.ContextExtensionKt.findHost
import app.ui.helper.showAnswerSuccessToast
import app.ui.helper.showColoredRewardToast
import app.ui.helper.ContextExtensionKt.showToast
import app.ui.helper.showWithdrawToast
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.tencent.mmkv.MMKV
import com.svkj.ccyzq.R
import com.belranex.answer.main.MainFragment
import com.belranex.answer.middle.manager.SoundType
import com.belranex.answer.model.SelectionBean
import com.belranex.answer.view.ProgressView
import com.belranex.answer.view.MainTopMarqueeView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment() {
    /**
     * Scoped to the host activity, so any fragment of that activity asking the provider the same
     * way shares this instance and its LiveData; first access needs an attached fragment, since
     * activity!! throws otherwise.
     */
    private val mViewModel: AnswerViewModel by lazy {
        ViewModelProvider(activity!!)[AnswerViewModel::class.java]
    }

    /**
     * Cast again on every access, so this fragment must sit inside a MainFragment or the cast
     * throws.
     */
    private val mainFragment: MainFragment
        get() = parentFragment as MainFragment

    /**
     * Plays effect sounds such as RIGHT, ERROR and COIN, while musicPlayer plays each question's
     * audio; both are created in initData and released in onDestroyView.
     */
    private var soundManager: MediaPlayManager? = null
    private var musicPlayer: SpeechPlayManager? = null

    private var withdrawDialog: AlertDialog? = null

    /**
     * Lock against answering twice: it is cleared before an answer is sent and set again when
     * checking fails or the next question arrives.
     */
    private var mAnswerButtonClickable = true

    /**
     * Entry animation pair: bindButtonAnimations puts the answer buttons at a 1080-pixel x
     * translation, then animates them back to 0.
     */
    private val startAnimation = AnimState("start")
    private val endAnimation = AnimState("end")

    /**
     * Keeps the last correct answer so its money can still be shown in answerSuccessFinish, which
     * may run later, after a reward video closes.
     */
    private var mPendingSelection: SelectionBean? = null

    init {
        startAnimation.add(View.TRANSLATION_X, 1080f)
        endAnimation.add(View.TRANSLATION_X, 0f)
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return com.svkj.ccyzq.R.layout.fragment_home
    }

    override fun initData() {
        super.initData()
        soundManager = MediaPlayManager(activity!!)
        soundManager?.pause()
        musicPlayer = SpeechPlayManager(activity!!)

        // Observed with the activity as owner, so updates can arrive while this fragment has no
        // view; the null check drops those. For example, todayCorrectCount 37 shows "37/100". Each
        // handled update also posts UserInfoChangeEvent.
        mViewModel.userInfo.observe(activity!!) { userBean ->
            if (view?.findViewById<TextView>(R.id.tv_main_daily_withdraw) == null) {
                return@observe
            }
            requireView().findViewById<TextView>(R.id.tv_main_daily_withdraw).text = "${userBean.todayCorrectCount}/100"
            requireView().findViewById<TextView>(R.id.tv_question_right_num).text = "${userBean.totalCorrectCount}"
            requireView().findViewById<TextView>(R.id.tv_continue_count).text = userBean.continueTime.toString()
            EventBus.getDefault().post(UserInfoChangeEvent())
        }
        // The first question is requested as soon as the players exist; its success callback also
        // runs the first-show check.
        requestQuestion()
    }

    override fun initView() {
        super.initView()
        // With withdrawal off, the progress, red-envelope and bullet-chat views are hidden here
        // once, and showRedTips and showWithdrawRedAnimation return early so they never show them
        // again.
        if (!AdSettings.isWithdrawEnabled()) hideMainViews()
        TouchStyleUtils.applyTouchStyle(requireView().findViewById(R.id.tv_answer1))
        TouchStyleUtils.applyTouchStyle(requireView().findViewById(R.id.tv_answer2))
        TouchStyleUtils.resetTouchStyle(requireView().findViewById(R.id.iv_daily_withdraw))
        TouchStyleUtils.resetTouchStyle(requireView().findViewById(R.id.iv_main_red_tips))
        TouchStyleUtils.resetTouchStyle(requireView().findViewById(R.id.iv_answer_more))

        // 答案 A
        requireView().findViewById<TextView>(R.id.tv_answer1).setOnClickListener { v ->
            if (TouchStyleUtils.isRepeatClick(v)) {
                return@setOnClickListener
            }
            onAnswerClick("A")
        }

        // 答案 B
        requireView().findViewById<TextView>(R.id.tv_answer2).setOnClickListener { v ->
            if (TouchStyleUtils.isRepeatClick(v)) {
                return@setOnClickListener
            }
            onAnswerClick("B")
        }

        // 显示提现
        requireView().findViewById<ImageView>(R.id.iv_daily_withdraw).setOnClickListener { v ->
            if (TouchStyleUtils.isRepeatClick(v)) {
                return@setOnClickListener
            }
            // Only a user who passes checkLogin reaches the daily withdrawal dialog.
            if (mViewModel.checkLogin(activity!!)) {
                showDailyWithdrawDialog()
            }
        }

        // 去提现
        requireView().findViewById<ImageView>(R.id.iv_main_red_tips).setOnClickListener { v ->
            if (TouchStyleUtils.isRepeatClick(v)) {
                return@setOnClickListener
            }
            if (mViewModel.checkLogin(activity!!) && mViewModel.question.value != null) {
                // Both counts are held as strings; missing or unparsable values become 0, so a
                // question without counts always takes the toast branch.
                val totalCount = mViewModel.question.value!!.questionLevel?.toIntOrNull() ?: 0
                val correctCount = mViewModel.question.value!!.correctCount?.toIntOrNull() ?: 0
                // For example, a level of 10 with 7 correct shows "3 more". Only equal, nonzero
                // counts open withdrawal.
                if (totalCount == correctCount && correctCount != 0) {
                    mainFragment.showMineFragment()
                } else {
                    showToast(activity, "继续答对${totalCount - correctCount}题，再次提现哦")
                }
            }
        }

        // 提现入口
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view_red).setOnClickListener { v ->
            if (TouchStyleUtils.isRepeatClick(v)) {
                return@setOnClickListener
            }
            // Opens withdrawal with no login or count check, unlike the iv_main_red_tips click
            // above.
            mainFragment.showMineFragment()
        }

        requireView().findViewById<ImageView>(R.id.iv_answer_more).setOnClickListener { v ->
            if (TouchStyleUtils.isRepeatClick(v)) {
                return@setOnClickListener
            }
            AlertDialogFactory.showCorrectDialog(activity!!)
        }

        // 弹幕开关
        requireView().findViewById<CheckBox>(R.id.cb_dan_mu).isChecked =
            mViewModel.danMuOpen.value ?: true
        // The checked state is set before this listener is attached, so restoring it does not call
        // setDanMuOpen; a missing danMuOpen value counts as on.
        requireView().findViewById<CheckBox>(R.id.cb_dan_mu).setOnCheckedChangeListener { _, isChecked ->
            mViewModel.setDanMuOpen(isChecked)
        }
    }

    /**
     * Called only from initView when withdrawal is disabled; the progress bar, tips, Lottie entry,
     * more button and bullet-chat switch are all taken off screen.
     */
    private fun hideMainViews() {
        requireView().findViewById<ImageView>(R.id.iv_answer_more).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_continue_count).visibility = View.GONE
        // 提现按钮
        requireView().findViewById<ImageView>(R.id.iv_main_red_tips).visibility = View.GONE
        // 提现进度
        requireView().findViewById<TextView>(R.id.tv_main_red_tips).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.iv_main_red_tips).visibility = View.INVISIBLE
        // 中间提现进度
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view_red).visibility = View.GONE
        requireView().findViewById<ProgressView>(R.id.main_progress_view).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_main_bottom_tips).visibility = View.GONE
        // 弹幕
        requireView().findViewById<CheckBox>(R.id.cb_dan_mu).visibility = View.GONE
    }

    /**
     * Shows the static progress tip and hides the looping Lottie; showWithdrawRedAnimation does
     * the reverse, and requestQuestion picks one of the two for each question.
     */
    private fun showRedTips() {
        if (!AdSettings.isWithdrawEnabled()) return
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view_red).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_main_red_tips).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_main_red_tips).visibility = View.VISIBLE
    }

    /**
     * 答案点击
     *
     * @param answer A/B
     */
    private fun onAnswerClick(answer: String) {
        Log.d(TAG, "onAnswerClick: mAnswerButtonClickable: $mAnswerButtonClickable")
        // Guards run in order: a loaded question, a logged-in user, then the click lock, so a
        // rejected login leaves the lock untouched.
        if (mViewModel.question.value == null) return
        // 检测是否登录
        if (!mViewModel.checkLogin(activity!!)) return
        // 检测答案是否能点击
        if (!mAnswerButtonClickable) return
        // 标记答对答错不能点击
        mAnswerButtonClickable = false
        // 检测答案是否答对
        mViewModel.checkAnswer(answer, mViewModel.question.value!!.questionId, { selectionBean ->
            if (selectionBean.result) {
                // Defaults to -1, not 0 as elsewhere, so a missing count is never taken for the
                // user's first question; only a real 0 with reward ads on opens the first-question
                // dialog, whose confirm forces the reward video.
                val correctCount = mViewModel.question.value?.correctCount?.toIntOrNull() ?: -1
                if (correctCount == 0 && AdSettings.isRewardAdEnabled()) {
                    AlertDialogFactory.showFirstQuestionDialog(requireActivity(), selectionBean.money.toString()) {
                        onAnswerSuccess(selectionBean, true)
                    }
                } else {
                    onAnswerSuccess(selectionBean)
                }
            } else {
                onAnswerFailure()
            }
        }, {
            // Failure callback of checkAnswer: unlocks the buttons and shows the main layout so
            // the user can try again.
            mAnswerButtonClickable = true
            showMainLayout()
        })
    }


    /**
     * 答错处理
     */
    private fun onAnswerFailure() {
        Log.d(TAG, "onAnswerFailure: ")
        soundManager?.play(SoundType.ERROR)
        musicPlayer?.pause()
        // Remaining count for the failure dialog, e.g. level 10 with 6 correct passes 4.
        val totalCount = mViewModel.question.value!!.questionLevel?.toIntOrNull() ?: 0
        val correctCount = mViewModel.question.value!!.correctCount?.toIntOrNull() ?: 0
        AlertDialogFactory.showAnswerFailureDialog(activity!!, totalCount - correctCount) {
            val questionNum = mViewModel.question.value!!.questionNum
            val money = mViewModel.userInfo.value?.floorMoney ?: 0.0
            // Question numbers 4, 9, 14 and so on preload the reward ad, so it is ready when 5,
            // 10, 15 (and 0) reach the branch below and show it as a revive video.
            if (questionNum % 5 == 4) {
                if (AdSettings.isRewardAdEnabled()) {
                    findHost(activity)?.preLoadReward(1)
                }
            }
            if (questionNum % 5 == 0 && AdSettings.isRewardAdEnabled()) {
                // Marks the revive flow; after a rewarded close, getAdReward reads it and loads a
                // new question instead of paying money.
                rewardType = "1"
                // floorMoney is cut to whole units for the tip, e.g. 12.9 becomes 12.
                showRewardVideoTips(questionNum, money.toInt())
                findHost(activity)?.showReward(1)
            } else {
                // Without a video, the effect sound stops, the music resumes and the next question
                // loads at once.
                soundManager?.pause()
                musicPlayer?.resume()
                requestQuestion()
            }
        }
        mViewModel.statistic("1", "1")
    }

    /**
     * 答对处理
     */
    private fun onAnswerSuccess(selectionBean: SelectionBean, firstQuestion: Boolean = false) {
        Log.d(TAG, "onAnswerSuccess: ")
        if (mViewModel.userInfo.value == null) {
            return
        }
        // Read by answerSuccessFinish, which runs either at the end of this method or from
        // getAdReward after a rewarded type "2" video.
        mPendingSelection = selectionBean
        soundManager?.play(SoundType.RIGHT)
        musicPlayer?.pause()
        val questionNum = mViewModel.question.value!!.questionNum
        val money = mViewModel.userInfo.value?.floorMoney ?: 0.0
        if (questionNum % 5 == 4) {
            if (AdSettings.isRewardAdEnabled()) {
                findHost(activity)?.preLoadReward(1)
            }
        }
        // && binds tighter than ||, so this reads (fifth question and reward ads on) or (first
        // question and reward ads on); question 10 or a confirmed first question shows the video,
        // while question 7 finishes at once.
        if (questionNum % 5 == 0 && AdSettings.isRewardAdEnabled() || (firstQuestion && AdSettings.isRewardAdEnabled())) {
            // Type "2" makes getAdReward show the reward toast and then run answerSuccessFinish
            // once the video is watched.
            rewardType = "2"
            showRewardVideoTips(questionNum, money.toInt())
            findHost(activity)?.showReward(1)
        } else {
            answerSuccessFinish()
        }
        mViewModel.statistic("1", "0")
    }

    /**
     * Ends a correct answer: a money toast for the stored selection, the cash animation, a coin
     * sound only when withdrawal is on, then the next question.
     */
    private fun answerSuccessFinish() {
        if (mPendingSelection != null) {
            requireActivity().showAnswerSuccessToast(mPendingSelection!!.money)
        }
        mainFragment.playCashAnimation()
        if (AdSettings.isWithdrawEnabled()) {
            soundManager?.play(SoundType.COIN)
        }
        // Launched in the view model's scope, which follows the activity rather than this view, so
        // the pause and resume come 3000 ms later even after a new question is shown.
        mViewModel.viewModelScope.launch {
            delay(3000)
            soundManager?.pause()
            musicPlayer?.resume()
        }
        requestQuestion()
    }

    private fun pauseMedia() {
        soundManager?.pause()
        musicPlayer?.pause()
        view?.findViewById<MainTopMarqueeView>(R.id.main_top_marquee_view)?.pause()
    }

    private fun resumeMedia() {
        // Skipped while hidden so that onResume of a hidden fragment starts no audio or marquee;
        // onHiddenChanged(false) calls it again once shown.
        if (!isHidden) {
            soundManager?.resume()
            musicPlayer?.resume()
            view?.findViewById<MainTopMarqueeView>(R.id.main_top_marquee_view)?.resume()
        }
    }

    private fun requestQuestion() {
        // The success callback unlocks the buttons and publishes the question before touching
        // views, so the lock is released even if a view update throws.
        mViewModel.fetchQuestion({
            dealWithFirstShow()
            mAnswerButtonClickable = true
            mViewModel.question.value = it
            try {
                // requireView throws once the view is gone, and items needs at least two entries;
                // any such exception is printed and the rest of this block is skipped.
                requireView().findViewById<TextView>(R.id.tv_question_num).text = it.questionId
                requireView().findViewById<TextView>(R.id.tv_question).text = it.questionDesc
                requireView().findViewById<TextView>(R.id.tv_answer1).text = it.items[0]
                requireView().findViewById<TextView>(R.id.tv_answer2).text = it.items[1]
                val totalCount = it.questionLevel?.toIntOrNull() ?: 0
                val correctCount = it.correctCount?.toIntOrNull() ?: 0
                requireView().findViewById<TextView>(R.id.tv_main_red_tips).text =
                    TextFormatter.format("${correctCount}/${totalCount}", arrayOf(correctCount.toString()))
                // Float division gives the bar's ratio, e.g. 7 of 10 is 0.7; a level of 0 yields
                // NaN or Infinity rather than an exception.
                requireView().findViewById<ProgressView>(R.id.main_progress_view).setRatio(correctCount * 1.0f / totalCount)
                // 检测是否可以提现
                if (correctCount == totalCount && correctCount != 0) {
                    requireView().findViewById<TextView>(R.id.tv_main_bottom_tips).text = "恭喜获得提现机会，快去提现吧"
                    showWithdrawRedAnimation()
                } else {
                    showRedTips()
                    val value = totalCount - correctCount
                    requireView().findViewById<TextView>(R.id.tv_main_bottom_tips).text =
                        TextFormatter.format("继续答对${value}道题，再次提现哦", arrayOf(value.toString(), "提现"))
                }
                // While hidden, the URL is only stored, not played, so no question audio starts
                // behind another screen.
                if (!isHidden) {
                    musicPlayer?.playUrl(it.musicUrl)
                } else {
                    musicPlayer?.currentUrl = it.musicUrl
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 显示入场动画
            bindButtonAnimations()
        }, {
            // The fetch failure callback only reveals the main layout and leaves the answer lock
            // as it was.
            showMainLayout()
        })
    }

    /**
     * 按钮入场动画
     */
    private fun bindButtonAnimations() {
        // Each answer button jumps to startAnimation's offset and slides to endAnimation's 0; the
        // second starts 50 ms after the first.
        ViewAnimator.of(view?.findViewById<TextView>(R.id.tv_answer1)).state()
            .setTo(startAnimation)
            .to(endAnimation, AnimOptions())
        ViewAnimator.of(view?.findViewById<TextView>(R.id.tv_answer2)).state()
            .setTo(startAnimation)
            .to(endAnimation, AnimOptions().apply {
                setDelay(50)
            })
    }

    private fun showDailyWithdrawDialog() {
        // The dialog is built anew from the user bean current at each click.
        if (mViewModel.userInfo.value != null) {
            withdrawDialog = AlertDialogFactory.showDailyWithdrawDialog(activity!!,
                mViewModel.userInfo.value!!
            ) {
                val user = mViewModel.userInfo.value
                // Option 0 passes oneHundredOutMoney, any other option twoHundredOutMoney, both
                // read from the user info current when the option is picked.
                mainFragment.showMineFragment(if (it == 0) user?.oneHundredOutMoney else user?.twoHundredOutMoney)
            }
        } else {
            withdrawDialog?.show()
        }
    }

    /**
     * Swaps the loading layout for the main layout; called when an answer check or a question
     * fetch fails.
     */
    private fun showMainLayout() {
        view?.findViewById<ConstraintLayout>(R.id.cl_main)?.visibility = View.VISIBLE
        view?.findViewById<ConstraintLayout>(R.id.cl_loading)?.visibility = View.GONE
    }

    private fun showWithdrawRedAnimation() {
        if (!AdSettings.isWithdrawEnabled()) return
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view_red).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_main_red_tips).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.iv_main_red_tips).visibility = View.INVISIBLE
        // The image folder and the animation file are set together before playing, and INFINITE
        // keeps the animation looping while it is visible.
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view_red).imageAssetsFolder = "images_tixian"
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view_red).setAnimation("tixian_data.json")
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view_red).repeatCount = LottieDrawable.INFINITE
        requireView().findViewById<LottieAnimationView>(R.id.lottie_view_red).playAnimation()
    }

    private fun showRewardVideoTips(questionNum: Int, balance: Int) {
        // Past question 25, the tip depends on the login streak: five or more continued logins get
        // the ad-click text, fewer get the watch-fully text; earlier questions show the type label
        // with the balance. Both are posted 300 ms later through a Handler on the calling thread's
        // looper.
        if (questionNum > 25) {
            Handler().postDelayed({
                if ((mViewModel.userInfo.value?.continueLoginTimes ?: 0) >= 5) {
                    activity.showColoredRewardToast("点击广告", "\n可以获取丰厚的经验奖励")
                } else {
                    activity.showColoredRewardToast("完整观看视频", "\n即可领取奖励")
                }
            }, 300)
        } else {
            Handler().postDelayed({
                activity.showWithdrawToast(
                    findHost(activity)?.getTypeLabel(questionNum) ?: "",
                    balance.toString()
                )
            }, 300)
        }
    }

    /**
     * Releases both players and dismisses any withdrawal dialog still open when the view goes.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        soundManager?.release()
        musicPlayer?.release()
        withdrawDialog?.dismiss()
    }

    /**
     * Hiding pauses effects, music and marquee; showing resumes them through resumeMedia.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            pauseMedia()
        } else {
            resumeMedia()
        }
    }

    override fun onPause() {
        super.onPause()
        pauseMedia()
    }

    override fun onResume() {
        super.onResume()
        resumeMedia()
    }

    /**
     * Handles the close of any reward video started with showReward; rewardType tells which flow
     * started it, and type "5" is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRewardCloseEvent(event: RewardCloseEvent) {
        Log.d(TAG, "onRewardCloseEvent: type: $rewardType")
        if (rewardType == "5") {
            return
        }
        // Rewarded closes go to getAdReward; otherwise play goes on with a new question, and types
        // "3" or "4" with a positive rewardMoney still get the open-red dialog when it is enabled.
        if (event.isRewarded()) {
            getAdReward()
        } else {
            soundManager?.pause()
            musicPlayer?.resume()
            requestQuestion()
            if (rewardMoney > 0 && (rewardType == "3" || rewardType == "4")) {
                if (AdSettings.isOpenRedEnabled()) {
                    AlertDialogFactory.showOpenRedDialog(requireActivity(), rewardMoney, rewardType)
                }
            }
        }
    }

    /**
     * Settles a watched video by rewardType: "1" and "2" call seeAd, while "3" and "4" either
     * toast the money, claim it through seeAdRedOrTask or open the red dialog. The empty type from
     * dealWithFirstShow matches no branch, so a rewarded first-show video does nothing here.
     */
    private fun getAdReward() {
        Log.d(TAG, "getAdReward: type: $rewardType, money: $rewardMoney, no: $rewardNo")
        if (rewardType == "1" || rewardType == "2") {
            mViewModel.seeAd(rewardType, success = {
                if (rewardType == "1") {
                    showToast(activity, "复活成功")
                    soundManager?.pause()
                    musicPlayer?.resume()
                    requestQuestion()
                } else {
                    showRewardToast()
                    answerSuccessFinish()
                }
            }, fail = {
                soundManager?.pause()
                musicPlayer?.resume()
                requestQuestion()
            })
        } else if (rewardType == "3" || rewardType == "4") {
            // Type "3" with open-red off shows rewardMoney as an answer toast plus the cash
            // animation, 200 ms later.
            if (rewardType == "3" && !AdSettings.isOpenRedEnabled()) {
                Log.d(TAG, "getAdReward: type: $rewardType, money: $rewardMoney")
                Handler().postDelayed({
                    requireActivity().showAnswerSuccessToast(rewardMoney)
                    mainFragment.playCashAnimation()
                }, 200)
            } else {
                // A rewardMoney of 0 or less is claimed through seeAdRedOrTask: "3" maps to type
                // "1" and "4" to "2", with rewardNo passed along; success refreshes user info,
                // failure does nothing.
                if (rewardMoney <= 0) {
                    var type = "2"
                    if (rewardType == "3") {
                        type = "1"
                    }
                    Log.d(TAG, "getAdReward: 开始领取奖励 $type")
                    mViewModel.seeAdRedOrTask(type, rewardNo, success = {
                        showToast(activity, "领取成功")
                        mViewModel.fetchUserInfo()
                    }, fail = {})
                } else {
                    if (AdSettings.isOpenRedEnabled()) {
                        AlertDialogFactory.showOpenRedDialog(requireActivity(), rewardMoney, rewardType)
                    }
                }
            }
        }
    }

    /**
     * A centered short toast from layout_reward_toast, shown just before answerSuccessFinish adds
     * the money toast.
     */
    private fun showRewardToast() {
        val toast = Toast(activity)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = View.inflate(activity, com.svkj.ccyzq.R.layout.layout_reward_toast, null)
        toast.show()
    }

    /**
     * Runs on every successful fetch, but the "first_show" flag in the default MMKV store is
     * cleared as soon as the dialog shows, so it appears once; while reward ads are off the flag
     * stays true. The confirm starts a video with an empty rewardType.
     */
    private fun dealWithFirstShow() {
        val firstShow = MMKV.defaultMMKV().decodeBool("first_show", true)
        Log.d(TAG, "dealWithFirstShow: firstShow:$firstShow")
        if (firstShow && AdSettings.isRewardAdEnabled()) {
            AlertDialogFactory.showFirstShowTipsDialog(requireActivity()) {
                rewardType = ""
                findHost(activity)?.showReward(1)
            }
            MMKV.defaultMMKV().encode("first_show", false)
        }
    }

    // 收到用户登录成功事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        // Resets user state, then refetches user info, the ten red envelopes and the question.
        Log.d(TAG, "onLoginSuccessEvent: ")
        mViewModel.resetUserState()
        mViewModel.fetchUserInfo()
        mViewModel.fetchTenRedEnvelope()
        requestQuestion()
    }

    // 收到用户登出事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOutEvent(event: LoginOutEvent) {
        Log.d(TAG, "onLoginOutEvent: ")
        // Mirrors the login handler, with logout() in place of resetUserState().
        mViewModel.logout()
        mViewModel.fetchUserInfo()
        mViewModel.fetchTenRedEnvelope()
        requestQuestion()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenRedEvent(event: OpenRedEvent) {
        if (AdSettings.isWithdrawEnabled()) {
            event.getData()
        }
    }

    /**
     * Shared by every instance and kept across views; these must be set before showReward so the
     * close handlers read the right flow.
     */
    companion object {
        private const val TAG = "HomeFragment::"

        /**
         * Values handled here: "1" revive, "2" correct-answer reward, "3" and "4" rewards settled
         * through money or seeAdRedOrTask, "5" ignored, and "" for the first-show video.
         */
        var rewardType = "1"
        var rewardNo = ""
        /**
         * Amount for types "3" and "4"; 0 or less means it is claimed through seeAdRedOrTask
         * instead of shown directly.
         */
        var rewardMoney = 0.0
    }
}
