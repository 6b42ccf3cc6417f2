/*
 * Marks a task complete through the repository, then reloads the user's info to write
 * current_money to the mmkvOf() store and post it to userInfo. Only after that does it launch
 * CompletedTaskResultHandler on the main dispatcher.
 */
package com.belranex.answer.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 完成任务业务逻辑：调用仓库 completedTask(taskNo) 并通过回调返回结果。
 */
internal class CompletedTaskAction(
    private val model: AnswerViewModel,
    private val taskNo: String,
    private val onSuccess: () -> Unit,
    private val onError: () -> Unit
) {
    suspend fun run() {
        // The refresh below runs whether or not this call succeeded, so the stored amount is
        // rewritten even on failure.
        val wrapped = model.repositoryOf().completedTask(taskNo)
        // 刷新用户信息以更新金额
        val id = model.userId.value ?: ""
        val info = model.repositoryOf().getUserInfo(id)
        // When info is null, encode still receives 0.0.
        model.mmkvOf().encode("current_money", info?.currentMoney ?: 0.0)
        // A null info leaves userInfo holding its previous value.
        if (info != null) {
            model.userInfo.postValue(info)
        }
        // 切换到主线程并处理结果
        model.viewModelScope.launch(Dispatchers.Main) {
            CompletedTaskResultHandler(wrapped, onSuccess, onError).invoke()
        }
    }
}
