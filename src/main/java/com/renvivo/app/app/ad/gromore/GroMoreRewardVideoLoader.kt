/*
 * Loads a GroMore reward video ad for the current placement and shows it as soon as it arrives,
 * then relays playback and reward events to mAdCallback and the reporting helpers. request() shows
 * a loading dialog, builds one JSON string of account, user, school and scene data, and starts an
 * asynchronous load whose success handler stores the ad in mRewardVideoAd and calls show(). show()
 * attaches the interaction listener; its first-show handler preloads the next ad for mPosition,
 * and onRewardArrived fills isRewardValid and rewardTransactionId, which onAdClose then reads.
 * release() destroys the stored ad and clears both SDK references.
 */
package com.renvivo.app.app.ad.gromore

import android.os.Bundle
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.base.AdType
import com.renvivo.app.app.ad.base.BaseRewardVideoLoader
import com.renvivo.app.app.ad.interfaces.RewardVideoListener
import com.renvivo.app.app.ext.dismissSmallLoadingDialog
import com.renvivo.app.app.ext.getAccID
import com.renvivo.app.app.ext.getSchoolId
import com.renvivo.app.app.ext.getUserID
import com.renvivo.app.app.ext.showSmallLoadingDialog
import com.renvivo.app.app.utils.log.ALog
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import org.json.JSONObject

class GroMoreRewardVideoLoader : BaseRewardVideoLoader() {

    private val tag by lazy { "GroMoreRewardVideoLoader-AdUtils" }
    /**
     * Holds the most recently loaded ad; isReady(), show(), release() and the interaction listener
     * all read it. Only a successful load replaces it.
     */
    private var mRewardVideoAd: TTRewardVideoAd? = null
    /**
     * A new loader is created on every request().
     */
    private var mNativeLoader: TTAdNative? = null

    override fun preloadAds(position: Int) {
        try {
            // The space id depends only on the position, so each position warms its own cache.
            val spaceID = AdUtils.getSpaceIdForPosition(position)
            ALog.dToFile(
                tag,
                "preloadAds. spaceId: $spaceID, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
            )
            // Holds one preload request for the single space id, built with an empty AdSlot.
            var infoList: List<IMediationPreloadRequestInfo> =
                mutableListOf<IMediationPreloadRequestInfo>(
                    MediationPreloadRequestInfo(
                        7,
                        AdSlot.Builder().build(),
                        arrayListOf(spaceID)
                    )
                )
            // A null mediation manager skips the preload quietly. A missing activity returns from
            // preloadAds at once, so the second log below does not run.
            TTAdSdk.getMediationManager()
                ?.preload(
                    mRefActivity?.get() ?: return,
                    infoList,
                    2,
                    2
                )
            ALog.dToFile(
                tag,
                "preloadAds. spaceId: $spaceID, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
            )
        } catch (e: Exception) {
            // Every preload exception is logged and swallowed, so a failed preload never reaches
            // mAdCallback.
            ALog.eToFile(tag, "preload ad failed. e: $e")
        }
    }

