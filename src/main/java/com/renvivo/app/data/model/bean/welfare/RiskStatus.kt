package com.renvivo.app.data.model.bean.welfare

/**
 * 风控状态数据
 *
 * @property punishLevel 当前惩罚等级
 * @property punishLevelName 惩罚等级名称
 * @property maxPunishLevel 最高惩罚等级
 * @property maxPunishLevelName 最高惩罚等级名称
 * @property nextDecayTime 下次降级时间
 * @property totalScore 累计风险分
 */
data class RiskStatus(
    val punishLevel: Int,
    val punishLevelName: String,
    val maxPunishLevel: Int,
    val maxPunishLevelName: String,
    val nextDecayTime: String,
    val totalScore: Int
)
