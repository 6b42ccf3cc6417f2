/*
 * Slides short messages across two rows of a banner, shown only in full mode and only while the
 * shared view model's danMuOpen flag is true. onFinishInflate parks both rows off to the right,
 * then requestData asks the view model for messages and starts the loop once a non-empty list
 * arrives. Each startMarquee pass animates both rows from right to left, binds the next two
 * messages through refreshData, and posts the next pass 10 to 16 seconds later. pause drops
 * pending passes; resume starts a new pass at once.
 */
package com.belranex.answer.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.lifecycle.ViewModelProvider
import app.ad.activity.AdSettings
import app.ui.dialog.factory.TextFormatter
import app.ui.helper.getActivity
import com.bumptech.glide.Glide
import com.svkj.ccyzq.R
import app.ui.anim.AnimOptions
import app.ui.anim.AnimState
import app.ui.anim.ViewAnimator
import com.belranex.answer.home.AnswerViewModel
import com.belranex.answer.model.BulletScreenBean
import kotlin.random.Random

class MainTopMarqueeView(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {
    private val TAG = "MainTopMarqueeView::"
    /**
     * Bound to the looper of the thread that builds the view, which must have one; every repeated
     * pass runs on it.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    private val bulletScreens = mutableListOf<BulletScreenBean>()
    /**
     * Index of the next message to bind; each pass moves it forward by two and wraps to 0.
     */
    private var currentIndex: Int = 0
    /**
     * Set by the first pass that has data and never cleared, so later fetches only replace the
     * list instead of starting a second loop.
     */
    private var running = false
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Shared with the hosting activity when one is found; otherwise a separate instance that
     * nothing else sees.
     */
    private val viewModel: AnswerViewModel by lazy {
        if (context.getActivity() == null) {
            AnswerViewModel()
        } else {
            ViewModelProvider(context.getActivity()!!)[AnswerViewModel::class.java]
        }
    }

    /**
     * Rows start 1080 px right of their laid-out position and end 1080 px left of it.
     */
    private val startAnim = AnimState("start").apply { add(View.TRANSLATION_X, 1080f) }
    private val endAnim = AnimState("end").apply { add(View.TRANSLATION_X, -1080f) }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!AdSettings.isFullMode()) {
            visibility = View.GONE
            return
        }
        viewModel.danMuOpen.observe(context.getActivity()!!, { open ->
            Log.d(TAG, "onFinishInflate: dan mu open $open")
            visibility = if (open) View.VISIBLE else View.GONE
        })
        // Moves both rows off to the right before any data arrives, so they are not seen at rest.
        ViewAnimator.of(findCachedView<LinearLayout>(R.id.ll_marquee1)).state().setTo(startAnim)
        ViewAnimator.of(findCachedView<LinearLayout>(R.id.ll_marquee2)).state().setTo(startAnim)
        requestData()
    }

    private fun requestData() {
        if (!AdSettings.isFullMode()) return
        Log.d(TAG, "requestData: ")
        // Each result replaces the whole list; an empty result leaves running false, so a later
        // fetch can still start the loop.
        viewModel.getBulletScreens {
            bulletScreens.clear()
            bulletScreens.addAll(it)
            if (!running) startMarquee()
        }
    }

    fun resume() {
        Log.d(TAG, "resume: ")
        startMarquee()
    }

    fun pause() {
        Log.d(TAG, "pause: ")
        handler.removeCallbacksAndMessages(null)
    }

    private fun startMarquee() {
        Log.d(TAG, "start: ")
        if (bulletScreens.isEmpty()) return
        running = true
        ViewAnimator.of(findCachedView<LinearLayout>(R.id.ll_marquee1)).state().setTo(startAnim)
            .to(endAnim, AnimOptions().apply { setEase(1, 10000f) })
        ViewAnimator.of(findCachedView<LinearLayout>(R.id.ll_marquee2)).state().setTo(startAnim)
            .to(endAnim, AnimOptions().apply {
                setEase(1, 10000f)
                // Only the second row waits 1 to 6 s, so the two rows do not move in step.
                setDelay((1000 + Random.nextFloat() * 5000).toLong())
            })

        refreshData()

        handler.postDelayed({
            startMarquee()
        }, (10000 + Random.nextFloat() * 6000).toLong())
    }

    fun refreshData() {
        Log.d(TAG, "refreshData: ")
        if (bulletScreens.isEmpty()) return
        // A refetched list may be shorter than the index reached; it then starts again at 0.
        if (currentIndex >= bulletScreens.size) currentIndex = 0
        val bean1 = bulletScreens[currentIndex]
        // Example with 3 messages starting at 0: the rows get messages 0 and 1 and the index ends
        // at 2. The next pass binds message 2, wraps to 0 while refetching, binds message 0 and
        // ends at 1. With a single message, both rows show it and a refetch is asked for twice.
        currentIndex = if (currentIndex + 1 >= bulletScreens.size) {
            requestData()
            0
        } else currentIndex + 1
        val bean2 = bulletScreens[currentIndex]
        bindItem(bean1, findCachedView<TextView>(R.id.tv_marquee1)!!, findCachedView<ImageFilterView>(R.id.iv_marquee1)!!)
        bindItem(bean2, findCachedView<TextView>(R.id.tv_marquee2)!!, findCachedView<ImageFilterView>(R.id.iv_marquee2)!!)
        currentIndex = if (currentIndex + 1 >= bulletScreens.size) {
            requestData()
            0
        } else currentIndex + 1
    }

    fun bindItem(bean: BulletScreenBean, textView: TextView, iconView: ImageView) {
        try {
            // Highlights the text between the marker characters of the message
            val nameStartFlag = "喜"
            val nameEndFlag = "成"
            // The name is the text between the first start marker and the first end marker. If the
            // end marker is missing or comes before the start marker, substring throws, and the
            // row keeps its old text and icon.
            val name = bean.message.substring(bean.message.indexOf(nameStartFlag) + 1, bean.message.indexOf(nameEndFlag))
            val moneyStartFlag = "现"
            val moneyEndFlag = "元"
            val money = bean.message.substring(bean.message.indexOf(moneyStartFlag) + 1, bean.message.indexOf(moneyEndFlag))
            textView.text = TextFormatter.format(bean.message, arrayOf(name, money))
            Glide.with(this).load(bean.iconPath)
                .placeholder(com.svkj.ccyzq.R.mipmap.icon_dan_mu)
                .into(iconView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Looks up a child view, caching it by id
    fun <T : View> findCachedView(@IdRes id: Int): T? {
        // Builds the cache on first use. An id that resolves to null is looked up again on the
        // next call, and a wrong type T fails at the caller.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }
}
