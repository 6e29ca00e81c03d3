/*
 * A chained builder that creates an ATBannerView for a placement and scenario, sizes it, and
 * passes its load, show, click, close and failure events to an optional BannerListener. Every
 * setter must come before loadAd, because loadToponAd reads the fields at that moment. Each loadAd
 * call builds a new banner view. The caller receives that view only through onAdLoaded, where it
 * must be added to a layout.
 */
package com.renvivo.app.app.ad

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import com.renvivo.app.app.ad.interfaces.BannerListener
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.blankj.utilcode.util.ScreenUtils

class BannerAdHelper(val context: Context) {

    private val TAG = "AdUtils-BannerAdHelper"
    /**
     * Passed unchanged to setPlacementId and may be null.
     */
    private var posId: String? = null
    private var scenarioId: String? = null
    /**
     * A value of 0 or less means the app screen width is used.
     */
    private var mAdWidth: Int = 0
    private var listener: BannerListener? = null

    /**
     * 设置广告位ID
     * @param posId 广告位ID
     */
    fun setPosId(posId: String?): BannerAdHelper {
        this.posId = posId
        return this
    }

    /**
     * 设置场景ID
     * @param scenarioId 场景ID
     */
    fun setScenarioId(scenarioId: String): BannerAdHelper {
        this.scenarioId = scenarioId
        return this
    }

    /**
     * 设置广告宽度
     * @param adWidth 宽度（像素）
     */
    fun setAdWidth(adWidth: Int): BannerAdHelper {
        this.mAdWidth = adWidth
        return this
    }

    /**
     * 设置广告监听器
     * @param listener 广告事件监听器
     */
    fun setListener(listener: BannerListener?): BannerAdHelper {
        this.listener = listener
        return this
    }

    /**
     * 加载 Banner 广告
     */
    fun loadAd(): BannerAdHelper {
        loadToponAd()
        return this
    }

    /**
     * 加载 TopOn 广告
     */
    private fun loadToponAd() {
        // A fresh view is created on every call; earlier views are neither reused nor destroyed
        // here.
        val bannerView = ATBannerView(context)
        bannerView.setPlacementId(posId)
        bannerView.setScenario(scenarioId)

        // For example, setAdWidth(0) on a 1080 px wide app screen gives a 1080 px banner.
        val adWidth = mAdWidth.takeIf { it > 0 } ?: ScreenUtils.getAppScreenWidth()
        bannerView.layoutParams = FrameLayout.LayoutParams(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        bannerView.setBannerAdListener(object : ATBannerListener {
            override fun onBannerLoaded() {
                Log.d(TAG, "topon onBannerLoaded")
                // The view is handed over only once loaded, so callers attach it to their
                // container here.
                listener?.onAdLoaded(bannerView)
            }

            override fun onBannerFailed(adError: AdError) {
                Log.e(
                    TAG,
                    "topon onBannerFailed scenarioId: $scenarioId, id: $posId, adError: $adError"
                )
                listener?.onAdFailedLoad()
            }

            override fun onBannerClicked(atAdInfo: ATAdInfo) {
                Log.d(TAG, "topon onBannerClicked")
                listener?.onAdClicked()
            }

            override fun onBannerShow(atAdInfo: ATAdInfo) {
                Log.d(TAG, "topon onBannerShow")
                listener?.onAdShowed()
            }

            override fun onBannerClose(atAdInfo: ATAdInfo) {
                Log.d(TAG, "topon onBannerClose")
                listener?.onAdClosed()
            }

            // Auto-refresh events and their failures are only logged; the listener is not told
            // about them.
            override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo) {
                Log.d(TAG, "topon onBannerAutoRefreshed")
            }

            override fun onBannerAutoRefreshFail(adError: AdError) {
                Log.e(
                    TAG,
                    "topon onBannerAutoRefreshFail scenarioId: $scenarioId, id: $posId, adError: $adError"
                )
            }
        })

        // The SDK also receives the same width and a WRAP_CONTENT height as local extras, so the
        // requested ad size matches the view's layout params.
        val localExtra = hashMapOf<String, Any>(
            "key_width" to adWidth,
            "key_height" to ViewGroup.LayoutParams.WRAP_CONTENT
        )
        bannerView.setLocalExtra(localExtra)
        // Loading starts only after the listener is set, so no early callback is missed.
        bannerView.loadAd()
    }
}
