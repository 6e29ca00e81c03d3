/*
 * Runs a reward-video ad flow from start to finish. It can pass through a risk check, a
 * preparation dialog, the reward video, an interstitial afterwards and a result dialog, then ends
 * with one callback carrying whether the reward counts, a transaction id, the coin amount and a
 * message. showAd starts the flow and loadAdInternal wires the video listener. handleClose decides
 * the reward outcome, showInterstitialAd optionally inserts the interstitial, and handleAdResult
 * delivers the result. The report from onAdCloseReportAfter is kept in a local variable and read
 * through a lambda only when the result is delivered, so its coins reflect whatever has arrived by
 * then.
 */
package com.renvivo.app.app.ad.utils

import android.app.Activity
import com.renvivo.app.app.ad.InterstitialLoader
import com.renvivo.app.app.ad.RewardVideoLoader
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.base.AdType
import com.renvivo.app.app.ad.base.BaseRewardVideoLoader
import com.renvivo.app.app.ad.dialog.PrepareVideoDialog
import com.renvivo.app.app.ad.dialog.VideoFailedDialog
import com.renvivo.app.app.ad.dialog.VideoSuccessDialog
import com.renvivo.app.app.ad.interfaces.InterstitialListener
import com.renvivo.app.app.ad.interfaces.RewardVideoListener
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.ad.AdBehaviorResponse
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.anythink.core.api.ATAdInfo
import com.blankj.utilcode.util.ThreadUtils
import java.util.UUID

/**
 * 可配置广告位工具类
 *
 */
object ActivityRewardVideoUtils {

    /**
     * onComplete receives (reward verified, transaction id, reward coins, message). When
     * skipRiskCheck is false, the flow starts only once RiskControlHelper invokes onSuccess.
     */
    fun showAd(
        adSceneType: AdSceneType,
        prepareFeedAd: Boolean,
        showInterstitialAd: Boolean,
        showResultFeedAd: Boolean,
        skipRiskCheck: Boolean = false,
        showCustomExt: String = "",
        onComplete: ((Boolean, String, Int, String?) -> Unit)? = null
    ) {
        val adPlacementId = adSceneType.getPlacementId(AdType.REWARD_VIDEO)
        ALog.eToFile(
            "ConfigurableRewardVideoAdUtils",
            "showAd adSceneType:$adSceneType, adPlacementId:$adPlacementId, prepareFeedAd:$prepareFeedAd, showInterstitialAd:$showInterstitialAd, showResultFeedAd:$showResultFeedAd"
        )

        // The current activity is looked up when the action runs, so after any risk check has
        // finished, not when showAd is called.
        val showAdAction = {
            val activity = KtxActivityManger.getCurrentActivity()
            if (prepareFeedAd) {
                // Loading starts only from the dialog's click-and-close callback, so the video is
                // not requested while the preparation dialog is open.
                PrepareVideoDialog(activity, adSceneType, onBtnClickAndCloseListener = {
                    loadAdInternal(
                        activity, adSceneType, showInterstitialAd, showResultFeedAd, showCustomExt, onComplete
                    )
                }).show()
            } else {
                loadAdInternal(
                    activity, adSceneType, showInterstitialAd, showResultFeedAd, showCustomExt, onComplete
                )
            }
        }
        if (skipRiskCheck) {
            showAdAction.invoke()
        } else {
            RiskControlHelper.riskCheck(
                AdType.REWARD_VIDEO, adSceneType, adPlacementId = adPlacementId,
                onSuccess = showAdAction
            )
        }
    }

