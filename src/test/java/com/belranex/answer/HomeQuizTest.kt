package com.belranex.answer

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import app.core.game.event.FullScreenEvent
import app.core.game.event.InterstitialEvent
import app.core.game.event.MineDailyWithDrawEvent
import com.airbnb.lottie.LottieAnimationView
import com.belranex.answer.main.MainActivity
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.svkj.ccyzq.R
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import quizserver.QuizServer
import java.time.Duration
import java.time.LocalDate
import java.util.concurrent.CopyOnWriteArrayList

/** The quiz on the Home tab, with its withdraw progress, dialogs, bullet screens and ads, played through MainActivity. */
class HomeQuizTest : AppTestBase() {
    private val players = CopyOnWriteArrayList<ShadowMediaPlayer>()
    private val events = CopyOnWriteArrayList<Any>()

    @Before
    fun listen() {
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        EventBus.getDefault().register(this)
    }

    @After
    fun stopListening() {
        EventBus.getDefault().unregister(this)
        GMMediationAdSdk.loadError = null
        GMMediationAdSdk.showError = null
    }

    @Subscribe
    fun onEvent(event: Any) {
        events += event
    }

    @Test
    fun firstStartLogsInAsGuestAndTheFirstRightAnswerPaysAfterAVideo() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        click(R.id.tv_yes, latestDialog().window!!.decorView)
        waitUntil { server.users.isNotEmpty() }
        Thread.sleep(2000) // the main thread is busy while the login's answer comes back
        waitUntil { text(R.id.tv_question).isNotEmpty() }
        val question = server.data.questions[0]
        assertEquals(listOf("1", question.description) + question.answers,
            listOf(R.id.tv_question_num, R.id.tv_question, R.id.tv_answer1, R.id.tv_answer2).map(::text))
        assertFalse(user().wechat)
        assertEquals(listOf(user().token, user().userId), listOf("token", "user_id").map { MMKV.defaultMMKV().decodeString(it, "") })
        waitUntil { clip(0).isReallyPlaying }

