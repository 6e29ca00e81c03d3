package com.renvivo.app.app.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.base.BaseBannerLoader
import com.renvivo.app.app.ad.interfaces.BannerListener
import com.renvivo.app.app.ad.topon.ToponBannerLoader
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils

object BannerLoader {

    internal val tag = "AdUtils-BannerLoader"

    /**
     * Returns a new, unconfigured loader on every call; callers set it up and start it themselves.
     */
    fun create(): BaseBannerLoader {
        return when (AdConfig.adPlatform) {
            AdPlatform.GROMORE -> ToponBannerLoader()
            else -> ToponBannerLoader()
        }
    }

    private fun load(
        activity: Activity?,
        type: AdSceneType?,
        adLayout: ViewGroup,
        listener: BannerListener?,
        placementId: String,
        sceneId: String,
        position: Int,
    ): BaseBannerLoader {
        // With no activity passed in, the activity currently tracked by KtxActivityManger is used
        // instead.
        val adLoader = create()
            .setActivity(activity ?: KtxActivityManger.getCurrentActivity())
            .setPlacementId(placementId)
            .setSceneId(sceneId)
            .setPosition(position)
            .setSceneType(type)
            .setAdCallback(object : BannerListener {
                override fun onAdLoaded(adView: View) {
                    // Only an empty container receives the view, so an ad already on screen is not
                    // replaced. The caller's listener is notified either way.
                    if (adLayout.childCount == 0) {
                        adLayout.apply {
                            visibility = View.VISIBLE
                            removeAllViews()
                            addView(adView)
                        }
                    }
                    listener?.onAdLoaded(adView)
                }

                override fun onAdFailedLoad() {
                    listener?.onAdFailedLoad()
                }

                override fun onAdShowed() {
                    listener?.onAdShowed()
                }

                override fun onAdAutoRefreshed() {
                    listener?.onAdAutoRefreshed()
                }

                override fun onAdClicked() {
                    listener?.onAdClicked()
                }

                override fun onAdClosed() {
                    // Emptying the container lets a later onAdLoaded fill it again, and GONE stops
                    // it taking space while empty.
                    adLayout.apply {
                        removeAllViews()
                        visibility = View.GONE
                    }
                    listener?.onAdClosed()
                }

            })
        // The request is started before returning, so the returned loader is already loading.
        adLoader.request()
        return adLoader
    }

    fun loadAd(
        activity: Activity?,
        adContainer: ViewGroup,
        position: Int,
        adSceneType: AdSceneType? = null,
        callback: BannerListener? = null
    ): BaseBannerLoader? {
        // Without a scene type the position is checked with checkAdSpace; with one,
        // getAdRuleForPosition is used. A null result means no loader is made, null is returned
        // and the callback is never called.
        return if (adSceneType == null) {
            AdUtils.checkAdSpace(position)?.let {
                load(activity, adSceneType, adContainer, callback, it.spaceId, it.sceneId, position)
            }
        } else {
            AdUtils.getAdRuleForPosition(position)?.let {
                load(activity, adSceneType, adContainer, callback, it.spaceId, it.sceneId, position)
            }
        }
    }

    /**
     * 重新加载广告, 30秒后重新加载
     */
    fun retryLoad(activity: AppCompatActivity?, reloadAdFunction: () -> Unit) {

        // Checked here and again inside the delayed task, because the activity can be destroyed
        // during the 30-second wait.
        if (!ActivityUtils.isActivityAlive(activity)) {
            ALog.eToFile(
                tag,
                "retryLoad activity已销毁. activity: ${activity?.javaClass?.simpleName}, isFinishing: ${activity?.isFinishing}, isDestroyed: ${activity?.isDestroyed}"
            )
            return
        }

        // Runs on the UI thread after 30 * 1000 = 30000 ms, so reloadAdFunction may touch views.
        ThreadUtils.runOnUiThreadDelayed({
            if (!ActivityUtils.isActivityAlive(activity)) {
                ALog.eToFile(
                    tag,
                    "retryLoad activity已销毁. activity: ${activity?.javaClass?.simpleName}, isFinishing: ${activity?.isFinishing}, isDestroyed: ${activity?.isDestroyed}"
                )
                return@runOnUiThreadDelayed
            }

            reloadAdFunction.invoke()
        }, 30 * 1000L /*30秒后重新加载*/)
    }
}
