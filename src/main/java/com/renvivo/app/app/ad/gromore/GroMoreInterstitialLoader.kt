/*
 * Loads a GroMore full-screen video ad for mPlacementId and shows it once the SDK reports it
 * cached. Load, show, click and close events go to mAdCallback, adCloseHelper and the report
 * methods. Control runs request → onFullScreenVideoCached → show → showAd, and after that the SDK
 * drives the interaction listener. mFullScreenVideoAd is the shared state: only the cached
 * callback sets it, isReady, showAd and the listener read it, and release clears it. After
 * release, show does nothing until another request caches an ad. A show that has ecpm info also
 * starts preloadAds for the same position.
 */
package com.renvivo.app.app.ad.gromore

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.renvivo.app.app.ad.AdPlatform
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.base.AdType
import com.renvivo.app.app.ad.base.BaseInterstitialLoader
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.AppUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

/**
 * GroMore插屏/视频广告加载器
 */
class GroMoreInterstitialLoader : BaseInterstitialLoader() {

    private val tag = "GroMoreInterstitial-AdUtils"

    /**
     * Created anew by every request call and set to null by release.
     */
    private var mNativeLoader: TTAdNative? = null
    /**
     * Null until the SDK delivers a cached ad, and isReady returns false while it is null.
     */
    private var mFullScreenVideoAd: TTFullScreenVideoAd? = null

