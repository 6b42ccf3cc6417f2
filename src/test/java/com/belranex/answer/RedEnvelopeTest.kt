/*
 * Drives the red-envelope popup against the QuizServer. A returning guest is logged in over HTTP
 * before the app starts. Then the envelope icon on the home screen opens a popup with a ten-item
 * grid, which the tests read and tap. Virtual time is pushed forward with ShadowSystemClock before
 * clicks, and waitUntil waits for each expected state. Thread.sleep is used only where real
 * seconds must pass. The second test sets the openScreenAd switch before start, after which an
 * envelope pays without a reward video.
 */
package com.belranex.answer

import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.belranex.answer.home.AnswerViewModel
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.svkj.ccyzq.R
import com.tencent.mmkv.MMKV
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import quizserver.QuizServer

/**
 * Starts the app as a returning guest: the device's guest is logged in on the server stand-in
 * first, its token and user id are in the app's store, and setUp shapes its server state before
 * the app's first fetch. Used by TaskTabTest too.
 */
fun AppTestBase.startReturningUser(setUp: QuizServer.User.() -> Unit = {}): QuizServer.User {
    // The login request sends an empty deviceId and reads the token and userId from the content
    // map. If either field is missing, the String cast fails at once.
    val login = Gson().fromJson(URL(AppTestBase.server.baseUrl + "api/user/login?deviceId=").readText(), Map::class.java)
    val content = login["content"] as Map<*, *>
    MMKV.defaultMMKV().encode("token", content["authorization"] as String)
    MMKV.defaultMMKV().encode("user_id", content["userId"] as String)
    // setUp runs on the server's User record before startApp. Anything it changes, such as
    // totalCorrect in TaskTabTest, is therefore already there for the app's first request. The !!
    // fails if the server has no user under the returned id.
    return AppTestBase.server.users[content["userId"]]!!.apply(setUp).also { startApp() }
}

class RedEnvelopeTest : AppTestBase() {

    /**
     * Moves virtual time one second ahead before clicking the icon, as every tap helper here does.
     * It takes the latest popup Robolectric saw, so a second call returns the newly opened one. It
     * then waits until all ten envelopes are attached as grid children.
     */
    private fun openPopup(): Pair<PopupWindow, RecyclerView> {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.iv_red_packet).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val grid = popup.contentView.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { grid.childCount == 10 }
        return popup to grid
    }

    /**
     * i is a child index, not an adapter position. It matches the envelope only while all ten
     * children are attached, which openPopup waits for.
     */
    private fun RecyclerView.item(i: Int) = getChildAt(i).findViewById<TextView>(R.id.tv_open_red_item).text.toString()

    private fun RecyclerView.tap(i: Int) = getChildAt(i).findViewById<View>(R.id.iv_open_red_item).performClick()

    /**
     * Counts reward-video shows in the EventTracker log. This is a running total within the test,
     * so callers compare against it before and after.
     */
    private fun rewardVideosShown() = ShadowLog.getLogsForTag("EventTracker").count { it.msg == "id_ad_reward: normal, show" }

    @Test
    fun openingAReadyEnvelopeShowsTheRewardVideoThenTheOpenRedDialogWithItsMoney() {
        val user = startReturningUser()
        waitUntil { activity.findViewById<View>(R.id.iv_red_packet).isShown && activity.findViewById<View>(R.id.tv_red_packet_count).isShown }
        val (popup, grid) = openPopup()
        // There are five columns. The first three envelopes are ready, with the progress view
        // gone. The last one counts down with 00:06:ss or 00:07:ss, that is six to eight minutes
        // left, with its progress view visible.
        assertEquals(5, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf("拆开", "拆开", "拆开"), (0..2).map { grid.item(it) })
        assertTrue(grid.item(9), grid.item(9).matches(Regex("00:0[67]:\\d\\d")))
        assertEquals(View.GONE, grid.getChildAt(0).findViewById<View>(R.id.open_red_progress_view).visibility)
        assertEquals(View.VISIBLE, grid.getChildAt(9).findViewById<View>(R.id.open_red_progress_view).visibility)
        // The grid ticks every second; the badge follows its count: ten minus those counting down.
        waitUntil { text(R.id.tv_red_packet_count) != "10" }
        assertEquals((0..9).count { grid.item(it) == "拆开" }.toString(), text(R.id.tv_red_packet_count))
        // Checks that the last envelope's countdown text really changes over time.
        val before = grid.item(9)
        waitUntil { grid.item(9) != before }

        // Tapping ready envelope 0 closes the popup, shows one reward video and credits 0.01 to
        // the server user. It then opens the dialog with that amount. Its next-text counts down
        // from at most three seconds before the close button shows.
        grid.tap(0)
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_open_red_money) != null }
        val dialog = latestDialog()
        assertFalse(popup.isShowing)
        assertEquals(1, rewardVideosShown())
        assertEquals(0.01, user.money, 0.0)
        assertEquals("+0.01元", dialog.findViewById<TextView>(R.id.tv_open_red_money).text.toString())
        assertTrue(dialog.findViewById<TextView>(R.id.tv_open_red_next).text.matches(Regex("[123]秒")))
        waitUntil { dialog.findViewById<View>(R.id.iv_open_red_close).isShown }
        dialog.findViewById<View>(R.id.iv_open_red_close).performClick()
        assertFalse(dialog.isShowing)
        // The home balance must come to show the server's new 0.01.
        waitUntil { text(R.id.tv_current_money) == "0.01" }

        // The server restarted envelope one's wait; the list fetched again shows it counting down.
        assertTrue(user.redReadyAt[0] > System.currentTimeMillis() + 590_000)
        val (_, again) = openPopup()
        // Accepts 00:10:00 or any 00:09 reading, since a tick may or may not have passed by the
        // time it is read.
        waitUntil { again.item(0).startsWith("00:09:") || again.item(0) == "00:10:00" }

        // Closing the app stops the grid's ticking, though the popup was left open.
        var ticks = 0
        // Counts every emission of readyRedEnvelopeCount, which the grid's ticking drives. After
        // the destroy, queued work is let through and the counter is reset. 2.2 real seconds, more
        // than two one-second ticks, must then bring no new value.
        ViewModelProvider(activity)[AnswerViewModel::class.java].readyRedEnvelopeCount.observeForever { ticks++ }
        controller!!.pause().stop().destroy()
        controller = null
        waitUntil { true }
        ticks = 0
        Thread.sleep(2200)
        waitUntil { true }
        assertEquals(0, ticks)
    }

    @Test
    fun aCountingDownEnvelopeIgnoresTapsAndWithAdsOffTheRewardComesWithoutAVideo() {
        // With openScreenAd at "1", the ready envelope below pays without any reward video.
        server.switches["openScreenAd"] = "1"
        startReturningUser()
        waitUntil { activity.findViewById<View>(R.id.iv_red_packet).isShown }
        val (popup, grid) = openPopup()
        // Envelope 9 is counting down. The tap must leave the popup open and log no id_open_red
        // event.
        grid.tap(9)
        waitUntil { true }
        assertTrue(popup.isShowing)
        assertTrue(ShadowLog.getLogsForTag("EventTracker").none { it.msg.startsWith("id_open_red") })

        // The second ready envelope pays 0.02 here, where the first paid 0.01 in the other test.
        grid.tap(1)
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_open_red_money) != null }
        assertEquals("+0.02元", latestDialog().findViewById<TextView>(R.id.tv_open_red_money).text.toString())
        assertEquals(0, rewardVideosShown())
    }
}
