/*
 * Abstract base for draw-feed ad loaders: the chained setters store a display width and an
 * InformationFlowListener. Subclasses implement request, show, readiness, release and preloading
 * by position.
 */
package com.renvivo.app.app.ad.base

import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.ad.interfaces.ReportInterface

abstract class BaseDrawFeedLoader : BaseAdLoader<BaseDrawFeedLoader>(), ReportInterface {
    /**
     * Stays null until setAdCallback is called.
     */
    protected var mAdCallback: InformationFlowListener? = null

    //    广告显示的宽度
    protected var mAdWidth = 0

    //    渲染类型
    protected var mRenderType = 1

    /**
     * 设置广告的宽度
     */
    fun setAdWidth(adWidth: Int): BaseDrawFeedLoader {
        // Stored as given, with no check for zero or negative widths.
        mAdWidth = adWidth
        return this
    }

    /**
     * 设置广告回调
     */
    fun setAdCallback(listener: InformationFlowListener): BaseDrawFeedLoader {
        // Replaces any listener set earlier, since only one callback is kept.
        mAdCallback = listener
        return this
    }

    /**
     * 请求广告
     */
    abstract fun request()

    /**
     * 显示广告
     */
    abstract fun show()

    /**
     * 广告是否可显示
     */
    abstract fun isReady(): Boolean

    /**
     * 释放资源
     */
    abstract fun release()

    /**
     * 提前拉取广告
     */
    abstract fun preloadAds(position: Int)


}
