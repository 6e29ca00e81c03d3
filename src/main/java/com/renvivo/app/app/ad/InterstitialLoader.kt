/*
 * Creates, preloads and requests interstitial ads for the configured platform. Both loadAd
 * overloads end in load, which builds the platform loader with ids resolved for a position and
 * starts the request. It falls back to the current activity when none is given, and sets the
 * caller's listener on the loader directly. isNotShowing delegates to state kept on
 * BaseInterstitialLoader.
 */
package com.renvivo.app.app.ad

import android.app.Activity
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.base.AdType
import com.renvivo.app.app.ad.base.BaseInterstitialLoader
import com.renvivo.app.app.ad.gromore.GroMoreInterstitialLoader
import com.renvivo.app.app.ad.interfaces.InterstitialListener
import com.renvivo.app.app.ad.topon.ToponInterstitialLoader
import com.renvivo.base.ext.lifecycle.KtxActivityManger

object InterstitialLoader {
    fun create(): BaseInterstitialLoader {
        return when (AdConfig.adPlatform) {
            AdPlatform.GROMORE -> GroMoreInterstitialLoader()
            else -> ToponInterstitialLoader()
        }
    }

    fun isNotShowing(): Boolean {
        // Answers from class-level state on BaseInterstitialLoader rather than from a single
        // loader instance.
        return BaseInterstitialLoader.isNotShowing()
    }

    fun preLoadAds(activity: Activity? = null, position: Int) {
        create().setActivity(activity ?: KtxActivityManger.getCurrentActivity())
            .preloadAds(position)
    }

    private fun load(
        activity: Activity?,
        type: AdSceneType?,
        listener: InterstitialListener?,
        placementId: String,
        sceneId: String,
        position: Int,
    ): BaseInterstitialLoader {
        val interstitialLoader = create()
            .setActivity(activity ?: KtxActivityManger.getCurrentActivity())
            .setPlacementId(placementId)
            .setSceneId(sceneId)
            .setPosition(position)
            .setSceneType(type)
            .setCallback(listener)
        interstitialLoader.request()
        return interstitialLoader
    }

    fun loadAd(
        activity: Activity? = null,
        adSceneType: AdSceneType,
        callback: InterstitialListener? = null
    ): BaseInterstitialLoader? {
        // The position comes from the scene type's INTERSTITIAL mapping. Because the scene type is
        // non-null, this call always takes the getAdRuleForPosition path.
        return loadAd(activity, adSceneType.getPosition(AdType.INTERSTITIAL), adSceneType, callback)
    }

    fun loadAd(
        activity: Activity? = null, position: Int, adSceneType: AdSceneType? = null,
        callback: InterstitialListener? = null
    ): BaseInterstitialLoader? {
        // If the lookup yields null, null is returned and, unlike FeedLoader.loadAd, the callback
        // is not told.
        return if (adSceneType == null) {
            AdUtils.checkAdSpace(position)?.let {
                load(
                    activity, adSceneType, callback, it.spaceId,
                    it.sceneId,
                    position
                )
            }
        } else {
            AdUtils.getAdRuleForPosition(position)?.let {
                load(
                    activity, adSceneType, callback, it.spaceId,
                    it.sceneId,
                    position
                )
            }
        }
    }
}
