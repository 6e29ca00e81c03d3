package com.renvivo.app.data.model.bean.ad

/**
 * 奖品发送结果
 */
data class PrizeResult(
    val description: String?,
    val majorName: String?,
    val orderId: String?,
    val prizeName: String?,
    val prizeValue: String?,
    val specialNote: String?,
    val timestamp: Long?,
    val type: String?
)
