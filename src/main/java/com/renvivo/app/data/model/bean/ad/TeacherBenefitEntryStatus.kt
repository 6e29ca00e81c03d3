package com.renvivo.app.data.model.bean.ad

/**
 * 教师福利广告入口状态。
 *
 * @property entryVisible 入口是否可见
 * @property enabled 入口是否可点击
 */
data class TeacherBenefitEntryStatus(
    val entryVisible: Boolean = false,
    val enabled: Boolean = false,
)
