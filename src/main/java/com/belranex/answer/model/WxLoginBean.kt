/*
 * Login result mapped by Gson: the JSON key authorization fills token, and phoneNumber may be
 * absent.
 */
package com.belranex.answer.model

import com.google.gson.annotations.SerializedName

data class WxLoginBean(
        @SerializedName("userId")
        val userId: String,

        @SerializedName("authorization")
        val token: String,

        @SerializedName("phoneNumber")
        val phoneNumber: String? = null
)
