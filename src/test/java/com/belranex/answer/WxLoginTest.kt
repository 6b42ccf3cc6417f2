/*
 * Tests WeChat login. WeChatTestBase delivers WeChat's reply by sending a SendAuth response
 * through the SDK's MMessageActV2 channel, which makes the app start WXEntryActivity. open builds
 * each started activity and records its controller, so closePages can destroy them after every
 * test. WxLoginTest checks the login dialog's agreement tick and links. It then checks that
 * cancelled or denied replies change nothing, while an OK reply with a code replaces the guest
 * with a WeChat user and reloads the home question.
 */
package com.belranex.answer

import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.ad.activity.AdSettings
import com.belranex.answer.home.AnswerViewModel
import com.svkj.ccyzq.R
import com.svkj.ccyzq.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Shared by the WeChat and settings tests: WeChat's answer, pages started by the app, clean-up. */
abstract class WeChatTestBase : AppTestBase() {
    private val pages = mutableListOf<ActivityController<*>>()

    /**
     * The getter looks up the current activity's AnswerViewModel on every read.
     */
    val viewModel get() = ViewModelProvider(activity)[AnswerViewModel::class.java]

    /**
     * Returns an empty string when the key is absent.
     */
    fun stored(key: String) = MMKV.defaultMMKV().decodeString(key, "")

    /** WeChat's answer to the login request, handed over through the SDK's own channel. */
    fun answerFromWeChat(errCode: Int, code: String? = null) {
        val app = RuntimeEnvironment.getApplication()
        val bundle = Bundle().apply { putString("wx_token_key", "com.tencent.mm.openapi.token") }
        SendAuth.Resp().also { it.errCode = errCode; it.code = code }.toBundle(bundle)
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName; content = "weixin://sendresp"; this.bundle = bundle
        })
        // The app must have started WXEntryActivity, which has to be finishing once setup has
        // handled the reply.
        open(shadowOf(app).nextStartedActivity).let { assertTrue(it is WXEntryActivity && it.isFinishing) }
    }

    /** Opens a page the app asked for, as Android would. */
    fun open(intent: Intent) = Robolectric.buildActivity(Class.forName(intent.component!!.className)
        .asSubclass(android.app.Activity::class.java), intent).setup().also { pages += it }.get()

    @After
    fun closePages() {
        // Pages built by open are not held in controller, so they are destroyed here. The server
        // is reached through AppTestBase and shared, so its WeChat devices are cleared to keep one
        // test's logins out of the next.
        pages.forEach { it.pause().stop().destroy() }
        server.wechatDevices.clear()
    }
}

class WxLoginTest : WeChatTestBase() {

    @Test
    fun loginDialogNeedsTheTickThenAsksWeChat() {
        // forceLogin at "1" makes the withdraw button open the login dialog.
        server.switches["forceLogin"] = "1"
        startApp()
        activity.findViewById<TextView>(R.id.tv_withdraw).performClick()
        val dialog = latestDialog()

        val links = dialog.findViewById<TextView>(R.id.tv_login_agreement).text as Spanned
        // Clicks each clickable span in text order and reads the URL of the page it starts. The
        // privacy link must come before the agreement link.
        val pages = links.getSpans(0, links.length, ClickableSpan::class.java).map {
            it.onClick(dialog.findViewById(R.id.tv_login_agreement))
            shadowOf(activity).nextStartedActivity.getStringExtra("param_url")
        }
        assertEquals(listOf(AdSettings.privacyUrl, AdSettings.userAgreementUrl), pages)

        dialog.findViewById<TextView>(R.id.tv_dialog_login).performClick()
        // Without the tick, the login click only shows this toast and the dialog stays open.
        assertEquals("请勾选同意《隐私政策》和《用户协议》", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        dialog.findViewById<CheckBox>(R.id.cb_login).isChecked = true
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        dialog.findViewById<TextView>(R.id.tv_dialog_login).performClick()
        // With the box ticked, the click closes the dialog and ends in this toast rather than
        // reaching WeChat.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun weChatAnswerLogsInAndHomeReloads() {
        startApp()
        val guestToken = stored("token")
        val question = viewModel.question.value

        // Cancelled and denied replies carry no code. After a real second, the stored token must
        // be the guest's and no WeChat user may exist on the server.
        answerFromWeChat(ErrCode.ERR_USER_CANCEL)
        answerFromWeChat(ErrCode.ERR_AUTH_DENIED)
        Thread.sleep(1000)
        waitUntil { true }
        assertEquals(guestToken, stored("token"))
        assertTrue(server.users.values.none { it.wechat })

        answerFromWeChat(ErrCode.ERR_OK, "wx-code")
        // !== requires a new question object, showing that home reloaded rather than keeping the
        // old value.
        waitUntil { viewModel.userInfo.value?.guestStatus == "1" && viewModel.question.value !== question }
        val user = server.users.values.single { it.wechat }
        assertEquals(user.token, stored("token"))
        assertEquals(user.userId, stored("user_id"))
        assertEquals(user.nickName, viewModel.userInfo.value?.nickName)
    }
}
