package com.belranex.answer.model

import com.google.gson.annotations.SerializedName

/** The user's state as the server reports it (the user-info call). */
data class UserBean(
    @SerializedName("todayCorrectCount")
    val todayCorrectCount: Int = 0, // 今日答对数
    @SerializedName("totalCorrectCount")
    val totalCorrectCount: Int = 0, // 累计答对数
    @SerializedName("continueTime")
    val continueTime: Int = 0, // 连续答对数
    @SerializedName("continueLoginTimes")
    val continueLoginTimes: Int = 0, // 连续登录天数
    @SerializedName("currentMoney")
    val currentMoney: Double = 0.0, // 余额
    @SerializedName("floorMoney")
    val floorMoney: Double = 0.0, // 下一档提现金额
    @SerializedName("guestStatus")
    val guestStatus: String? = null, // "1" 微信用户，其他为游客
    @SerializedName("wxLoginStatus")
    val wxLoginStatus: String? = null, // "1" 登录过微信
    @SerializedName("showOneHundred")
    val showOneHundred: String? = null,
    @SerializedName("showTwoHundred")
    val showTwoHundred: String? = null,
    @SerializedName("oneHundredTime")
    val oneHundredTime: Long? = null, // 截止时间，毫秒
    @SerializedName("twoHundredTime")
    val twoHundredTime: Long? = null,
    @SerializedName("oneHundredAlreadyPick")
    val oneHundredAlreadyPick: String? = null,
    @SerializedName("twoundredAlreadyPick")
    val twoHundredAlreadyPick: String? = null,
    @SerializedName("oneHundredOutMoney")
    val oneHundredOutMoney: Double? = null,
    @SerializedName("twoHundredOutMoney")
    val twoHundredOutMoney: Double? = null,
    @SerializedName("iconPath")
    val iconPath: String? = null,
    @SerializedName("nikeName")
    val nickName: String? = null,
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("withDrawList")
    val withDrawList: ArrayList<WithDrawBean>? = null, // 提现选项
    @SerializedName("oneTimeOnly")
    val oneTimeOnly: Boolean = false,
    @SerializedName("nextDayEnabled")
    val nextDayEnabled: Boolean = false,
    @SerializedName("withdrawn")
    val withdrawn: Boolean = false
) {
    companion object {
        val zero = UserBean()
    }
}
