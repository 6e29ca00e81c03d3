/*
 * Like PayParamsResponse, but payParams arrives as PayInfo, not JSON text.
 */
package com.renvivo.app.data.model.bean.pay

data class PayParamsResponseV2(
    val attach: String?,
    val orderId: String?,
    val orderNo: String?,
    val payParams: PayInfo?,
    val tradeNo: String?
)
