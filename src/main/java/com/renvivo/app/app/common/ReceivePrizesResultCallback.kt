package com.renvivo.app.app.common

import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.data.model.bean.ad.ReceivePrizesResult

/** A claimed cash prize opens WeChat's confirm-receipt page. */
object ReceivePrizesResultCallback : (ReceivePrizesResult) -> Unit {
    override fun invoke(result: ReceivePrizesResult) {
        WechatHelper.confirmReceipt(result.query)
    }
}
