package com.renvivo.app.data.model.bean.ad

/**
 * 教师福利广告事件上报响应。
 *
 * @property accepted 上报是否已被服务端接收
 * @property eventId 服务端回传的广告事件 ID
 * @property duplicate 是否为重复事件
 * @property serverTime 服务端处理时间
 * @property traceId 请求追踪 ID
 */
data class TeacherBenefitAdEventResponse(
    val accepted: Boolean = false,
    val eventId: String = "",
    val duplicate: Boolean = false,
    val serverTime: String = "",
    val traceId: String = "",
)
