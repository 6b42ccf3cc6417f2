/*
 * Calls the repository's firstPay() and passes its response to FirstPayResultHandler. That handler
 * is launched on the main dispatcher in viewModelScope and reports the result through callback.
 */
package com.belranex.answer.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 首次支付业务逻辑：调用仓库 firstPay() 并通过回调返回结果。
 */
internal class FirstPayAction(
    private val model: AnswerViewModel,
    private val callback: (Boolean, String?) -> Unit
) {
    suspend fun run() {
        val wrapped = model.repositoryOf().firstPay()
        model.viewModelScope.launch(Dispatchers.Main) {
            FirstPayResultHandler(wrapped, callback).invoke()
        }
    }
}
