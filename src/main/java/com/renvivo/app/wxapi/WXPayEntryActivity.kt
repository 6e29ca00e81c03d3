/*
 * Receives WeChat payment results by passing the launching or re-delivered intent to
 * WechatHelper.api, which calls back onResp. Pay responses are forwarded to
 * WechatHelper.onPayResult, incoming requests are ignored, and the activity finishes after any
 * response.
 */
package com.renvivo.app.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.renvivo.app.app.pay.WechatHelper
import com.google.gson.Gson
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信支付接收页
 **/
class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WechatHelper.registerApp()
        WechatHelper.api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent current when WeChat reuses this activity for a later callback.
        setIntent(intent)
        WechatHelper.api.handleIntent(intent, this)
    }

    // 微信发送的请求将回调到onReq方法
    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        Log.d("WXPayEntryActivity", "收到微信的回调: ${Gson().toJson(resp)}")
        when (resp?.type) {
            // Only COMMAND_PAY_BY_WX responses reach WechatHelper; other types are dropped before
            // finish.
            ConstantsAPI.COMMAND_PAY_BY_WX -> {
                // 处理支付结果回调
               WechatHelper.onPayResult(resp!!)
            }

            else -> {}
        }
        finish()
    }

}
