/*
 * Covers the Mine tab, the settings page and the policy and about pages, for a guest and for a
 * WeChat user. The app opens these pages with an activity intent whose fragmentName extra names
 * the fragment to host. startedPage reads that intent, and open from WeChatTestBase builds the
 * activity so its views can be checked. Server users and switches are arranged before startApp,
 * and WeChat login goes through answerFromWeChat. Results are read back from the view model,
 * toasts, MMKV and the server's user records.
 */
package com.belranex.answer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.ad.activity.AdSettings
import com.belranex.answer.middle.base.BaseWebViewFragment
import com.belranex.answer.middle.view.PublicFormView
import com.belranex.answer.mine.AboutUsFragment
import com.belranex.answer.mine.SettingFragment
import withdraw.WithDrawAdapter
import com.svkj.ccyzq.R
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import quizserver.QuizServer
import java.time.Duration
import java.time.LocalDate

class SettingsTest : WeChatTestBase() {

    private fun Activity.row(id: Int) = findViewById<View>(id)
    /**
     * Gives the visible texts of a PublicFormView row: its label, then its value.
     */
    private fun Activity.rowText(id: Int) = visibleTexts(findViewById<PublicFormView>(id))
    /**
     * Returns one isShown flag per id, in argument order, so assertions compare lists of booleans.
     * An id with no view throws, since isShown is called on null.
     */
    private fun Activity.shown(vararg ids: Int) = ids.map { findViewById<View>(it).isShown }
    /**
     * Moves the main looper a second ahead before the click, then runs what the click queued. Taps
     * are spaced this way, and their effects are visible as soon as tap returns.
     */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Takes the next activity the app started, removing it from Robolectric's queue, so each call
     * sees the following start. It throws if nothing was started.
     */
    private fun startedPage(): Pair<String?, android.content.Intent> =
        shadowOf(activity).nextStartedActivity.let { it.getStringExtra("fragmentName") to it }

    @Test
    fun mineTabShowsWithdrawOptionsTakesTheDailyOneAndOpensTheSettingsPage() {
        val now = System.currentTimeMillis()
        // User 1 has a balance of 1.5 and firstPaid set. Their daily record has 100 correct
        // answers and a reached time, which together shape the withdraw list checked below.
        server.users["1"] = QuizServer.User("1", "guest:", "", false, "游客1", now).apply {
            money = 1.5; totalCorrect = 20; firstPaid = true
            daily = QuizServer.Daily(LocalDate.now()).apply { correct = 100; reachedAt[0] = now }
        }
        startApp()
        waitUntil { viewModel.userInfo.value != null }
        // Taking the daily task in the daily-withdraw dialog should leave row 1, the daily option,
        // selected.
        tap(activity.findViewById(R.id.iv_daily_withdraw))
        tap(latestDialog().findViewById(R.id.tv_daily_withdraw_task1))
        val list = activity.findViewById<RecyclerView>(R.id.rv_with_draw)!!
        waitUntil { list.childCount == 4 && list.getChildAt(1).findViewById<View>(R.id.tv_money).isSelected }

        assertEquals("1.5元", text(R.id.tv_mine_money))
        val items = (0 until 4).map { visibleTexts(list.getChildAt(it)) }
        // Expected rows: row 0 is the one-time 0.3 option, and row 1 is the daily 1.0 option with
        // an m:ss countdown. Row 2 shows only ??元, and row 3 is an already-withdrawn 0.3.
        assertEquals(listOf("仅一次", "0.3元"), items[0])
        assertEquals(listOf("每日提现", "1.0元"), items[1].take(2))
        assertTrue(items[1][2].matches(Regex("\\d+:\\d\\d")))
        assertEquals(listOf("??元"), items[2])
        assertEquals(listOf("已提现", "0.3元"), items[3])
        assertFalse(list.getChildAt(0).findViewById<View>(R.id.tv_money).isSelected)

        // A shorter list arrives; a tap on a row not yet redrawn picks the option that row shows,
        // which the new list no longer has.
        val adapter = list.adapter as WithDrawAdapter
        // Keeps only the first two items, so the stale fourth child refers past the end of the new
        // list.
        viewModel.userInfo.value = viewModel.userInfo.value!!.copy(withDrawList = ArrayList(adapter.items.take(2)))
        list.getChildAt(3).performClick()
        assertTrue(adapter.items.none { it.selected })

        tap(activity.findViewById(R.id.iv_mine_setting))
        val (fragment, intent) = startedPage()
        assertEquals(SettingFragment::class.java.name, fragment)
        val page = open(intent)
        // On the page opened from Mine, back and title show. Nickname, account cancelling and
        // logout stay hidden for a guest.
        assertEquals(listOf(true, true, false, false, false), page.shown(R.id.iv_setting_back, R.id.iv_title,
            R.id.pf_nick_name, R.id.pf_cancel_account, R.id.tv_setting_login_out))
        assertEquals(listOf("用户ID", "1"), page.rowText(R.id.pf_user_id))
        tap(page.row(R.id.iv_setting_back))
        assertTrue(page.isFinishing)
        // The settings page has already finished, so it is destroying the main screen that must
        // shut down the adapter's executor.
        controller!!.pause().stop().destroy()
        controller = null
        assertTrue(adapter.executor.isShutdown) // the daily option's countdown stops with the screen
    }

