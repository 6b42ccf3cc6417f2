package com.belranex.answer

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ad.activity.AdSettings
import com.belranex.answer.main.MainActivity
import com.svkj.ccyzq.R
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import quizserver.QuizServer

/**
 * Starts the app as Android would, against the quiz server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    companion object {
        val server: QuizServer by lazy {
            QuizServer(0).start().also { System.setProperty("api.base.url", it.baseUrl) }
        }
        private val defaultSwitches by lazy { LinkedHashMap(server.switches) }
    }

    var controller: ActivityController<MainActivity>? = null
    val activity get() = controller!!.get()

    @Before
    fun resetServer() {
        server.users.clear()
        server.bulletLimit = Int.MAX_VALUE
        server.switches.putAll(defaultSwitches)
    }

    /** The host's part: Robolectric's MediaPlayer plays only media it is told of, so every clip and sound lasts a minute. */
    @Before
    fun media() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }

    @After
    fun closeApp() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Launches MainActivity, agrees to the splash dialog and waits for the first question. */
    fun startApp(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        latestDialog().findViewById<View>(R.id.tv_yes).performClick()
        waitUntil { text(R.id.tv_question).isNotEmpty() }
        return activity
    }

    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    fun text(id: Int) = activity.findViewById<TextView>(id)?.text?.toString() ?: ""

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /** The visible texts of a view tree, in order, as a person reads them. */
    fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
