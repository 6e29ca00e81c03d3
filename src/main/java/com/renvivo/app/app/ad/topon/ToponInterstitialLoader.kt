/*
 * Loads TopOn interstitial ads through the AnyThink SDK for the placement held by the base loader,
 * and shows each ad as soon as it finishes loading. request builds an ATInterstitial bound to the
 * stored activity and attaches a listener that forwards SDK events to mAdCallback, the reporting
 * helpers and adCloseHelper. It then calls load, and the load callback calls show. show waits for
 * the requesting activity's next onResume when another activity is in front; showAd then enters
 * the ad scene, records the instance in mShownAd and displays it. When an ad appears, preloadAds
 * replaces mInterstitialAd with a fresh instance, so the displayed ad and the next one are tracked
 * separately until release clears both.
 */
package com.renvivo.app.app.ad.topon

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.renvivo.app.app.ad.AdPlatform
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.base.AdType
import com.renvivo.app.app.ad.base.AdSceneType
import com.renvivo.app.app.ad.base.BaseInterstitialLoader
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.blankj.utilcode.util.AppUtils

/**
 * 插屏
 */
class ToponInterstitialLoader : BaseInterstitialLoader() {
    private val tag = "ToponInterstitialLoader-AdUtils"
    /**
     * Holds the instance that isReady checks and showAd displays; request and preloadAds each
     * overwrite it with a new ATInterstitial.
     */
    private var mInterstitialAd: ATInterstitial? = null
    /**
     * Keeps the displayed instance after preloadAds has replaced mInterstitialAd, so release can
     * still detach its listener.
     */
    private var mShownAd: ATInterstitial? = null

