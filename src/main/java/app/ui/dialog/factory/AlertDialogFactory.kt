/*
 * Builds and shows the app's modal dialogs, each from its own factory method. Every method creates
 * an AlertDialog, shows it, stretches its window to full screen with a transparent background,
 * then installs a layout and wires the views it finds there. Callers get back a dialog that is
 * already showing, and they learn what the user chose through the lambdas they pass in. Some
 * buttons instead write reward fields on HomeFragment and ask the context's host to show a reward.
 * Three dialogs run a single-thread scheduled executor that ticks once a second and posts every
 * view change back to the UI thread. Most buttons first ask TouchStyleUtils.isRepeatClick and do
 * nothing when it returns true.
 */
package app.ui.dialog.factory

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ad.activity.AdSettings
import app.ui.helper.TimeUtils
import app.ui.helper.TouchStyleUtils
import app.ui.helper.findHost
import app.ui.helper.showToast
import com.svkj.ccyzq.R
import com.belranex.answer.home.HomeFragment
import com.belranex.answer.middle.base.BaseWebViewFragment
import com.belranex.answer.middle.utils.WxLoginManager
import com.belranex.answer.model.LuckDrawBean
import com.belranex.answer.model.UserBean
import com.belranex.answer.view.LuckyView
import app.ui.anim.ViewAnimator
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import me.jessyan.autosize.AutoSizeCompat

object AlertDialogFactory {

    /**
     * Prefix for every Log.d call in this object; the labels logged after it read create… rather
     * than the show… method names.
     */
    private const val TAG = "AlertDialogFactory::"

    /**
     * 下次提现提示
     * @param context 上下文
     */
    fun showAnswerFailureDialog(context: Context,remainingCount : Int, onNext: () -> Unit): AlertDialog {
        // The FullScreenDialogStyle theme is passed to the builder here; several other dialogs
        // below use the context's default dialog theme.
        val dialog = AlertDialog.Builder(context, R.style.FullScreenDialogStyle).create()
        // AutoSizeCompat adjusts the density of context.resources against a 375 base, with the
        // third argument true selecting width as the basis, before anything is inflated, so the
        // layout set below is sized against that basis.
        AutoSizeCompat.autoConvertDensity(context.resources, 375f, true)
        // show() runs before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a view set earlier; it also ensures the window whose
        // attributes are edited below exists.
        dialog.show()

        // One worker thread is enough because it only counts seconds, and every visible change is
        // posted to tvNext's thread. count is captured by the tick lambda, and only the code
        // inside post lowers it, so only the UI thread changes it.
        val executor = Executors.newScheduledThreadPool(1)
        var count = 3

        // The LayoutParams object is edited in place and then assigned back, because changing its
        // fields alone does not make the window apply them.
        dialog.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window?.attributes = this
        }
        dialog.window?.setDimAmount(0.6f)
        // Neither an outside tap nor the back key closes this dialog, so the two buttons below are
        // its own way out.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        // The ad flag picks between two layouts. A view missing from the chosen layout comes back
        // null, which is why each lookup below is used null-safely.
        dialog.setContentView(
            if (AdSettings.isAdEnabled()) R.layout.layout_public_dialog_answer_failure
            else R.layout.layout_public_dialog_answer_failure_no_ad
        )
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val tvWithdraw = dialog.findViewById<TextView>(R.id.tv_withdraw)
        val clPlayVideo = dialog.findViewById<View>(R.id.ll_failure_play_video)
        val tvNext = dialog.findViewById<TextView>(R.id.tv_failure_next)

