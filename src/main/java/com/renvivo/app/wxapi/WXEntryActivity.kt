/*
 * Receives callbacks from the WeChat SDK by handing the launching or re-delivered intent to
 * WechatHelper.api, which then calls onReq or onResp. onReq handles a message opened from WeChat:
 * it reads a router path from the JSON in messageExt and navigates there. onResp posts login codes
 * and business-view receipt confirmations to eventViewModel for other screens to observe. onResp
 * always finishes the activity, while onReq finishes it only after handling a show-message request
 * whose cast succeeds.
 */
package com.renvivo.app.wxapi

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.isValidJsonObject
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.welfare.WechatConfirmReceiptResult
import com.renvivo.app.ui.WelcomeActivity
import com.renvivo.app.ui.home.HomeActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.JsonUtils
import com.google.gson.Gson
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信授权登录接收页
 **/
class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration runs before handleIntent because WeChat can start this activity directly,
        // without going through any other screen first.
        WechatHelper.registerApp()
        WechatHelper.api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest callback when WeChat reuses an
        // existing instance of this activity.
        setIntent(intent)
        WechatHelper.api.handleIntent(intent, this)
    }

    // 微信发送的请求将回调到onReq方法
    override fun onReq(req: BaseReq?) {
        ALog.dToFile("WXEntryActivity", "收到微信的请求: ${Gson().toJson(req)}")
        when (req?.type) {
            ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> {
                // A show-message request that is not a ShowMessageFromWX.Req returns here without
                // finishing the activity.
                val messageReq = req as? ShowMessageFromWX.Req ?: return
                val wxMsg = messageReq.message
                ALog.dToFile("WXEntryActivity", "extInfo=${wxMsg.messageExt}")
                // Only a valid JSON object in messageExt triggers navigation; otherwise the
                // activity just finishes. For example, {"router":"app/withdraw"} gives routerPath
                // app/withdraw.
                if (wxMsg.messageExt.isValidJsonObject()) {
                    val routerPath = JsonUtils.getString(wxMsg.messageExt, "router")
                    ALog.dToFile("WXEntryActivity", "routerPath=$routerPath")
                    // With HomeActivity in the back stack, JumpUtils navigates at once. Otherwise
                    // WelcomeActivity starts in a cleared new task and receives the path as its
                    // routerPath extra.
                    if (ActivityUtils.isActivityExistsInStack(HomeActivity::class.java)) {
                        JumpUtils.jump(this, routerPath)
                    } else {
                        val intent = Intent(this, WelcomeActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.putExtra("routerPath", routerPath)
                        startActivity(intent)
                    }

                }
                finish()
            }
        }
    }

    override fun onResp(resp: BaseResp?) {
        ALog.dToFile("WXEntryActivity", "收到微信的回调: ${Gson().toJson(resp)}")
        when (resp?.type) {
            ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                // 处理分享消息回调
                if (resp!!.errCode == BaseResp.ErrCode.ERR_OK) {
                    val transaction = resp.transaction
                }
            }

            ConstantsAPI.COMMAND_SENDAUTH -> {
                // 处理登录授权回调
                if (resp!!.errCode == BaseResp.ErrCode.ERR_OK) {
                    // The authorization code is posted only on ERR_OK, so a failed or cancelled
                    // login leaves wechatLoginEvent unchanged.
                    val result = eventViewModel.wechatLoginEvent
                    result.value = (resp as SendAuth.Resp).code // 传递授权码
                }
            }

            ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE -> {
                val subscribeMessageResp = resp as SubscribeMessage.Resp
                val action = subscribeMessageResp.action
                val templateID = subscribeMessageResp.templateID
                val openId = subscribeMessageResp.openId
                if (subscribeMessageResp.errCode == 0 && !TextUtils.isEmpty(openId)) {
                    if ("confirm" == action) {
                    }
                }
            }

            ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM -> {}

            ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW -> {
                val respOpenBusinessView = resp as? WXOpenBusinessView.Resp
                // 获取到返回的extMsg
                val extMsgAsStr = respOpenBusinessView?.extMsg
                // The event holds true only when the result field of extMsg equals success; any
                // other value gives false. WithdrawActivity's ContentView resets this event to
                // null.
                eventViewModel.wechatConfirmReceiptEvent.value= WechatConfirmReceiptResult(JsonUtils.getString(extMsgAsStr, "result") == "success")
                ALog.dToFile("WXEntryActivity", "用户确认收款结果: ${eventViewModel.wechatConfirmReceiptEvent.value}")
            }


            else -> {}
        }
        // Every onResp branch falls through to this finish, so the activity closes after a single
        // callback of any type.
        finish()
    }

}
