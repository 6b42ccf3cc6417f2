package com.belranex.answer.home

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.belranex.answer.main.SplashFragment
import com.belranex.answer.model.QuestionBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 没有 token 时先登录，再拉取题目和用户信息
internal class GetQuestionBlock(
    private val model: AnswerViewModel,
    private val onSuccess: (QuestionBean) -> Unit,
    private val onError: () -> Unit
) {
    suspend operator fun invoke() {
        // An empty stored token means no login has happened yet, so login runs first and the
        // fetches below have a token to use.
        if (model.loadToken().isEmpty()) {
            Log.d("AnswerViewModel::", "getQuestion: token 为空，说明是第一次，需要登录")
            val deviceId = SplashFragment.deviceId
            val secondaryId = SplashFragment.secondaryId
            val phoneNumber = SplashFragment.phoneNumber
            val imei = SplashFragment.imei
            val androidId = SplashFragment.androidId
            val mac = SplashFragment.mac
            val oaid = SplashFragment.oaid

            // Login sends an empty code plus the device identifiers held by SplashFragment. A
            // null response or null result calls onError and returns, skipping the question fetch.
            val loginBean = model.repositoryOf().wxLogin(
                code = "",
                deviceId = deviceId,
                secondaryId = secondaryId,
                phoneNumber = phoneNumber,
                imei = imei,
                androidId = androidId,
                mac = mac,
                oaid = oaid
            )?.result
            if (loginBean == null) {
                model.viewModelScope.launch(Dispatchers.Main) {
                    onError()
                }
                return
            }
            Log.d("AnswerViewModel::", "getQuestion: 登录成功!")
            // Saving runs on the main thread and is awaited before the fetch. The fetch reads
            // model.userId, not the saved token.
            withContext(Dispatchers.Main) {

                // 保存登录信息
                model.saveUserPhone(loginBean.phoneNumber ?: "")
                model.saveToken(loginBean.token ?: "")
                model.saveUserId(loginBean.userId ?: "")
                // 更新登录状态
                model.setLoggedIn(true)

            }
        }

        // 延迟後再拉資料
        delay(500+50)

        //获取问题
        val questionBean = model.repositoryOf().getQuestion(userId = model.userId.value ?: "")?.result
        //获取用户信息
        val userBean = model.repositoryOf().getUserInfo(userId = model.userId.value ?: "")

        // Missing user info keeps the earlier current_money value.
        userBean?.let { model.mmkvOf().encode("current_money", it.currentMoney) }

        userBean?.let { model.userInfo.postValue(it) }

        model.fetchUnfinishedUserTasks()

        // Only a null question triggers onError. Loaded user info does not change that.
        model.viewModelScope.launch(Dispatchers.Main) {
            if (questionBean == null) {
                onError()
            } else {
                onSuccess(questionBean)
            }
        }
    }
}
