package com.svkj.ccyzq.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.core.game.event.LoginSuccessEvent
import com.belranex.answer.home.AnswerViewModel
import com.belranex.answer.middle.utils.WxLoginManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.greenrobot.eventbus.EventBus

/**
 * Receives WeChat's answer to the login request: a granted code logs the user in on the server,
 * then LoginSuccessEvent tells the screens to reload.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WxLoginManager.getInstance().getApi().handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        WxLoginManager.getInstance().getApi().handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Token and user id are saved where the main screen's view model reads them back.
            AnswerViewModel().wxLogin(resp.code ?: "", {}) {
                EventBus.getDefault().post(LoginSuccessEvent())
            }
        }
        finish()
    }
}
