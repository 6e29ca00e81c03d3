package com.renvivo.app.app.ad.interfaces

import android.view.View
import com.renvivo.app.app.ad.base.BaseAdLoader

/**
 * 信息流广告回调接口
 */
interface InformationFlowListener {
    /**
     * 广告关闭
     */
    fun onAdClosed() {}

    /**
     * 广告点击
     */
    fun onAdClicked() {}

    /**
     * 广告销毁
     */
    fun onAdDestroy() {}

    /**
     * 广告加载失败
     */
    fun onAdFailedLoad() {}

    /**
     * 广告展示
     */
    fun onAdShowed(adLoader: BaseAdLoader<*>) {}

    /**
     * 广告加载成功（可用）
     */
    fun onAdLoaded(adViews: List<View>?) {}
}
