/*
 * Pairs an optional activity action result with optional online-duration info; both default to
 * null.
 */
package com.renvivo.app.data.model.bean.welfare

data class OnlineDurationResponse(
    /** 活动操作结果相关 */
    var actionResult: ActivityActionResult? = null,

    /** 在线时长信息 */
    var onlineDuration: OnlineDurationInfo? = null
)
