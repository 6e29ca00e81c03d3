package com.renvivo.app.data.model.bean.welfare

/**
 * 活动操作结果
 */
data class ActivityActionResult(
    var coin: Int = 0,
    var finishedNum: Int = 0
)
