/*
 * Loads a splash ad through the mediation SDK, with a fixed pangle slot as the fallback, and puts
 * its splash view into the base class's container once rendering succeeds. request() builds the
 * two slots and a listener. On render success the listener stores mSplashAd, reports onAdLoaded,
 * arms the display timer and calls show(), which attaches the view only while isReady() holds. A
 * single isFinish flag lets only one of failure, close and timeout reach mAdCallback. preloadAds()
 * warms the cache for a position's space id on its own, and release() destroys the mediation
 * manager and drops the ad, so isReady() stays false until the next render.
 */
package com.renvivo.app.app.ad.gromore

import android.os.Handler
import android.os.Looper
import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.base.BaseSplashLoader
import com.renvivo.app.app.constant.Constant
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.util.getScreenHeight
import com.renvivo.base.ext.util.getScreenWidth
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

class GroMoreSplashLoader : BaseSplashLoader() {

    internal val tag = "GromoreSplash-AdUtils"

    /**
     * A new loader is created on every request(). It is kept here only so that release() can drop
     * it.
     */
    private var mNativeLoader: TTAdNative? = null

    /**
     * Assigned only on render success, not on load success, so isReady() and show() see an ad only
     * after it has rendered. release() clears it.
     */
    internal var mSplashAd: CSJSplashAd? = null

    /**
     * Passed as the last argument of loadSplashAd as this request's load timeout. It is separate
     * from the display timer armed after render.
     */
    private val adTimeOut = 3500

    /**
     * 开屏广告请求
     */
    override fun request() {
        ALog.dToFile(
            tag,
            (if (mIsHotStart) "-------------加载热启动开屏广告" else "-------------加载开屏广告")
        )

        ALog.dToFile(
            tag,
            "request. mPlacementId: $mPlacementId, mPosition: $mPosition, mIsHotStart: $mIsHotStart, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
        )

        val splashAppId = Constant.GROMORE_SPLASH_REQUEST_APP_ID
        // Cold and hot starts use different fallback slot ids, while the mediation code id
        // mPlacementId is the same for both.
        val splashCodeId =
            if (mIsHotStart.not()) Constant.GROMORE_SPLASH_REQUEST_ADN_SLOT_ID
            else Constant.GROMORE_SPLASH_REQUEST_ADN_SLOT_ID_HOT_START
        val adnName = "pangle"
        ALog.dToFile(tag, "兜底 adnName: " + adnName + ", splashAppId: " + splashAppId + ", splashCodeId: " + splashCodeId)

        try {
            // The activity comes from a weak reference, so the argument is null once that activity
            // has been collected.
            mNativeLoader = TTAdSdk.getAdManager().createAdNative(mRefActivity?.get())
            val mediationAdSlot = MediationAdSlot.Builder()
                .setSplashPreLoad(true)
                .setMuted(true)
                .setBidNotify(true)
                .setMediationSplashRequestInfo(
                    object : MediationSplashRequestInfo(
                        adnName,
                        splashCodeId,
                        splashAppId,
                        ""
                    ) {}
                ) //兜底
                .build()

            // 构建聚合广告请求实体对象
            val adSlot = AdSlot.Builder()
                .setCodeId(mPlacementId)
                .setImageAcceptedSize(getScreenWidth(), getScreenHeight())
                .setMediationAdSlot(mediationAdSlot)
                .build()

            // Any exception while building the slots or starting the load is caught below and only
            // logged. In that case mAdCallback hears nothing from this request.
            mNativeLoader?.loadSplashAd(
                adSlot,
                object : TTAdNative.CSJSplashAdListener {
                    // Shared by every callback of this listener, so only the first of load
                    // failure, render failure, close or display timeout reaches mAdCallback;
                    // later ones are just logged.
                    var isFinish = false

                    override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd) {
                        ALog.dToFile(tag, "onSplashLoadSuccess")
                    }

                    override fun onSplashLoadFail(csjAdError: CSJAdError) {
                        ALog.eToFile(
                            tag,
                            "onSplashLoadFail： mPlacementId:$mPlacementId, code: ${csjAdError.code}, isFinish: $isFinish, error：${csjAdError.msg}"
                        )

                        if (isFinish.not()) {
                            isFinish = true

                            // Clearing mAdCallback right after reporting means nothing later in
                            // this request can reach the old callback, even the display and show
                            // paths that isFinish does not guard.
                            mAdCallback?.onNoAdError()

                            mAdCallback = null
                        }
                    }

                    override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {
                        ALog.dToFile(tag, "onSplashRenderSuccess")

                        // Stored before onAdLoaded so that a receiver calling isReady() or show()
                        // from that callback already finds the ad.
                        mSplashAd = csjSplashAd

                        mAdCallback?.onAdLoaded()

                        // Posted on the main looper 6000 ms after render success. It reports
                        // onAdLoadTimeout only if no failure or close has already set isFinish,
                        // and it is never cancelled.
                        val handler = Handler(Looper.getMainLooper())
                        // If show() below leaves the view unattached, this timer is still the only
                        // remaining path to a final callback. Without a close, onAdLoadTimeout
                        // fires after the delay.
                        handler.postDelayed({
                            ALog.dToFile(
                                tag,
                                "开屏广告展示超时, showedTimeOut=${AdConfig.SHOWED_TIMEOUT}, isFinish: $isFinish"
                            )

                            if (isFinish.not()) {
                                isFinish = true

                                mAdCallback?.onAdLoadTimeout()
                            }
                        }, AdConfig.SHOWED_TIMEOUT)

                        // The listener is set before show() attaches the view, so the show event
                        // cannot come before it is registered.
                        csjSplashAd.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                            override fun onSplashAdShow(ad: CSJSplashAd?) {
                                // Not guarded by isFinish, so onAdShow can still arrive after a
                                // timeout or failure has already been reported.
                                mAdCallback?.onAdShow()
                            }

                            override fun onSplashAdClick(ad: CSJSplashAd?) {
                            }

                            // Every close is reported as onAdDismiss, whatever closeType is.
                            override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                                if (isFinish.not()) {
                                    isFinish = true

                                    mAdCallback?.onAdDismiss()
                                }
                            }
                        })

                        // This uses mAdContainer as it is at this moment. If the container is
                        // still null, nothing is shown until some later call to show().
                        show()
                    }

