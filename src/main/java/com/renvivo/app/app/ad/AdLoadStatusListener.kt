/*
 * Every callback defaults to an empty body, so implementers override only the events they need.
 */
package com.renvivo.app.app.ad

/**
 * 开屏广告加载/展示回调 (SplashAdHelper)
 */
interface AdLoadStatusListener {
    fun onAdLoaded() {}
    fun onAdLoadTimeout() {}
    fun onNoAdError() {}
    fun onAdShow() {}
    fun onAdClick() {}
    fun onAdDismiss() {}
}
