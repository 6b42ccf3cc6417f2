/*
 * The prize from api/draw/luck: its amount and the slot where it landed.
 */
package com.belranex.answer.model

import com.google.gson.annotations.SerializedName

data class LuckDrawBean(
    @SerializedName("money")
    val money: Double = 0.0,
    @SerializedName("position")
    val position: Int = 0 // 抽中的奖格，0..7
)