        // Example: with remainingCount = 5 the text reads "继续答对5道题，可以提现哦", and only "5" is
        // highlighted.
        tvWithdraw?.apply {
            text = TextFormatter.format(
                "继续答对${remainingCount}道题，可以提现哦",
                arrayOf(remainingCount.toString()),
                ColorResolver.resolve(R.color.public_correct_text_color),
                ColorResolver.resolve(R.color.public_correct_color),
            )
        }
        // The play-video row gets the touch style and a pulse animation that starts at once, while
        // the dialog is showing.
        clPlayVideo?.apply {
            TouchStyleUtils.applyTouchStyle(this)
            setOnClickListener {
                // The click is ignored whenever TouchStyleUtils.isRepeatClick returns true for the
                // clicked view.
                if (TouchStyleUtils.isRepeatClick(it)) return@setOnClickListener
                // rewardType is written before showReward(1) runs, so the reward flow reached
                // through the host can read which offer started it. If findHost() returns null, no
                // reward is shown, but the dialog still closes.
                HomeFragment.rewardType = "1"
                context.findHost()?.showReward(1)
                dialog.dismiss()
                // With the default policy of a scheduled executor, shutdown cancels the periodic
                // countdown, so no later tick posts to views of a dismissed dialog.
                executor.shutdown()
            }
            ViewAnimations.createPulse(this).start()
        }
        tvNext?.apply {
            TouchStyleUtils.applyTouchStyle(this)
            setOnClickListener {
                if (TouchStyleUtils.isRepeatClick(it)) return@setOnClickListener
                // onNext runs before dismiss, so the caller's handler still sees the dialog
                // showing.
                onNext()
                dialog.dismiss()
                executor.shutdown()
            }
        }
        // The countdown applies only when ads are enabled and AdSettings also enables the
        // countdown. With ads off, tvNext keeps whatever text the no-ad layout gives it.
        if (AdSettings.isAdEnabled()) {
            if (AdSettings.isCountdownEnabled()) {
                // The label is set here so "3秒" appears at once, before the first tick's post has
                // run.
                tvNext?.text = "${count}秒"
                // Trace with count = 3. The tick at 0 s shows "3秒", disables the button and lowers
                // count to 2. The tick at 1 s shows "2秒". The tick at 2 s shows "1秒" and leaves
                // count at 0. The tick at 3 s restores the label, enables the button and shuts the
                // executor down. The button is therefore locked for about three seconds.
                executor.scheduleAtFixedRate({
                    Log.d(TAG, "createAnswerFailureDialog: count: $count")
                    // The view changes go through post because scheduleAtFixedRate runs this
                    // lambda on the executor's thread, not the UI thread.
                    tvNext?.post {
                        if (count <= 0) {
                            tvNext.text = "下一题，继续赚钱"
                            tvNext.isEnabled = true
                            executor.shutdown()
                        } else {
                            tvNext.text = "${count}秒"
                            tvNext.isEnabled = false
                            count--
                        }
                    }
                }, 0, 1, TimeUnit.SECONDS)
            } else {
                // Without the countdown, the final label is set at once and the button keeps the
                // enabled state it has in the layout.
                tvNext?.text = "下一题，继续赚钱"
            }
        }

