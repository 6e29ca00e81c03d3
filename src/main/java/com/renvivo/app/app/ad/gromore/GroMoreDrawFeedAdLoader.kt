/*
 * Loads a single GroMore draw-feed ad and delivers its view to the base class callback, and can
 * also ask the mediation SDK to preload ads for a position. request builds the mediation and ad
 * slots, loads through TTAdNative, keeps the first returned ad in mDrawFeedAd and calls show
 * directly. show takes one of two paths. Template ads render asynchronously and hand over their
 * view in onRenderSuccess. Self-rendered ads are turned into a view by FeedAdUtils at once. Either
 * way the view is detached from any parent and passed to mAdCallback.onAdLoaded. isReady and
 * release read the same mDrawFeedAd that request stored.
 */
package com.renvivo.app.app.ad.gromore

import android.view.View
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.base.BaseDrawFeedLoader
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.util.getScreenHeight
import com.renvivo.base.ext.util.getScreenWidth
import com.renvivo.base.ext.view.removeFromParent
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.qq.e.ads.cfg.VideoOption

/**
 * mPlacementId, mPosition, mRefActivity and mAdCallback are used here but come from
 * BaseDrawFeedLoader.
 */
class GroMoreDrawFeedAdLoader : BaseDrawFeedLoader() {

    private val tag = "GroMoreDrawFeedAdLoader-AdUtils"

    /**
     * Replaced on every request with a loader created for the current activity.
     */
    private var mNativeLoader: TTAdNative? = null
    /**
     * Holds only the first ad from the latest load. show, isReady, the render listener and release
     * all read it.
     */
    private var mDrawFeedAd: TTDrawFeedAd? = null

