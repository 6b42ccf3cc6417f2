package com.belranex.answer

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.belranex.answer.service.AnswerNotificationService
import com.svkj.ccyzq.R
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

class NotificationTest : AppTestBase() {
    private val app get() = RuntimeEnvironment.getApplication()
    private var service: ServiceController<AnswerNotificationService>? = null

    @After
    fun stopService() {
        service?.destroy()
    }

    /** The notification's custom view, applied as the status bar would. */
    private fun notificationView(): View {
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(nm).getNotification(121314).contentView.apply(app, FrameLayout(app))
    }

    private fun tips() = notificationView().findViewById<TextView>(R.id.tv_tips).text.toString()

    @Test
    fun notificationShowsTheBalanceFollowsItAndBringsBackHome() {
        server.switches["videoAd"] = "1" // no reward video after the first right answer
        server.switches["insertScreenAd"] = "1" // no full-screen ad on tab taps
        startApp()
        val started = shadowOf(app).nextStartedService
        assertEquals(AnswerNotificationService::class.java.name, started.component!!.className)
        service = Robolectric.buildService(AnswerNotificationService::class.java, started).create().startCommand(0, 1)
        assertEquals("余额：0.0元", tips())

        val question = server.data.questions[0]
        activity.findViewById<View>(if (question.right == "A") R.id.tv_answer1 else R.id.tv_answer2).performClick()
        waitUntil { tips() == "余额：${question.money}元" }

        activity.findViewById<View>(R.id.cl_task_parent).performClick()
        waitUntil { !activity.findViewById<View>(R.id.tv_question).isShown }
        notificationView().findViewById<View>(R.id.notification_parent).performClick()
        val back = shadowOf(app).nextStartedActivity
        assertEquals("notification", back.getStringExtra("param_source"))
        controller!!.newIntent(back)
        waitUntil { activity.findViewById<View>(R.id.tv_question).isShown }
    }

    @Test
    fun withdrawableFromThirtyCents() {
        service = Robolectric.buildService(AnswerNotificationService::class.java).create()
        MMKV.defaultMMKV().encode("current_money", 0.29)
        service!!.startCommand(0, 1)
        assertEquals("余额：0.29元", tips())
        MMKV.defaultMMKV().encode("current_money", 0.3)
        service!!.startCommand(0, 2)
        assertEquals("余额：0.3元，可提现", tips())
    }
}
