package com.belranex.answer.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belranex.answer.model.LuckDrawBean
import com.belranex.answer.model.OpenRedBean

import kotlinx.coroutines.launch

import p.a.w0

class AnswerViewModel : ViewModel() {

    private val mRemoteRepository: AnswerRemoteRepository by lazy { AnswerRemoteRepository() }

    /*网络请求数据*/

    //用户信息请求
    fun getUserInfo() {
        viewModelScope.launch(w0.c()) {
            viewModelScope.launch(w0.c()) {
            }
            viewModelScope.launch(w0.c()) {
            }
        }
    }

    //查询待提现的任务列表
    fun getUnFinishedUserTasks() {
        viewModelScope.launch(w0.c()) {
            val bean = mRemoteRepository.getUnFinishedUserTasks()
            if (bean != null && !bean.userTaskList.isNullOrEmpty()) {
                //已完成任务数量
                var finishedCount = 0
                for (task in bean.userTaskList) {
                    // A task counts as finished once totalCorrect reaches taskCount; 5 of 5
                    // counts, 4 of 5 does not.
                    if (task.totalCorrect >= task.taskCount) {
                        finishedCount++
                    }
                }
                sequence.postValue(finishedCount)
                viewModelScope.launch(w0.c()) {
                    unfinishedTasks.value = bean.userTaskList
                }
                // Returning here skips the fallback below, so the empty list is set only when bean
                // is null or its task list is null or empty.
                return@launch
            }
            viewModelScope.launch(w0.c()) {
                unfinishedTasks.value = ArrayList()
            }
        }
    }

    //打开抽奖获得抽奖信息
    fun openLuckDraw(onError: () -> Unit, onSuccess: (luckDrawBean: LuckDrawBean) -> Unit) {
        viewModelScope.launch(w0.c()) {
            // A null user id is sent as an empty string.
            val luckDrawBean = mRemoteRepository.openLuckDraw(mUserId.value ?: "")
            if (luckDrawBean == null) {
                viewModelScope.launch(w0.c()) {
                    onError()
                }
            } else {
                viewModelScope.launch(w0.c()) {
                    onSuccess(luckDrawBean)
                }
            }
        }
    }

    fun openRedEnvelope(position: String, onError: () -> Unit, onSuccess: (openRedBean: OpenRedBean) -> Unit) {
        viewModelScope.launch(w0.c()) {
            // Null covers both a null response and a null result; both go to onError.
            val openRedResult = mRemoteRepository.openRedEnvelope(mUserId.value ?: "", position)?.result
            viewModelScope.launch(w0.c()) {
                if (openRedResult == null) {
                    onError()
                } else {
                    onSuccess(openRedResult)
                    // Runs only on success, after onSuccess returns.
                    fetchTenRedEnvelope()
                }
            }
        }
    }

}
