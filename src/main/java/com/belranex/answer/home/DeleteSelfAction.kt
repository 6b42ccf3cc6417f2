/*
 * Asks the repository to delete the account and logs the raw response. It then launches
 * DeleteSelfResultHandler on the main dispatcher in viewModelScope to pick the callback.
 */
package com.belranex.answer.home

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 注销账号业务逻辑：调用仓库 deleteSelf() 并通过回调返回结果。
 */
internal class DeleteSelfAction(
    private val model: AnswerViewModel,
    private val onSuccess: () -> Unit,
    private val onError: () -> Unit
) {
    suspend fun run() {
        val wrapped = model.repositoryOf().deleteSelf()
        // This runs before dispatch, so a null response is logged as null.
        Log.d("AnswerViewModel::", "deleteSelf: $wrapped")
        model.viewModelScope.launch(Dispatchers.Main) {
            DeleteSelfResultHandler(wrapped, onSuccess, onError).invoke()
        }
    }
}
