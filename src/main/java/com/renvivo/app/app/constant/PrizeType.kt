package com.renvivo.app.app.constant

/**
 * 奖品类型
 */
object PrizeType {

    /** 花朵 */
    const val FLOWER = "flower"

    /** 会员 */
    const val MEMBER = "member"

    /** 无广告视频卡 */
    const val AD_FREE= "ad_free"

    /** 监控信息卡 */
    const val MONITOR_CNT = "monitor_count"

    /** 回放卡 */
    const val PLAYBACK_CNT = "playback_count"

}
