package com.renvivo.app.data.model.bean.welfare

/**
 * 视频操作返回结果
 */
data class VideoActionResponse(
    var actionResult: ActivityActionResult? = null,
    var video: VideoInfo? = null
)
