package com.renvivo.app.data.model.bean.welfare

// 促销活动信息
data class CoinPromotionActivity(
    val activityKey: String = "",
    val triggerScene: Int = 0,
    val title: String = "",
    val state: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val timezone: String = "Asia/Shanghai",
    val multiplier: Double = 1.0
)