    override fun request() {
        ALog.dToFile(tag, "-------------加载插屏广告")
        ALog.dToFile(tag, "request. mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        try {
            // If the weak activity reference is empty, null is passed to createAdNative, and any
            // exception from here to the load call ends in the catch below.
            mNativeLoader = TTAdSdk.getAdManager().createAdNative(mRefActivity?.get())
            val mediationAdSlot = MediationAdSlot.Builder()
                    .setMuted(true)
                    .setBidNotify(true)
                    .build()
            val adSlot = AdSlot.Builder()
                    .setCodeId(mPlacementId)
                    .setOrientation(1)
                    .setMediationAdSlot(mediationAdSlot)
                    .build()
            // Results arrive later through this listener, so the try/catch covers only exceptions
            // thrown while building and submitting the request, not errors reported through
            // onError.
            mNativeLoader?.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, msg: String?) {
                    ALog.eToFile(tag, "onError errCode: $code, errMsg: $msg")
                    // loadFailed is set here and in the catch block below.
                    isLoadFailed = true
                    mAdCallback?.onAdLoadFail()
                }

                // The ad passed here is not stored, so isReady stays false and nothing can be
                // shown until the cached callback runs.
                override fun onFullScreenVideoAdLoad(videoAd: TTFullScreenVideoAd?) {
                    ALog.dToFile(tag, "onFullScreenVideoAdLoad")
                    reportRequested(AdType.INTERSTITIAL)
                    mAdCallback?.onAdLoaded()
                }

                override fun onFullScreenVideoCached(videoAd: TTFullScreenVideoAd?) {
                    ALog.dToFile(tag, "onFullScreenVideoCached")
                    // The ad must be stored before show() runs, because show and showAd both check
                    // isReady, which reads this field.
                    mFullScreenVideoAd = videoAd
                    show()
                }

                @Deprecated("Deprecated in Java")
                override fun onFullScreenVideoCached() {
                    ALog.dToFile(tag, "onFullScreenVideoCached")
                }

            })
            ALog.dToFile(tag, "load ad. mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        } catch (e: Exception) {
            // Exceptions are logged, and mAdCallback gets a failure call.
            ALog.eToFile(tag, "load ad failed. e: $e")
            isLoadFailed = true
            mAdCallback?.onAdLoadFail()
        }
    }

    /**
     * 展示广告
     */
    override fun show() {
        val currentActivity = mRefActivity?.get()
        ALog.dToFile(tag, "show. mPlacementId: $mPlacementId, mPosition: $mPosition, isAppForeground: ${AppUtils.isAppForeground()}, mRefActivity: ${currentActivity?.javaClass?.simpleName}, currentActivity: ${KtxActivityManger.currentActivity?.javaClass?.simpleName}")

        // Returns silently when the ad is not ready or the app is in the background, and registers
        // no observer, so this path never shows the ad later.
        if (!isReady() || !AppUtils.isAppForeground()) return

        // Example: if another screen opened while the ad was caching, the stored activity differs
        // from the current one and, being an AppCompatActivity, waits for its own onResume. A null
        // stored reference is never an AppCompatActivity, so it falls through to showAd, which
        // then uses the current activity.
        if (currentActivity != KtxActivityManger.currentActivity && currentActivity is AppCompatActivity) {
            // 目标页面不在前台时，等其回到前台再展示
            currentActivity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    // Removing the observer first makes it one-shot, so later resumes of the same
                    // activity do not show the ad again.
                    owner.lifecycle.removeObserver(this)
                    // showAd checks isReady again because release may run while waiting, but the
                    // foreground check is not repeated here.
                    showAd(this@GroMoreInterstitialLoader, currentActivity)
                }
            })
            return
        }
        showAd(this, currentActivity)
    }

    /**
     * 展示广告
     */
    private fun showAd(interstitialLoader: GroMoreInterstitialLoader, currentActivity: Activity?) {
        if (interstitialLoader.isReady()) {
            // The listener is attached just before showing, so every event of this show reaches
            // the callbacks built by getFullScreenVideoAdInteractionListener.
            interstitialLoader.mFullScreenVideoAd?.setFullScreenVideoAdInteractionListener(interstitialLoader.getFullScreenVideoAdInteractionListener())
            // Started here and removed in onAdShow through removeActivityPushListener(1000).
            interstitialLoader.adCloseHelper.addActivityPushListener()
            interstitialLoader.mFullScreenVideoAd?.showFullScreenVideoAd(currentActivity ?: KtxActivityManger.currentActivity)
        }
    }

    /**
     * 预加载广告
     */
    override fun preloadAds(position: Int) {
        try {
            val spaceId = AdUtils.getSpaceIdForPosition(position)
            ALog.dToFile(tag, "preloadAds. spaceId: $spaceId, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
            val adSlot = AdSlot.Builder()
                .build()
            //创建PreInfo列表
            val list: MutableList<IMediationPreloadRequestInfo?> = ArrayList()
            // Only one request info is built, holding the single space id for this position with
            // an empty AdSlot.
            list.add(
                MediationPreloadRequestInfo(
                    10,
                    adSlot,
                    arrayListOf(spaceId)
                )
            )
            //预加载
            TTAdSdk.getMediationManager()?.preload(mRefActivity?.get() ?: return, list, 2, 2)
            // If the activity reference was empty, the elvis return above exits before this log
            // and no preload is sent.
            ALog.dToFile(tag, "preloadAds. spaceId: $spaceId, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        } catch (e: Exception) {
            // Failures here only log, and isLoadFailed and mAdCallback are left untouched.
            ALog.eToFile(tag, "preload ad failed. e: $e")
        }
    }

    /**
     * 广告是否准备展示
     */
    override fun isReady(): Boolean {
        // A null ad or a null mediationManager both give false through the == true comparison, and
        // every call logs the result.
        val isReady = mFullScreenVideoAd?.mediationManager?.isReady == true
        ALog.dToFile(tag, "isReady: $isReady")
        return isReady
    }

    /**
     * 释放资源
     */
    override fun release(){
        ALog.dToFile(tag, "release")
        // After this isReady is false, so an onResume observer still pending from show will not
        // display the ad.
        mFullScreenVideoAd?.mediationManager?.destroy()
        mFullScreenVideoAd = null
        mNativeLoader = null
    }

    private fun getFullScreenVideoAdInteractionListener(): TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        return object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                ALog.dToFile(tag, "onAdShow")
                // Set true here and false in onAdClose.
                isShowing = true
                adCloseHelper.removeActivityPushListener(1000)
                val ecpmInfo = mFullScreenVideoAd?.mediationManager?.showEcpm
                // Without ecpm info the method returns early, so view tracking is not reported and
                // no preload starts.
                if (ecpmInfo === null) return
                printEcpmInfo(ecpmInfo)
                reportAdViewTrackStart()
                preloadAds(mPosition)
            }

            override fun onAdVideoBarClick() {
                ALog.dToFile(tag, "onAdVideoBarClick")
                // A click closes the ad through adCloseHelper, passing the GroMore platform name
                // together with the platform derived from the shown ecpm info.
                adCloseHelper.closeAds(AdPlatform.GROMORE.platform, getAdPlatform(mFullScreenVideoAd?.mediationManager?.showEcpm))
                reportGromoreAdClicked(mPosition, mFullScreenVideoAd?.mediationManager?.showEcpm)
            }

            override fun onAdClose() {
                ALog.dToFile(tag, "onAdClose")
                isShowing = false
                // The close count is saved per position before mAdCallback hears of the close, and
                // the view end is reported before the close itself.
                AdUtils.saveCloseAdCount(mPosition)
                mAdCallback?.onAdClose()
                reportGromoreAdViewTrackEnd(mPosition, mFullScreenVideoAd?.mediationManager?.showEcpm)
                reportGromoreAdClosed(mPosition, mFullScreenVideoAd?.mediationManager?.showEcpm)
            }

            override fun onVideoComplete() {
                ALog.dToFile(tag, "onVideoComplete")
            }

            override fun onSkippedVideo() {
                ALog.dToFile(tag, "onSkippedVideo")
            }
        }
    }

    fun printEcpmInfo(ecpmInfo: MediationAdEcpmInfo) {
        // Kotlin string concatenation renders any null field as the text null, so missing fields
        // still appear in the single log line.
        val sb = "EcpmInfo: " + "SdkName: " + ecpmInfo.sdkName + ", " + "CustomSdkName: " + ecpmInfo.customSdkName + ", " + "SlotId: " + ecpmInfo.slotId +
                ", " + "Ecpm: " + ecpmInfo.ecpm + ", " + "ReqBiddingType: " + ecpmInfo.reqBiddingType + ", " + "ErrorMsg: " + ecpmInfo.errorMsg +
                ", " + "RequestId: " + ecpmInfo.requestId + ", " + "RitType: " + ecpmInfo.ritType + ", " + "AbTestId: " + ecpmInfo.abTestId +
                ", " + "ScenarioId: " + ecpmInfo.scenarioId + ", " + "SegmentId: " + ecpmInfo.segmentId + ", " + "Channel: " + ecpmInfo.channel +
                ", " + "SubChannel: " + ecpmInfo.subChannel + ", " + "customData: " + ecpmInfo.customData
        ALog.dToFile(tag, sb)
    }
}
