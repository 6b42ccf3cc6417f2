package com.belranex.answer.model

import com.google.gson.annotations.SerializedName

/** The server switches; see GetSwitchBlock for how each value is read. */
data class SwitchBean(
    @SerializedName("countDownSecond")
    val countDownSecond: Long? = null,
    @SerializedName("forceLogin")
    val forceLogin: String? = null,
    @SerializedName("pickMoney")
    val pickMoney: String? = null,
    @SerializedName("redForceSeeAd")
    val redForceSeeAd: String? = null,
    @SerializedName("answerCountDown")
    val answerCountDown: String? = null,
    @SerializedName("limitPayDays")
    val limitPayDays: Int? = null,
    @SerializedName("openScreenAd")
    val openScreenAd: String? = null,
    @SerializedName("videoAd")
    val videoAd: String? = null,
    @SerializedName("insertScreenAd")
    val insertScreenAd: String? = null,
    @SerializedName("showRedLuck")
    val showRedLuck: String? = null,
    @SerializedName("showTodayPick")
    val showTodayPick: String? = null,
    @SerializedName("showTomorrowPick")
    val showTomorrowPick: String? = null,
    @SerializedName("payVideoControl")
    val payVideoControl: String? = null,
    @SerializedName("value")
    val value: String? = null
)
