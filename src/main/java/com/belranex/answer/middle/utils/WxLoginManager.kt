/*
 * Wraps the WeChat Open SDK for sign-in behind one lazily created instance: the IWXAPI is built
 * and registered on first use, and login checks that WeChat is installed before sending an
 * authorization request.
 */
package com.belranex.answer.middle.utils

import android.content.Context
import android.util.Log
import app.ui.helper.showToast
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.belranex.answer.AnswerApplication

class WxLoginManager {
    private var api: IWXAPI? = null

    fun getApi(): IWXAPI {
        // Creates the API only once; later calls reuse the stored instance.
        if (api == null) {
            initApi()
        }
        return api!!
    }

    fun initApi() {
        Log.d("WxLoginManager::", "init: YOUR_WX_APP_ID")
        api = WXAPIFactory.createWXAPI(
            AnswerApplication.getInstance(),
            "YOUR_WX_APP_ID",
            false
        )
        api!!.registerApp("YOUR_WX_APP_ID")
    }

    fun login(context: Context) {
        if (api == null) {
            initApi()
        }

        if (!api!!.isWXAppInstalled) {
            context.showToast("请先安装微信")
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        // The boolean from sendReq is only logged; nothing here waits for the user's answer.
        val result: Boolean = api!!.sendReq(req)
        Log.d("WxLoginManager::", "login: result: $result")
    }


    companion object {
        private val instance = lazy { WxLoginManager() }
        fun getInstance() = instance.value
    }
}
