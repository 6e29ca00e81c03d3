package com.renvivo.app.app.ad

/**
 * 广告聚合平台; platform is the value stored under MMKV "adPlatform" and reported as Mediation_Platform.
 */
enum class AdPlatform(val platform: Int) {
    TOPON(1),
    GROMORE(2)
}
