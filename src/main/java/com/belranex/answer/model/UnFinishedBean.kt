package com.belranex.answer.model

import com.google.gson.annotations.SerializedName

data class UnFinishedBean(
    @SerializedName("userTaskList")
    val userTaskList: ArrayList<UserTask>? = null // 未领取的任务
)
