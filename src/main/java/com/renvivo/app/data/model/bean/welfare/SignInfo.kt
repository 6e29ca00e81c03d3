package com.renvivo.app.data.model.bean.welfare

/**
 * 签到档案
 */
data class SignInfo(
    /** 签到活动 id */
    var activityId: String = "act_palm_checkin_7d",
    var title: String = "",
    var available: Boolean = false,
    /** 当前日序 */
    var dayIndex: Int = 1,
    /** 一个周期的天数 */
    var cycleDays: Int = 7,
    /** 日历数据 */
    var days: List<SignDetail>? = null,
    /** 连续签到天数 */
    var continuousDays: Int = 0,
    /** 已补签次数 */
    var makeupUsed: Int = 0,
    /** 补签次数上限 */
    var makeupLimit: Int = 2,
    /** 额外奖励领取情况 */
    var bonusClaimed: Map<String, Boolean>? = null,
    var status: String = ""
)
