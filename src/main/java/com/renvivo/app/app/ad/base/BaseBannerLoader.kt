/*
 * Abstract base for banner ad loaders: the chained setters store a display height and a
 * BannerListener and return the loader. Subclasses supply the request, readiness check and
 * release.
 */
package com.renvivo.app.app.ad.base

import com.renvivo.app.app.ad.interfaces.BannerListener
import com.renvivo.app.app.ad.interfaces.ReportInterface

abstract class BaseBannerLoader : BaseAdLoader<BaseBannerLoader>(), ReportInterface {
    /**
     * Null until setAdCallback is called, so uses of it must allow for no listener.
     */
    protected var mAdCallback: BannerListener? = null

//    广告显示的高度
    protected var mAdHeight = 0

    /**
     * 设置广告的高度
     */
    fun setAdHeight(adHeight: Int): BaseBannerLoader {
        mAdHeight = adHeight
        return this
    }

    /**
     * 设置广告回调
     */
    fun setAdCallback(listener: BannerListener): BaseBannerLoader {
        mAdCallback = listener
        return this
    }

    /**
     * 请求广告
     */
    abstract fun request()

    /**
     * 广告是否可显示
     */
    abstract fun isReady(): Boolean

    /**
     * 释放资源
     */
    abstract fun release()

}
