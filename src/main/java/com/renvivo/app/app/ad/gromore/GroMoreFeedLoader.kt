/*
 * Loads one GroMore mediation feed ad and hands its view to the base class's mAdCallback.
 * request() builds a slot sized from mAdWidth (or the screen width) at a 2:1 ratio, loads through
 * a fresh TTAdNative, keeps the first returned ad in mFeedAd and calls show() straight away.
 * show() checks readiness and attaches a dislike callback. Express ads then render asynchronously
 * and deliver their view in onRenderSuccess, while self-rendered ads are built through FeedAdUtils
 * and delivered at once. preloadAds() warms the mediation cache for a position's space id, and
 * release() destroys the held ad and drops the loader.
 */
package com.renvivo.app.app.ad.gromore

import android.view.View
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.base.BaseFeedLoader
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.view.removeFromParent
import com.baidu.mobads.sdk.api.RequestParameters
import com.blankj.utilcode.util.ScreenUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption

/**
 * Gromore广告-信息流
 */
class GroMoreFeedLoader : BaseFeedLoader() {

    private val tag = "GromoreFeed-AdUtils"
    /**
     * The single ad this loader works with. It is set only in onFeedAdLoad and cleared in
     * release(), and show(), isReady() and every listener read it, so the listeners always see
     * whichever ad is current when they fire.
     */
    private var mFeedAd: TTFeedAd? = null
    /**
     * Recreated on every request() from the current activity; release() sets it back to null.
     */
    private var mNativeLoader: TTAdNative? = null

