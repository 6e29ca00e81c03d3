/*
 * Wraps the WeChat Open SDK for login, payment, merchant-transfer receipt, mini-program launch and
 * customer-service chat through one lazily built IWXAPI whose app id depends on isDebug and
 * isParentApp. Most calls first register and check that WeChat is installed, toasting or failing
 * otherwise. Payment is asynchronous: wechatPay stores one listener that onPayResult, given
 * WeChat's response, answers and then clears. checkWechatBindAndAuth asks the server whether the
 * user is already bound and, if not, starts a WeChat login whose returned code a
 * WechatBindObserver binds before onAuth runs.
 */
package com.renvivo.app.app.pay

import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.constant.Constant
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.showErrorToast
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.isDebug
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.pay.PayInfo
import com.blankj.utilcode.util.Utils
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WechatHelper {

    /**
     * Picked once per process from isDebug and isParentApp; later changes to those flags are not
     * seen.
     */
    private val appId: String by lazy {
        if (isDebug) {
            //测试
            if (isParentApp) {
                Constant.WX_APPID_PARENT_TEST
            } else {
                Constant.WX_APPID_TEACHER_TEST
            }
        } else {
            //正式环境的APPID
            if (isParentApp) {
                Constant.WX_APPID_PARENT
            } else {
                Constant.WX_APPID_TEACHER
            }
        }
    }

    /**
     * Built on first use with the application context; every request in this object goes through
     * it.
     */
    val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(Utils.getApp(), appId)
    }

    fun registerApp(): Boolean {
        return api.registerApp(appId)
    }


    //触发微信登录
    fun wechatLogin(onSuccess: (() -> Unit)? = null, onError: (() -> Unit)? = null) {
        ALog.dToFile(this.javaClass.simpleName, "wechatLogin")
        // Without WeChat the not-installed check below shows its toast and answers once.
        if (!api.registerApp(appId) && api.isWXAppInstalled) {
            onError?.invoke()
            return
        }
        if (!api.isWXAppInstalled) {
            showErrorToast(Utils.getApp().getString(R.string.no_wechat_client_installed))
            onError?.invoke()
        } else {
            val req = SendAuth.Req().apply {
                this.scope = "snsapi_userinfo"
                this.state = "client"
            }
            if (!api.sendReq(req)) {
                onError?.invoke()
            } else {
                onSuccess?.invoke()
            }
        }

    }


    /**
     * Holds one pending payment callback; a second wechatPay before a result replaces the first,
     * which is then never answered.
     */
    private var mPayListener: ((Boolean?) -> Unit)? = null


    //微信支付
    fun wechatPay(payInfo: PayInfo?, listener: (Boolean?) -> Unit) {
        ALog.dToFile(this.javaClass.simpleName, "wechatPay payInfo = $payInfo")
        // Without WeChat the not-installed check below shows its toast and answers once.
        if (!api.registerApp(appId) && api.isWXAppInstalled) {
            listener.invoke(false)
            return
        }
        if (!api.isWXAppInstalled) {
            showErrorToast(getString(R.string.no_wechat_client_installed))
            listener(false)
            return
        }
        if (payInfo == null) {
            listener(false)
            return
        }
        // Set before sending so onPayResult can answer it; the sendReq result is not used.
        mPayListener = listener
        api.sendReq(PayReq().apply {
            // Inside apply these names resolve to PayReq's own fields, so this app id comes from
            // payInfo, not from the helper's appId.
            appId = payInfo.appid
            partnerId = payInfo.partnerid
            prepayId = payInfo.prepayid
            nonceStr = payInfo.noncestr
            timeStamp = payInfo.timestamp
            packageValue = payInfo.pkg
            sign = payInfo.sign
        })
    }

    // 拉起微信商家转账确认收款页
    fun confirmReceipt(query: String): Boolean {
        ALog.dToFile(this.javaClass.simpleName, "requestMerchantTransfer query = $query")
        if (!api.isWXAppInstalled) {
            showErrorToast(getString(R.string.no_wechat_client_installed))
            return false
        }
        // Returns whether WeChat took the request, not whether the user confirmed receipt.
        return if (api.getWXAppSupportAPI() >= Build.OPEN_BUSINESS_VIEW_SDK_INT) {
            val req = WXOpenBusinessView.Req().apply {
                this.businessType = "requestMerchantTransfer"
                this.query = query
            }
            val result = api.sendReq(req)
            ALog.dToFile(this.javaClass.simpleName, "requestMerchantTransfer result = $result")
            result
        } else {
            showErrorToast(getString(R.string.need_update_wechat_client_version))
            false
        }
    }

    /**
     * ERR_OK gives true, user cancel gives null, any other code or a null resp gives false;
     * clearing afterwards means each payment is answered at most once.
     */
    fun onPayResult(resp: BaseResp?) {
        when (resp?.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                mPayListener?.invoke(true)
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                mPayListener?.invoke(null)
            }
            else -> {
                mPayListener?.invoke(false)
            }
        }
        mPayListener = null
    }

    fun miniProgram(userName: String, miniProgramType: Int, path: String) {
        ALog.dToFile(
            this.javaClass.simpleName,
            "miniProgram userName = $userName, miniProgramType = $miniProgramType, path = $path"
        )
        // The registration result is ignored; only the install check stops the launch.
        api.registerApp(appId)
        if (!api.isWXAppInstalled) {
            showErrorToast(getString(R.string.no_wechat_client_installed))
            return
        }
        val req = WXLaunchMiniProgram.Req().apply {
            this.userName = userName
            // 小程序版本类型：正式版、测试版、体验版
            this.miniprogramType = miniProgramType
            this.path = path
        }
        api.sendReq(req)
    }

    fun wechatCustomerService() {
        api.registerApp(appId)
        if (!api.isWXAppInstalled) {
            showErrorToast(Utils.getApp().getString(R.string.no_wechat_client_installed))
            return
        }

        // Older WeChat clients end here silently, without a toast.
        if (api.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            val req = WXOpenCustomerServiceChat.Req().apply {
                this.corpId = "YOUR_CORP_ID"
                this.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
            }
            api.sendReq(req)
        }
    }


    fun checkWechatBindAndAuth(onAuth: () -> Unit) {
        ALog.dToFile(this.javaClass.simpleName, "checkWechatBindAndAuth")
        // Only onSuccess is passed, so a failed request never reaches bindWechat and onAuth does
        // not run.
        appViewModel.launch {
            if (isParentApp) {
                // Only the first record counts and must match userID with isBind 1:
                // [{parentId=userID, isBind=1}] runs onAuth at once, while an empty list or isBind
                // 0 starts a WeChat login.
                appViewModel.http(
                    { apiService.isParentsAuth(userID) },
                    onSuccess = { result ->
                        bindWechat(onAuth, result.data.isNotEmpty() && result.data[0].parentId == userID && result.data[0].isBind == 1)
                    }
                )
            } else {
                // Staff accounts follow the same rule, matched on staffId.
                appViewModel.http(
                    { apiService.isStaffAuth(userID) },
                    onSuccess = { result ->
                        bindWechat(onAuth, result.data.isNotEmpty() && result.data[0].staffId == userID && result.data[0].isBind == 1)
                    }
                )
            }
        }
    }

    private fun bindWechat(onAuth: () -> Unit, isBindAndAuth: Boolean) {
        if (isBindAndAuth) {
            onAuth()
            return
        } else {
            // Attached only once the auth request is sent; the observer removes itself on the
            // first code it receives.
            wechatLogin(onSuccess = {
                eventViewModel.wechatLoginEvent.observeForever(WechatBindObserver(onAuth))
            })
        }
    }
}