        click(R.id.tv_answer1)
        waitUntil { latestDialog().findViewById<View>(R.id.iv_next) != null }
        val dialog = latestDialog().window!!.decorView
        click(R.id.iv_open, dialog)
        assertTrue(dialog.findViewById<View>(R.id.iv_next).isShown)
        assertEquals("0.01", dialog.findViewById<TextView>(R.id.tv_money).text.toString())
        click(R.id.iv_next, dialog)
        waitUntil { text(R.id.tv_question_num) == "2" && text(R.id.tv_question_right_num) == "1" }
        assertTrue(toastTexts().containsAll(listOf("+0.01元", "奖励已到账")))
        assertEquals(listOf(R.raw.right, R.raw.coin), sounds())
        assertEquals(ShadowMediaPlayer.State.END, players.first { it.sourceResId == R.raw.right }.state) // released for the coin
        assertTrue(activity.findViewById<LottieAnimationView>(R.id.lottie_view).progress > 0f) // the cash animation ran
        assertEquals(0.03, user().money, 1e-9) // the answer and the video's bonus
        assertEquals(listOf("1/100", "1"), listOf(R.id.tv_main_daily_withdraw, R.id.tv_continue_count).map(::text))
    }

    @Test
    fun aWrongAnswerOpensTheFailureDialogThatCountsDownBeforeTheNextQuestion() {
        startApp()
        server.down = true // the check fails, and the answers take the next tap
        click(R.id.tv_answer1)
        awaitFailure("checkSelection")
        server.down = false
        val next = wrongAnswer()
        assertEquals(listOf(R.raw.error), sounds())
        waitUntil { !next.isEnabled }
        assertTrue(next.text.matches(Regex("[123]秒")))
        val disabledAt = System.currentTimeMillis()
        waitUntil { next.isEnabled }
        assertTrue(System.currentTimeMillis() - disabledAt > 1000)
        assertEquals("下一题，继续赚钱", next.text.toString())
        click(R.id.tv_failure_next, latestDialog().window!!.decorView)
        waitUntil { text(R.id.tv_question_num) == "2" }
        assertFalse("id_ad_reward: normal, show" in tracked())

        // With the open-screen ad switch off: no video button and no countdown.
        server.switches["openScreenAd"] = "1"
        restart()
        wrongAnswer()
        assertNull(latestDialog().findViewById<View>(R.id.ll_failure_play_video))
        assertTrue(latestDialog().findViewById<TextView>(R.id.tv_failure_next).isEnabled)
    }

    @Test
    fun everyFifthQuestionHasAVideoAfterARightAnswerAndARevivalAfterAWrongOne() {
        guest(served = 5, correct = 3)
        server.switches["answerCountDown"] = "0"
        startApp()
        click(R.id.tv_answer1) // the 5th question, right
        waitUntil { text(R.id.tv_question_num) == "2" }
        assertEquals(0.03, user().money, 1e-9)
        click(R.id.tv_answer2) // the 6th, right
        waitUntil { text(R.id.tv_question_num) == "3" }
        assertEquals(0.05, user().money, 1e-9)
        assertEquals(1, tracked().count { it == "id_ad_reward: normal, show" })

        user().served = 9 // so the question after the one on screen (the 7th) is the 10th
        wrongAnswer()
        click(R.id.tv_failure_next, latestDialog().window!!.decorView)
        waitUntil { text(R.id.tv_question_num) == "4" }
        wrongAnswer() // the 10th
        click(R.id.tv_failure_next, latestDialog().window!!.decorView)
        waitUntil { ShadowToast.showedToast("复活成功") }
        assertEquals(2, tracked().count { it == "id_ad_reward: normal, show" })
    }

    @Test
    fun theVideoButtonOfTheFailureDialogRevivesAndAFailedRevivalStillGoesOn() {
        startApp()
        wrongAnswer()
        server.down = true
        click(R.id.ll_failure_play_video, latestDialog().window!!.decorView)
        awaitFailure("seeAd")
        server.down = false
        waitUntil { text(R.id.tv_question_num) == "2" }
        assertFalse(ShadowToast.showedToast("复活成功"))

        wrongAnswer()
        click(R.id.ll_failure_play_video, latestDialog().window!!.decorView)
        waitUntil { text(R.id.tv_question_num) == "3" }
        assertTrue(ShadowToast.showedToast("复活成功"))
        assertEquals(0.0, user().money, 0.0)
    }

    @Test
    fun withForceLoginOnAGuestTappingAnAnswerGetsTheLoginDialogInstead() {
        server.switches["forceLogin"] = "1"
        startApp()
        click(R.id.tv_answer1)
        assertTrue(latestDialog().isShowing && latestDialog().findViewById<View>(R.id.tv_dialog_login) != null)
        assertEquals(0, user().questionIndex)
    }

    @Test
    fun theClipPausesAndResumesWithTheScreen() {
        startApp()
        waitUntil { clip(0).isReallyPlaying }
        controller!!.pause()
        assertEquals(ShadowMediaPlayer.State.PAUSED, clip(0).state)
        controller!!.resume()
        waitUntil { clip(0).isReallyPlaying }
    }

    @Test
    fun theWithdrawProgressLeadsToTheLottieEntryThatOpensMine() {
        guest(served = 1, correct = 9)
        startApp()
        assertEquals(listOf("9/10", "继续答对1道题，再次提现哦"), listOf(R.id.tv_main_red_tips, R.id.tv_main_bottom_tips).map(::text))
        assertTrue(activity.findViewById<View>(R.id.tv_withdraw_tips).isShown)
        assertEquals("再赚0.3元\n可提现0.3元 ", text(R.id.tv_withdraw_tips))
        click(R.id.iv_main_red_tips)
        assertTrue(ShadowToast.showedToast("继续答对1题，再次提现哦"))
        assertFalse(activity.findViewById<View>(R.id.lottie_view_red).isShown)

        click(R.id.tv_answer1)
        waitUntil { text(R.id.tv_question_num) == "2" }
        assertEquals("恭喜获得提现机会，快去提现吧", text(R.id.tv_main_bottom_tips))
        assertFalse(activity.findViewById<View>(R.id.iv_main_red_tips).isShown)
        click(R.id.lottie_view_red)
        assertTrue(activity.findViewById<View>(R.id.iv_mine_selected).isShown)
    }

    @Test
    fun theDailyWithdrawDialogOffersTheReachedRowUntilItsDeadline() {
        guest(served = 1).daily = QuizServer.Daily(LocalDate.now()).apply { correct = 150; reachedAt[0] = server.now() - 3_600_000 }
        startApp()
        assertEquals("150/100", text(R.id.tv_main_daily_withdraw))
        click(R.id.iv_daily_withdraw)
        val dialog = latestDialog().window!!.decorView
        waitUntil { dialog.findViewById<View>(R.id.tv_count_down1).isShown }
        val rows = listOf(R.id.tv_task1_progress, R.id.tv_task1_complete, R.id.tv_task2_progress, R.id.tv_task2_complete)
        assertEquals(listOf("150/100", "待提现", "150/200", "未完成"), rows.map { dialog.findViewById<TextView>(it).text.toString() })
        assertTrue(dialog.findViewById<TextView>(R.id.tv_count_down1).text.startsWith("1379:"))
        assertEquals(listOf(true, false), listOf(R.id.tv_daily_withdraw_task1, R.id.tv_daily_withdraw_task2).map { dialog.findViewById<View>(it).isEnabled })

        click(R.id.tv_daily_withdraw_task1, dialog)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.findViewById<View>(R.id.iv_mine_selected).isShown)
        assertEquals(listOf(1.0), events.filterIsInstance<MineDailyWithDrawEvent>().map { it.money })
    }

    @Test
    fun theMoreButtonOpensTheStreakDialog() {
        startApp()
        click(R.id.iv_answer_more)
        assertEquals(listOf(5 to 10, 15 to 20, 30 to 30, 50 to 50).map { "连对达到   ${it.first}题  闯关奖金增加 ${it.second}%" } + "继续答题",
            visibleTexts(latestDialog().window!!.decorView))
        click(R.id.tv_correct_continue, latestDialog().window!!.decorView)
        assertFalse(latestDialog().isShowing)
    }

    @Test
    fun theBulletScreensShowServerMessagesUntilTheCheckBoxTurnsThemOffForGood() {
        server.bulletLimit = 3
        startApp()
        waitUntil { text(R.id.tv_marquee1).isNotEmpty() }
        assertTrue(text(R.id.tv_marquee1).matches(Regex("恭喜.+成功提现[0-9.]+元")))
        server.bulletLimit = 1 // the list fetched again when the third message shows is shorter
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
            Thread.sleep(500)
        }
        waitUntil { text(R.id.tv_marquee2) == text(R.id.tv_marquee1) }
        assertTrue(activity.findViewById<View>(R.id.main_top_marquee_view).isShown)
        click(R.id.cb_dan_mu)
        assertFalse(activity.findViewById<View>(R.id.main_top_marquee_view).isShown)
        restart()
        assertFalse(activity.findViewById<CheckBox>(R.id.cb_dan_mu).isChecked)
        assertFalse(activity.findViewById<View>(R.id.main_top_marquee_view).isShown)
    }

    @Test
    fun tabTapsShowAFullScreenAdThatFallsBackToAnInterstitial() {
        startApp()
        click(R.id.cl_home_parent)
        waitUntil { "id_ad_full_screen: normal, close" in tracked() }
        GMMediationAdSdk.loadError = AdError(1, "no fill")
        click(R.id.cl_home_parent)
        GMMediationAdSdk.loadError = null
        waitUntil { "id_ad_interstitial: normal, close" in tracked() }
        assertEquals(listOf("full_screen: normal, load", "full_screen: normal, show", "full_screen: normal, close",
            "full_screen: normal, load", "interstitial: normal, load", "interstitial: normal, show", "interstitial: normal, close"),
            tracked().map { it.removePrefix("id_ad_") })
        assertEquals(listOf(true, false), events.filterIsInstance<FullScreenEvent>().map { it.success })
        assertEquals(listOf(true), events.filterIsInstance<InterstitialEvent>().map { it.success })

        // Ads that fail when shown leave the next ones free to show.
        GMMediationAdSdk.showError = AdError(2, "not shown")
        click(R.id.cl_home_parent)
        waitUntil { events.filterIsInstance<InterstitialEvent>().size == 2 }
        GMMediationAdSdk.showError = null
        GMMediationAdSdk.loadError = AdError(1, "no fill")
        click(R.id.cl_home_parent)
        GMMediationAdSdk.loadError = null
        waitUntil { tracked().count { it == "id_ad_interstitial: normal, close" } == 2 }
        assertEquals(listOf(true, false, false, false), events.filterIsInstance<FullScreenEvent>().map { it.success })
    }

    /** A guest of this device whom the server already knows, on its [served]th question with [correct] of the level right. */
    private fun guest(served: Int, correct: Int = 0): QuizServer.User {
        val device = Settings.Secure.getString(activityContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        return QuizServer.User("1", "guest:$device", device, false, "游客1", server.now())
            .apply { this.served = served; levelCorrect = correct; server.users[userId] = this }
    }

    private fun activityContext() = org.robolectric.RuntimeEnvironment.getApplication()

    private fun user() = server.users.values.first { !it.wechat }

    private fun restart() {
        controller!!.pause().stop().destroy()
        startApp()
    }

    /** Taps the view as a person would: later than the 500 ms that drops a repeated tap. */
    private fun click(id: Int, root: View = activity.window.decorView) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        root.findViewById<View>(id).performClick()
    }

    /** Taps the wrong answer and returns the failure dialog's next button. */
    private fun wrongAnswer(): TextView {
        click(if (server.data.questions[user().questionIndex].right == "A") R.id.tv_answer2 else R.id.tv_answer1)
        waitUntil { latestDialog().isShowing && latestDialog().findViewById<View>(R.id.tv_failure_next) != null }
        return latestDialog().findViewById(R.id.tv_failure_next)
    }

    private fun clip(i: Int) = players.last { it.dataSource == DataSource.toDataSource(server.baseUrl + server.data.questions[i].musicUrl) }

    private fun sounds() = players.map { it.sourceResId }.filter { it != 0 }

    private fun tracked() = ShadowLog.getLogsForTag("EventTracker").map { it.msg }

    /** Waits until a [call] to the server has failed, then a little longer for its callback to be posted. */
    private fun awaitFailure(call: String) {
        waitUntil { ShadowLog.getLogsForTag("AnswerRemote::").any { it.msg.startsWith(call) } }
        Thread.sleep(200)
    }

    private fun toastTexts() = shadowOf(activityContext()).shownToasts.mapNotNull { it.view }.flatMap(::texts)

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
