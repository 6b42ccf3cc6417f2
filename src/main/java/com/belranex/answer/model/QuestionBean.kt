/*
 * The question from api/question/current or api/question/first: its text, the two answers, its
 * number and a sound URL. The progress counts arrive as strings and may be absent.
 */
package com.belranex.answer.model

import com.google.gson.annotations.SerializedName

data class QuestionBean(
    @SerializedName("questionId")
    val questionId: String = "",
    @SerializedName("questionDesc")
    val questionDesc: String = "",
    @SerializedName("items")
    val items: List<String> = emptyList(), // 两个答案，A 与 B
    @SerializedName("questionLevel")
    val questionLevel: String? = null, // 本档提现需答对的题数
    @SerializedName("correctCount")
    val correctCount: String? = null, // 本档已答对的题数
    @SerializedName("questionNum")
    val questionNum: Int = 0, // 第几题，从 1 开始
    @SerializedName("musicUrl")
    val musicUrl: String = ""
)