    override fun request() {
        ALog.dToFile(tag, "-------------加载插屏广告")
        ALog.dToFile(tag, "request. mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        try {
            // If mRefActivity or the activity it refers to is null, nothing is created or loaded
            // and no callback reaches mAdCallback.
            mRefActivity?.get()?.let { activity ->
                mInterstitialAd = ATInterstitial(activity, mPlacementId).apply {
                    setAdListener(object : ATInterstitialListener {
                        override fun onInterstitialAdLoaded() {
                            ALog.dToFile(tag, "onInterstitialAdLoaded")
                            // Cleared on success and set on failure, so the flag always reflects
                            // the most recent load result.
                            isLoadFailed = false
                            reportRequested(AdType.INTERSTITIAL)
                            mAdCallback?.onAdLoaded()
                            // 自动显示插屏
                            show()
                        }

                        override fun onInterstitialAdLoadFail(adError: AdError?) {
                            ALog.eToFile(tag, "onInterstitialAdLoadFail: ${adError?.fullErrorInfo}")
                            isLoadFailed = true
                            mAdCallback?.onAdLoadFail()
                        }

                        override fun onInterstitialAdClicked(atAdInfo: ATAdInfo?) {
                            ALog.dToFile(tag, "onInterstitialAdClicked:$atAdInfo")
                            mAdCallback?.onAdClicked()
                            reportToponAdClicked(mPosition, atAdInfo)
                            reportClicked(AdType.INTERSTITIAL)
                            // For the UNUSED scene, a click hands closing to adCloseHelper,
                            // passing the TopOn platform name and the network taken from the ad
                            // info. The close is reported only from its completion callback.
                            if (mSceneType == AdSceneType.UNUSED) {
                                adCloseHelper.closeAds(AdPlatform.TOPON.platform, getAdPlatform(atAdInfo)) {
                                    reportClosed(AdType.INTERSTITIAL)
                                }
                            }
                        }

                        override fun onInterstitialAdShow(atAdInfo: ATAdInfo?) {
                            ALog.dToFile(tag, "onInterstitialAdShow:$atAdInfo")
                            isShowing = true
                            adInfo = atAdInfo
                            mAdCallback?.onAdShow()
                            // Removes the listener that showAd adds just before calling show, so
                            // that listener is active only between the show call and the ad
                            // appearing.
                            adCloseHelper.removeActivityPushListener()
                            reportAdViewTrackStart()
                            reportShowed(AdType.INTERSTITIAL)
                            // Starts loading the next ad while this one is on screen; from here on
                            // mInterstitialAd no longer points to the ad being displayed.
                            preloadAds(mPosition)
                            if (mSceneType == AdSceneType.UNUSED) {
                                showRemoveAdsDialog()
                            }

                        }

                        override fun onInterstitialAdClose(atAdInfo: ATAdInfo?) {
                            ALog.dToFile(tag, "onInterstitialAdClose")
                            isShowing = false
                            dismissRemoveAdsDialog()
                            // The close count is stored per position, so every position keeps its
                            // own tally.
                            AdUtils.saveCloseAdCount(mPosition)
                            mAdCallback?.onAdClose()
                            reportToponAdViewTrackEnd(mPosition, atAdInfo)
                            reportToponAdClosed(mPosition, atAdInfo)
                            reportClosed(AdType.INTERSTITIAL)
                        }

                        override fun onInterstitialAdVideoStart(atAdInfo: ATAdInfo?) {
                            ALog.dToFile(tag, "onInterstitialAdVideoStart")
                        }

                        override fun onInterstitialAdVideoEnd(atAdInfo: ATAdInfo?) {
                            ALog.dToFile(tag, "onInterstitialAdVideoEnd")
                        }

                        override fun onInterstitialAdVideoError(adError: AdError?) {
                            ALog.eToFile(tag, "onInterstitialAdVideoError: ${adError?.fullErrorInfo}")
                        }
                    })
                }
                mInterstitialAd?.load()
                ALog.dToFile(tag, "load ad. mPlacementId: $mPlacementId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
            }
        } catch (e: Exception) {
            ALog.eToFile(tag, "load ad failed. e: $e")
        }
    }

    override fun show() {
        val activity = mRefActivity?.get()
        val foreground = AppUtils.isAppForeground()
        val curClazz = activity?.javaClass?.simpleName
        val currentActivity = KtxActivityManger.getCurrentActivity()
        val curActivityClazz = currentActivity?.javaClass?.simpleName
        ALog.dToFile(tag, "show. mPlacementId: $mPlacementId, mPosition: $mPosition, isAppForeground: $foreground, mRefActivity: $curClazz, currentActivity: $curActivityClazz")
        // A null or plain Activity skips the wait and goes straight to showAd. Only an
        // AppCompatActivity exposes a lifecycle that can be observed.
        if (activity != KtxActivityManger.getCurrentActivity() && activity is AppCompatActivity) {
            // Wait until the requesting activity is in front again before showing
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    // Removing the observer first makes the wait one-shot, so later resumes do not
                    // show the ad again.
                    owner.lifecycle.removeObserver(this)
                    // this@ToponInterstitialLoader is needed because a bare this here would be the
                    // observer object.
                    showAd(this@ToponInterstitialLoader, activity)
                }
            })
            return
        }
        showAd(this,activity)
    }

    private fun showAd(loader:ToponInterstitialLoader,activity: Activity?) {
        // When no ad is ready, the call does nothing and no callback reports it.
        if (loader.isReady()) {
            var targetActivity = activity
            // Enters the scene id mapped from mPosition before showing, so the SDK ties the
            // display to that scene.
            loader.mInterstitialAd?.entryAdScenario(AdUtils.getSceneIdForPosition(loader.mPosition))
            loader.adCloseHelper.addActivityPushListener()
            // Falls back to the foreground activity when the stored one has been cleared.
            if (targetActivity == null) {
                targetActivity = KtxActivityManger.getCurrentActivity()
            }
            loader.mShownAd = loader.mInterstitialAd
            loader.mInterstitialAd?.show(targetActivity)
        }
    }

    override fun preloadAds(position: Int) {
        try {
            val spaceId = AdUtils.getSpaceIdForPosition(position)
            ALog.dToFile(tag, "preloadAds. spaceId: $spaceId, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
            // Uses the space id mapped from position rather than mPlacementId, and the activity
            // passed here may be null. No listener is attached to this instance. Any exception is
            // only logged, and mInterstitialAd keeps its previous value.
            mInterstitialAd = ATInterstitial(mRefActivity?.get(), spaceId).apply { load() }
            ALog.dToFile(tag, "load ad. spaceId: $spaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        } catch (e: Exception) {
            ALog.eToFile(this.tag, "preload ad failed. e: $e")
        }
    }

    override fun isReady(): Boolean {
        // A null instance counts as not ready.
        val ready = mInterstitialAd?.isAdReady ?: false
        ALog.dToFile(tag, "isReady: $ready")
        return ready
    }

    override fun release() {
        ALog.dToFile(tag, "release")
        // Detaches all three listeners before dropping the reference, so SDK callbacks no longer
        // reach this loader.
        mInterstitialAd?.setAdListener(null)
        mInterstitialAd?.setAdDownloadListener(null)
        mInterstitialAd?.setAdSourceStatusListener(null)
        mInterstitialAd = null
        // If no preload happened since the last show, mShownAd is the same object as
        // mInterstitialAd, and its listener is simply cleared a second time.
        mShownAd?.setAdListener(null)
        mShownAd = null
    }
}
