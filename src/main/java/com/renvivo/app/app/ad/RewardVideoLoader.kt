/*
 * Builds reward video loaders for the configured ad platform and starts preloads or requests on
 * them. Each position is resolved to a placement id and scene id through AdUtils. Those values are
 * then pushed into a freshly created loader through its chained setters. A missing rule means
 * nothing is loaded. The scene-based loadAd turns the scene into a reward video position and
 * delegates to the position-based loadAd, which picks the rule lookup by whether a scene is given
 * and calls load to start the request.
 */
package com.renvivo.app.app.ad

import android.app.Activity
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.base.AdType
import com.renvivo.app.app.ad.base.BaseRewardVideoLoader
import com.renvivo.app.app.ad.gromore.GroMoreRewardVideoLoader
import com.renvivo.app.app.ad.interfaces.RewardVideoListener
import com.renvivo.app.app.ad.topon.ToponRewardVideoLoader
import com.renvivo.base.ext.lifecycle.KtxActivityManger

/**
 * 激励视频广告加载器
 */
object RewardVideoLoader {
    /**
     * GROMORE selects the GroMore loader; every other platform value falls back to Topon.
     */
    fun create(): BaseRewardVideoLoader {
        return when (AdConfig.adPlatform) {
            AdPlatform.GROMORE -> GroMoreRewardVideoLoader()
            else -> ToponRewardVideoLoader()
        }
    }

    fun preLoadAds(
        activity: Activity? = null,
        position: Int,
        adSceneType: AdSceneType? = null
    ) {
        // No space rule for the position means the preload is skipped without notice.
        val spaceRule = AdUtils.checkAdSpace(position)
        if (spaceRule != null) {
            // A null activity falls back to whatever activity the manager reports as current.
            create()
                .setActivity(activity ?: KtxActivityManger.currentActivity)
                .setPlacementId(spaceRule.spaceId)
                .setSceneId(spaceRule.sceneId)
                .setPosition(spaceRule.position)
                .setSceneType(adSceneType)
                .preloadAds(position)
        }
    }


    /**
     * 加载激励视频广告
     */
    fun loadAd(
        activity: Activity? = null,
        adSceneType: AdSceneType,
        showCustomExt: String = "",
        callback: RewardVideoListener? = null,
    ): BaseRewardVideoLoader? {
        // Example: SIGN_IN maps to REWARD_VIDEO_SIGN_IN_TASK_POSITION, and because the scene is
        // non-null the rule is then found through getAdRuleForPosition.
        val position = adSceneType.getPosition(AdType.REWARD_VIDEO)
        return loadAd(activity, position, adSceneType, showCustomExt, callback)
    }

    private fun load(
        activity: Activity?,
        sceneType: AdSceneType? = null,
        showCustomExt: String = "",
        callback: RewardVideoListener? = null,
        placementId: String,
        sceneId: String,
        position: Int,
    ): BaseRewardVideoLoader {
        val loader = create()
            .setActivity(activity ?: KtxActivityManger.currentActivity)
            .setPlacementId(placementId)
            .setSceneId(sceneId)
            .setPosition(position)
            .setSceneType(sceneType)
            .setShowCustomExt(showCustomExt)
            .setAdCallback(callback)
        // The request is issued before returning, so the caller receives a loader that is already
        // loading.
        loader.request()
        return loader
    }

    /**
     * 加载激励视频广告
     * @param  adSceneType 非空 走场景类型逻辑
     */
    fun loadAd(
        activity: Activity? = null,
        position: Int,
        adSceneType: AdSceneType? = null,
        showCustomExt: String = "",
        callback: RewardVideoListener? = null,
    ): BaseRewardVideoLoader? {
        // Without a scene, the rule comes from checkAdSpace and the loader's scene type becomes
        // UNUSED; with a scene, it comes from getAdRuleForPosition. Either lookup returning null
        // makes the whole result null.
        if (adSceneType == null) {
            val spaceRule = AdUtils.checkAdSpace(position)
            return if (spaceRule != null) {
                load(activity, adSceneType, showCustomExt, callback, spaceRule.spaceId,
                    spaceRule.sceneId, position)
            } else {
                null
            }
        } else {
            val rule = AdUtils.getAdRuleForPosition(position)
            return if (rule != null) {
                load(activity, adSceneType, showCustomExt, callback, rule.spaceId,
                    rule.sceneId, position)
            } else {
                null
            }
        }
    }
}
