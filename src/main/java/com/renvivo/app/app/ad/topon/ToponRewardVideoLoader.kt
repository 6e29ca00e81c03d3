/*
 * Loads and plays a TopOn (AnyThink SDK) rewarded video for one ad position and relays the SDK's
 * callbacks to the base loader's callback and reporting helpers. request builds an ATRewardVideoAd
 * for the placement, attaches a single listener, enters the position's scenario and starts
 * loading. The loaded callback calls show at once, so a successful load goes straight to playback.
 * Two fields refer to the ad: mAtRewardVideoAd is the one isReady and show act on, while
 * mListenedAd keeps the instance that carries the listener, because preloadAds swaps the former
 * out. release detaches listeners from both and clears them.
 */
package com.renvivo.app.app.ad.topon

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.base.AdType
import com.renvivo.app.app.ad.base.BaseRewardVideoLoader
import com.renvivo.app.app.ad.interfaces.RewardVideoListener
import com.renvivo.app.app.ext.dismissSmallLoadingDialog
import com.renvivo.app.app.ext.showSmallLoadingDialog
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoExListener

class ToponRewardVideoLoader : BaseRewardVideoLoader() {

    private val tag = "ToponRewardVideoLoader-AdUtils"

    /**
     * The ad that isReady, show and release act on. request sets it, and preloadAds overwrites it
     * with a new instance that has no listener.
     */
    private var mAtRewardVideoAd: ATRewardVideoAd? = null

    /**
     * The instance that got the listener in request. It is kept apart so release can still detach
     * that listener after preloadAds has replaced mAtRewardVideoAd.
     */
    private var mListenedAd: ATRewardVideoAd? = null


