/*
 * Checks MainActivity's first launch. Accepting the agreement dialog loads the home screen with
 * the server's first question, while refusing it finishes the activity. The println calls only log
 * the visible texts.
 */
package com.belranex.answer

import android.view.View
import com.svkj.ccyzq.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import com.belranex.answer.main.MainActivity

class StartTest : AppTestBase() {

    @Test
    fun agreeingOpensTheMainScreenWithAQuestionFromTheServer() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        println("Splash: " + visibleTexts(latestDialog().window!!.decorView))
        latestDialog().findViewById<View>(R.id.tv_yes).performClick()
        waitUntil { text(R.id.tv_question).isNotEmpty() }
        println("Home: " + visibleTexts(activity.window.decorView))

        val question = server.data.questions[0]
        // The first served question's first two answers go to answer buttons 1 and 2.
        assertEquals(question.answers[0], text(R.id.tv_answer1))
        assertEquals(question.answers[1], text(R.id.tv_answer2))
        assertTrue(visibleTexts(activity.window.decorView).containsAll(listOf("首页", "任务", "我的")))
        assertEquals("123456", app.ad.activity.AdSettings.channelName)
    }

    @Test
    fun refusingTheAgreementClosesTheApp() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        latestDialog().findViewById<View>(R.id.tv_no).performClick()
        assertTrue(activity.isFinishing)
    }
}
