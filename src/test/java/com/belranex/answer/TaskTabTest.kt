/*
 * Checks the task tab for a returning guest whose correct-answer total is set on the server before
 * start. Each row shows a goal, reward, progress and claim button, and the home sequence badge
 * counts claimable tasks. Claiming an unfinished task only toasts the shortfall. A finished claim
 * is paid by the server, removes the row and, by default, shows a full-screen ad. The second test
 * sets payVideoControl to "1" and also covers a claim the server refuses.
 */
package com.belranex.answer

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.belranex.answer.home.HomeFragment
import com.svkj.ccyzq.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class TaskTabTest : AppTestBase() {

    private val rows get() = activity.findViewById<RecyclerView>(R.id.rv_task)

    private fun openTaskTab(rowCount: Int) {
        activity.findViewById<View>(R.id.cl_task_parent).performClick()
        waitUntil { rows?.childCount == rowCount }
    }

    private fun tapButton(row: Int) {
        // Moves virtual time a second ahead before each claim click, so consecutive taps are
        // spaced apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        rows.getChildAt(row).findViewById<View>(R.id.tv_common_withdraw).performClick()
    }

    private fun fullScreenAdsShown() = ShadowLog.getLogsForTag("EventTracker").count { it.msg == "id_ad_full_screen: normal, show" }

    @Test
    fun theTaskTabListsTasksAndClaimingAFinishedOnePaysItsMoney() {
        val user = startReturningUser { totalCorrect = 7 }
        // With 7 correct, only the five-answer task can be claimed, so the badge reads 1.
        waitUntil { text(R.id.tv_sequence_count) == "1" && activity.findViewById<View>(R.id.tv_sequence_count).isShown }
        openTaskTab(3)
        assertEquals(listOf("累计答对5道题", "x0.1元", "7/5", "领取奖励"), visibleTexts(rows.getChildAt(0)))
        assertEquals(listOf("累计答对10道题", "x0.2元", "7/10", "未完成"), visibleTexts(rows.getChildAt(1)))

        tapButton(1)
        // Seven of ten leaves 3 to go, which the refusal toast reports.
        assertEquals("还差3题完成任务", ShadowToast.getTextOfLatestToast())

        val ads = fullScreenAdsShown()
        tapButton(0)
        // The claimed row disappears, leaving two, and exactly one more full-screen ad is logged.
        waitUntil { rows.childCount == 2 && fullScreenAdsShown() == ads + 1 }
        assertEquals(0.1, user.money, 0.0)
        assertEquals(setOf(1), user.claimedTasks)
        // HomeFragment's static reward fields record type "4", amount 0.1 and number "1" for this
        // claim.
        assertEquals(listOf("4", 0.1, "1"), listOf(HomeFragment.rewardType, HomeFragment.rewardMoney, HomeFragment.rewardNo))
        assertEquals("+0.1元", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_money).text.toString())
        assertTrue(activity.findViewById<LottieAnimationView>(R.id.lottie_view).progress > 0f)
        assertEquals("累计答对10道题", visibleTexts(rows.getChildAt(0))[0])
        waitUntil { text(R.id.tv_current_money) == "0.1" }
        assertFalse(activity.findViewById<View>(R.id.tv_sequence_count).isShown)
    }

    @Test
    fun aFailedClaimSaysSoAndWithRewardsOffTheLastClaimOnlyEmptiesTheList() {
        server.switches["payVideoControl"] = "1"
        val user = startReturningUser { totalCorrect = 20; claimedTasks += 1 }
        // With 20 correct and task 1 already claimed, two claimable tasks remain, so the badge
        // reads 2.
        waitUntil { text(R.id.tv_sequence_count) == "2" }
        openTaskTab(2)

        user.claimedTasks += 2 // claimed meanwhile elsewhere: the server refuses it
        tapButton(0)
        waitUntil { ShadowToast.getTextOfLatestToast() == "领取失败" }
        // The refused claim pays nothing.
        assertEquals(0.0, user.money, 0.0)

        val toasts = ShadowToast.shownToastCount()
        val ads = fullScreenAdsShown()
        // Claiming row 1 pays 0.5 and leaves no rows. The empty view replaces the list, with no
        // new toast and no full-screen ad under this switch.
        tapButton(1)
        waitUntil { activity.findViewById<View>(R.id.iv_empty).isShown }
        assertEquals(0.5, user.money, 0.0)
        assertFalse(activity.findViewById<View>(R.id.rv_task).isShown)
        assertEquals(toasts, ShadowToast.shownToastCount())
        assertEquals(ads, fullScreenAdsShown())
        assertFalse(activity.findViewById<View>(R.id.tv_sequence_count).isShown)
    }
}
