package com.renvivo.app.data.model.bean.welfare

/**
 * msg: 领取状态文案信息
 */
data class Config(
    val withdrawDescription: String,      // 变现中、领取失败、领取成功展示文案
    val withdrawReviewingTips: String,    // 待领取展示文案
    val withdrawToBeConfirmedTips: String // 待确认展示文案
)
