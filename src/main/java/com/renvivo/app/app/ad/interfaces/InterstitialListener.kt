/*
 * Empty default bodies let listeners override only the events they need.
 */
package com.renvivo.app.app.ad.interfaces

/**
 * 插屏广告回调
 */
interface InterstitialListener {
    fun onAdLoaded() {}
    fun onAdLoadFail() {}
    fun onAdClicked() {}
    fun onAdShow() {}
    fun onAdClose() {}
}
