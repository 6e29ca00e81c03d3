package com.renvivo.app.data.model.bean.welfare

/**
 * 每日视频活动信息
 */
data class VideoInfo(
    var activityId: String = "act_palm_daily_video",
    var title: String = "",
    var available: Boolean = false,
    var tasks: List<VideoTask>? = null,
    var finishedCount: Int = 0,
    var maxCount: Int = 0,
    var totalEarnedCoin: Int = 0,
    var status: String = ""
)
