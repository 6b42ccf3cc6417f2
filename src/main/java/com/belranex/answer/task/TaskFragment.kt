/*
 * Shows the user's unfinished tasks in a RecyclerView, fed by the activity-scoped
 * AnswerViewModel's unfinishedTasks LiveData. Each emission rebuilds the shared tasks list and
 * redraws the adapter, or switches to the empty image when the list is empty. TaskAdapter picks a
 * view holder per row from the TaskGroupType ordinal. When a TaskFinishEvent arrives over
 * EventBus, the fragment asks the view model to refetch tasks and may show a reward toast, the
 * parent's cash animation and a full-screen ad. setupRecyclerView must assign mAdapter before the
 * observer fires or onResume runs, because reading the lateinit field earlier throws.
 */
package com.belranex.answer.task

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.svkj.ccyzq.R
import com.belranex.answer.home.AnswerViewModel
import com.belranex.answer.main.MainFragment
import app.ad.activity.AdSettings
import app.ad.activity.BaseFragment
import app.core.game.event.TaskFinishEvent
import app.ui.helper.findHost
import app.ui.helper.ContextExtensionKt.showAnswerSuccessToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSize
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import task.DivideMoneyViewHolder
import task.NextLevelViewHolder
import task.TaskGroupItem
import task.TaskItemDecoration
import task.TaskViewHolder

class TaskFragment : BaseFragment() {
    /**
     * Scoped to the activity, so every fragment of the same activity that asks for AnswerViewModel
     * gets this same instance and its task data.
     */
    val mViewModel by lazy { ViewModelProvider(activity!!).get(AnswerViewModel::class.java) }
    /**
     * Shared by the observer, which fills it, and the adapter, which reads its size, types and
     * items from it.
     */
    val tasks = mutableListOf<TaskGroupItem>()
    lateinit var mAdapter: TaskAdapter
    val mainFragment: MainFragment
        /**
         * The cast fails if this fragment is not hosted inside a MainFragment.
         */
        get () = parentFragment as MainFragment


    override fun needsEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return com.svkj.ccyzq.R.layout.fragment_task;
    }

    override fun initData() {
        super.initData()
        mViewModel.unfinishedTasks.observe(viewLifecycleOwner) {
            // On an empty list only visibility changes, so tasks and the adapter keep their
            // previous rows behind the hidden content.
            if (it.isEmpty()) {
                showEmpty()
            } else {
                showContent()
                tasks.clear()
                for (task in it) {
                    // Every fetched task is wrapped as COMMON, so rows from this list are always
                    // drawn with the common layout.
                    tasks.add(TaskGroupItem(TaskGroupType.COMMON, task))
                }
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun initView() {
        super.initView()
        setupRecyclerView()
    }

    inner class TaskAdapter : RecyclerView.Adapter<TaskViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
            // Reapplies AutoSize's density adaptation to the activity before inflating, so item
            // layouts get the adapted sizes.
            AutoSize.autoConvertDensityOfGlobal(requireActivity())
            val holder: TaskViewHolder

            // viewType is the enum ordinal returned by getItemViewType; any ordinal not matched
            // below falls back to the common layout.
            if (viewType == TaskGroupType.COMMON.ordinal) {
                val view = LayoutInflater.from(activity!!)
                    .inflate(com.svkj.ccyzq.R.layout.layout_task_common_item, parent, false)
                holder = TaskCommonViewHolder(view)
            } else if (viewType == TaskGroupType.DIVIDE_MONEY.ordinal) {
                val view = LayoutInflater.from(activity!!)
                    .inflate(com.svkj.ccyzq.R.layout.layout_task_divide_money_item, parent, false)
                holder = DivideMoneyViewHolder(view)
            } else if (viewType == TaskGroupType.NEXT_LEVEL.ordinal) {
                val view = LayoutInflater.from(activity!!)
                    .inflate(com.svkj.ccyzq.R.layout.layout_task_next_level_item, parent, false)
                holder = NextLevelViewHolder(view)
            } else {
                val view = LayoutInflater.from(activity!!)
                    .inflate(com.svkj.ccyzq.R.layout.layout_task_common_item, parent, false)
                holder = TaskCommonViewHolder(view)
            }
            return holder
        }

        override fun getItemCount(): Int {
            return tasks.count()
        }

        override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
            holder.bind(position, tasks[position])
        }

        override fun getItemViewType(position: Int): Int {
            val group = tasks[position]
            return group.type.ordinal
        }

        override fun getItemId(position: Int): Long {
            // Ids equal positions, so an id belongs to a row slot, not to a task, and changes when
            // the list is rebuilt.
            return position.toLong()
        }
    }

    fun setupRecyclerView() {
        mAdapter = TaskAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_task).adapter = mAdapter
        val layoutManager = LinearLayoutManager(activity!!)
        requireView().findViewById<RecyclerView>(R.id.rv_task).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_task).addItemDecoration(TaskItemDecoration())
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every visible row when the fragment returns to the foreground, even if the list
        // itself did not change.
        mAdapter.notifyDataSetChanged()
    }

    fun refreshViewModel() {
        mViewModel.fetchUnfinishedUserTasks()
    }


    fun showContent() {
        view?.findViewById<ImageView>(R.id.iv_empty)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.cl_content)?.visibility = View.VISIBLE
    }

    fun showEmpty() {
        view?.findViewById<ImageView>(R.id.iv_empty)?.visibility = View.VISIBLE
        view?.findViewById<ConstraintLayout>(R.id.cl_content)?.visibility = View.GONE
    }

    /**
     * needsEventBus returning true opts this fragment into EventBus delivery; MAIN mode calls this
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishTaskEvent(event: TaskFinishEvent) {
        Log.d("TaskFragment::", "onFinishTaskEvent: isTask: ${event.isTask}, money ${event.money}")
        // The refetch runs for every event; the new list reaches the screen through the
        // unfinishedTasks observer.
        refreshViewModel()
        // Reward feedback needs a task event, rewards switched on in AdSettings and a positive
        // amount; for example, money 0 only refreshes the list.
        if (event.isTask && AdSettings.isRewardEnabled()) {
            if(event.money>0){
                // Reward feedback for the finished task runs on the main thread
                mViewModel.viewModelScope.launch(Dispatchers.Main) {
                    showAnswerSuccessToast(requireActivity(),event.money)
                    mainFragment.playCashAnimation()
                    showAd()
                }
            }
        }
    }

    fun showAd() {
        if (AdSettings.isInterstitialEnabled()) {
            // Nothing is shown when the activity or its host is null, because of the safe call.
            activity.findHost()?.showFullScreen(1)
        }
    }
}
