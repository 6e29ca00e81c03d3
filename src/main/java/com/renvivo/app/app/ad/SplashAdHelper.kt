/*
 * Loads and shows a TopOn splash ad inside a container supplied by the caller. Callers configure
 * the helper through the chained setters and then call build(). build() creates the ATSplashAd,
 * enters the ad scenario, and either shows a cached ad at once or requests a new one; when a
 * requested ad finishes loading, the SDK listener shows it. Load, timeout, no-ad, show and dismiss
 * outcomes are forwarded to the optional AdLoadStatusListener, and destroy() detaches the SDK
 * listeners. The space ID and hot-start flag must be set before build(), because they are read
 * only at that point.
 */
package com.renvivo.app.app.ad

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.renvivo.base.ext.util.getScreenHeight
import com.renvivo.base.ext.util.getScreenWidth
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * 开屏广告辅助类：使用 TopOn 的 ATSplashAd 加载并展示开屏广告，
 * 已有缓存且非热启动时直接展示，否则发起请求，加载完成后展示。
 */
class SplashAdHelper(activity: Activity) {

    /**
     * 开屏展示布局
     */
    private var mAdContainer: ViewGroup? = null

    /**
     * 广告位ID
     */
    private var mSpaceId = ""
    private val TAG = "SplashAdHelper"

    /**
     * 开屏广告位置
     */
    private var mPosition : Int = 0

    /**
     * When true, build() skips showing a cached ad and always issues a fresh loadAd() request.
     */
    private var mIsHotStart : Boolean = false

    /**
     * Optional; every call to it goes through ?., so an unset listener simply drops the
     * notifications.
     */
    private var mAdLoadStatusListener: AdLoadStatusListener? = null

    /**
     * topon 开屏广告类
     */
    private var mATSplashAd: ATSplashAd? = null

    /**
     * Held weakly so the helper does not keep the Activity alive; get() may return null once the
     * Activity is gone, and that null is passed straight to the SDK.
     */
    private val mRefActivity = WeakReference(activity)

    fun setAdContainer(container: ViewGroup): SplashAdHelper {
        mAdContainer = container
        return this
    }

    fun setPosition(position: Int): SplashAdHelper {
        mPosition = position
        return this
    }

    fun setSpaceId(spaceId: String): SplashAdHelper {
        mSpaceId = spaceId
        return this
    }

    fun setIsHotStart(isHotStart: Boolean): SplashAdHelper {
        mIsHotStart = isHotStart
        return this
    }

    fun setLoadStatusListener(listener: AdLoadStatusListener): SplashAdHelper {
        mAdLoadStatusListener = listener
        return this
    }


    /**
     * The space ID and hot-start flag are read only here, while the container and position are
     * read again when onAdLoaded shows the ad, so changing those two later affects that show.
     */
    fun build() : SplashAdHelper{
        loadTopOnAd()
        return this
    }

    fun destroy() {
        releaseTopOn()
    }

    /**
     * The three SDK listeners are cleared before the reference is dropped, so the callbacks this
     * helper registered are detached from the instance.
     */
    private fun releaseTopOn(){
        mATSplashAd?.setAdListener(null)
        mATSplashAd?.setAdDownloadListener(null)
        mATSplashAd?.setAdSourceStatusListener(null)
        mATSplashAd = null
    }