    @Test
    fun settingsTabShowsTheGuestAndOpensPolicyPagesAndAboutUs() {
        server.switches["pickMoney"] = "0"
        startApp()
        tap(activity.findViewById(R.id.cl_mine_parent))
        waitUntil { activity.findViewById<View>(R.id.pf_user_id)?.isShown == true }
        // With pickMoney at "0", the task tab entry is hidden. The settings shown inside the Mine
        // tab also hide the back button and title that the separate page has.
        assertEquals(listOf(false, false, false, false, false, false), activity.shown(R.id.cl_task_parent,
            R.id.iv_setting_back, R.id.iv_title, R.id.pf_nick_name, R.id.pf_cancel_account, R.id.tv_setting_login_out))
        assertEquals(listOf("用户ID", viewModel.userId.value), activity.rowText(R.id.pf_user_id))
        assertEquals(listOf("渠道", "Qq123456"), activity.rowText(R.id.pf_channel))

        tap(activity.row(R.id.pf_user_agreement))
        // The agreement row starts a page with the agreement URL in its param_url extra; only that
        // extra is checked.
        assertEquals(AdSettings.userAgreementUrl, startedPage().second.getStringExtra("param_url"))
        tap(activity.row(R.id.pf_privacy_policy))
        val (fragment, intent) = startedPage()
        assertEquals(BaseWebViewFragment::class.java.name, fragment)
        val web = open(intent)
        val webView = web.findViewById<WebView>(R.id.web_view)
        assertEquals(AdSettings.privacyUrl, shadowOf(webView).lastLoadedUrl)
        // The test calls onPageFinished itself, since the shadow WebView only records the loaded
        // URL. The page then shows the WebView's title in its title bar.
        shadowOf(webView).webViewClient.onPageFinished(webView, AdSettings.privacyUrl)
        assertEquals(webView.title, web.findViewById<TextView>(R.id.tv_title).text.toString())

        tap(activity.row(R.id.pf_about_us))
        val (about, aboutIntent) = startedPage()
        assertEquals(AboutUsFragment::class.java.name, about)
        // The about page shows only the app name and version.
        assertEquals(listOf("猜歌答题", "V1.0"), visibleTexts(open(aboutIntent).findViewById<ViewGroup>(R.id.fl_root)))
    }

    @Test
    fun logOutTurnsTheWeChatUserBackIntoAGuest() {
        server.switches["pickMoney"] = "0"
        startApp()
        answerFromWeChat(ErrCode.ERR_OK, "wx-code")
        waitUntil { viewModel.userInfo.value?.guestStatus == "1" }
        tap(activity.findViewById(R.id.cl_mine_parent))
        // single fails unless exactly one server user is a WeChat user.
        val name = server.users.values.single { it.wechat }.nickName
        waitUntil { activity.findViewById<View>(R.id.pf_nick_name)?.isShown == true }
        assertEquals(listOf("昵称", name), activity.rowText(R.id.pf_nick_name))

        tap(activity.row(R.id.tv_setting_login_out))
        waitUntil { viewModel.userInfo.value?.guestStatus == "0" }
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast())
        // After logout, the stored token must be that of the only non-WeChat server user. single
        // also fails if there is none or more than one.
        assertEquals(server.users.values.single { !it.wechat }.token, stored("token"))
        assertEquals(listOf(false, false, false), activity.shown(R.id.pf_nick_name, R.id.pf_cancel_account,
            R.id.tv_setting_login_out))
    }

    @Test
    fun cancellingTheAccountAsksThenDeletesItAndLogsOut() {
        startApp()
        answerFromWeChat(ErrCode.ERR_OK, "wx-code")
        waitUntil { viewModel.userInfo.value?.guestStatus == "1" }
        tap(activity.findViewById(R.id.cl_mine_parent))
        tap(activity.findViewById(R.id.iv_mine_setting))
        val page = open(startedPage().second)
        tap(page.row(R.id.pf_cancel_account))
        // The cancel prompt is an AlertDialog, and here it is confirmed with its negative button.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("确认后会实时注销，确认注销吗？",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Confirming finishes the settings page, turns the app back into a guest and removes the
        // WeChat user from the server.
        waitUntil { page.isFinishing && viewModel.userInfo.value?.guestStatus == "0" }
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast())
        assertTrue(server.users.values.none { it.wechat })
    }
}