                    override fun onSplashRenderFail(csjSplashAd: CSJSplashAd, csjAdError: CSJAdError) {
                        ALog.eToFile(
                            tag,
                            "onSplashRenderFail： mPlacementId:$mPlacementId, code: ${csjAdError.code}, isFinish: $isFinish, error：${csjAdError.msg}"
                        )

                        if (isFinish.not()) {
                            isFinish = true

                            mAdCallback?.onNoAdError()
                        }
                    }
                },
                adTimeOut
            )

            ALog.dToFile(
                tag,
                "load ad. mPlacementId: $mPlacementId, mPosition: $mPosition, mIsHotStart: $mIsHotStart, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
            )
        } catch (e: Exception) {
            ALog.eToFile(tag, "load ad failed. e: $e")
        }
    }

    /**
     * 展示开屏广告
     */
    override fun show() {
        // Both a container and a rendered, ready ad are needed. Otherwise the call is a no-op with
        // no callback.
        if (mAdContainer == null || isReady().not()) {
            return
        }

        // The container is emptied first, so repeated show() calls replace the splash view instead
        // of stacking copies.
        mAdContainer?.removeAllViews()

        mAdContainer?.addView(mSplashAd?.splashView)

        ALog.dToFile(
            tag,
            "show. mPlacementId: $mPlacementId, mPosition: $mPosition, mIsHotStart: $mIsHotStart, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
        )
    }

    override fun preloadAds(position: Int) {
        try {
            // The position is mapped to a space id that becomes the only entry in the preload
            // list.
            val spaceId = AdUtils.getSpaceIdForPosition(position)
            ALog.dToFile(
                tag,
                "preloadAds. spaceId: $spaceId, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
            )

            // One request entry with an empty AdSlot. More ids could be added to its list to
            // preload several slots at once.
            val preloadRequestList: MutableList<IMediationPreloadRequestInfo> = mutableListOf(
                MediationPreloadRequestInfo(
                    3, // 广告位类型
                    AdSlot.Builder().build(), // 穿山甲广告位请求信息
                    mutableListOf(spaceId)// 预缓存广告位id列表，可配置多个
                )
            )
            // If the activity is gone, "?: return" leaves the whole method, skipping both the
            // preload and the log after it. A null mediation manager skips only the preload.
            TTAdSdk.getMediationManager()?.preload(
                mRefActivity?.get() ?: return,
                preloadRequestList,
                2,
                2
            )

            ALog.dToFile(
                tag,
                "load ad. spaceId: $spaceId, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
            )
        } catch (e: Exception) {
            ALog.eToFile(tag, "preload ad failed. e: $e")
        }
    }

    /**
     * 是否已准备好
     */
    override fun isReady(): Boolean {
        // All three checks must pass. Any null along the chain makes the result false instead of
        // throwing.
        val isReady =
            mSplashAd != null && mSplashAd?.mediationManager != null && mSplashAd?.mediationManager?.isReady == true

        ALog.dToFile(tag, "isReady: $isReady")

        return isReady
    }

    /**
     * 释放资源
     */
    override fun release() {
        ALog.dToFile(tag, "release")

        // The manager is destroyed before the reference is dropped, because afterward there would
        // be nothing left to destroy it through.
        mSplashAd?.mediationManager?.destroy()
        mSplashAd = null
        mNativeLoader = null
    }

    /**
     * Joins the mediation eCPM fields into one "Name: value, " line, with customData last and no
     * trailing separator, and writes it to the file log under tag.
     */
    fun printEcpmInfo(ecpmInfo: MediationAdEcpmInfo) {
        val builder = StringBuilder()
        builder.append("EcpmInfo: ")
        builder.append("SdkName: ").append(ecpmInfo.sdkName).append(", ")
        builder.append("CustomSdkName: ").append(ecpmInfo.customSdkName).append(", ")
        builder.append("SlotId: ").append(ecpmInfo.slotId).append(", ")
        builder.append("Ecpm: ").append(ecpmInfo.ecpm).append(", ")
        builder.append("ReqBiddingType: ").append(ecpmInfo.reqBiddingType).append(", ")
        builder.append("ErrorMsg: ").append(ecpmInfo.errorMsg).append(", ")
        builder.append("RequestId: ").append(ecpmInfo.requestId).append(", ")
        builder.append("RitType: ").append(ecpmInfo.ritType).append(", ")
        builder.append("AbTestId: ").append(ecpmInfo.abTestId).append(", ")
        builder.append("ScenarioId: ").append(ecpmInfo.scenarioId).append(", ")
        builder.append("SegmentId: ").append(ecpmInfo.segmentId).append(", ")
        builder.append("Channel: ").append(ecpmInfo.channel).append(", ")
        builder.append("SubChannel: ").append(ecpmInfo.subChannel).append(", ")
        builder.append("customData: ").append(ecpmInfo.customData)
        ALog.dToFile(tag, builder.toString())
    }
}
