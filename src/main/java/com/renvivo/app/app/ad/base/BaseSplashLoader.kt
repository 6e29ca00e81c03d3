/*
 * Abstract base for splash ad loaders that stores a container, a callback and a hot-start flag,
 * which subclasses use in request and show. Chainable setters return this for configuration.
 */
package com.renvivo.app.app.ad.base

import android.view.ViewGroup

import com.renvivo.app.app.ad.interfaces.ReportInterface
import com.renvivo.app.app.ad.interfaces.SplashListener

/**
 * 开屏广告基类
 */
abstract class BaseSplashLoader : BaseAdLoader<BaseSplashLoader>(), ReportInterface {
    //容器
    protected var mAdContainer: ViewGroup? = null

    //广告回调
    var mAdCallback: SplashListener? = null

    //是否是热启动
    protected var mIsHotStart = false

    abstract fun preloadAds(position: Int)
    abstract fun request()
    abstract fun show()
    abstract fun isReady(): Boolean
    abstract fun release()

    /**
     * Accepts null, so subclasses must handle a missing container.
     */
    fun setAdContainer(container: ViewGroup?): BaseSplashLoader {
        this.mAdContainer = container
        return this
    }

    fun setIsHotStart(isHotStart: Boolean): BaseSplashLoader {
        mIsHotStart = isHotStart
        return this
    }

    /**
     * Takes a non-null listener, although the property itself is nullable and has a public setter.
     */
    fun setAdCallback(listener: SplashListener): BaseSplashLoader {
        mAdCallback = listener
        return this
    }
}
