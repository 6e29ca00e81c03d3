package com.renvivo.app.data.model.bean.welfare

/**
 * 购物娱乐专属信息
 */
data class ShoppingInfo(
    /** 活动ID */
    var activityId: String = "act_palm_tiktok_mall",
    /** 活动标题 */
    var title: String = "",
    /** 任务是否可做 */
    var available: Boolean = false,
    /** 已完成次数 */
    var finishedCount: Int = 0,
    /** 最大可做次数 */
    var maxCount: Int = 0,
    /** 累计获得金币 */
    var totalEarnedCoin: Int = 0,
    /** 活动状态 */
    var status: String = ""
)
