package com.renvivo.app.data.model.bean.welfare

/**
 * 视频任务详情
 */
data class VideoTask(
    var index: Int = 0,
    var coin: Int = 0,
    var status: String = ""
)