    /**
     * Each attempt gets its own fallbackTransId, response and rewardVideoLoader, captured as
     * locals by the listener, so nothing is shared between calls.
     */
    private fun loadAdInternal(
        activity: Activity?,
        adSceneType: AdSceneType,
        isShowInterstitialAd: Boolean,
        showResultFeedAd: Boolean,
        showCustomExt: String,
        onComplete: ((Boolean, String, Int, String?) -> Unit)?
    ) {
        ALog.eToFile(
            "ConfigurableRewardVideoAdUtils",
            "loadAdInternal adSceneType:$adSceneType, isShowInterstitialAd:$isShowInterstitialAd, showResultFeedAd:$showResultFeedAd"
        )
        // Used as the transaction id when loading fails. It is also used on close when the
        // provider gives no id and the scene does not require one; the random UUID keeps it
        // distinct per attempt.
        val fallbackTransId = "reward-${UUID.randomUUID()}"
        var response: AdBehaviorResponse? = null
        var rewardVideoLoader: BaseRewardVideoLoader? = null
        // onAdClose reads this variable when it fires, so it sees the loader returned by loadAd;
        // that loader's rewardTransactionId is the second source of the provider id.
        rewardVideoLoader = RewardVideoLoader.loadAd(
            activity,
            adSceneType, showCustomExt, callback = object : RewardVideoListener {
                override fun onAdLoaded() {
                    // 预加载插屏广告
                    if (isShowInterstitialAd) {
                        // Starts loading the interstitial for the same scene as soon as the video
                        // is ready, ahead of showInterstitialAd requesting one after close.
                        InterstitialLoader.preLoadAds(activity, adSceneType.getPosition(AdType.INTERSTITIAL))
                    }
                }

                override fun onAdLoadFailed() {
                    // A load failure is reported as unverified with the fallback id; when enabled,
                    // the interstitial step still runs before the result.
                    if (isShowInterstitialAd) {
                        showInterstitialAd(
                            activity,
                            false,
                            null,
                            fallbackTransId,
                            adSceneType,
                            showResultFeedAd,
                            "广告加载失败，请重试",
                            {
                                // The lambda returns response as it is when invoked later, not its
                                // value here, which is still null at this point.
                                response
                            },
                            onComplete = onComplete
                        )
                    } else {
                        handleAdResult(
                            activity,
                            false,
                            null,
                            fallbackTransId,
                            adSceneType,
                            showResultFeedAd,
                            "广告加载失败，请重试",
                            {
                                response
                            },
                            onComplete = onComplete
                        )
                    }
                }

                override fun onAdClose(
                    isRewardVerify: Boolean,
                    atAdInfo: ATAdInfo?,
                ) {
                    handleClose(
                        rewardVideoLoader,
                        adSceneType,
                        fallbackTransId,
                        isShowInterstitialAd,
                        activity,
                        showResultFeedAd,
                        onComplete,
                        {
                            response
                        },
                        isRewardVerify,
                        atAdInfo,
                    )
                }

                override fun onAdCloseReportAfter(
                    isRewardVerify: Boolean,
                    atAdInfo: ATAdInfo?,
                    adBehaviorResponse: AdBehaviorResponse?,
                ) {
                    // Stores the post-close report so later reads through the lambdas pick up its
                    // rewardCoin.
                    response = adBehaviorResponse
                }
            })
    }

    private fun handleClose(
        rewardVideoLoader: BaseRewardVideoLoader?,
        adSceneType: AdSceneType,
        fallbackTransId: String,
        isShowInterstitialAd: Boolean,
        activity: Activity?,
        showResultFeedAd: Boolean,
        onComplete: ((Boolean, String, Int, String?) -> Unit)?,
        onAdReportResult: () -> AdBehaviorResponse?,
        isRewardVerify: Boolean,
        atAdInfo: ATAdInfo?
    ) {
        var message: String? = null
        // Prefers the ad info's showId, then the loader's rewardTransactionId; a blank value in
        // either is treated as absent.
        val providerTransId = atAdInfo?.showId?.takeIf { it.isNotBlank() }
            ?: rewardVideoLoader?.rewardTransactionId?.takeIf { !it.isNullOrBlank() }
        // Only TEACHER_BENEFIT refuses the locally generated fallback id.
        val requireProviderTransIdForReward = adSceneType == AdSceneType.TEACHER_BENEFIT
        // Example: TEACHER_BENEFIT with no usable provider id yields an empty string, while any
        // other scene yields fallbackTransId such as reward-<uuid>.
        val resolvedProviderTransId = providerTransId
            ?: if (!requireProviderTransIdForReward) fallbackTransId else null
            .orEmpty()
        // A verified close still counts as unverified when the id is empty, which happens only for
        // TEACHER_BENEFIT without a provider id.
        val effectiveRewardVerify = isRewardVerify && resolvedProviderTransId.isNotBlank()
        // message stays null on a normal verified close; the playback-failed text wins over the
        // missing-id text when both apply.
        if (!isRewardVerify) {
            message = "广告播放失败，请稍后重试"
        } else if (requireProviderTransIdForReward && resolvedProviderTransId.isBlank()) {
            message = "奖励交易号获取失败，请稍后重试"
        }
        // The next step runs on the UI thread 50 ms later rather than directly inside onAdClose,
        // so the interstitial or result dialog starts from the main thread.
        ThreadUtils.runOnUiThreadDelayed({
            if (isShowInterstitialAd) {
                showInterstitialAd(
                    activity,
                    effectiveRewardVerify,
                    atAdInfo,
                    resolvedProviderTransId,
                    adSceneType,
                    showResultFeedAd,
                    message,
                    onAdReportResult,
                    onComplete
                )
            } else {
                handleAdResult(
                    activity,
                    effectiveRewardVerify,
                    atAdInfo,
                    resolvedProviderTransId,
                    adSceneType,
                    showResultFeedAd,
                    message,
                    onAdReportResult,
                    onComplete
                )
            }
        }, 50L)
    }

