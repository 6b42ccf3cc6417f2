package com.belranex.answer.home

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.belranex.answer.main.SplashFragment
import com.belranex.answer.model.WxLoginBean
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * 微信登录：获取 Token 并保存，成功后执行回调。
 */
internal suspend fun AnswerViewModel.handleWxLogin(
    code: String,
    onError: () -> Unit,
    onSuccess: (WxLoginBean) -> Unit
) {
    // Device identifiers are read from SplashFragment as they stand when this call is made.
    val response = repositoryOf().wxLogin(
        code,
        SplashFragment.deviceId, SplashFragment.secondaryId,
        SplashFragment.phoneNumber, SplashFragment.imei,
        SplashFragment.androidId, SplashFragment.mac, SplashFragment.oaid
    )

    // A null response or result reaches onError below.
    val localBean = response?.result
    Log.d("AnswerViewModel::", "wxLogin: ")

    // The saves and callbacks run in a new main-thread coroutine, so handleWxLogin returns before
    // they happen, and nothing runs if viewModelScope is already cancelled.
    viewModelScope.launch(Dispatchers.Main) {
        if (localBean == null) {
            onError()
            return@launch
        }
        // A null token or userId is stored as an empty string rather than failing, so onSuccess
        // still fires.
        val realToken = localBean.token ?: ""
        saveToken(realToken)
        val realUserId = localBean.userId ?: ""
        saveUserId(realUserId)
        onSuccess(localBean)
    }
}
