/*
 * Connects the BeiZi splash SDK to the mediation framework's custom splash adapter contract. The
 * framework calls loadCustomNetworkAd, which runs on the UI thread. It initializes the SDK if
 * needed, reads the unit id and ad size from serverExtra, and starts a SplashAd load. The SDK
 * listener then sets isAdReady and forwards load, show, click and dismiss events to the
 * framework's listeners. show hands the most recently created ad the container to draw into, so it
 * has no effect before a load has created splashAd.
 */
package com.renvivo.parents.ad.custom

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import com.renvivo.app.app.RenvivoApplication
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter
import com.beizi.fusion.AdListener
import com.beizi.fusion.BeiZis
import com.beizi.fusion.SplashAd
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils

class BeiZiSplashAdapter : CustomSplashAdapter() {
    val TAG = "BeiZiSplashAdapter"

    internal var isAdReady = false

    private var splashAd: SplashAd? = null

    internal var placementId = ""

    override fun loadCustomNetworkAd(context: Context, serverExtra: Map<String, Any>?, localExtra: Map<String, Any>?) {
        ThreadUtils.runOnUiThread {
            val appId = serverExtra?.get("appid")?.toString() ?: ""
            // initSdk is a companion flag shared by all adapter instances. The SDK is initialized
            // only while that flag is still false, and only when the server supplied a non-empty
            // app id.
            if (!initSdk && appId.isNotEmpty()) {
                initSdk(appId)
            }
            placementId = serverExtra?.get("unitid")?.toString() ?: ""

            // When a size is absent, the adapter falls back to the screen. For example, a
            // 1080x1920 screen gives a width of 1080 and a height of 1920 - 274 = 1646.
            val width = serverExtra?.get("key_width")?.toString()?.toInt() ?: ScreenUtils.getScreenWidth()
            val height = serverExtra?.get("key_height")?.toString()?.toInt() ?: (ScreenUtils.getScreenHeight() - 274)

            val splashAdListener = object : AdListener {
                override fun onAdLoaded() {
                    Log.d(TAG, "onAdLoaded()")
                    // The ready flag is set before the framework is notified, so its isAdReady
                    // check passes as soon as it hears the cache loaded.
                    isAdReady = true
                    mLoadListener?.onAdCacheLoaded()
                }

                override fun onAdTick(millisUntilFinished: Long) {
                }

                override fun onAdShown() {
                    Log.d(TAG, "onAdShown()")
                    if (mImpressionListener != null) {
                        mImpressionListener!!.onSplashAdShow()
                    }
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    Log.d(
                        TAG,
                        "onAdFailedToLoad() , appid: $appId , placementId: $placementId error:$errorCode"
                    )
                    if (mLoadListener != null) {
                        mLoadListener!!.onAdLoadError(
                            errorCode.toString() + "",
                            "beizi load ad fail, appid: $appId , placementId: $placementId"
                        )
                    }
                }

                override fun onAdClosed() {
                    Log.d(TAG, "onAdClosed()")
                    if (mImpressionListener != null) {
                        mImpressionListener!!.onSplashAdDismiss()
                    }
                }

                override fun onAdClicked() {
                    Log.d(TAG, "onAdClicked()")
                    if (mImpressionListener != null) {
                        mImpressionListener!!.onSplashAdClicked()
                    }
                }
            }

            // Each load creates a new SplashAd that replaces the earlier one.
            splashAd = SplashAd(context, null, placementId, splashAdListener, 5000)

            Log.d(TAG, "start loadAd")
            splashAd?.loadAd(width, height)
        }
    }

    override fun destory() {}

    // 接入方需要返回BeiZi对应的三方广告位ID
    override fun getNetworkPlacementId(): String {
        return placementId
    }

    override fun getNetworkSDKVersion(): String {
        return BeiZis.getSdkVersion()
    }

    override fun getNetworkName(): String {
        return "BeiZi"
    }

    override fun isAdReady(): Boolean {
        return isAdReady
    }

    override fun show(activity: Activity?, group: ViewGroup?) {
        splashAd?.show(group)
    }

    companion object {

        @JvmStatic
        var initSdk = false

        @JvmStatic
        fun initSdk(appId: String) {
            // The SDK is initialized with the application instance rather than the context passed
            // to the load.
            BeiZis.init(RenvivoApplication.instance, appId)
            initSdk = true
            Log.d("BeiZiSplashAdapter", "BeiZiSplashAdapter init complete")
        }
    }

}
