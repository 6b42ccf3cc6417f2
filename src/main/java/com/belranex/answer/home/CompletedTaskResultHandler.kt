/*
 * Calls onSuccess only for a non-null response whose code is 100; a null response or any other
 * code calls onError.
 */
package com.belranex.answer.home

import com.belranex.answer.net.BaseResponse

/**
 * 根据 BaseResponse.code 分流结果。
 */
internal class CompletedTaskResultHandler(
    private val response: BaseResponse<String>?,
    private val onSuccess: () -> Unit,
    private val onError: () -> Unit
) {
    fun invoke() {
        if (response != null && response.code == 100) {
            onSuccess()
        } else {
            onError()
        }
    }
}
