package com.renvivo.app.data.model.bean.welfare

/**
 * 签到日历中的单日快照
 */
data class SignDetail(
    /** 第几天 */
    var day: Int = 0,
    /** 该日彩币 */
    var coin: Int = 0,
    /** 该日状态 */
    var status: String = "",
    /** 是否为补签 */
    var isMakeup: Boolean = false,
    /** 是否有额外奖励 */
    var hasBonus: Boolean = false,
    /** 额外奖励彩币 */
    var bonusCoin: Int = 0
)
