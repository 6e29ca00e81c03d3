/*
 * Abstract base for interstitial ad loaders that leaves loading, showing, readiness and release to
 * subclasses and adds chainable setters for the callback and the remove-ads flag.
 * showRemoveAdsDialog waits 200 ms on the main thread, picks a host activity, and overlays a tip
 * view on its decor view; tapping the tip opens the VIP page and reports a click event. The
 * inflated binding is kept in overlayView so that dismissRemoveAdsDialog can detach it later.
 * Dismissal runs when it is called directly or when the host activity is popped. Both methods do
 * nothing while isShowRemoveAds is false.
 */
package com.renvivo.app.app.ad.base

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.ad.InterstitialAdCloseHelper
import com.renvivo.app.app.ad.interfaces.InterstitialListener
import com.renvivo.app.app.ad.interfaces.ReportInterface
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.VipPagerSource
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.AdInterstitialCloseVipTipsBinding
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.ActivityUtils

/**
 * 插屏广告基类
 */
abstract class BaseInterstitialLoader : BaseAdLoader<BaseInterstitialLoader>(), ReportInterface {
    //静态缓存当前是否正在显示插屏广告
    companion object {
        /**
         * JvmStatic makes the flag a static member for Java callers; isNotShowing reads it.
         */
        @JvmStatic
        var isShowing = false

        /**
         * Logs the flag to file on every check, then returns its negation.
         */
        fun isNotShowing() : Boolean {
            ALog.dToFile("BaseInterstitialLoader", "isShowing: $isShowing")
            return !isShowing
        }
    }


    protected var isLoadFailed = false
    private var isPreload = false
    protected var mAdCallback: InterstitialListener? = null

    /**
     * Defaults to true; when false, both the show and dismiss methods of the tip return at once.
     */
    protected var isShowRemoveAds = true

    /**
     * The lazy delegate builds the helper on first access, so mPosition is read at that moment and
     * not at construction.
     */
    protected val adCloseHelper: InterstitialAdCloseHelper by lazy {
        InterstitialAdCloseHelper(mPosition, "BaseInterstitialLoader")
    }

    /**
     * Returns this so that it can be chained with setCallback.
     */
    fun setIsShowRemoveAds(isShowRemoveAds: Boolean): BaseInterstitialLoader {
        this.isShowRemoveAds = isShowRemoveAds
        return this
    }

    fun setCallback(listener: InterstitialListener?): BaseInterstitialLoader {
        this.mAdCallback = listener
        return this
    }

    abstract fun preloadAds(position: Int)
    abstract fun request()
    abstract fun show()

    abstract fun isReady(): Boolean
    abstract fun release()

    /**
     * Holds the overlay that showRemoveAdsDialog attached; it is set back to null only after a
     * removal that does not throw.
     */
    private var overlayView: AdInterstitialCloseVipTipsBinding? = null
    // 显示去广告提示
    fun showRemoveAdsDialog() {
        if (!isParentApp() || !isShowRemoveAds) {
            return
        }
        // The activity lookup runs when the posted runnable fires, 200 ms after the call, not when
        // the method is called.
        Handler(Looper.getMainLooper()).postDelayed({
            // Falls back to ActivityUtils when KtxActivityManger has no current activity; if both
            // return null, nothing is shown.
            val activity = KtxActivityManger.currentActivity ?: ActivityUtils.getTopActivity()
            if (activity != null) {
                var topActivity: Activity = activity
                ALog.wToFile("AdUtils", "showRemoveAdsDialog. mRefActivity: ${mRefActivity?.get()?.javaClass?.name}, topActivity: ${topActivity.javaClass.name}")

                mRefActivity?.get()?.let {
                    // 顶层页面属于本应用或IM且不是广告所在页面时，改用广告所在页面
                    val isMyActivity = topActivity.javaClass.name.startsWith("com.renvivo.app")
                    val isImActivity = topActivity.javaClass.name.startsWith("com.netease.yunxin")
                    // For example, if the top activity's class name starts with com.renvivo.app
                    // and it differs from the ad's activity, the tip goes onto the ad's activity.
                    // A top activity whose name matches neither prefix stays the host.
                    if (topActivity != it && (isMyActivity || isImActivity)) {
                        topActivity = it
                        ALog.wToFile("AdUtils", "showRemoveAdsDialog Open a new page. isMyActivity: $isMyActivity, isImActivity: $isImActivity")
                    }
                }



                try {
                    val adInterstitialCloseVipTipsBinding = AdInterstitialCloseVipTipsBinding.inflate(LayoutInflater.from(topActivity))
                    val adLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Anchors the tip at the right edge, vertically centred.
                    adLayoutParams.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    adInterstitialCloseVipTipsBinding.tvSkipAd.setOnClickListener {
                        JumpUtils.openVip(topActivity, VipPagerSource.AD)
                        EventReport.AD_REMOVEADS_OPENVIP_CLICK.report()
                    }
                    // If the decor view is not a ViewGroup, the add is skipped, but overlayView is
                    // still assigned below.
                    val rootView = topActivity.window.decorView as? ViewGroup
                    rootView?.addView(adInterstitialCloseVipTipsBinding.root, adLayoutParams)
                    adInterstitialCloseVipTipsBinding.root.bringToFront()

                    // A high translationZ, together with bringToFront, keeps the tip drawn above
                    // the other children of the decor view.
                    adInterstitialCloseVipTipsBinding.root.translationZ = 100f

                    overlayView = adInterstitialCloseVipTipsBinding

                    //添加Activity监听，Activity出栈就关闭去广告提示
                    KtxActivityManger.addOnActivityPopListener(object : KtxActivityManger.OnActivityListener {
                        override fun onActivityPop(activity: Activity) {
                            if (activity == topActivity) {
                                dismissRemoveAdsDialog()
                            }
                        }
                    })
                }  catch (e: Exception) {
                    e.printStackTrace()
                    ALog.eToFile("AdUtils", "showRemoveAdsDialog error: ", e)
                }

            }
        }, 200)
    }

    // 关闭去广告提示
    fun dismissRemoveAdsDialog() {
        ALog.dToFile("AdUtils", "dismissRemoveAdsDialog overlayView is not null: ${overlayView != null}")
        // Like the show method, this returns early when isShowRemoveAds is false, whatever
        // overlayView holds.
        if (!isShowRemoveAds) return
        overlayView?.let {
            try {
                // Removing the view through its actual parent works wherever the view was
                // attached; with no parent, the removal is skipped and the field is still cleared.
                val parent = it.root.parent as? ViewGroup
                parent?.removeView(it.root)
                overlayView = null
            }  catch (e: Exception) {
                e.printStackTrace()
                ALog.eToFile("AdUtils", "dismissRemoveAdsDialog error: ", e)
            }

        }
    }
}