    override fun request() {
        ALog.dToFile(tag, "-------------加载信息流广告")

        try {
            // A non-positive mAdWidth falls back to the screen width, and height is always half
            // the width: a 1080 px screen with mAdWidth 0 asks for 1080 x 540.
            val width = if (mAdWidth > 0) mAdWidth else ScreenUtils.getScreenWidth()
            val height = width / 2
            ALog.dToFile(tag, "request. width: $width, height: $height, mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")

            // When the activity reference is gone, a null context is passed to createAdNative.
            mNativeLoader = TTAdSdk.getAdManager().createAdNative(mRefActivity?.get())

            //个性化设置
            val mediationAdSlot = MediationAdSlot.Builder()
                .setMuted(true)
                .setBidNotify(true)
                .setExtraObject("key_gdt_video_option", VideoOption.Builder()
                    .setAutoPlayMuted(true) //设置是否静音播放
                    .setAutoPlayPolicy(1)
                    .build())
                .setExtraObject("key_baidu_request_parameters", RequestParameters.Builder()
                    .downloadAppConfirmPolicy(2)
                    .build())
                .setExtraObject("key_baidu_cache_video_only_wifi", true) // 设置仅在WiFi条件下缓存视频
                .setExtraObject("key_gdt_min_video_duration", 1000) //(任意int值) 设置视频广告素材允许的最小视频时长(ms）
                .setExtraObject("key_gdt_max_video_duration", 2000) //(任意int值) 设置视频广告素材允许的最大视频时长(ms),
                .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm)
                .build()

            // Same mediation settings as preloadAds(), but the code id is mPlacementId rather than
            // a position-derived space id, and only one ad is requested per load.
            val adSlot = AdSlot.Builder()
                .setCodeId(mPlacementId)
                .setImageAcceptedSize(width, height) //期望模板渲染广告的大小
                .setAdCount(1) //单次拉取信息流广告的广告数
                .setMediationAdSlot(mediationAdSlot)
                .build()

            // The load only starts when createAdNative returned a loader; otherwise nothing is
            // called back.
            mNativeLoader?.let {
                it.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
                    override fun onError(errCode: Int, errMsg: String) {
                        ALog.eToFile(tag, "onError errCode: $errCode, errMsg: $errMsg")
                        // This is the only path that reports a load failure to mAdCallback.
                        mAdCallback?.onAdFailedLoad()
                    }

                    override fun onFeedAdLoad(adList: MutableList<TTFeedAd>?) {
                        // A null list counts as size 0 in the log.
                        val adLen = adList?.size ?: 0
                        ALog.dToFile(tag, "onFeedAdLoad ad size: $adLen")
                        // An empty or null list leaves mFeedAd null, so show() below fails its
                        // isReady() check and returns, and onAdFailedLoad is not sent.
                        mFeedAd = adList?.firstOrNull()
                        show()
                    }
                })
            }

            // Logged as soon as loadFeedAd returns; the load itself finishes later in the listener
            // above.
            ALog.dToFile(tag, "load ad. width: $width, height: $height, mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        } catch (e: Exception) {
            // Exceptions while building the slot are only logged; mAdCallback gets no failure call
            // on this path.
            ALog.eToFile(tag, "load ad failed. e: $e")
        }
    }

    override fun show() {
        ALog.dToFile(tag, "show. mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        // show() may run before the load has finished, or after release(), and in both cases it
        // stops here.
        if (!isReady()) {
            ALog.eToFile(tag, "请先加载广告或等待广告加载完毕后再调用show方法")
            return
        }
        // Routes the dislike menu to getDislikeCallback(), which reports a close when the user
        // picks a reason.
        mFeedAd?.setDislikeCallback(mRefActivity?.get(), getDislikeCallback())

        val mediationManager = mFeedAd?.mediationManager
        // Without a mediation manager neither branch runs and no view is delivered.
        if (mediationManager != null) {
            if (mediationManager.isExpress) {
                //设置模板渲染信息流广告的渲染监听
                ALog.dToFile(tag, "render 模板feed流广告")

                // The listener is set before render() so that onRenderSuccess can deliver the
                // view; express ads reach mAdCallback only from there.
                mFeedAd?.setExpressRenderListener(getExpressAdInteractionListener())
                //调用render方法进行广告渲染
                mFeedAd?.render()
            } else {
                ALog.dToFile(tag, "render 自渲染广告 mFeedAd: $mFeedAd")
                //根据SDK返回的数据生成自渲染信息流的view
                val adView = mFeedAd?.let { feedAd ->
                    FeedAdUtils.getFeedAdFromFeedInfo(feedAd, mRefActivity?.get(), getAdInteractionListener())
                }
                // A null view from FeedAdUtils means nothing is delivered and no failure is
                // reported.
                if (adView != null) {
                    // Detached first so the receiver can add it to its own container without an
                    // existing-parent error.
                    adView.removeFromParent()
                    val viewList = arrayListOf<View>(adView)
                    mAdCallback?.onAdLoaded(viewList)
                }
            }
        }
    }

    /**
     * Builds the same slot as request() but for the space id mapped from position, and hands it to
     * the mediation manager's preload instead of loading an ad to show.
     */
    override fun preloadAds(position: Int) {
        try {
            val spaceId = AdUtils.getSpaceIdForPosition(position)
            val width = if (mAdWidth > 0) mAdWidth else ScreenUtils.getScreenWidth()
            val height = width / 2
            ALog.dToFile(tag, "preloadAds. width: $width, height: $height, spaceId: $spaceId, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")

            // The last argument lists spaceId as the single id in this preload request.
            val request = MediationPreloadRequestInfo(
                5,
                AdSlot.Builder()
                    .setCodeId(spaceId)
                    .setImageAcceptedSize(width, height)
                    .setAdCount(1)
                    .setMediationAdSlot(
                        MediationAdSlot.Builder()
                            .setMuted(true)
                            .setBidNotify(true)
                            .setExtraObject("key_gdt_video_option", VideoOption.Builder()
                                .setAutoPlayMuted(true)
                                .setAutoPlayPolicy(1)
                                .build())
                            .setExtraObject("key_baidu_request_parameters", RequestParameters.Builder()
                                .downloadAppConfirmPolicy(2)
                                .build())
                            .setExtraObject("key_baidu_cache_video_only_wifi", true) // 设置仅在WiFi条件下缓存视频
                            .setExtraObject("key_gdt_min_video_duration", 1000) //(任意int值) 设置视频广告素材允许的最小视频时长(ms）
                            .setExtraObject("key_gdt_max_video_duration", 2000) //(任意int值) 设置视频广告素材允许的最大视频时长(ms),
                            .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm)
                            .build())
                    .build(),
                arrayListOf<String>(spaceId))

            val infoList = arrayListOf<IMediationPreloadRequestInfo>()
            infoList.add(request)

            // The elvis return leaves preloadAds() early when the activity is gone, so the second
            // log line is skipped in that case.
            TTAdSdk.getMediationManager()?.preload(mRefActivity?.get() ?: return, infoList, 2, 2)
            ALog.dToFile(tag, "preloadAds. width: $width, height: $height, spaceId: $spaceId, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        } catch (e: Exception) {
            // Failures are only logged, so a failed preload does not affect later request() calls.
            ALog.eToFile(tag, "preload ad failed. e: $e")
        }
    }

    override fun isReady(): Boolean {
        // A missing ad or mediation manager counts as not ready, because null == true is false.
        val ready = mFeedAd?.mediationManager?.isReady == true
        ALog.dToFile(tag, "isReady: $ready")
        return ready
    }

    override fun release() {
        ALog.dToFile(tag, "release")
        // The ad is destroyed before the reference is dropped, and after this isReady() is false
        // until the next successful load.
        mFeedAd?.destroy()
        mFeedAd = null
        mNativeLoader = null
    }

    /**
     * Used only for express (template) ads and reports clicks and views with the ecpm of the ad
     * shown.
     */
    private fun getExpressAdInteractionListener(): MediationExpressRenderListener {
        return object : MediationExpressRenderListener {
            override fun onRenderFail(view: View?, errMsg: String, errCode: Int) {
                ALog.eToFile(tag, "onRenderFail, errCode: $errCode, errMsg: $errMsg")
            }

            override fun onAdClick() {
                ALog.dToFile(tag, "onAdClick")
                // showEcpm may be null here, and it is passed on unchanged.
                reportGromoreAdClicked(mPosition, mFeedAd?.mediationManager?.showEcpm)
            }

            override fun onAdShow() {
                ALog.dToFile(tag, "onAdShow")
                // With no ecpm info this returns early, so neither the log print nor the view
                // report happens.
                val ecpmInfo = mFeedAd?.mediationManager?.showEcpm ?: return
                printEcpmInfo(ecpmInfo)
                reportGromoreAdView(mPosition, mFeedAd?.mediationManager?.showEcpm)
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                ALog.dToFile(tag, "onRenderSuccess")
                // The view is taken from mFeedAd.getAdView(), not from the view parameter, and it
                // is detached and wrapped in a one-element list just as in the self-rendered
                // branch of show().
                if (mFeedAd != null) {
                    val adView = mFeedAd?.getAdView()
                    if (adView != null) {
                        adView.removeFromParent()
                        val viewList = arrayListOf<View>()
                        viewList.add(adView)
                        mAdCallback?.onAdLoaded(viewList)
                    }
                }
            }
        }
    }

    /**
     * Used for self-rendered ads. Its callbacks only log, so clicks and views on these ads are not
     * reported through reportGromoreAdClicked or reportGromoreAdView.
     */
    private fun getAdInteractionListener(): TTNativeAd.AdInteractionListener {
        return object : TTNativeAd.AdInteractionListener {
            override fun onAdClicked(view: View?, ttNativeAd: TTNativeAd?) {
                ALog.dToFile(tag, "onAdClicked")
            }

            override fun onAdCreativeClick(view: View?, ttNativeAd: TTNativeAd?) {
                ALog.dToFile(tag, "onAdCreativeClick")
            }

            override fun onAdShow(ttNativeAd: TTNativeAd?) {
                ALog.dToFile(tag, "onAdShow")
            }
        }
    }

    /**
     * Of the three callbacks, only onSelected reports anything: it reports a close with the
     * current ecpm info, while cancel and show just log.
     */
    private fun getDislikeCallback(): TTAdDislike.DislikeInteractionCallback {
        return object: TTAdDislike.DislikeInteractionCallback {
            //用户选择不喜欢原因后，上报广告关闭
            override fun onSelected(position: Int, value: String, enforce: Boolean) {
                ALog.dToFile(tag, "onSelected position: $position,  value: $value,  enforce: $enforce")
                reportGromoreAdClosed(mPosition, mFeedAd?.mediationManager?.showEcpm)
            }

            //点击展开-取消 返回
            override fun onCancel() {
                ALog.dToFile(tag, "onCancel")
            }

            override fun onShow() {
                ALog.dToFile(tag, "onShow")
            }
        }
    }

    /**
     * 打印展示的穿山甲广告的ecpm信息
     */
    fun printEcpmInfo(ecpmInfo: MediationAdEcpmInfo) {
        // Joins every ecpm field into one comma-separated line so a single log entry holds the
        // whole record; null fields are appended as "null".
        val sb = StringBuilder()
        sb.append("SdkName: ").append(ecpmInfo.sdkName).append(", ")
        sb.append("CustomSdkName: ").append(ecpmInfo.customSdkName).append(", ")
        sb.append("SlotId: ").append(ecpmInfo.slotId).append(", ")
        sb.append("Ecpm: ").append(ecpmInfo.ecpm).append(", ")
        sb.append("ReqBiddingType: ").append(ecpmInfo.reqBiddingType).append(", ")
        sb.append("ErrorMsg: ").append(ecpmInfo.errorMsg).append(", ")
        sb.append("RequestId: ").append(ecpmInfo.requestId).append(", ")
        sb.append("RitType: ").append(ecpmInfo.ritType).append(", ")
        sb.append("AbTestId: ").append(ecpmInfo.abTestId).append(", ")
        sb.append("ScenarioId: ").append(ecpmInfo.scenarioId).append(", ")
        sb.append("SegmentId: ").append(ecpmInfo.segmentId).append(", ")
        sb.append("Channel: ").append(ecpmInfo.channel).append(", ")
        sb.append("SubChannel: ").append(ecpmInfo.subChannel).append(", ")
        sb.append("customData: ").append(ecpmInfo.customData)
        ALog.dToFile(tag, "EcpmInfo: $sb")
    }

}
