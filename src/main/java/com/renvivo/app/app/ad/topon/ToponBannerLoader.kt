/*
 * Loads an AnyThink banner for the placement and scenario held by the base loader, sized to the
 * full screen width. request builds the banner view, attaches a listener and starts the load. The
 * listener forwards each SDK event to the callback and pairs most events with a report call for
 * AdType.BANNER. isReady asks the kept view for its status, and release detaches the listener and
 * destroys the view.
 */
package com.renvivo.app.app.ad.topon

import android.view.ViewGroup
import android.widget.FrameLayout
import com.renvivo.app.app.ad.base.AdType
import com.renvivo.app.app.ad.base.BaseBannerLoader
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.util.getScreenWidth
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError

/**
 * banner广告
 */
class ToponBannerLoader : BaseBannerLoader() {
    private val tag = "ToponBannerLoader-AdUtils"

    /**
     * Kept so that isReady and release can reach the view created by the latest request; it is
     * null before any request and after release.
     */
    private var bannerView: ATBannerView? = null

    override fun request() {
        ALog.dToFile(tag, "-------------加载Banner广告")
        ALog.dToFile(
            tag, "request. mPlacementId: $mPlacementId, mPosition: $mPosition, " +
                    "mAdHeight: $mAdHeight, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
        )
        val mBannerView = ATBannerView(mRefActivity?.get())
        bannerView = mBannerView
        mBannerView.setPlacementId(mPlacementId)
        mBannerView.setScenario(mSceneId)
        val screenWidth = getScreenWidth()
        // A positive mAdHeight is used as a pixel height; zero or less falls back to WRAP_CONTENT.
        // For example, 150 gives a screen-wide, 150-pixel-high view, and 0 lets the banner size
        // its own height.
        val height = if (mAdHeight > 0) mAdHeight else ViewGroup.LayoutParams.WRAP_CONTENT
        mBannerView.layoutParams = FrameLayout.LayoutParams(screenWidth, height)
        mBannerView.setBannerAdListener(object : ATBannerListener {
            override fun onBannerLoaded() {
                ALog.dToFile(tag, "onBannerLoaded")
                // The loaded banner view itself is handed to the callback so the caller can place
                // it in its layout; the request report follows the callback.
                mAdCallback?.onAdLoaded(mBannerView)
                reportRequested(AdType.BANNER)
            }

            override fun onBannerFailed(adError: AdError) {
                ALog.eToFile(tag, "onBannerFailed:${adError.fullErrorInfo}")
                mAdCallback?.onAdFailedLoad()
            }

            override fun onBannerClicked(atAdInfo: ATAdInfo) {
                ALog.dToFile(tag, "onBannerClicked:$atAdInfo")
                mAdCallback?.onAdClicked()
                reportClicked(AdType.BANNER)
            }

            override fun onBannerShow(atAdInfo: ATAdInfo) {
                ALog.dToFile(tag, "onBannerShow:$atAdInfo")
                // Stored on first show and again on each auto-refresh, so adInfo holds the info of
                // the latest impression.
                adInfo = atAdInfo
                mAdCallback?.onAdShowed()
                reportShowed(AdType.BANNER)
            }

            override fun onBannerClose(atAdInfo: ATAdInfo) {
                ALog.dToFile(tag, "onBannerClose:$atAdInfo")
                mAdCallback?.onAdClosed()
                reportClosed(AdType.BANNER)
            }

            override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo) {
                ALog.dToFile(tag, "onBannerAutoRefreshed:$atAdInfo")
                adInfo = atAdInfo
                mAdCallback?.onAdAutoRefreshed()
                //重置请求
                renewAdRequestId()
                reportShowed(AdType.BANNER)
            }

            // A failed auto-refresh is only logged; no callback or report is made.
            override fun onBannerAutoRefreshFail(adError: AdError) {
                ALog.eToFile(tag, "onBannerAutoRefreshFail:${adError.fullErrorInfo}")
            }
        })
        mBannerView.loadAd()
        ALog.dToFile(
            tag, "load ad. mPlacementId: $mPlacementId, mPosition: $mPosition, " +
                    "height: $height, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
        )
    }

    override fun isReady(): Boolean {
        // Returns false when no view exists, such as before request or after release.
        val ready = bannerView?.checkAdStatus()?.isReady ?: false
        ALog.dToFile(tag, "isReady: $ready")
        return ready
    }

    override fun release() {
        ALog.dToFile(tag, "release")
        // The listener is cleared before destroy so that no further events reach the callback, and
        // the field is nulled so later isReady calls return false.
        bannerView?.setBannerAdListener(null)
        bannerView?.destroy()
        bannerView = null
    }
}