    override fun request() {
        ALog.dToFile(tag, "-------------加载激励视频广告")
        ALog.dToFile(
            tag,
            "request. mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
        )
        // The loading dialog stays up until onError, onRewardVideoAdLoad or the catch block dismisses it.
        mRefActivity?.get()?.let { showSmallLoadingDialog(it) }
        try {
            val adManager: TTAdManager = TTAdSdk.getAdManager()
            // The activity may be gone here, and the SDK receives null in that case.
            mNativeLoader = adManager.createAdNative(mRefActivity?.get())

            val customData = JSONObject()
            customData.put("accountId", getAccID())
            customData.put("userId", getUserID())
            customData.put("schoolId", getSchoolId())
            // 业务场景标识，教师福利固定为 "teacher_benefit"
            customData.put("bizScene", "teacher_benefit")
            // The JSON is serialized once, and the same string goes into both the mediation extra
            // ("gromoreExtra") and the AdSlot media extra. Both then carry identical account,
            // user, school and scene values.
            val customizeInfoStr = customData.toString()
            val mediationAdSlot = MediationAdSlot.Builder()
                .setMuted(false)
                .setBidNotify(true)
                .setExtraObject("gromoreExtra", customizeInfoStr)
                .build()
            // The code id comes from mPlacementId, not from AdUtils, so the placement set on the
            // base loader decides which ad unit loads.
            val adSlot = AdSlot.Builder()
                .setCodeId(mPlacementId)
                .setOrientation(1)
                .setUserID(getUserID())
                .setMediaExtra(customizeInfoStr)
                .setMediationAdSlot(mediationAdSlot)
                .build()

            // The load is asynchronous: request() returns right away, and the listener below later
            // finishes the flow.
            mNativeLoader?.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {

                // mRewardVideoAd is left as it was, and callers learn of the failure only through
                // onAdLoadFailed.
                override fun onError(errCode: Int, errMsg: String?) {
                    ALog.eToFile(tag, "onError errCode: $errCode, errMsg: $errMsg")
                    dismissSmallLoadingDialog()
                    mAdCallback?.onAdLoadFailed()
                }

                // The order is store, dismiss, report, show, notify, so onAdLoaded fires after
                // playback has already been started. If the SDK passes null, isReady() is false
                // and show() does nothing, yet onAdLoaded still fires.
                override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd?) {
                    ALog.dToFile(tag, "onRewardVideoAdLoad")
                    mRewardVideoAd = ttRewardVideoAd
                    dismissSmallLoadingDialog()
                    if (mSceneType == AdSceneType.TEACHER_BENEFIT) {
                        reportRequested(AdType.REWARD_VIDEO)
                    }
                    show()
                    mAdCallback?.onAdLoaded()
                }

                // Caching events only log; display is driven by onRewardVideoAdLoad, not by the
                // cache.
                @Deprecated("Deprecated in Java")
                override fun onRewardVideoCached() {
                    ALog.dToFile(tag, "onRewardVideoCached")
                }

                override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd?) {
                    ALog.dToFile(tag, "onRewardVideoCached")
                }
            })

            // This log runs as soon as loadRewardVideoAd returns, before any listener callback.
            ALog.dToFile(
                tag,
                "load ad. mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
            )
        } catch (e: Exception) {
            // Errors thrown while building the slots or calling the SDK take the same path as
            // onError: the dialog closes and onAdLoadFailed fires.
            ALog.eToFile(tag, "load ad failed. e: $e")
            dismissSmallLoadingDialog()
            mAdCallback?.onAdLoadFailed()
        }
    }

    override fun isReady(): Boolean {
        // Returns false when no ad is held, after release(), or when the ad has no mediation
        // manager.
        val isReady = mRewardVideoAd?.mediationManager?.isReady ?: false
        ALog.dToFile(tag, "isReady: $isReady")
        return isReady
    }

    override fun show() {
        // When the ad is not ready, show() does nothing and reports nothing to mAdCallback.
        if (isReady()) {
            // This path always builds the listener with isAgain = false, so onAdShow runs its
            // first-show branch.
            mRewardVideoAd?.setRewardAdInteractionListener(getRewardAdInteractionListener(isAgain = false))
            mRewardVideoAd?.showRewardVideoAd(mRefActivity?.get())
            ALog.dToFile(
                tag,
                "show. mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
            )
        }
    }

    override fun release() {
        ALog.dToFile(tag, "release")
        // The ad is destroyed before the references are cleared. After this, isReady() stays false
        // until another load succeeds.
        mRewardVideoAd?.mediationManager?.destroy()
        mRewardVideoAd = null
        mNativeLoader = null
    }

    /**
     * isAgain is captured by every callback. It decides whether onAdShow preloads and reports, and
     * it is passed through to onRewardVerify.
     */
    private fun getRewardAdInteractionListener(
        isAgain: Boolean = false
    ): TTRewardVideoAd.RewardAdInteractionListener {
        return object : TTRewardVideoAd.RewardAdInteractionListener {

            override fun onAdShow() {
                ALog.dToFile(tag, "onAdShow isAgain: $isAgain")
                // Everything in this block depends on showEcpm being non-null. Without it, the
                // ecpm log, the preload of the next ad and the show reports are all skipped.
                mRewardVideoAd?.mediationManager?.showEcpm?.let { ecpmInfo ->
                    printEcpmInfo(ecpmInfo)
                    if (!isAgain) {
                        // Preloading on first show means the next request for the same position
                        // can be served from the warm cache.
                        preloadAds(mPosition)
                        reportAdViewTrackStart()
                        if (mSceneType == AdSceneType.TEACHER_BENEFIT) {
                            reportShowed(AdType.REWARD_VIDEO)
                        }
                    }
                }
            }

            override fun onAdVideoBarClick() {
                ALog.dToFile(tag, "onAdVideoBarClick isAgain: $isAgain")
                // The click is reported even when showEcpm is null; the nullable value is passed
                // on unchanged.
                reportGromoreAdClicked(adSlotPosition = mPosition, mRewardVideoAd?.mediationManager?.showEcpm)
                if (mSceneType == AdSceneType.TEACHER_BENEFIT) {
                    reportClicked(AdType.REWARD_VIDEO)
                }
            }

            override fun onAdClose() {
                ALog.dToFile(tag, "onAdClose isAgain: $isAgain")
                // isRewardValid comes from onRewardArrived. If no reward arrived during this show,
                // the close event carries whatever value the field already held.
                mAdCallback?.onAdClose(isRewardValid)
                reportGromoreAdViewTrackEnd(adSlotPosition = mPosition, mRewardVideoAd?.mediationManager?.showEcpm)
                reportGromoreAdClosed(adSlotPosition = mPosition, mRewardVideoAd?.mediationManager?.showEcpm)
                if (mSceneType == AdSceneType.TEACHER_BENEFIT) {
                    // rewardTransactionId is the "transId" value saved by onRewardArrived, or an
                    // empty string if the bundle lacked it.
                    reportClosed(AdType.REWARD_VIDEO, adTransactionId = rewardTransactionId)
                }
            }

            override fun onVideoComplete() {
                ALog.dToFile(tag, "onVideoComplete isAgain: $isAgain")
                mAdCallback?.onRewardVideoEnd()
            }

            override fun onVideoError() {
                ALog.eToFile(tag, "onVideoError isAgain: $isAgain")
            }

            /**
             * The deprecated callback only logs. Reward state is set solely in onRewardArrived.
             */
            @Deprecated("Deprecated in Java")
            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String?,
                errorCode: Int,
                errorMsg: String?
            ) {
                ALog.dToFile(tag, "onRewardVerify isAgain: $isAgain")
            }

            override fun onRewardArrived(rewardValid: Boolean, rewardType: Int, rewardBundle: Bundle?) {
                isRewardValid = rewardValid
                // A null bundle or a missing "transId" key yields an empty string rather than
                // null.
                rewardTransactionId = rewardBundle?.getString("transId") ?: ""
                ALog.dToFile(
                    tag,
                    "onRewardArrived isAgain: $isAgain, isRewardValid: ${isRewardValid}, transId: ${rewardTransactionId}"
                )
                // The reward event is forwarded before the ad closes; onAdClose later re-sends the
                // same validity flag.
                mAdCallback?.onRewardVerify(isAgain = isAgain)
            }

            override fun onSkippedVideo() {
                ALog.dToFile(tag, "onSkippedVideo isAgain: $isAgain")
            }
        }
    }

    /**
     * 打印当前广告平台信息和ab实验信息
     * 使用 MediationAdEcpmInfo 对象调用以下方法，可以获取信息：
     * @see com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo.getSdkName
     * @see com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo.getCustomSdkName
     * @see com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo.getSlotId
     * @see com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo.getEcpm
     * @see com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo.getReqBiddingType
     * @see com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo.getErrorMsg
     * @see com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo.getRequestId
     * @see com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo.getRitType
     * @see com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo.getAbTestId
     * @see com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo.getScenarioId
     * @see com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo.getSegmentId
     * @see com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo.getChannel
     * @see com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo.getSubChannel
     * @see com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo.getCustomData
     */
    fun printEcpmInfo(ecpmInfo: MediationAdEcpmInfo) {
        // Builds one log line of "Name: value" pairs separated by ", ", in a fixed field order,
        // with customData last. A null field prints as "null" instead of being skipped.
        var showEcpm = "SdkName: ${ecpmInfo.sdkName}, "
        showEcpm += "CustomSdkName: ${ecpmInfo.customSdkName}, "
        showEcpm += "SlotId: ${ecpmInfo.slotId}, "
        showEcpm += "Ecpm: ${ecpmInfo.ecpm}, "
        showEcpm += "ReqBiddingType: ${ecpmInfo.reqBiddingType}, "
        showEcpm += "ErrorMsg: ${ecpmInfo.errorMsg}, "
        showEcpm += "RequestId: ${ecpmInfo.requestId}, "
        showEcpm += "RitType: ${ecpmInfo.ritType}, "
        showEcpm += "AbTestId: ${ecpmInfo.abTestId}, "
        showEcpm += "ScenarioId: ${ecpmInfo.scenarioId}, "
        showEcpm += "SegmentId: ${ecpmInfo.segmentId}, "
        showEcpm += "Channel: ${ecpmInfo.channel}, "
        showEcpm += "SubChannel: ${ecpmInfo.subChannel}, "
        showEcpm += "customData: ${ecpmInfo.customData}"
        ALog.dToFile(tag, "EcpmInfo: $showEcpm")
    }
}
