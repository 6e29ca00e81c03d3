/*
 * Holds the result of a withdrawal application: order number, amount as a string, points spent,
 * exchange rule, timestamps and review status.
 */
package com.renvivo.app.data.model.bean.welfare

data class WithdrawApplyResponse(
    val orderNo: String,
    val type: Int,
    val userId: String,
    val cashAmount: String,       // 金额，字符串
    val costCoin: Int,            // 本次消耗的积分数量
    val ruleId: String,           // 兑换规则 ID
    val createTime: String,
    val updateTime: String,
    val reviewStatus: Int,        // 审核状态
    val id: Int
)