    /**
     * topon 广告加载
     */
    private fun loadTopOnAd() {
        if (mIsHotStart) {
            Log.d(TAG, "-------------加载热启动开屏广告")
        } else {
            Log.d(TAG, "-------------加载开屏广告")
        }
        //loading 加载广告实例化
        val listener : ATSplashAdListener = object : ATSplashAdListener {
            //开屏广告加载完成后展示
            override fun onAdLoaded(isTimeout: Boolean) {
                Log.i(TAG, "onAdLoaded---------isTimeout:$isTimeout")
                // A load that completes after the timeout is neither shown nor reported from here.
                if (isTimeout) {
                    return
                }
                // A load that succeeds with no ready ad is reported as a no-ad error, so the
                // caller can continue without waiting for a show.
                if (!mATSplashAd!!.isAdReady) {
                    Log.e(TAG, "onAdLoaded: no cache")
                    mAdLoadStatusListener?.onNoAdError()
                    return
                }
                mATSplashAd!!.show(
                    mRefActivity.get(), mAdContainer,
                    AdUtils.getSceneIdForPosition(mPosition)
                )
                // This is sent right after show() is called, separately from onAdShow, which comes
                // through the SDK listener.
                mAdLoadStatusListener?.onAdLoaded()
            }
            override fun onAdLoadTimeout() {
                //开屏请求超时
                Log.i(TAG, "onAdLoadTimeout---------")
                mAdLoadStatusListener?.onAdLoadTimeout()
            }
            override fun onNoAdError(adError: AdError?) {
                //开屏请求失败
                Log.i(
                    TAG,
                    "onNoAdError---------:" + adError?.fullErrorInfo
                )
                mAdLoadStatusListener?.onNoAdError()
            }
            override fun onAdShow(entity: ATAdInfo?) {
                Log.i(TAG, "onAdShow:\n" + entity?.toString())
                //广告展示
                mAdLoadStatusListener?.onAdShow()
            }
            override fun onAdClick(entity: ATAdInfo?) {
                Log.i(TAG, "onAdClick:\n" + entity?.toString())
            }
            override fun onAdDismiss(
                entity: ATAdInfo?,
                splashAdExtraInfo: ATSplashAdExtraInfo?
            ) {
                Log.i(
                    TAG,
                    "onAdDismiss type:" + splashAdExtraInfo?.getDismissType() + "\n" + entity?.toString()
                )
                splashAdExtraInfo?.getDismissType()
                mAdLoadStatusListener?.onAdDismiss()
            }
        }

        // A new instance replaces any previous one without releasing it, so destroy() should run
        // before building again.
        mATSplashAd = ATSplashAd(
            mRefActivity.get(),
            mSpaceId,
            listener,
            5000,
            "{\"unit_id\":3344712,\"ad_type\":4,\"nw_firm_id\":8,\"adapter_class\":\"com.anythink.network.gdt.GDTATSplashAdapter\",\"content\":\"{\\\"unit_id\\\":\\\"YOUR_GDT_UNIT_ID\\\",\\\"zoomoutad_sw\\\":\\\"1\\\",\\\"app_id\\\":\\\"YOUR_GDT_APP_ID\\\"}\"}"
        )

        //进入广告场景
        ATSplashAd.entryAdScenario(mSpaceId, AdUtils.getSceneIdForPosition(mPosition))
        if (mATSplashAd != null) {
            // These callbacks only log bidding and per-source load results; none of them reaches
            // the status listener.
            mATSplashAd!!.setAdSourceStatusListener(object : ATAdSourceStatusListener {
                override fun onAdSourceBiddingAttempt(adInfo: ATAdInfo?) {
                    Log.i(TAG, "onAdSourceBiddingAttempt: " + adInfo?.toString())
                }
                override fun onAdSourceBiddingFilled(adInfo: ATAdInfo?) {
                    Log.i(TAG, "onAdSourceBiddingFilled: " + adInfo?.toString())
                }
                override fun onAdSourceBiddingFail(adInfo: ATAdInfo?, adError: AdError?) {
                    Log.i(TAG, "onAdSourceBiddingFail info: " + adInfo?.toString())
                    Log.i(
                        TAG,
                        "onAdSourceBiddingFail error: " + adError?.fullErrorInfo
                    )
                }
                override fun onAdSourceAttempt(adInfo: ATAdInfo?) {
                    Log.i(TAG, "onAdSourceAttempt: " + adInfo?.toString())
                }
                override fun onAdSourceLoadFilled(adInfo: ATAdInfo?) {
                    Log.i(TAG, "onAdSourceLoadFilled: " + adInfo?.toString())
                }
                override fun onAdSourceLoadFail(adInfo: ATAdInfo?, adError: AdError?) {
                    Log.i(TAG, "onAdSourceLoadFail Info: " + adInfo?.toString())
                    Log.i(
                        TAG,
                        "onAdSourceLoadFail error: " + adError?.fullErrorInfo
                    )
                }
            })

            //本地扩展数据、场景化。
            val localMap: MutableMap<String, Any> = HashMap()
            //展示区域的宽度
            localMap["key_width"] = getScreenWidth()
            //展示区域的高度
            localMap["key_height"] = getScreenHeight() - 274
            //开屏点击确认状态
            localMap["ad_click_confirm_status"] = false
            // The extras are set before either show() or loadAd(), so they apply to this request;
            // the height is the screen height reduced by a fixed 274.
            mATSplashAd!!.setLocalExtra(localMap)
            // Example: on a cold start with an ad already cached, the ad is shown here and
            // loadAd() is never called, so onAdLoaded is not sent to the status listener from this
            // path. On a hot start this branch is never taken, even when a cached ad exists.
            if (mATSplashAd!!.isAdReady && !mIsHotStart) {

                Log.i(
                    TAG,
                    "SplashAd is ready to show."
                )
                mATSplashAd!!.show(
                    mRefActivity.get(), mAdContainer,
                    AdUtils.getSceneIdForPosition(mPosition)
                )
            } else {
                Log.i(
                    TAG,
                    "SplashAd isn't ready to show, start to request."
                )

                // The ad is shown later, from onAdLoaded, once the SDK reports a ready ad.
                mATSplashAd!!.loadAd()
            }
        }
    }

}
