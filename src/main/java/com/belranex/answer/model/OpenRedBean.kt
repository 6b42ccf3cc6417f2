/*
 * The amount won by opening a red envelope through api/red/open.
 */
package com.belranex.answer.model

import com.google.gson.annotations.SerializedName

data class OpenRedBean(
    @SerializedName("money")
    val money: Double = 0.0
)