    /**
     * 展示插屏广告
     */
    private fun showInterstitialAd(
        activity: Activity?,
        isRewardVerify: Boolean,
        atAdInfo: ATAdInfo?,
        providerTransId: String,
        adSceneType: AdSceneType,
        showResultFeedAd: Boolean,
        message: String?,
        onAdReportResult: () -> AdBehaviorResponse?,
        onComplete: ((Boolean, String, Int, String?) -> Unit)?
    ) {
        ALog.eToFile("ConfigurableRewardVideoAdUtils", "loadAdInternal adSceneType:$adSceneType, showResultFeedAd:$showResultFeedAd")
        // Load failure and close lead to the same handleAdResult call, so the reward result is
        // delivered whether or not the interstitial is shown.
        InterstitialLoader.loadAd(activity, adSceneType, object : InterstitialListener {
            override fun onAdLoadFail() {
                handleAdResult(
                    activity,
                    isRewardVerify,
                    atAdInfo,
                    providerTransId,
                    adSceneType,
                    showResultFeedAd,
                    message,
                    onAdReportResult,
                    onComplete
                )
            }

            override fun onAdClose() {
                handleAdResult(
                    activity,
                    isRewardVerify,
                    atAdInfo,
                    providerTransId,
                    adSceneType,
                    showResultFeedAd,
                    message,
                    onAdReportResult,
                    onComplete
                )
            }
        })
    }

    /**
     * Final step of every path: it reads the report, optionally shows a result dialog, then
     * invokes onComplete.
     */
    private fun handleAdResult(
        activity: Activity?,
        isRewardVerify: Boolean,
        atAdInfo: ATAdInfo?,
        providerTransId: String,
        adSceneType: AdSceneType,
        showResultFeedAd: Boolean,
        message: String?,
        onAdReportResult: () -> AdBehaviorResponse?,
        onComplete: ((Boolean, String, Int, String?) -> Unit)?
    ) {
        // Invoking the lambda reads whatever onAdCloseReportAfter has stored so far; if no report
        // has arrived, rewardCoin is 0.
        val adBehaviorResponse = onAdReportResult.invoke()
        val rewardCoin = (adBehaviorResponse?.rewardCoin ?: 0)
        if (showResultFeedAd) {
            if (isRewardVerify) {
                // With result dialogs, onComplete fires only when the dialog closes, passing true
                // here and false in the failure branch.
                VideoSuccessDialog(activity, adSceneType, onCloseListener = {
                    onComplete?.invoke(true, providerTransId, rewardCoin, message)
                }).show()
            } else {
                VideoFailedDialog(activity, adSceneType, onCloseListener = {
                    onComplete?.invoke(false, providerTransId, rewardCoin, message)
                }).show()
            }
        } else {
            // Without dialogs the verdict and message pass straight through, and the message is
            // null for a verified close.
            onComplete?.invoke(isRewardVerify, providerTransId, rewardCoin, message)
        }
    }
}
