package com.renvivo.app.app.ad.huichuan.http

/**
 * Bidding outcome reported to /v1/ad/bid-results as filter_code.
 */
enum class FilterInfo(val code: Int) {
    BID_SUCCESS(0),
    BID_FAILED(1),
    NO_AD_RETURNED(2),
    MISSING_REQUIRED_FIELDS(3),
    TIMEOUT_FILTER(4),
    OTHER_FILTER(99)
}