    /**
     * The small loading dialog opens before loading, and show or the load-failure callback
     * dismisses it. If the activity reference is null or cleared, no dialog opens and nothing is
     * built or loaded. Exceptions from building or loading are only logged, and mAdCallback gets
     * no onAdLoadFailed on that path.
     */
    override fun request() {
        ALog.dToFile(tag, "-------------加载激励视频广告")
        ALog.dToFile(tag, "request. mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        mRefActivity?.get()?.let { showSmallLoadingDialog(it) }
        try {
            mRefActivity?.get()?.let {
                mAtRewardVideoAd = ATRewardVideoAd(it, mPlacementId)
                mListenedAd = mAtRewardVideoAd
                mAtRewardVideoAd?.setAdListener(object : ATRewardVideoExListener {
                    override fun onRewardedVideoAdLoaded() {
                        ALog.dToFile(tag, "onRewardedVideoAdLoaded")
                        // show runs before onAdLoaded and the requested report, so playback is
                        // asked for (if the ad reports ready) before callers hear of the load.
                        show()
                        mAdCallback?.onAdLoaded()
                        reportRequested(AdType.REWARD_VIDEO)
                    }

                    override fun onRewardedVideoAdFailed(adError: AdError?) {
                        ALog.eToFile(tag, "onRewardedVideoAdFailed error: $adError")
                        dismissSmallLoadingDialog()
                        mAdCallback?.onAdLoadFailed()
                    }

                    override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo?) {
                        ALog.dToFile(tag, "onRewardedVideoAdPlayStart: $atAdInfo")
                        // Keeps the playing ad's info in the base class field adInfo.
                        adInfo = atAdInfo
                        // This replaces mAtRewardVideoAd with a fresh instance for the position
                        // while the current video is still playing. From here on, isReady and show
                        // act on that new instance. This code gives it no listener and
                        // no scenario entry.
                        preloadAds(mPosition)
                        reportShowed(AdType.REWARD_VIDEO)
                        reportAdViewTrackStart()
                        mAdCallback?.onRewardVideoStart()
                    }

                    override fun onRewardedVideoAdPlayEnd(p0: ATAdInfo?) {
                        ALog.dToFile(tag, "onRewardedVideoAdPlayEnd")
                        mAdCallback?.onRewardVideoEnd()
                    }

                    override fun onRewardedVideoAdPlayFailed(adError: AdError?, p1: ATAdInfo?) {
                        ALog.eToFile(tag, "onRewardedVideoAdPlayFailed error: $adError")
                    }

                    override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo?) {
                        ALog.dToFile(tag, "onRewardedVideoAdClosed")
                        // Only onReward sets isRewardValid here, so the flag reflects the
                        // first-play reward; again-play rewards leave it unchanged.
                        mAdCallback?.onAdClose(isRewardVerify = isRewardValid, atAdInfo)
                        mRefActivity?.get()?.let {
                            // The close reports go out at once when this loader's activity is the
                            // current one per KtxActivityManger. Otherwise a lifecycle-aware
                            // activity waits for its onResume, and any other activity reports
                            // immediately.
                            if (it == KtxActivityManger.getCurrentActivity()) {
                                closeCallback(this@ToponRewardVideoLoader, atAdInfo)
                            } else if (it is LifecycleOwner) {
                                // Defer the close report until the hosting page is back in the foreground
                                it.lifecycle.addObserver(object : DefaultLifecycleObserver {
                                    override fun onResume(owner: LifecycleOwner) {
                                        // The observer removes itself first, so the deferred
                                        // report runs only once even if the page resumes again
                                        // later.
                                        owner.lifecycle.removeObserver(this)
                                        closeCallback(this@ToponRewardVideoLoader, atAdInfo)
                                    }
                                })
                            } else {
                                closeCallback(this@ToponRewardVideoLoader, atAdInfo)
                            }
                        }
                    }

                    // Sends the TopOn view-track-end and closed reports with the position and ad
                    // info. It then calls reportClosed, whose lambda passes its result, together
                    // with the reward flag, to onAdCloseReportAfter.
                    private fun closeCallback(adLoader: ToponRewardVideoLoader, atAdInfo: ATAdInfo?) {
                        adLoader.reportToponAdViewTrackEnd(adLoader.mPosition, atAdInfo)
                        adLoader.reportToponAdClosed(adLoader.mPosition, atAdInfo)
                        adLoader.reportClosed(AdType.REWARD_VIDEO, {
                            adLoader.mAdCallback?.onAdCloseReportAfter(adLoader.isRewardValid, atAdInfo, it)
                        })
                    }

                    override fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo?) {
                        ALog.dToFile(tag, "onRewardedVideoAdPlayClicked: $atAdInfo")
                        // Each click is sent both as a TopOn-specific report and as the generic
                        // click report. Again-play clicks below are reported the same way.
                        reportToponAdClicked(mPosition, atAdInfo)
                        reportClicked(AdType.REWARD_VIDEO)
                    }

                    override fun onReward(p0: ATAdInfo?) {
                        ALog.dToFile(tag, "onReward")
                        // onRewardVerify(false) marks the first play; onAgainReward passes true.
                        isRewardValid = true
                        mAdCallback?.onRewardVerify(false)
                    }

                    override fun onRewardFailed(atAdInfo: ATAdInfo?) {
                        ALog.eToFile(tag, "onRewardFailed")
                    }

                    override fun onDeeplinkCallback(atAdInfo: ATAdInfo?, isSuccess: Boolean) {
                        ALog.dToFile(tag, "onDeeplinkCallback isSuccess: $isSuccess")
                    }

                    override fun onDownloadConfirm(
                        p0: Context?,
                        p1: ATAdInfo?,
                        p2: ATNetworkConfirmInfo?
                    ) {
                        ALog.dToFile(tag, "onDownloadConfirm")
                    }

                    override fun onRewardedVideoAdAgainPlayStart(atAdInfo: ATAdInfo?) {
                        ALog.dToFile(tag, "onRewardedVideoAdAgainPlayStart: $atAdInfo")
                        // Again-play start passes true and, unlike the first play, calls neither
                        // preloadAds nor the showed and track-start reports.
                        mAdCallback?.onRewardVideoStart(true)
                    }

                    override fun onRewardedVideoAdAgainPlayEnd(p0: ATAdInfo?) {
                        ALog.dToFile(tag, "onRewardedVideoAdAgainPlayEnd")
                        mAdCallback?.onRewardVideoEnd(true)
                    }

                    override fun onRewardedVideoAdAgainPlayFailed(adError: AdError?, p1: ATAdInfo?) {
                        ALog.eToFile(tag, "onRewardedVideoAdAgainPlayFailed error: $adError")
                    }

                    override fun onRewardedVideoAdAgainPlayClicked(atAdInfo: ATAdInfo?) {
                        ALog.dToFile(tag, "onRewardedVideoAdAgainPlayClicked: $atAdInfo")
                        reportToponAdClicked(mPosition, atAdInfo)
                        reportClicked(AdType.REWARD_VIDEO)
                    }

                    override fun onAgainReward(p0: ATAdInfo?) {
                        ALog.dToFile(tag, "onAgainReward")
                        mAdCallback?.onRewardVerify(true)
                    }

                    override fun onAgainRewardFailed(p0: ATAdInfo?) {
                        ALog.eToFile(tag, "onAgainRewardFailed")
                    }
                })
                // Scenario id is mapped from the position; show builds its config from the same
                // id, so the entry and the show use matching scenarios.
                val sceneid: String = AdUtils.getSceneIdForPosition(mPosition)
                mAtRewardVideoAd?.entryAdScenario(sceneid)
                mAtRewardVideoAd?.load()
                ALog.dToFile(
                    tag,
                    "load ad. mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
                )
            }
        } catch (e: Exception) {
            ALog.eToFile(tag, "load ad failed. e: $e")
        }
    }

    override fun show() {
        // The dialog is dismissed whether or not the ad is ready. When it isn't ready, nothing is
        // shown and no callback fires.
        dismissSmallLoadingDialog()
        if (isReady()) {
            val sceneid: String = AdUtils.getSceneIdForPosition(mPosition)
            val showConfig = ATShowConfig.Builder().scenarioId(sceneid)
                .showCustomExt(mShowCustomExt)
                .build()
            // Passes the activity as currently read from the weak reference, with the position's
            // scenario and mShowCustomExt.
            mAtRewardVideoAd?.show(mRefActivity?.get(),showConfig)
            ALog.dToFile(tag, "show. mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
            // The toast tells the user that the reward needs the video watched to the end.
            showToast("看完视频才能获取奖励哦~")
        }
    }

    /**
     * Builds the ad from the space id AdUtils maps from position, not from mPlacementId.
     * Exceptions are only logged. If load throws, mAtRewardVideoAd has already been replaced.
     */
    override fun preloadAds(position: Int) {
        try {
            val placementId: String = AdUtils.getSpaceIdForPosition(position)
            ALog.dToFile(tag, "preloadAds. spaceId: $placementId, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
            val adRequest = ATRewardVideoAd(mRefActivity?.get(), placementId)
            mAtRewardVideoAd = adRequest
            adRequest.load()
            ALog.dToFile(
                tag,
                "load ad. spaceId: $placementId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
            )
        } catch (e: Exception) {
            ALog.eToFile(tag, "preload ad failed. e: $e")
        }
    }

    /**
     * A null ad counts as not ready. apply logs the result and returns the same Boolean.
     */
    override fun isReady(): Boolean {
        return (mAtRewardVideoAd?.isAdReady == true).apply {
            ALog.dToFile(tag, "isReady: $this")
        }
    }

    /**
     * Clears the main listener from the listened instance and from the current one. Download and
     * source-status listeners are cleared from the current one only. Afterwards both fields are
     * null, so isReady returns false and show does nothing until request runs again.
     */
    override fun release() {
        ALog.dToFile(tag, "release")
        mListenedAd?.setAdListener(null)
        mListenedAd = null
        mAtRewardVideoAd?.setAdListener(null)
        mAtRewardVideoAd?.setAdDownloadListener(null)
        mAtRewardVideoAd?.setAdSourceStatusListener(null)
        mAtRewardVideoAd = null
    }

}
