/*
 * Chooses, configures and starts native feed ad loaders for the configured platform. loadAd
 * decides how ids are resolved from whether a scene type is given, and reports a failure itself
 * when no ids are found. Otherwise it hands off to load, whose wrapper listener shows the first
 * returned view in the container, hides the container on close and forwards every event to the
 * caller.
 */
package com.renvivo.app.app.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.base.BaseAdLoader
import com.renvivo.app.app.ad.base.BaseFeedLoader
import com.renvivo.app.app.ad.gromore.GroMoreFeedLoader
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.ad.topon.ToponFeedLoader
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.base.ext.view.setGone

object FeedLoader {
    fun create(): BaseFeedLoader {
        return when (AdConfig.adPlatform) {
            AdPlatform.GROMORE -> GroMoreFeedLoader()
            else -> ToponFeedLoader()
        }
    }

    fun preLoadAds(activity: Activity? = null, position: Int) {
        // The activity is passed as given; unlike in load, a null is not replaced by the current
        // activity here.
        create().setActivity(activity).preloadAds(position)
    }

    private fun load(
        activity: Activity?, width: Int,
        type: AdSceneType?,
        adLayout: ViewGroup,
        listener: InformationFlowListener?,
        placementId: String,
        sceneId: String,
        position: Int,
    ): BaseFeedLoader {
        // Width is passed through unchanged, so loadAd's default of 0 reaches setAdWidth as 0.
        val feedAdLoader = create()
            .setActivity(activity ?: KtxActivityManger.getCurrentActivity())
            .setPlacementId(placementId)
            .setSceneId(sceneId)
            .setPosition(position)
            .setAdWidth(width)
            .setSceneType(type)
            .setAdCallback(object : InformationFlowListener {
                override fun onAdLoaded(adViews: List<View>?) {
                    // Only the first view is shown, and any earlier content is removed first. A
                    // null or empty list leaves the container as it was, yet the caller's listener
                    // still receives the list.
                    if (!adViews.isNullOrEmpty()) {
                        adLayout.apply {
                            removeAllViews()
                            visibility = View.VISIBLE
                            addView(adViews[0])
                        }
                    }
                    listener?.onAdLoaded(adViews)
                }

                override fun onAdClosed() {
                    adLayout.apply {
                        removeAllViews()
                        setGone()
                    }
                    listener?.onAdClosed()
                }

                override fun onAdClicked() {
                    listener?.onAdClicked()
                }

                override fun onAdFailedLoad() {
                    listener?.onAdFailedLoad()
                }

                override fun onAdShowed(adLoader: BaseAdLoader<*>) {
                    listener?.onAdShowed(adLoader)
                }

                override fun onAdDestroy() {
                    listener?.onAdDestroy()
                }

            })
        feedAdLoader.request()
        return feedAdLoader
    }

    fun loadAd(
        activity: Activity?,
        position: Int,
        adLayout: ViewGroup,
        adSceneType: AdSceneType? = null,
        width: Int = 0,
        callback: InformationFlowListener? = null
    ): BaseFeedLoader? {
        // A null scene type resolves ids via checkAdSpace, and any other value via
        // getAdRuleForPosition.
        val feedAdLoader = if (adSceneType == null) {
            AdUtils.checkAdSpace(position)?.let {
                load(
                    activity,
                    width,
                    adSceneType,
                    adLayout,
                    callback,
                    it.spaceId,
                    it.sceneId,
                    position
                )
            }
        } else {
            AdUtils.getAdRuleForPosition(position)?.let {
                load(
                    activity,
                    width,
                    adSceneType,
                    adLayout,
                    callback,
                    it.spaceId,
                    it.sceneId,
                    position
                )
            }
        }

        // When the lookup yields no ids, the caller gets onAdFailedLoad synchronously before null
        // is returned, so the failure is reported without testing the return value.
        if (feedAdLoader == null) {
            callback?.onAdFailedLoad()
        }
        return feedAdLoader
    }
}
