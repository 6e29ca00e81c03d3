package com.renvivo.app.data.model.bean.welfare

/**
 * msg: 领取提现参数获取，用于领取之类的
 */
data class LaunchTransferResponse(
    val outTradeNo: String,
    val transferStatus: Int,
    val packageInfo: String,
    val cashAmount: String,
    val query: String
)
