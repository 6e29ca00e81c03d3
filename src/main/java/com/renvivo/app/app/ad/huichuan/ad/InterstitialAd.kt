/*
 * Loads an interstitial ad through the shared BaseAd request flow, counts it as loaded only after
 * its first image has been fetched, and shows it as a video or image dialog. loadAd must finish
 * before show, because show reads adResponse and reports a params failure while it is still null.
 */
package com.renvivo.app.app.ad.huichuan.ad

import android.app.Activity
import android.content.Context

import com.renvivo.app.app.ad.huichuan.interfaces.InterstitialAdListener
import com.renvivo.app.app.ad.huichuan.model.Ad
import com.renvivo.app.app.ad.huichuan.utils.ImageLoader
import com.renvivo.app.app.ad.huichuan.view.ImageInterstitialDialog
import com.renvivo.app.app.ad.huichuan.view.VideoInterstitialDialog
import com.renvivo.app.app.utils.log.ALog

class InterstitialAd(
        context: Context,
        slotId: String,
        shakeEnable: Boolean,
        shakeSensitivity: Int,
        internal val adListener: InterstitialAdListener,
) : BaseAd(context, slotId, shakeEnable, shakeSensitivity, adListener) {

    init {
        ALog.dToFile(
            "HuiChuan", " request InterstitialAd " +
                    "slotId:${slotId} " +
                    "shakeEnable: $shakeEnable " +
                    "shakeSensitivity: $shakeSensitivity"
        )
    }

    fun loadAd() {
        // preloadMediaSource is passed as the callback for the received Ad, so the load is
        // reported only after the media step below.
        loadAd(null, null, 30000L, ::preloadMediaSource)
    }

    private fun preloadMediaSource(ad: Ad) {
        ALog.dToFile("HuiChuan", "preloadMediaSource style: ${ad.adStyle}, adContent: ${ad.adContent}")

        // Even for video ads only firstImg is fetched here, and onAdLoaded fires after
        // loadAdSuccess only when that image loads.
        if (ad.adContent.hasImageOrVideo()) {
            ImageLoader.loadImage(
                    ad.adContent.firstImg,
                    {
                        loadAdSuccess()
                        adListener.onAdLoaded()
                    },
                    {
                        loadAdFailedByImg()
                    }
            )
        } else {
            loadAdFailedByStyle(ad.adStyle)
        }
    }

    fun show(activity: Activity?) {
        if (activity == null) {
            showAdFailed(100, "activity can't be null")
            return
        }
        adResponse?.let { ad ->
        when {
            // Video style is checked before image style, so an ad flagged as both opens the video
            // dialog.
            ad.isVideoStyle -> VideoInterstitialDialog(activity, ad, this).show().also { showAdSuccess() }
            ad.isImageStyle -> ImageInterstitialDialog(activity, ad, this).show().also { showAdSuccess() }
            else -> showAdFailedByStyle(ad.adStyle)
        }
        } ?: showAdFailedByParams()
    }


    override fun onShake() {
        ALog.dToFile("HuiChuan", "onShake")
        // Shake events are forwarded only when a shakeListener is set.
        shakeListener?.onShake()
    }

}
