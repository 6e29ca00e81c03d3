/*
 * Declares banner ad callbacks with empty default bodies, so implementers override only the events
 * they need.
 */
package com.renvivo.app.app.ad.interfaces

import android.view.View

/**
 * 自定义广告回调
 */
interface BannerListener {
    /**
     * 广告关闭
     */
    fun onAdClosed() {}

    fun onAdClicked() {}

    fun onAdShowed() {}

    /**
     * 广告加载失败
     */
    fun onAdFailedLoad() {}

    fun onAdAutoRefreshed() {}

    fun onAdLoaded(adView: View) {}
}
