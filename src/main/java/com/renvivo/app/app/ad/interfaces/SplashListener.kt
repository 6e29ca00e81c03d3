/*
 * Empty default bodies let implementers override just the splash events they handle.
 */
package com.renvivo.app.app.ad.interfaces

/**
 * 开屏广告回调
 */
interface SplashListener {
    fun onAdLoaded() {}
    fun onAdShow() {}
    fun onAdClick() {}
    fun onAdDismiss() {}
    fun onAdLoadTimeout() {}
    fun onNoAdError() {}
}
