package com.renvivo.app.data.model.bean.welfare

/**
 * 活动首页信息
 */
data class ActivityHomeInfo(
    var requestId: String = "",
    var serverTime: String = "",
    var configVersion: String = "",
    var checkin: SignInfo? = null,
    var dailyVideo: VideoInfo? = null,
    var tiktokMall: ShoppingInfo? = null,
    var treasureBox: TreasureBoxInfo? = null,
    var onlineDuration: OnlineDurationInfo? = null,
    var experiment: CoinExperiment? = null,
    var activities: List<CoinPromotionActivity>? = null
)
