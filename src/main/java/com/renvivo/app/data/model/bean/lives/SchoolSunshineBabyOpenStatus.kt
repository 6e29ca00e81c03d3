/*
 * Plain data holder for review status, remaining days, open flag and start and end timestamps, all
 * defaulting to zero or false.
 */
package com.renvivo.app.data.model.bean.lives

class SchoolSunshineBabyOpenStatus {
    /**
     * 审核状态
     */
    var examineStatus: Int = 0
        /**
         * Private setter, so outside code can read this but not assign it, unlike expiredDay.
         */
        private set

    /**
     * 剩余天数
     */
    var expiredDay: Int = 0

    /**
     * 是否已开通：true/false
     */
    var isOpen: Boolean = false
        private set

    /**
     * 阳光宝贝的结束时间 时间戳
     */
    var openEndDate: Long = 0
        private set

    /**
     * 阳光宝贝的开始时间 时间戳
     */
    var openStartDate: Long = 0
        private set
}
