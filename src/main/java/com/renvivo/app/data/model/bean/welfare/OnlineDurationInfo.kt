/*
 * Holds one online-duration activity's state, such as current minutes, coin stages and lifetime
 * coins; every field has a default, so it can be created with no arguments.
 */
package com.renvivo.app.data.model.bean.welfare

data class OnlineDurationInfo(
    /** 开岗活动id（如 act_palm_baby_online_duration） */
    var activityId: String = "act_palm_baby_online_duration",
    /** 开岗活动标题，用于开岗卡片中展示 */
    var title: String = "",
    /** 开岗活动本次是否可用 */
    var available: Boolean = false,
    /** 当前开岗时长（分钟） */
    var currentDuration: Int = 0,
    /** baby在线时长阶段 */
    var stages: List<OnlineDurationStage>? = null,

    /** 自设备投入使用以来的累计获得金币*/
    var totalEarnedCoin: Int = 0,
    /** 设备绑定状态，Unbound（未绑定）， Bound（已绑定）*/
    var status: String = ""

)
