package com.renvivo.app.data.model.bean.welfare

/**
 * 风控处理结果
 *
 * @property isPassed 是否操作成功
 * @property isBlocked 是否触发风控阻断
 * @property punishLevel 当前风控等级
 * @property action 风控动作
 * @property message 操作结果提示
 * @property restrictFeatures 被限制的功能列表
 */
data class RiskControlResult(
    val isPassed: Boolean,
    val isBlocked: Boolean,
    val punishLevel: Int,
    val action: String,
    val message: String,
    val restrictFeatures: List<String>
)
