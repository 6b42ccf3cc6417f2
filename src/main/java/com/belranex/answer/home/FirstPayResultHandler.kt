/*
 * Reports true with an empty string for a non-null response with code 100, otherwise false with
 * the response message.
 */
package com.belranex.answer.home

import com.belranex.answer.net.BaseResponse

/**
 * 根据 BaseResponse.code 分流结果。
 */
internal class FirstPayResultHandler(
    private val response: BaseResponse<String>?,
    private val callback: (Boolean, String?) -> Unit
) {
    fun invoke() {
        if (response != null && response.code == 100) {
            callback.invoke(true, "")
        } else {
            // A null response gives a null message.
            callback.invoke(false, response?.msg)
        }
    }
}