    /**
     * Failures reported by the SDK go to mAdCallback.onAdFailedLoad. An exception thrown while
     * building or starting the request is only logged, and the callback is not called.
     */
    override fun request() {
        ALog.dToFile(tag, "-------------加载信息流广告")
        ALog.dToFile(tag, "request. mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        try {
            val adManager = TTAdSdk.getAdManager()
            mNativeLoader = adManager.createAdNative(mRefActivity?.get())
            val mediationAdSlot = MediationAdSlot.Builder()
                .setMuted(false) // true为静音播放，false为有声
                .setBidNotify(true)
                .setExtraObject(
                    "key_gdt_video_option",
                    VideoOption.Builder()
                        .setAutoPlayMuted(false)
                        .setAutoPlayPolicy(1)
                        .build()
                )
                .setExtraObject(
                    "key_baidu_request_parameters", RequestParameters.Builder()
                        // setDownloadAppConfirmPolicy 设置应用行为. 是否允许应用下载时弹出二次确认对话框
                        .downloadAppConfirmPolicy(2)
                        .build()
                )
                .build()
            // One ad is requested per load, with the accepted image size set to the full screen
            // width and height.
            val adSlot = AdSlot.Builder()
                .setCodeId(mPlacementId)
                .setImageAcceptedSize(getScreenWidth(), getScreenHeight())
                .setAdCount(1)
                .setMediationAdSlot(mediationAdSlot)
                .build()
            mNativeLoader?.loadDrawFeedAd(adSlot, object : TTAdNative.DrawFeedAdListener {
                override fun onError(errCode: Int, errMsg: String?) {
                    ALog.eToFile(tag, "onError errCode: $errCode, errMsg: $errMsg")
                    mAdCallback?.onAdFailedLoad()
                }

                // A null or empty list leaves mDrawFeedAd null. isReady then returns false, so
                // show logs and exits without calling the callback.
                override fun onDrawFeedAdLoad(adList: MutableList<TTDrawFeedAd>?) {
                    val adSize: Int = adList?.size ?: 0
                    ALog.dToFile(tag, "onFeedAdLoad ad size: $adSize")
                    mDrawFeedAd = adList?.firstOrNull()
                    show()
                }
            })
            ALog.dToFile(tag, "load ad. mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        } catch (e: Exception) {
            ALog.eToFile(tag, "load ad failed. e: $e")
        }
    }

    /**
     * Delivery is asynchronous for template ads, through the render listener, and synchronous for
     * self-rendered ads.
     */
    override fun show() {
        ALog.dToFile(tag, "show. mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        // Returns without calling mAdCallback, so a caller waiting on it hears nothing in this
        // case.
        if (isReady().not()){
            ALog.eToFile(tag, "请先加载广告或等待广告加载完毕后再调用show方法")
            return
        }
        // The dislike callback is attached before either render path, so it applies to both kinds
        // of ad.
        mDrawFeedAd?.setDislikeCallback(mRefActivity?.get(), getDislikeCallback())
        val mediationManager = mDrawFeedAd?.mediationManager
        // If the ad has no mediation manager, neither branch runs and no view is delivered.
        if (null != mediationManager) {
            if (mediationManager.isExpress) {
                // 该广告是模板广告
                ALog.dToFile(tag, "render 模板feed流广告")
                // The listener must be set before render() so that onRenderSuccess can deliver the
                // view.
                mDrawFeedAd?.setExpressRenderListener(getExpressAdInteractionListener())
                mDrawFeedAd?.render()
            } else {
                // 该广告是自渲染广告
                ALog.dToFile(tag, "render 自渲染广告 mDrawFeedAd: $mDrawFeedAd")
                // If FeedAdUtils returns null, no callback is made.
                val view = FeedAdUtils.getFeedAdFromFeedInfo(mDrawFeedAd, mRefActivity?.get(), getAdInteractionListener())
                if (view != null) {
                    // An Android View can have only one parent, so it is detached before the
                    // receiver adds it to its own container.
                    view.removeFromParent()
                    mAdCallback?.onAdLoaded(arrayListOf(view))
                }
            }
        }
    }

    /**
     * The preload uses the same mediation options as request, but the image height is 0 and the
     * space ID comes from AdUtils for the given position.
     */
    override fun preloadAds(position: Int) {
        try {
            val spaceId = AdUtils.getSpaceIdForPosition(position)
            ALog.dToFile(tag, "preloadAds. spaceId: $spaceId, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
            val mediationAdSlot = MediationAdSlot.Builder()
                .setMuted(false) // true为静音播放，false为有声
                .setBidNotify(true)
                .setExtraObject(
                    "key_gdt_video_option",
                    com.qq.e.ads.cfg.VideoOption.Builder()
                        .setAutoPlayMuted(false)
                        .setAutoPlayPolicy(1)
                        .build()
                )
                .setExtraObject(
                    "key_baidu_request_parameters", RequestParameters.Builder()
                        // setDownloadAppConfirmPolicy 设置应用行为. 是否允许应用下载时弹出二次确认对话框
                        .downloadAppConfirmPolicy(2)
                        .build()
                )
                .build()
            val adSlot = AdSlot.Builder()
                .setCodeId("聚合广告位ID")
                .setImageAcceptedSize(getScreenWidth(), 0)
                .setAdCount(1)
                .setMediationAdSlot(mediationAdSlot)
                .build()
            // A single preload request wraps the slot and a one-element list holding the space ID.
            val requestInfos: MutableList<IMediationPreloadRequestInfo> = arrayListOf(
                MediationPreloadRequestInfo(
                    9,
                    adSlot,
                    mutableListOf(spaceId)
                )
            )
            // If the activity is gone, the elvis return leaves the method before preloading and
            // skips the log that follows.
            TTAdSdk.getMediationManager()?.preload(mRefActivity?.get() ?: return, requestInfos, 2, 2)
            ALog.dToFile(tag, "preloadAds. spaceId: $spaceId, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        } catch (e: Exception) {
            ALog.eToFile(tag, "preload ad failed. e: $e")
        }
    }

    private fun getExpressAdInteractionListener(): MediationExpressRenderListener {
        return object : MediationExpressRenderListener {
            /**
             * Ignores the view parameter and reads mDrawFeedAd.adView instead, detaching it before
             * passing it on as a one-element list.
             */
            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                ALog.dToFile(tag, "onRenderSuccess")
                mDrawFeedAd?.adView?.apply {
                    removeFromParent()
                    val viewList = arrayListOf<View>()
                    viewList.add(this)
                    mAdCallback?.onAdLoaded(viewList)
                }
            }

            /**
             * Only logs, so a template ad that fails to render never reaches mAdCallback.
             */
            override fun onRenderFail(view: View?, errMsg: String?, errCode: Int) {
                ALog.eToFile(tag, "onRenderFail, errCode: $errCode, errMsg: $errMsg")
            }

            override fun onAdClick() {
                ALog.dToFile(tag, "onAdClick")
            }

            /**
             * The show eCPM is read here, once the ad is on screen, and logged for the platform
             * that won.
             */
            override fun onAdShow() {
                ALog.dToFile(tag, "onAdShow")
                //在onAdShow中通过show ecpm可以获取广告平台信息
                mDrawFeedAd?.mediationManager?.showEcpm?.also {
                    printEcpmInfo(it)
                }
            }
        }
    }

    /**
     * Used only on the self-rendered path. Every event is logged, and onAdShow also logs eCPM
     * details.
     */
    private fun getAdInteractionListener(): TTNativeAd.AdInteractionListener {
        return object : TTNativeAd.AdInteractionListener {
            override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                ALog.dToFile(tag, "onAdClicked")
            }

            override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                ALog.dToFile(tag, "onAdCreativeClick")
            }

            override fun onAdShow(ad: TTNativeAd?) {
                ALog.dToFile(tag, "onAdShow")
                ad?.mediationManager?.showEcpm?.also {
                    printEcpmInfo(it)
                }
            }
        }
    }

    /**
     * Every dislike event is only logged, and no view is removed here.
     */
    private fun getDislikeCallback(): TTAdDislike.DislikeInteractionCallback {
        return object : TTAdDislike.DislikeInteractionCallback {
            override fun onShow() {
                ALog.dToFile(tag, "onShow")
            }

            override fun onSelected(position: Int, value: String, enforce: Boolean) {
                ALog.dToFile(tag, "onSelected i: $position, " + " s: $value, " + " b: $enforce")
            }

            override fun onCancel() {
                ALog.dToFile(tag, "onCancel")
            }
        }
    }

    /**
     * Returns false whenever there is no ad or the ad has no mediation manager.
     */
    override fun isReady(): Boolean {
        val result = mDrawFeedAd?.mediationManager?.isReady ?: false
        ALog.dToFile(tag, "isReady: $result")
        return result
    }

    /**
     * Destroys the current ad through the SDK, with a null-safe call that does nothing when no ad
     * was loaded.
     */
    override fun release() {
        ALog.dToFile(tag, "release")
        mDrawFeedAd?.destroy()
    }
    
    /**
     * Joins the eCPM fields into one comma-separated line so that each impression produces a
     * single log entry.
     */
    fun printEcpmInfo(ecpmInfo: MediationAdEcpmInfo) {
        val stringBuilder = StringBuilder()
        stringBuilder.append("SdkName: " + ecpmInfo.sdkName + ", ")
        stringBuilder.append("CustomSdkName: " + ecpmInfo.customSdkName + ", ")
        stringBuilder.append("SlotId: " + ecpmInfo.slotId + ", ")
        stringBuilder.append("Ecpm: " + ecpmInfo.ecpm + ", ")
        stringBuilder.append("ReqBiddingType: " + ecpmInfo.reqBiddingType + ", ")
        stringBuilder.append("ErrorMsg: " + ecpmInfo.errorMsg + ", ")
        stringBuilder.append("RequestId: " + ecpmInfo.requestId + ", ")
        stringBuilder.append("RitType: " + ecpmInfo.ritType + ", ")
        stringBuilder.append("AbTestId: " + ecpmInfo.abTestId + ", ")
        stringBuilder.append("ScenarioId: " + ecpmInfo.scenarioId + ", ")
        stringBuilder.append("SegmentId: " + ecpmInfo.segmentId + ", ")
        stringBuilder.append("Channel: " + ecpmInfo.channel + ", ")
        stringBuilder.append("SubChannel: " + ecpmInfo.subChannel + ", ")
        stringBuilder.append("customData: " + ecpmInfo.customData)
        ALog.dToFile(tag, "EcpmInfo: $stringBuilder")
    }
}
