package com.renvivo.app.data.model.bean.pay

import com.renvivo.app.app.ext.getExpiredDay

/**
 * The parent's VIP service: open/free state, level, end date, price and the start-up images
 * (custom for VIPs, default otherwise). Cached in MMKV as "vipServiceInfo".
 */
data class VipServiceInfo(
    val isOpen: Boolean = false,
    val isFree: Boolean = false,
    val isPurchased: Boolean = false,
    val isTried: Boolean = false,
    val vipLevel: Int = 0,
    val serviceEndDate: String? = null,
    val price: String? = null,
    val promoTips: String? = null,
    val swiperTips: List<String>? = null,
    val startUpImg: String? = null,
    val defaultStartUpImg: String? = null,
    var expiredDay: Int = 0,
) {
    fun isOpenOrFree(): Boolean = isOpen || isFree

    /** Days from now to serviceEndDate (negative once past); stays 0 without an end date. */
    fun calculateExpiredDays() {
        if (!serviceEndDate.isNullOrEmpty()) expiredDay = getExpiredDay(serviceEndDate)
    }
}
