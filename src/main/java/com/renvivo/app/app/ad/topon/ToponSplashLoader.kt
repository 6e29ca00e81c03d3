/*
 * Loads and shows a splash ad through the AnyThink SDK, for either a cold or a hot start, and
 * reports the outcome to the callback inherited from BaseSplashLoader. request builds an
 * ATSplashAd bound to the current activity. If the ad stored earlier is already ready, that ad is
 * shown; otherwise the new ad is stored in mATSplashAd and loaded. The listener shows the ad once
 * it loads, starts a display timer and forwards at most one of timeout, no-ad or dismiss, guarded
 * by its isFinish flag. Showing an ad starts a preload for the hot-start position, and release
 * detaches the listeners and drops the stored ad.
 */
package com.renvivo.app.app.ad.topon

import android.os.Handler
import android.os.Looper
import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.base.AdType
import com.renvivo.app.app.ad.base.BaseSplashLoader
import com.renvivo.app.app.getApp
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.util.getAppScreenHeight
import com.renvivo.base.ext.util.getAppScreenWidth
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener

class ToponSplashLoader : BaseSplashLoader() {

    val tag: String = "ToponSplashLoader-AdUtils"
    private var mATSplashAd: ATSplashAd? = null

    /**
     * Load timeout in milliseconds, passed to every ATSplashAd this class constructs.
     */
    private val adTimeOut: Int = 5000
    override fun request() {
        if (mIsHotStart) {
            ALog.dToFile(tag, "-------------加载热启动开屏广告")
        } else {
            ALog.dToFile(tag, "-------------加载开屏广告")
        }
        ALog.dToFile(tag, "request. mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")

        try {
            // If the activity reference is null or has been cleared, nothing is requested and the
            // callback never hears back.
            mRefActivity?.get()?.let { activity ->
                ATSplashAd(activity, mPlacementId, getSplashAdListener(), adTimeOut).apply {
                    // 入口处的广告场景ID
                    entryAdScenario(AdUtils.getSceneIdForPosition(mPosition))
                    // 屏幕宽，高，点击确认
                    val map: MutableMap<String, Any> = HashMap()
                    map["key_width"] = getAppScreenWidth()
                    // The width and height tell the SDK what size to lay the splash out at; for
                    // example, a screen height of 2400 gives 2126.
                    map["key_height"] = getAppScreenHeight() - 274
                    map["ad_click_confirm_status"] = false
                    setLocalExtra(map)
                    // The previous ad (not this new one) is checked; mATSplashAd is replaced only when a new load starts
                    when {
                        // When the stored ad is ready, it is shown, and the instance just built is
                        // neither stored nor loaded, so its listener never fires.
                        this@ToponSplashLoader.isReady() -> {
                            this@ToponSplashLoader.show()
                        }
                        else -> {
                            mATSplashAd = this
                            loadAd()
                            ALog.dToFile(tag, "load ad. mPlacementId: $mPlacementId, mPosition: $mPosition, mIsHotStart: $mIsHotStart, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Construction or load failures are only logged, and no callback is invoked.
            ALog.eToFile(tag, "load ad failed. e: $e")
        }
    }

    override fun show() {
        // Without a container the ad is not shown, but the display timer started by onAdLoaded
        // still runs.
        if (mAdContainer == null) {
            return
        }
        if (isReady()) {
            val config = ATShowConfig.Builder()
                .scenarioId(AdUtils.getSceneIdForPosition(mPosition))
                .build()
            mATSplashAd?.show(mRefActivity?.get(), mAdContainer, null, config)
            ALog.dToFile(tag, "show. mPlacementId: $mPlacementId, mPosition: $mPosition, mIsHotStart: $mIsHotStart, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
            // The request is counted at show time, not when the load begins.
            reportRequested(AdType.SPLASH)
        }
    }

    override fun preloadAds(position: Int) {
        try {
            val spaceId = AdUtils.getSpaceIdForPosition(position)
            ALog.dToFile(tag, "preloadAds. spaceId: $spaceId, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
            // Uses the application context and no listener; the instance is not stored, so isReady
            // and show never use it.
            ATSplashAd(getApp(), spaceId, null, adTimeOut).apply {
                loadAd()
                // Logs mPosition, not the position being preloaded.
                ALog.dToFile(tag, "load ad. spaceId: $spaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
            }
        } catch (e: Exception) {
            ALog.eToFile(tag, "preload ad failed. e: $e")
        }
    }

    override fun isReady(): Boolean {
        val ready = mATSplashAd != null && mATSplashAd!!.isAdReady
        ALog.dToFile(tag, "isReady: $ready")
        return ready

    }

    override fun release() {
        ALog.dToFile(tag, "release")
        // Listeners are cleared before the reference is dropped, so later SDK events on this ad
        // reach no callback.
        mATSplashAd?.setAdListener(null)
        mATSplashAd?.setAdDownloadListener(null)
        mATSplashAd?.setAdSourceStatusListener(null)
        mATSplashAd = null
    }

    private fun getSplashAdListener(): ATSplashAdListener {
        return object : ATSplashAdListener {

            /**
             * Each request creates a new listener, so this flag starts false for every load and
             * makes the terminal callbacks fire at most once.
             */
            var isFinish = false

            override fun onAdLoaded(isTimeout: Boolean) {
                ALog.dToFile(tag, "onAdLoaded---------isTimeout:$isTimeout, isFinish: $isFinish")
                // A load reported with isTimeout true is ignored here.
                if (!isTimeout) {
                    if (isReady()) {
                        mAdCallback?.onAdLoaded()
                        this@ToponSplashLoader.show()

                        // Ends the splash if it has not finished within the showing time
                        Handler(Looper.getMainLooper()).postDelayed({
                            ALog.dToFile(tag, "开屏广告展示超时, showedTimeOut=${AdConfig.SHOWED_TIMEOUT}")
                            onAdLoadTimeout()
                        }, AdConfig.SHOWED_TIMEOUT)
                    } else {
                        ALog.eToFile(tag, "onAdLoaded---------ad is not ready, isFinish: $isFinish")
                        if (!isFinish) {
                            isFinish = true
                            mAdCallback?.onNoAdError()
                        }
                    }
                }
            }

            override fun onAdLoadTimeout() {
                ALog.eToFile(tag, "onAdLoadTimeout, isFinish: $isFinish")
                if (!isFinish) {
                    isFinish = true
                    mAdCallback?.onAdLoadTimeout()
                }
            }

            override fun onNoAdError(adError: AdError?) {
                ALog.eToFile(tag, "onNoAdError position: $mPosition, mPlacementId: $mPlacementId, isFinish: $isFinish, error: $adError")
                if (!isFinish) {
                    isFinish = true
                    mAdCallback?.onNoAdError()
                }
            }

            override fun onAdShow(atAdInfo: ATAdInfo?) {
                ALog.dToFile(tag, "onAdShow:$atAdInfo")
                // Keeps the shown ad's info on the base loader.
                adInfo = atAdInfo
                mAdCallback?.onAdShow()
                reportAdViewTrackStart()
                reportShowed(AdType.SPLASH)
                // Starts a preload for the hot-start position as soon as this ad is visible.
                preloadAds(position = AdConfig.HOT_START_SPLASH_POSITION)
            }

            override fun onAdClick(atAdInfo: ATAdInfo?) {
                ALog.dToFile(tag, "onAdClick:$atAdInfo")
                reportClicked(AdType.SPLASH)
                reportToponAdClicked(position = mPosition, adInfo = atAdInfo)
            }

            override fun onAdDismiss(atAdInfo: ATAdInfo?, splashAdExtraInfo: ATSplashAdExtraInfo?) {
                ALog.dToFile(tag, "onAdDismiss type: ${splashAdExtraInfo?.dismissType}, isFinish: $isFinish")
                // onAdDismiss is forwarded only when no earlier terminal result was sent, but the
                // close and view-end reports below are always sent.
                if (!isFinish) {
                    isFinish = true
                    mAdCallback?.onAdDismiss()
                }
                reportClosed(AdType.SPLASH)
                reportToponAdViewTrackEnd(position = mPosition, adInfo = atAdInfo)
                reportToponAdClosed(position = mPosition, adInfo = atAdInfo)
            }
        }
    }

}
