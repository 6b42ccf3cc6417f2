/*
 * One line of the bullet list from api/bullet/list, with an optional icon path.
 */
package com.belranex.answer.model

import com.google.gson.annotations.SerializedName

data class BulletScreenBean(
    @SerializedName("message")
    val message: String = "", // 如 "恭喜XX成功提现0.3元"
    @SerializedName("iconPath")
    val iconPath: String? = null
)
