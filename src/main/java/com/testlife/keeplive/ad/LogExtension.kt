package com.testlife.keeplive.ad

import android.util.Log

fun log(msg: String, TAG: String) {
    Log.d(TAG, msg)
}

@JvmName("logText")
fun String.log(TAG: String) {
    Log.d(TAG, this)
}
