/*
 * Generic JSON envelope holding a message, a numeric code and a typed content payload.
 */
package com.belranex.answer.net

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    @SerializedName("message")
    val msg: String,

    @SerializedName("code")
    val code: Int,

    @SerializedName("content")
    val result: T
)
