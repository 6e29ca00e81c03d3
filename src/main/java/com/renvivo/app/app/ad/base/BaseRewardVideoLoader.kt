/*
 * Abstract base for reward video loaders that leaves preloading, requesting, showing, readiness
 * and release to subclasses. The callback, the reward-valid flag and the transaction ID can be
 * read by anyone, but only this class or its subclasses can write them. The two public setters
 * return this so that they can be chained.
 */
package com.renvivo.app.app.ad.base

import com.renvivo.app.app.ad.interfaces.ReportInterface
import com.renvivo.app.app.ad.interfaces.RewardVideoListener

/**
 * 激励广告加载基类
 */
abstract class BaseRewardVideoLoader : BaseAdLoader<BaseRewardVideoLoader>(), ReportInterface {
    //广告回调
    var mAdCallback: RewardVideoListener? = null
        /**
         * Callers from outside can change it only through setAdCallback.
         */
        protected set
    //展示厂商自定义透传参数
    protected var mShowCustomExt = ""

    // 奖励是否有效
    var isRewardValid = false
        /**
         * Starts false; only subclasses can mark the reward as valid.
         */
        protected set
    // 广告流水交易ID
    var rewardTransactionId = ""
        protected set

    abstract fun preloadAds(position: Int)
    abstract fun request()
    abstract fun show()
    abstract fun isReady(): Boolean
    abstract fun release()

    fun setShowCustomExt(showCustomExt: String): BaseRewardVideoLoader {
        this.mShowCustomExt = showCustomExt
        return this
    }

    fun setAdCallback(listener: RewardVideoListener?): BaseRewardVideoLoader {
        this.mAdCallback = listener
        return this
    }

}
