/*
 * Fetches the bullet-screen list from the repository in the caller's coroutine, then hands the
 * outcome to a handler launched on the main dispatcher in viewModelScope.
 */
package com.belranex.answer.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 获取弹幕列表业务逻辑：调用仓库 getBulletScreens() 并通过回调返回结果。
 */
internal class BulletScreensAction(
    private val model: AnswerViewModel,
    private val onSuccess: (List<Any>) -> Unit
) {
    suspend fun run() {
        val list = model.repositoryOf().getBulletScreens()
        // A null or empty list never reaches onSuccess, so the caller gets no callback at all.
        if (!list.isNullOrEmpty()) {
            model.viewModelScope.launch(Dispatchers.Main) {
                BulletScreensResultHandler(list, onSuccess).invoke()
            }
        } else {
            model.viewModelScope.launch(Dispatchers.Main) {
                BulletScreensNoop().invoke()
            }
        }
    }
}
