/*
 * The verdict from api/question/check: whether the answer was right and the amount earned.
 */
package com.belranex.answer.model

import com.google.gson.annotations.SerializedName

data class SelectionBean(
    @SerializedName("result")
    val result: Boolean = false, // 是否答对
    @SerializedName("money")
    val money: Double = 0.0
)
