package com.renvivo.app.app.pay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ThreadUtils
import com.renvivo.app.app.utils.log.ALog

/**
 * 支付宝支付: payParams is the signed order string from /v1/base/order/pay/params.
 */
object AliPayHelper {

    /**
     * PayTask blocks, so it runs off the main thread; listener gets true on resultStatus 9000 (paid), on the main thread.
     */
    fun pay(activity: Activity, orderNo: String, payParams: String, listener: (Boolean) -> Unit) {
        ThreadUtils.getIoPool().execute {
            val result = PayTask(activity).payV2(payParams, true)
            ALog.dToFile("AliPayHelper", "pay orderNo = $orderNo, result = $result")
            ThreadUtils.runOnUiThread { listener(result["resultStatus"] == "9000") }
        }
    }
}
