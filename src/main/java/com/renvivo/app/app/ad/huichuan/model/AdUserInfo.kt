package com.renvivo.app.app.ad.huichuan.model

/**
 * User targeting sent with ad requests: age range like "26..35", gender "1"/"2", marriage and school codes.
 */
class AdUserInfo(
    var age: String? = null,
    var category: String? = null,
    var gender: String? = null,
    var marriage: String? = null,
    var school: String? = null
)
