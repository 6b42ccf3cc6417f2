package com.belranex.answer.model

import com.google.gson.annotations.SerializedName

/** Seconds left before each of the ten red envelopes can be opened; 0 means ready. */
data class TenRedBean(
    @SerializedName("oneWaitTime")
    val oneWaitTime: Long = 0,
    @SerializedName("twoWaitTime")
    val twoWaitTime: Long = 0,
    @SerializedName("threeWaitTime")
    val threeWaitTime: Long = 0,
    @SerializedName("fourWaitTime")
    val fourWaitTime: Long = 0,
    @SerializedName("fiveWaitTime")
    val fiveWaitTime: Long = 0,
    @SerializedName("sixWaitTime")
    val sixWaitTime: Long = 0,
    @SerializedName("sevenWaitTime")
    val sevenWaitTime: Long = 0,
    @SerializedName("eightWaitTime")
    val eightWaitTime: Long = 0,
    @SerializedName("nineWaitTime")
    val nineWaitTime: Long = 0,
    @SerializedName("tenWaitTime")
    val tenWaitTime: Long = 0
)
