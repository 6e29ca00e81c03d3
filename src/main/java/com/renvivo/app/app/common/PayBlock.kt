package com.renvivo.app.app.common

import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.data.model.bean.pay.PayParamsResponse

/** Fetches the prepay parameters of [orderNo] and opens WeChat Pay with them. */
class PayBlock(private val orderNo: String) : suspend () -> PayParamsResponse {
    override suspend fun invoke(): PayParamsResponse {
        val params = apiService.getPayParams(orderNo)
        WechatHelper.wechatPay(params.payInfo) {}
        return params
    }
}
