package com.belranex.answer

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import app.ad.activity.AdSettings
import app.core.ui.base.ImageLoader
import app.ui.dialog.factory.AlertDialogFactory
import app.ui.dialog.factory.CommonUtils
import app.ui.helper.ContextExtensionKt
import app.ui.helper.TimeUtils
import com.belranex.answer.home.AnswerViewModel
import com.belranex.answer.main.MainActivity
import com.belranex.answer.main.SplashFragment
import com.belranex.answer.middle.base.ModuleActivity
import com.belranex.answer.mine.AboutUsFragment
import com.belranex.answer.model.LuckDrawBean
import com.belranex.answer.model.TodayDrawBean
import com.belranex.answer.view.LuckyView
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.svkj.ccyzq.R
import com.tencent.mmkv.MMKV
import java.io.File
import java.time.Duration
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import quizserver.QuizServer

class PublicCallsTest : AppTestBase() {

    private fun openActivity() = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()

    private fun photo() = File.createTempFile("photo", ".png").apply {
        outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun dialogsShowTheirContentAndClose() {
        val activity = openActivity()
        val common = AlertDialogFactory.showCommonDialog(activity, "明天再来")
        assertTrue(visibleTexts(common.window!!.decorView).contains("明天再来"))
        common.findViewById<View>(R.id.iv_close)!!.performClick()
        var started = 0
        val closed = AlertDialogFactory.showFirstShowTipsDialog(activity) { started++ }
        closed.findViewById<View>(R.id.iv_close)!!.performClick()
        val start = AlertDialogFactory.showFirstShowTipsDialog(activity) { started++ }
        start.findViewById<View>(R.id.iv_start)!!.performClick()
        assertEquals(listOf(false, false, false, 1), listOf(common.isShowing, closed.isShowing, start.isShowing, started))

        var finished = 0
        val lucky = AlertDialogFactory.showLuckyDialog(activity, LuckDrawBean(0.5, 3)) { finished++ }
        val view = lucky.findViewById<LuckyView>(R.id.lucky_view)!!
        assertEquals("恭喜获得0.5元", view.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf(1, false, ""), listOf(finished, lucky.isShowing, view.text.toString()))
    }

    @Test
    fun viewModelCallsReachTheServerAndCallBackWithItsAnswer() {
        val vm = AnswerViewModel()
        vm.fetchQuestion({}, {}) // logs in as a guest, as the Home tab does
        waitUntil { server.users.isNotEmpty() && vm.userId.value!!.isNotEmpty() }
        server.users.values.single().daily = QuizServer.Daily(LocalDate.now()).apply { reachedAt[0] = server.now() }
        val answers = mutableMapOf<String, Any?>()
        vm.openLuckDraw({ answers["luck"] = "error" }) { answers["luck"] = server.data.luckPrizes[it.position] == it.money }
        vm.openTodayDraw("0", { answers["today"] = "error" }) { answers["today"] = it }
        vm.firstPay { ok, msg -> answers["pay"] = ok to msg }
        vm.uploadSingleFile(listOf(photo().path), { answers["upload"] = it?.result }, { answers["upload"] = "error" })
        val statistics = server.statistics["1:1"] ?: 0
        vm.statistic("1", "1")
        waitUntil { answers.size == 4 && server.statistics["1:1"] == statistics + 1 }
        vm.firstPay { ok, msg -> answers["pay again"] = ok to msg }
        waitUntil { answers.size == 5 }
        assertEquals(mapOf("luck" to true, "today" to TodayDrawBean(server.data.dailyPrizes[0]), "pay" to (true to ""),
            "upload" to "upload/${server.uploads.size}", "pay again" to (false to "新人提现只有一次")), answers)
        assertTrue(server.uploads.last()[0].contentEquals(photo().readBytes()))
    }

    @Test
    fun callsFailWhenTheServerIsDownAndAnEmptyUploadSendsNothing() {
        val vm = AnswerViewModel()
        val uploads = server.uploads.size
        val errors = mutableListOf<String?>()
        vm.uploadSingleFile(emptyList(), null) { errors += "empty upload $it" }
        waitUntil { errors.isNotEmpty() }
        assertEquals(uploads, server.uploads.size)
        AdSettings.channelName = "123456"
        server.down = true
        try {
            vm.openLuckDraw({ errors += "luck" }) {}
            vm.openTodayDraw("0", { errors += "today" }) {}
            vm.firstPay { ok, msg -> errors += "pay $ok $msg" }
            vm.uploadSingleFile(listOf(photo().path), null) { errors += "upload $it" }
            vm.getContact("com.svkj.ccyzq")
            waitUntil { errors.size == 5 && AdSettings.channelName == "" }
        } finally {
            server.down = false
        }
        assertEquals(setOf("empty upload null", "luck", "today", "pay false null", "upload null"), errors.toSet())
    }

    @Test
    fun everyRequestCarriesTheTokenAndTheAppAndDeviceHeaders() {
        MMKV.defaultMMKV().encode("token", "token-1")
        SplashFragment.deviceId = "device-1"
        val before = System.currentTimeMillis()
        val statistics = server.statistics["2:"] ?: 0
        AnswerViewModel().statistic("2", "")
        waitUntil { server.statistics["2:"] == statistics + 1 }
        val headers = server.lastHeaders
        assertEquals(listOf("token-1", "1.0", "Android", "device-1", "official", "1", Build.VERSION.RELEASE),
            listOf("authorization", "version", "platform", "device", "channel", "androidVersionCode", "androidSysVersion").map { headers[it] })
        assertTrue(headers["time"]!!.toLong() in before..System.currentTimeMillis())
    }

    @Test
    fun helpersFormatToastFindTheHostAndStartPages() {
        val activity = openActivity()
        val manager = shadowOf(activity.getSystemService(ActivityManager::class.java))
        manager.setTasks(listOf(ActivityManager.RunningTaskInfo().apply { topActivity = activity.componentName }))
        for (importance in listOf(IMPORTANCE_FOREGROUND, IMPORTANCE_CACHED)) { // in the background its task stays
            manager.setProcesses(listOf(RunningAppProcessInfo(activity.packageName, 1, null).apply { this.importance = importance }))
            assertEquals(importance == IMPORTANCE_FOREGROUND, CommonUtils.isAppForeground(activity))
        }

        CommonUtils.startModuleActivity(activity, AboutUsFragment::class.java.name) { putExtra("from", "test") }
        ContextExtensionKt.startActivity(activity, AboutUsFragment(), null)
        for (from in listOf(null, "test")) {
            val page = shadowOf(activity).nextStartedActivity
            assertEquals(listOf(ModuleActivity::class.java.name, AboutUsFragment::class.java.name, from),
                listOf(page.component!!.className, page.getStringExtra("fragmentName"), page.getStringExtra("from")))
        }
        assertEquals(listOf("00:05", "62:05"), listOf(TimeUtils.formatDuration(5), TimeUtils.formatDuration(3725)))

        fun toast(id: Int) = ShadowToast.getLatestToast().view!!.findViewById<TextView>(id).text.toString()
        ContextExtensionKt.showToast(activity, "提示")
        assertEquals("提示", ShadowToast.getTextOfLatestToast())
        ContextExtensionKt.showAnswerSuccessToast(activity, 0.5)
        assertEquals("+0.5元", toast(R.id.tv_money))
        ContextExtensionKt.showWithdrawToast(activity, "3", "0.3")
        assertEquals("预估再答3题\n可提现0.3元", toast(R.id.tv_reward_tips))
        ContextExtensionKt.showColoredRewardToast(activity, "+0.5元", "已到账")
        assertEquals("+0.5元已到账", toast(R.id.tv_reward_tips))
        ContextExtensionKt.showRewardToast(activity, "观看视频")
        assertEquals("观看视频", toast(R.id.tv_reward_tips))

        assertSame(activity, ContextExtensionKt.findHost(ContextWrapper(activity)))
        assertNull(ContextExtensionKt.findHost(activity.application))
    }

    @Test
    fun imageLoaderIsThePictureSelectorsEngineAndLoadsThroughGlide() {
        val activity = openActivity()
        fun imageView() = ImageView(activity).apply { layoutParams = ViewGroup.LayoutParams(40, 40) }
        val (plain, folder, big) = listOf(imageView(), imageView(), imageView())
        val long = SubsamplingScaleImageView(activity)
        val loading = mutableListOf<String>()
        val engine: ImageEngine = ImageLoader.getInstance()
        val path = photo().path
        engine.loadImage(activity, path, plain)
        engine.loadFolderImage(activity, path, folder)
        engine.loadImage(activity, path, big, long, object : OnImageCompleteCallback {
            override fun onShowLoading() { loading += "show" }
            override fun onHideLoading() { loading += "hide" }
        })
        waitUntil { plain.drawable is BitmapDrawable && folder.drawable is RoundedBitmapDrawable && big.drawable is BitmapDrawable }
        assertEquals(listOf("hide", "show", "hide"), loading) // the placeholder's empty resource hides first
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(big.visibility, long.visibility))
    }
}
