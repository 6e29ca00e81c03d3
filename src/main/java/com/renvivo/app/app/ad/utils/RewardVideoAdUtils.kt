/*
 * Runs the reward-video flow for an ad scene. Once the risk check lets it through, a preparation
 * dialog loads the reward video. Whether that video loads and closes or fails to load, an
 * interstitial is then loaded. When the interstitial ends, a success or failure dialog is chosen
 * by the reward-verified flag. That dialog's callback passes the status and show id to the caller.
 */
package com.renvivo.app.app.ad.utils

import android.app.Activity
import com.renvivo.app.app.ad.InterstitialLoader
import com.renvivo.app.app.ad.RewardVideoLoader
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.base.AdType
import com.renvivo.app.app.ad.dialog.PrepareVideoDialog
import com.renvivo.app.app.ad.dialog.VideoFailedDialog
import com.renvivo.app.app.ad.dialog.VideoSuccessDialog
import com.renvivo.app.app.ad.interfaces.InterstitialListener
import com.renvivo.app.app.ad.interfaces.RewardVideoListener
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.anythink.core.api.ATAdInfo
import com.blankj.utilcode.util.ThreadUtils
import org.json.JSONObject

object RewardVideoAdUtils {

    /**
     * 激励视频广告
     */
    fun showAd(
        adSceneType: AdSceneType,
        onComplete: ((status: Boolean, adTransId: String) -> Unit)? = null
    ) {
        //全局广告配置控制
        RiskControlHelper.riskCheck(
            AdType.REWARD_VIDEO, adSceneType, adSceneType.getPlacementId(AdType.REWARD_VIDEO)
        ) {
            // The activity is passed on as-is to the dialogs and loaders, whose parameters accept
            // null.
            val activity = KtxActivityManger.getCurrentActivity()
            PrepareVideoDialog(activity, adSceneType) {
                RewardVideoLoader.loadAd(activity, adSceneType, callback = object : RewardVideoListener {
                    override fun onAdLoaded() {
                        //激励视频广告加载成功 预加载插屏视频广告
                        InterstitialLoader.preLoadAds(activity, adSceneType.getPosition(AdType.INTERSTITIAL))
                    }

                    // A load failure enters the interstitial step with the reward flag false and
                    // no ad info. The flow therefore ends in the failure dialog with an empty id.
                    override fun onAdLoadFailed() {
                        //激励视频广告加载失败 拉取插屏视频广告
                        showInterstitialAd(activity, false, null, adSceneType, onComplete)
                    }

                    override fun onAdClose(isRewardVerify: Boolean, atAdInfo: ATAdInfo?) {
                        // Waits 50 ms on the UI thread before starting the interstitial. The
                        // reward flag and ad info from this video are carried through, so the
                        // final dialog reflects the reward video, not the interstitial.
                        ThreadUtils.runOnUiThreadDelayed({
                            //激励视频广告关闭后 拉取插屏视频广告
                            showInterstitialAd(activity, isRewardVerify, atAdInfo, adSceneType, onComplete)
                        }, 50)
                    }
                })
            }.show()
        }
    }

    private fun showInterstitialAd(
        activity: Activity?,
        isRewardVerify: Boolean,
        atAdInfo: ATAdInfo?,
        adSceneType: AdSceneType,
        onComplete: ((status: Boolean, adTransId: String) -> Unit)?
    ) {
        // A failed load and a close both lead to the same ending, so the outcome never depends on
        // whether the interstitial showed.
        InterstitialLoader.loadAd(activity, adSceneType, object : InterstitialListener {
            override fun onAdLoadFail() {
                closeInterstitialAd(activity, isRewardVerify, atAdInfo, adSceneType, onComplete)
            }

            override fun onAdClose() {
                closeInterstitialAd(activity, isRewardVerify, atAdInfo, adSceneType, onComplete)
            }
        })
    }

    private fun closeInterstitialAd(
        activity: Activity?,
        isRewardVerify: Boolean,
        atAdInfo: ATAdInfo?,
        adSceneType: AdSceneType,
        onComplete: ((status: Boolean, adTransId: String) -> Unit)?
    ) {
        if (isRewardVerify) {
            //任务广告奖励索引
            val jsonObject = JSONObject()
            jsonObject.put("reward_type", "ad_reward")
            jsonObject.put("reward_amount", 0)
            jsonObject.put("ad_type", "reward_video")
            jsonObject.put("ad_placement_id", atAdInfo?.getPlacementId() ?: "")
            jsonObject.put("ad_trans_id", atAdInfo?.getShowId() ?: "")
            jsonObject.put("ad_unique_id", atAdInfo?.getRequestId() ?: "")
            jsonObject.put("ecpm", atAdInfo?.getEcpm())

            VideoSuccessDialog(activity, adSceneType) {
                // The reported id is the ad's show id, the same value as ad_trans_id above. It
                // becomes an empty string when no ad info arrived.
                onComplete?.invoke(true, atAdInfo?.getShowId() ?: "")
            }.show()
        } else {
            // onComplete is handed to the dialog's callback, so the caller hears the result only
            // when that dialog invokes it.
            VideoFailedDialog(activity, adSceneType) {
                onComplete?.invoke(false, atAdInfo?.getShowId() ?: "")
            }.show()
        }
    }
}
