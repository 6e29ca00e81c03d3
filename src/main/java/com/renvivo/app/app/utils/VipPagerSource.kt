/*
 * Enum whose entries each carry a distinct integer type, numbered one to seven in declaration
 * order.
 */
package com.renvivo.app.app.utils

enum class VipPagerSource(val type: Int) {
    VIDEO_DAILY_REPORT(1),
    ATTENDANCE_WEEKLY_REPORT(2),
    MONITOR_PLAYBACK(3),
    BABY_ONLINE(4),

    MY_MEMBER_ENTRANCE(5),
    /**
     * 开屏广告
     */
    AD(6),

    /**
     * 成长/成长计划
     */
    MOMENT(7),
}
