package com.renvivo.app.data.model.bean.welfare

// ============================================================
// 钱包相关
// ============================================================

/** 钱包信息响应 */
data class CoinWalletResponse(
    val walletId: String,
    val balance: Int,            // 当前余额
    val frozenBalance: Int,      // 冻结中的分数
    val totalEarned: Long,       // 累计获得分数
    val totalWithdrawn: Int,     // 已提现分数
    val cashAmount: Float,       // 等值金额
    val yesterdayEarned: Long,   // 昨日赚取分数
    val todayEarned: Long        // 今日赚取分数
)