        // The returned dialog is already showing; the caller may dismiss it, and the countdown
        // only stops through the paths above.
        return dialog
    }

    /**
     * 公共对话框
     * @param context 上下文
     * @param msg 消息
     */
    fun showCommonDialog(context: Context, msg: String): AlertDialog {
        Log.d(TAG, "createCommonDialog")
        // No theme is passed, so the context's default dialog theme applies.
        val dialog = AlertDialog.Builder(context).create()
        AutoSizeCompat.autoConvertDensity(context.resources, 375f, true)
        dialog.show()

        dialog.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window?.attributes = this
        }
        dialog.window?.setDimAmount(0.6f)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_public_dialog_common)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // The content TextView's id is taken from a different R class than the other ids in this
        // file.
        val tvContent = dialog.findViewById<TextView>(com.testlife.R.id.tv_content)
        val ivClose = dialog.findViewById<ImageView>(R.id.iv_close)
        tvContent?.text = msg
        ivClose?.apply {
            // The close icon is the only exit, since both outside-touch and back cancellation are
            // turned off above.
            setOnClickListener { if (!TouchStyleUtils.isRepeatClick(it)) dialog.dismiss() }
        }

        return dialog
    }

    /**
     * 连对奖励提示
     */
    fun showCorrectDialog(context: Context): AlertDialog {
        // No AutoSizeCompat density change is made before this dialog is shown.
        val dialog = AlertDialog.Builder(context).create()
        dialog.show()

        dialog.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window?.attributes = this
        }
        dialog.window?.setDimAmount(0.6f)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_public_dialog_correct)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val ivClose = dialog.findViewById<ImageView>(R.id.iv_close)
        val tvContinue = dialog.findViewById<TextView>(R.id.tv_correct_continue)
        // Both the close icon and the continue button only dismiss; this dialog reports nothing
        // back to the caller.
        ivClose?.setOnClickListener {
            if (!TouchStyleUtils.isRepeatClick(it)) dialog.dismiss()
        }
        TouchStyleUtils.applyTouchStyle(tvContinue)
        tvContinue?.setOnClickListener {
            if (!TouchStyleUtils.isRepeatClick(it))  dialog.dismiss()
        }

        val tvCorrect1 = dialog.findViewById<TextView>(R.id.tv_correct1)
        val tvCorrect2 = dialog.findViewById<TextView>(R.id.tv_correct2)
        val tvCorrect3 = dialog.findViewById<TextView>(R.id.tv_correct3)
        val tvCorrect4 = dialog.findViewById<TextView>(R.id.tv_correct4)
        // Each row passes its full sentence and its two literal parts, the streak and the bonus,
        // to TextFormatter.format. For example, row 1 pairs "5题" with "10%", and row 4 pairs "50题"
        // with "50%".
        tvCorrect1?.apply {
            text =
                TextFormatter.format("连对达到   ${"5题"}  闯关奖金增加 ${"10%"}", arrayOf("5题", "10%"))
        }
        tvCorrect2?.apply {
            text =
                TextFormatter.format("连对达到   ${"15题"}  闯关奖金增加 ${"20%"}", arrayOf("15题", "20%"))
        }
        tvCorrect3?.apply {
            text =
                TextFormatter.format("连对达到   ${"30题"}  闯关奖金增加 ${"30%"}", arrayOf("30题", "30%"))
        }
        tvCorrect4?.apply {
            text =
                TextFormatter.format("连对达到   ${"50题"}  闯关奖金增加 ${"50%"}", arrayOf("50题", "50%"))
        }
        return dialog
    }

    /**
     * 每日提现
     */
    fun showDailyWithdrawDialog(
        context: Context,
        userBean: UserBean,
        callback: (position: Int) -> Unit
    ): AlertDialog {
        // Logs userBean through its toString before anything is shown.
        Log.d(TAG, "createDailyWithdrawDialog: $userBean")
        val dialog = AlertDialog.Builder(context).create()
        AutoSizeCompat.autoConvertDensity(context.resources, 375f, true)
        dialog.show()
        // Drives the per-second refresh of both withdraw rows. It stops when the dialog is
        // dismissed, by the click handlers below or by its host.
        val executor = Executors.newScheduledThreadPool(1)
        // Tying shutdown to dismissal means the one-second refresh stops whichever path closes the
        // dialog.
        dialog.setOnDismissListener { executor.shutdown() }

        dialog.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window?.attributes = this
        }
        dialog.window?.setDimAmount(0.6f)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_public_dialog_daily_withdraw)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val tvTitle = dialog.findViewById<TextView>(R.id.tv_daily_withdraw_title)
        // The title passes "100" and "200" as the parts to format. These are the same thresholds
        // compared against todayCorrectCount below.
        tvTitle?.apply {
            text =
                TextFormatter.format(
                    "*每日猜对${100}、${200}首歌\n即可获得一次提现机会",
                    arrayOf(100.toString(), 200.toString())
                )
        }

        val tvTask1Progress = dialog.findViewById<TextView>(R.id.tv_task1_progress)
        val tvTask2Progress = dialog.findViewById<TextView>(R.id.tv_task2_progress)
        val tvWithdrawTask1 = dialog.findViewById<TextView>(R.id.tv_daily_withdraw_task1)
        val tvWithdrawTask2 = dialog.findViewById<TextView>(R.id.tv_daily_withdraw_task2)
        val tvTask1Complete = dialog.findViewById<TextView>(R.id.tv_task1_complete)
        val tvTask2Complete = dialog.findViewById<TextView>(R.id.tv_task2_complete)
        val tvCountDown1 = dialog.findViewById<TextView>(R.id.tv_count_down1)
        val tvCountDown2 = dialog.findViewById<TextView>(R.id.tv_count_down2)

        if (tvWithdrawTask1 != null) TouchStyleUtils.applyTouchStyle(tvWithdrawTask1)
        if (tvWithdrawTask2 != null) TouchStyleUtils.applyTouchStyle(tvWithdrawTask2)
        // Position 0 is the 100-answer row and 1 is the 200-answer row. The callback runs before
        // the dialog closes. Calling shutdown again after the dismiss listener has done so has no
        // effect, because ExecutorService.shutdown ignores an executor that is already shut down.
        tvWithdrawTask1?.setOnClickListener {
            if (TouchStyleUtils.isRepeatClick(it)) return@setOnClickListener
            callback(0)
            dialog.dismiss()
            executor.shutdown()
        }
        tvWithdrawTask2?.setOnClickListener {
            if (TouchStyleUtils.isRepeatClick(it)) return@setOnClickListener
            callback(1)
            dialog.dismiss()
            executor.shutdown()
        }
        // Inside apply, the unqualified fields such as todayCorrectCount and showOneHundred are
        // read from userBean.
        userBean.apply {
            // Completion is decided once, from todayCorrectCount at creation. The tick below
            // reuses these flags and never re-reads the count. Example: 150 correct answers make
            // row 1 complete and row 2 not.
            val isComplete1 = todayCorrectCount >= 100
            val isComplete2 = todayCorrectCount >= 200
            // An incomplete row is marked "未完成" with its button disabled. A complete row is set to
            // "待提现" with an enabled button here only when its show flag is "1"; otherwise it keeps
            // the layout's state until the first tick.
            if (!isComplete1) {
                tvTask1Complete?.text = "未完成"
                tvTask1Complete?.setTextColor(ColorResolver.resolve(R.color.daily_withdraw_dialog_not_complete_text_color))
                setWithdrawButtonState(false, tvWithdrawTask1)
            } else {
                if (showOneHundred == "1") {
                    tvTask1Complete?.text = "待提现"
                    tvTask1Complete?.setTextColor(ColorResolver.resolve(R.color.public_price_color))
                    setWithdrawButtonState(true, tvWithdrawTask1)
                }
            }
            if (!isComplete2) {
                tvTask2Complete?.text = "未完成"
                tvTask2Complete?.setTextColor(ColorResolver.resolve(R.color.daily_withdraw_dialog_not_complete_text_color))
                setWithdrawButtonState(false, tvWithdrawTask2)
            } else {
                if (showTwoHundred == "1") {
                    tvTask2Complete?.text = "待提现"
                    tvTask2Complete?.setTextColor(ColorResolver.resolve(R.color.public_price_color))
                    setWithdrawButtonState(true, tvWithdrawTask2)
                }
            }

            // With an initial delay of 0, the first refresh is queued right away. Both rows are
            // refreshed inside a single post on tvWithdrawTask1, so if that view is missing,
            // neither row is refreshed.
            executor.scheduleAtFixedRate({
                tvWithdrawTask1?.post {
                    // An incomplete row is skipped on every tick, so the "未完成" state set above
                    // stays.
                    if (isComplete1) {
                        // The seconds left come from integer division of the millisecond gap,
                        // which truncates. A deadline 90,500 ms ahead gives 90, while one 999 ms
                        // ahead gives 0 and counts as expired. A null deadline counts as 0, which
                        // gives a large negative value.
                        val secondsOneHundred = ((oneHundredTime ?: 0L) - System.currentTimeMillis()) / 1000
                        // The countdown branch needs three things: the show flag equal to "1", the
                        // pick flag equal to "1" (a null pick flag counts as "1"), and a positive
                        // out-money amount (null counts as 0.0, which fails). If the show flag is
                        // "1" but a later check fails, nothing in the row changes on this tick.
                        if (showOneHundred == "1" && ((oneHundredAlreadyPick
                                ?: "1") == "1") && (oneHundredOutMoney ?: 0.0) > 0.0
                        ) {
                            // While time remains, the row shows "待提现", enables the button and
                            // shows the formatted countdown. Once the value reaches zero or below,
                            // the row switches to "已超时", disables the button and hides the
                            // countdown view.
                            if (secondsOneHundred > 0) {
                                tvTask1Complete?.text = "待提现"
                                tvTask1Complete?.setTextColor(ColorResolver.resolve(R.color.public_price_color))
                                setWithdrawButtonState(true, tvWithdrawTask1)

                                tvCountDown1?.apply {
                                    visibility = View.VISIBLE
                                    text = TimeUtils.formatDuration(secondsOneHundred)
                                }
                            } else {
                                tvTask1Complete?.text = "已超时"
                                tvTask1Complete?.setTextColor(ColorResolver.resolve(R.color.public_price_color))
                                setWithdrawButtonState(false, tvWithdrawTask1)

                                tvCountDown1?.visibility = View.GONE
                            }
                        } else if (showOneHundred == "0") {
                            tvTask1Complete?.text = "已超时"
                            tvTask1Complete?.setTextColor(ColorResolver.resolve(R.color.public_price_color))
                            setWithdrawButtonState(false, tvWithdrawTask1)

                            tvCountDown1?.visibility = View.GONE
                        }
                    }

                    // The second row follows the same rules, using the twoHundred fields and its
                    // own views.
                    if (isComplete2) {
                        val secondsTwoHundred = ((twoHundredTime ?: 0L) - System.currentTimeMillis()) / 1000
                        if (showTwoHundred == "1" && ((twoHundredAlreadyPick
                                ?: "1") == "1") && (twoHundredOutMoney ?: 0.0) > 0.0
                        ) {
                            if (secondsTwoHundred > 0) {
                                tvTask2Complete?.text = "待提现"
                                tvTask2Complete?.setTextColor(ColorResolver.resolve(R.color.public_price_color))
                                setWithdrawButtonState(true, tvWithdrawTask2)

                                tvCountDown2?.apply {
                                    visibility = View.VISIBLE
                                    text = TimeUtils.formatDuration(secondsTwoHundred)
                                }
                            } else {
                                tvTask2Complete?.text = "已超时"
                                tvTask2Complete?.setTextColor(ColorResolver.resolve(R.color.public_price_color))
                                setWithdrawButtonState(false, tvWithdrawTask2)

                                tvCountDown2?.visibility = View.GONE
                            }
                        } else if (showTwoHundred == "0") {
                            tvTask2Complete?.text = "已超时"
                            tvTask2Complete?.setTextColor(ColorResolver.resolve(R.color.public_price_color))
                            setWithdrawButtonState(false, tvWithdrawTask2)

                            tvCountDown2?.visibility = View.GONE
                        }
                    }
                }
            }, 0, 1, TimeUnit.SECONDS)

            // Both progress texts highlight the same todayCorrectCount. For example, 150 correct
            // answers yield "150/100" and "150/200", so row 1 can read above its target.
            tvTask1Progress?.apply {
                text =
                    TextFormatter.format("$todayCorrectCount/100", arrayOf(todayCorrectCount.toString()))
            }
            tvTask2Progress?.apply {
                text =
                    TextFormatter.format("$todayCorrectCount/200", arrayOf(todayCorrectCount.toString()))
            }

            val ivClose = dialog.findViewById<ImageView?>(R.id.iv_close)
            // The close icon stops the refresh explicitly as well as through the dismiss listener.
            ivClose?.setOnClickListener {
                if (TouchStyleUtils.isRepeatClick(it)) return@setOnClickListener
                dialog.dismiss()
                executor.shutdown()
            }
        }

        return dialog
    }

    /**
     * 设置提现按钮状态
     * @param isEnable 是否可用
     * @param view 提现按钮
     */
    fun setWithdrawButtonState(isEnable: Boolean, view: TextView?) {
        // A null view turns every call into a no-op. Enabled swaps in the completed background and
        // the white text color; disabled uses the not-complete background and the main text color.
        // isEnabled also decides whether click listeners on the view, such as the daily-withdraw
        // buttons, receive taps at all.
        if (isEnable) {
            view?.setBackgroundResource(R.mipmap.icon_widthdraw_completed)
            view?.setTextColor(ColorResolver.resolve(com.testlife.R.color.public_white_color))
            view?.isEnabled = true
        } else {
            view?.setBackgroundResource(R.mipmap.icon_widthdraw_not_complete)
            view?.setTextColor(ColorResolver.resolve(R.color.public_main_text_color))
            view?.isEnabled = false
        }
    }

    /**
     * 首答提示
     * @param context 上下文
     * @param money 钱
     */
    fun showFirstQuestionDialog(
        context: Context,
        money: String,
        onNext: () -> Unit
    ): AlertDialog {
        // No theme is passed, so the context's default dialog theme applies.
        val dialog = AlertDialog.Builder(context).create()
        AutoSizeCompat.autoConvertDensity(context.resources, 375f, true)
        dialog.show()

        dialog.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window?.attributes = this
        }
        dialog.window?.setDimAmount(0.6f)
        // This dialog can be closed by the back key or an outside tap, and in that case onNext is
        // not called.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.layout_public_dialog_first_question)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val ivOpen = dialog.findViewById<ImageView>(R.id.iv_open)
        val ivNext = dialog.findViewById<ImageView>(R.id.iv_next)
        val tvMoney = dialog.findViewById<TextView>(R.id.tv_money)
        val cl1 = dialog.findViewById<View>(R.id.cl1)
        val cl2 = dialog.findViewById<View>(R.id.cl2)
        // These two images receive resetTouchStyle, where other dialogs here call applyTouchStyle.
        if (ivOpen != null) TouchStyleUtils.resetTouchStyle(ivOpen)
        if (ivNext != null) TouchStyleUtils.resetTouchStyle(ivNext)
        // The dialog opens with cl1 fading in and cl2 gone. Tapping ivOpen swaps them, fading cl1
        // out and making cl2 visible.
        ViewAnimator.of(cl1).visibility().fadeIn()
        ViewAnimator.of(cl2).visibility().gone()
        ivOpen?.setOnClickListener {
            ViewAnimator.of(cl1).visibility().fadeOut()
            ViewAnimator.of(cl2).visibility().visible()
        }
        ivNext?.setOnClickListener {
            // onNext runs before dismiss, as in the answer-failure dialog.
            onNext()
            dialog.dismiss()
        }
        // money is displayed exactly as the caller passes it, with no formatting here.
        tvMoney?.text = money

        return dialog
    }

    /**
     * 第一次显示提示
     * @param context 上下文
     * @param onNext 点击开始后回调
     */
    fun showFirstShowTipsDialog(
        context: Context,
        onNext: () -> Unit
    ): AlertDialog {
        val dialog = AlertDialog.Builder(context).create()
        AutoSizeCompat.autoConvertDensity(context.resources, 375f, true)
        dialog.show()

        dialog.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window?.attributes = this
        }
        dialog.window?.setDimAmount(0.6f)
        // Closing by back, an outside tap or ivClose skips onNext; only ivStart calls it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.layout_public_dialog_first_show_tips)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val ivClose = dialog.findViewById<ImageView?>(R.id.iv_close)
        val ivStart = dialog.findViewById<ImageView?>(R.id.iv_start)
        ivClose?.setOnClickListener {
            dialog.dismiss()
        }
        ivStart?.setOnClickListener {
            onNext()
            dialog.dismiss()
        }

        return dialog
    }

    /**
     * 登录页面
     * @param context 上下文
     */
    fun showLoginDialog(context: Context): AlertDialog {
        val dialog = AlertDialog.Builder(context).create()
        AutoSizeCompat.autoConvertDensity(context.resources, 375f, true)
        dialog.show()

        dialog.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window?.attributes = this
        }
        dialog.window?.setDimAmount(0.6f)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.layout_public_dialog_login)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val tvUserAgreement = dialog.findViewById<TextView>(R.id.tv_login_agreement)
        val tvLogin = dialog.findViewById<TextView>(R.id.tv_dialog_login)
        val cbLogin = dialog.findViewById<CheckBox>(R.id.cb_login)
        val tvLoginWithAd = dialog.findViewById<TextView>(R.id.tv_login_with_ad)
        // INVISIBLE rather than GONE keeps the row's space in the layout, and the tap handler
        // attached to its container below stays active.
        if (!AdSettings.isAdEnabled()) tvLoginWithAd?.visibility = View.INVISIBLE
        // The span ranges come from indexOf on the same literal. "登录代表同意" is six characters long,
        // so 《隐私政策》 spans 6 to 12 and 《用户协议》 spans 13 to 19, with the end exclusive. If the
        // literal is edited so a marker is no longer found, indexOf returns -1 and setSpan rejects
        // the negative start.
        val spannableString = SpannableString("登录代表同意《隐私政策》和《用户协议》")
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Handle click for 隐私政策
                BaseWebViewFragment.startActivity(context, url = AdSettings.privacyUrl)
            }

            override fun updateDrawState(ds: TextPaint) {
                // super runs first, so the underline and background settings after it replace what
                // it sets.
                super.updateDrawState(ds)
                ds.linkColor = ColorResolver.resolve(R.color.public_primary_color) // 改变链接颜色
                ds.bgColor = Color.TRANSPARENT // 移除高亮背景
                ds.bgColor = Color.WHITE // 设置背景为白色
                ds.isUnderlineText = false // 去掉下划线
            }
        }, "登录代表同意《隐私政策》和《用户协议》".indexOf("《隐私政策》"), "登录代表同意《隐私政策》和《用户协议》".indexOf("《隐私政策》") + "《隐私政策》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Handle click for 用户协议
                BaseWebViewFragment.startActivity(context, url = AdSettings.userAgreementUrl)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.linkColor = ColorResolver.resolve(R.color.public_primary_color) // 改变链接颜色
                ds.bgColor = Color.WHITE
                ds.isUnderlineText = false // 去掉下划线
                ds.drawableState = intArrayOf() // 重置点击时的背景色样式
            }
        }, "登录代表同意《隐私政策》和《用户协议》".indexOf("《用户协议》"), "登录代表同意《隐私政策》和《用户协议》".indexOf("《用户协议》") + "《用户协议》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it, the spans
        // would draw but never fire.
        tvUserAgreement?.apply {
            text = spannableString
            movementMethod = LinkMovementMethod.getInstance() // 允许点击
        }
        // 阅读并同意用户协议
        tvLogin?.apply {
            TouchStyleUtils.applyTouchStyle(this)
            setOnClickListener {
                if (TouchStyleUtils.isRepeatClick(it)) return@setOnClickListener
                // A missing checkbox counts as unchecked, so the tap then only shows the toast.
                val isReadMe = cbLogin?.isChecked ?: false
                if (isReadMe) {
                    // Login is started before dismiss, and the dialog does not wait for its
                    // result.
                    WxLoginManager.getInstance().login(context)
                    dialog.dismiss()
                } else {
                    context.showToast("请勾选同意《隐私政策》和《用户协议》")
                }
            }
        }
        // 点击广告登录所在区域关闭对话框
        tvLoginWithAd.apply {
            // The listener goes on tvLoginWithAd's grandparent, so a tap anywhere in that
            // container closes the dialog without logging in. If the view or either parent is
            // missing, or the grandparent is not a ViewGroup, nothing is attached.
            val parent = this?.parent?.parent
            if (parent is ViewGroup) {
                parent.setOnClickListener {
                    dialog.dismiss()
                }
            }
        }

        return dialog
    }

    /**
     * 幸运抽奖
     * @param context 上下文
     * @param luckyBean 幸运Bean
     * @param onNext 抽奖结束回调
     */
    fun showLuckyDialog(
        context: Context,
        luckyBean: LuckDrawBean,
        onNext: () -> Unit
    ): AlertDialog {
        // The full-screen style combined with a dim amount of 0 leaves whatever is behind the
        // dialog unshaded.
        val dialog = AlertDialog.Builder(context, R.style.FullScreenDialogStyle).create()
        dialog.show()

        dialog.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window?.attributes = this
        }
        dialog.window?.setDimAmount(0f)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_public_lucky_view)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val luckyView = dialog.findViewById<LuckyView>(R.id.lucky_view)
        luckyView?.apply {
            // LuckyView receives the draw data and a finish listener. When the draw ends, onNext
            // runs and then dismiss, which in turn fires the dismiss listener below.
            luckBean = luckyBean
            onLuckFinishInterface = object : LuckyView.FinishListener {
                override fun onFinish() {
                    onNext()
                    dialog.dismiss()
                }
            }
        }
        // reset runs on every dismissal, whether the finish listener or a host closes the dialog,
        // so the view's state is cleared either way.
        dialog.setOnDismissListener {
            luckyView?.reset()
        }

        return dialog
    }

    /**
     * 开红包对话框
     * @param context 上下文
     * @param money 钱
     * @param type 类型
     */
    fun showOpenRedDialog(
        context: Context,
        money: Double,
        type: String
    ): AlertDialog {
        Log.d(TAG, "createOpenRedDialog: money: $money, type: $type")
        val dialog = AlertDialog.Builder(context, R.style.FullScreenDialogStyle).create()
        AutoSizeCompat.autoConvertDensity(context.resources, 375f, true)
        dialog.show()
        // The same one-second countdown as in the answer-failure dialog, but here it keeps the
        // close icon hidden until the count ends.
        val executor = Executors.newScheduledThreadPool(1)
        var count = 3

        dialog.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window?.attributes = this
        }
        dialog.window?.setDimAmount(0.6f)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_public_dialog_open_red)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val view = dialog.findViewById<LinearLayout>(R.id.ll_open_red_play_video)
        view?.apply {
            TouchStyleUtils.applyTouchStyle(this)
            setOnClickListener {
                if (TouchStyleUtils.isRepeatClick(it)) return@setOnClickListener
                // type is copied into HomeFragment.rewardType and rewardMoney is set to 0.0 before
                // showReward(1). The reward flow therefore reads this dialog's type with no
                // leftover amount.
                HomeFragment.rewardType = type
                HomeFragment.rewardMoney = 0.0
                context.findHost()?.showReward(1)
                dialog.dismiss()
                executor.shutdown()
            }
            ViewAnimations.createPulse(this).start()
        }

        val tvNext = dialog.findViewById<TextView>(R.id.tv_open_red_next)
        val ivClose = dialog.findViewById<ImageView>(R.id.iv_open_red_close)
        val tvMoney = dialog.findViewById<TextView>(R.id.tv_open_red_money)
        // money is printed through Double's toString, so 0.3 shows "+0.3元" and 1.0 shows "+1.0元".
        tvMoney?.text = "+${money}元"
        tvNext?.text = "${count}秒"
        ivClose?.setOnClickListener {
            if (TouchStyleUtils.isRepeatClick(it)) return@setOnClickListener
            dialog.dismiss()
            executor.shutdown()
        }
        // Trace with count = 3. The ticks at 0, 1 and 2 s show "3秒", "2秒" and "1秒" with the close
        // icon hidden. At 3 s the countdown text is removed, the close icon appears and the
        // executor stops. Until then, the play-video row is the only way out.
        executor.scheduleAtFixedRate({
            Log.d(TAG, "createOpenRedDialog: count: $count")
            tvNext?.post {
                if (count <= 0) {
                    tvNext.visibility = View.GONE
                    ivClose?.visibility = View.VISIBLE
                    executor.shutdown()
                } else {
                    tvNext.visibility = View.VISIBLE
                    ivClose?.visibility = View.GONE
                    tvNext.text = "${count}秒"
                    count--
                }
            }
        }, 0, 1, TimeUnit.SECONDS)

        return dialog
    }

    /**
     * 启动页协议对话框
     * @param context 上下文
     * @param callback 回调
     */
    fun showSplashDialog(context: Context, callback: (agree: Boolean) -> Unit): AlertDialog {
        // No theme is passed, so the context's default dialog theme applies.
        val dialog = AlertDialog.Builder(context).create()
        AutoSizeCompat.autoConvertDensity(context.resources, 375f, true)
        dialog.show()

        dialog.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window?.attributes = this
        }
        dialog.window?.setDimAmount(0.6f)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_public_dialog_splash)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val tvAgreement = dialog.findViewById<TextView>(R.id.tv_agreement)
        val tvYes = dialog.findViewById<TextView>(R.id.tv_yes)
        val tvNo = dialog.findViewById<TextView>(R.id.tv_no)
        // Here the prefix "3.您可查看完整版" is nine characters long, so 《隐私政策》 covers 9 to 15 and 《用户协议》
        // covers 16 to 22, with the ends exclusive.
        val spannableString = SpannableString("3.您可查看完整版《隐私政策》和《用户协议》。")
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                BaseWebViewFragment.startActivity(context, url = AdSettings.privacyUrl)
            }
            override fun updateDrawState(ds: TextPaint) {
                // super sets the paint's text color from linkColor, so the ds.color assignment
                // made after it decides the color the link text is drawn in.
                super.updateDrawState(ds)
                ds.linkColor = ColorResolver.resolve(R.color.public_primary_color) // 改变链接颜色
                ds.color = ColorResolver.resolve(R.color.public_price_color) // 改变文字颜色
                ds.bgColor = Color.TRANSPARENT // 移除高亮背景
                ds.bgColor = Color.WHITE // 设置背景为白色
                ds.isUnderlineText = false // 去掉下划线
            }
        }, "3.您可查看完整版《隐私政策》和《用户协议》。".indexOf("《隐私政策》"), "3.您可查看完整版《隐私政策》和《用户协议》。".indexOf("《隐私政策》") + "《隐私政策》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                BaseWebViewFragment.startActivity(context, url = AdSettings.userAgreementUrl)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.linkColor = ColorResolver.resolve(R.color.public_primary_color) // 改变链接颜色
                ds.color = ColorResolver.resolve(R.color.public_price_color) // 改变文字颜色
                ds.bgColor = Color.WHITE
                ds.isUnderlineText = false // 去掉下划线
                ds.drawableState = intArrayOf() // 重置点击时的背景色样式
            }
        }, "3.您可查看完整版《隐私政策》和《用户协议》。".indexOf("《用户协议》"), "3.您可查看完整版《隐私政策》和《用户协议》。".indexOf("《用户协议》") + "《用户协议》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvAgreement?.apply {
            text = spannableString
            movementMethod = LinkMovementMethod.getInstance()
        }
        // Here dismiss runs before the callback, so the callback sees the dialog already closed.
        tvYes?.setOnClickListener {
            if (TouchStyleUtils.isRepeatClick(it)) return@setOnClickListener
            dialog.dismiss()
            callback(true)
        }
        tvNo?.apply {
            setOnClickListener {
                if (TouchStyleUtils.isRepeatClick(it)) return@setOnClickListener
                dialog.dismiss()
                // The callback receives false for refusal; the dialog closes the same way in both
                // cases.
                callback(false)
            }
            postDelayed({
                Log.d(TAG, "createSplashDialog: ")
            }, 2000)
        }

        return dialog
    }

}
