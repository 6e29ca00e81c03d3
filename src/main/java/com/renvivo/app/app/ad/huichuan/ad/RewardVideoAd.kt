/*
 * Follows the interstitial flow for reward video: BaseAd fetches the ad, preloadMediaSource
 * confirms it by fetching its first image, and show launches RewardVideoActivity with this object.
 * show depends on adResponse having been set by a completed loadAd.
 */
package com.renvivo.app.app.ad.huichuan.ad

import android.app.Activity
import android.content.Context

import com.renvivo.app.app.ad.huichuan.interfaces.RewardVideoAdListener
import com.renvivo.app.app.ad.huichuan.model.Ad
import com.renvivo.app.app.ad.huichuan.utils.ImageLoader
import com.renvivo.app.app.ad.huichuan.view.RewardVideoActivity
import com.renvivo.app.app.utils.log.ALog

class RewardVideoAd(
        context: Context,
        slotId: String,
        shakeEnable: Boolean,
        shakeSensitivity: Int,
        internal val adListener: RewardVideoAdListener
) : BaseAd(context, slotId, shakeEnable, shakeSensitivity, adListener) {

    init {
        ALog.dToFile("HuiChuan", " request RewardVideoAd slotId:${slotId} shakeEnable:$shakeEnable shakeSensitivity:$shakeSensitivity")
    }

    fun loadAd() {
        loadAd(null, null, 30000L, ::preloadMediaSource)
    }

    private fun preloadMediaSource(ad: Ad) {
        ALog.dToFile("HuiChuan", "preloadMediaSource style: ${ad.adStyle}, adContent: ${ad.adContent}")

        // Ads without image or video content fail here by style, so listeners never receive
        // onAdLoaded for them.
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

        // There is no split between video and image styles here, so any ad with image or video
        // content opens the same activity.
        adResponse?.let { ad ->
            when {
                //目前暂不区分图片和视频样式
                ad.adContent.hasImageOrVideo() -> {
                    // The activity argument is only null-checked, while the launch uses the
                    // inherited context, and showAdSuccess is reported right after start is
                    // called.
                    RewardVideoActivity.start(context, this)
                    showAdSuccess()
                }
                else -> showAdFailedByStyle(ad.adStyle)
            }
        } ?: showAdFailedByParams()
    }
}
