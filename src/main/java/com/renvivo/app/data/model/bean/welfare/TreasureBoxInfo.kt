package com.renvivo.app.data.model.bean.welfare

/**
 * 宝箱活动信息（包含可用状态）
 */
data class TreasureBoxInfo(
    var activityId: String = "act_palm_treasure_box",
    var title: String = "",
    var available: Boolean = false
)
