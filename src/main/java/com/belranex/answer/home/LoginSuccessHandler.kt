/*
 * Stores the login token and user id, saving null fields as empty strings, then asks the model to
 * refresh user info.
 */
package com.belranex.answer.home

import com.belranex.answer.model.WxLoginBean

/**
 * 成功时保存 token/userId，并刷新用户信息。
 */
internal class LoginSuccessHandler(
    private val model: AnswerViewModel,
    private val bean: WxLoginBean
) {
    fun invoke() {
        model.saveToken(bean.token.orEmpty())
        model.saveUserId(bean.userId.orEmpty())
        model.fetchUserInfo()
    }
}
