package com.renvivo.app.app.ad.base

/**
 * 广告类型
 */
enum class AdType(val value: Int) {
    /**
     * 插屏广告
     */
    INTERSTITIAL(1),

    /**
     * 激励视频广告
     */
    REWARD_VIDEO(2),

    /**
     * 原生渲染广告
     */
    NATIVE(3),

    /**
     * 横幅广告
     */
    BANNER(4),

    /**
     * 开屏广告
     */
    SPLASH(5)
}
