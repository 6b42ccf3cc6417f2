/*
 * Binds the shared AnswerViewModel's user data to the balance text and a WithDrawAdapter grid, and
 * keeps at most one withdraw option selected. Grid taps and MineDailyWithDrawEvent both change the
 * selection through select.
 */
package com.belranex.answer.mine

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.activity.BaseFragment
import app.core.game.event.MineDailyWithDrawEvent
import com.belranex.answer.home.AnswerViewModel
import com.belranex.answer.model.WithDrawBean
import com.svkj.ccyzq.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import withdraw.WithDrawAdapter

/**
 * The Mine tab in full mode: the balance, the withdraw options and the way to the settings page.
 */
class MineFragment : BaseFragment() {
    /**
     * Scoped to the activity, so it holds the same userInfo that the activity's other fragments
     * load.
     */
    private val mViewModel by lazy { ViewModelProvider(requireActivity())[AnswerViewModel::class.java] }
    private lateinit var mAdapter: WithDrawAdapter

    override fun getLayoutId() = R.layout.fragment_mine

    override fun needsEventBus() = true

    override fun initView() {
        super.initView()
        mAdapter = WithDrawAdapter(requireActivity())
        mAdapter.setListener(object : WithDrawAdapter.ItemClickListener {
            override fun onItemClick(targetPos: Int, item: WithDrawBean) = select(item)
            override fun onCountdownFinished() {}
        })
        requireView().findViewById<RecyclerView>(R.id.rv_with_draw).apply {
            layoutManager = GridLayoutManager(requireActivity(), 3)
            adapter = mAdapter
        }
        requireView().findViewById<ImageView>(R.id.iv_mine_setting).setOnClickListener {
            val user = mViewModel.userInfo.value
            // Missing user fields are passed as empty strings, along with the guest flag.
            SettingFragment.startActivity(requireActivity(), user?.uuid ?: "", user?.nickName ?: "",
                user?.iconPath ?: "", mViewModel.isGuest())
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.userInfo.observe(viewLifecycleOwner) {
            // currentMoney is shown with the yuan character after it, e.g. 0.3 as "0.3元".
            requireView().findViewById<TextView>(R.id.tv_mine_money).text = "${it.currentMoney}元"
            // The flags are passed before the list, so they are in place when setData takes the
            // new rows.
            mAdapter.setOneTimeOnly(it.oneTimeOnly)
            mAdapter.setNextDayEnabled(it.nextDayEnabled)
            mAdapter.setWithdrawn(it.withdrawn)
            // A null list gives an empty grid.
            mAdapter.setData(it.withDrawList ?: ArrayList())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the adapter's executor along with the view; initView builds a new adapter for the
        // next view.
        mAdapter.executor.shutdownNow()
    }

    private fun select(item: WithDrawBean) {
        // Matching by identity marks exactly the tapped item and clears all the others, then the
        // whole list is rebound.
        mAdapter.items.forEach { it.selected = it === item }
        mAdapter.notifyDataSetChanged()
    }

    // A daily withdraw chosen elsewhere selects the daily option
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMineDailyWithDrawEvent(event: MineDailyWithDrawEvent) {
        // Selects the first option of type 2; if there is none, the selection stays as it is.
        mAdapter.items.firstOrNull { it.type == 2 }?.let { select(it) }
    }
}
