/*
 * Calls onError first, then writes a debug log line under the AnswerViewModel:: tag.
 */
package com.belranex.answer.home

import android.util.Log

/**
 * 失败时调用错误回调并打印日志。
 */
internal class QuestionFailureHandler(
    private val onError: () -> Unit
) {
    fun invoke() {
        onError.invoke()
        Log.d("AnswerViewModel::", "getQuestion: 登录失败！")
    }
}
