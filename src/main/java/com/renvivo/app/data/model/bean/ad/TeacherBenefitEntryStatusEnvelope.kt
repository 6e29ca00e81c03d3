package com.renvivo.app.data.model.bean.ad

/**
 * 教师福利广告入口状态响应信封。
 *
 * @property code 响应状态码
 * @property message 响应消息
 * @property data 入口状态数据；可能为 null
 */
data class TeacherBenefitEntryStatusEnvelope(
    val code: Int = -1,
    val message: String = "",
    val data: TeacherBenefitEntryStatus? = null,
)
