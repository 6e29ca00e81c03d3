/*
 * Holds the shared state of an ad loader and reports its request, show, click and close events to
 * the app view model. The setters return this cast to T so that subclasses can chain them, and the
 * fields they fill are what every report sends. Each request report renews the request id. The
 * show, click and close reports that follow reuse it, which ties one ad's events together.
 */
package com.renvivo.app.app.ad.base

import android.app.Activity
import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.data.model.bean.ad.AdBehaviorResponse
import com.anythink.core.api.ATAdInfo
import java.lang.ref.WeakReference
import java.util.UUID

abstract class BaseAdLoader<T> {
    /**
     * Sent with every report; its showId becomes the default transaction id on close.
     */
    var adInfo: ATAdInfo? = null

    /**
     * 广告位id
     */
    var mPlacementId: String = ""
        protected set

    /**
     * gromore广告场景id
     */
    protected var mSceneId: String = ""

    /**
     * 广告位位置信息(为了数据上报接口使用)
     */
    var mPosition: Int = 0
        protected set

    /**
     * 广告场景类型
     */
    protected var mSceneType: AdSceneType = AdSceneType.UNUSED

    /**
     * 广告展示的Activity
     */
    protected var mRefActivity: WeakReference<Activity>? = null

    /**
     * 当前请求广告的UUID 服务于数据上报
     */
    private var mAdRequestId = "req-${UUID.randomUUID()}"

    open fun setPlacementId(placementId: String): T {
        this.mPlacementId = placementId
        // T is expected to be the concrete subclass; if it is not, the unchecked cast fails where
        // the returned value is used.
        return this as T
    }

    fun setActivity(activity: Activity?): T {
        // Held weakly so that the loader does not keep the activity alive; a null activity gives a
        // reference whose get returns null.
        this.mRefActivity = WeakReference(activity)
        return this as T
    }

    fun setPosition(position: Int): T {
        this.mPosition = position
        return this as T
    }

    fun setSceneId(sceneId: String): T {
        this.mSceneId = sceneId
        return this as T
    }

    fun setSceneType(sceneType: AdSceneType?): T {
        this.mSceneType = sceneType ?: AdSceneType.UNUSED
        return this as T
    }

    fun renewAdRequestId() {
        mAdRequestId = "req-${UUID.randomUUID()}"
    }

    fun reportRequested(adType: AdType) {
        renewAdRequestId()
        getAppViewModel().reportAdBehavior(
            adType,
            mSceneType,
            mPosition,
            mPlacementId,
            AdBehaviorType.REQUEST,
            adInfo,
            adRequestId = mAdRequestId
        )
    }

    fun reportShowed(adType: AdType) {
        getAppViewModel().reportAdBehavior(
            adType,
            mSceneType,
            mPosition,
            mPlacementId,
            AdBehaviorType.SHOW,
            adInfo,
            adRequestId = mAdRequestId
        )
    }

    fun reportClicked(adType: AdType) {
        getAppViewModel().reportAdBehavior(
            adType,
            mSceneType,
            mPosition,
            mPlacementId,
            AdBehaviorType.CLICK,
            adInfo,
            adRequestId = mAdRequestId
        )
    }

    fun reportClosed(
        adType: AdType,
        onCompleted: ((AdBehaviorResponse?) -> Unit)? = null,
        adTransactionId: String = adInfo?.showId.orEmpty()
    ) {
        getAppViewModel().reportAdBehavior(
            adType,
            mSceneType,
            mPosition,
            mPlacementId,
            AdBehaviorType.CLOSED,
            adInfo,
            onCompleted,
            adRequestId = mAdRequestId,
            adTransactionId = adTransactionId
        )
    }
}
