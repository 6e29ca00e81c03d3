/*
 * Abstract base for native feed ad loaders built on AnyThink's ATNativeAdView: the chained setters
 * store width, callback and placement, and setPlacementId also derives a render type.
 * onFeedViewClose either reports a close at once or, in the parent app, first overlays a
 * membership tip on the ad's parent and finishes when the user taps close or after ten seconds,
 * whichever comes first. Every path ends in onAdClosed, which notifies the listener and reports
 * with mPosition.
 */
package com.renvivo.app.app.ad.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.ad.interfaces.ReportInterface
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.VipPagerSource
import com.renvivo.app.databinding.AdFeedCloseVipTipsBinding
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.safeRemoveView
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView

abstract class BaseFeedLoader : BaseAdLoader<BaseFeedLoader>(), ReportInterface {
    protected var mAdCallback: InformationFlowListener? = null
    /**
     * Read by onFeedViewClose to place the tip overlay; while it is null the close is reported at
     * once.
     */
    protected var nativeAdView: ATNativeAdView? = null

    //    广告显示的宽度
    protected var mAdWidth = 0

    //    渲染类型
    protected var mRenderType = 0

    /**
     * 设置广告位id
     */
    override fun setPlacementId(placementId: String): BaseFeedLoader {
        // The base class stores the id first. Any other id leaves the render type unchanged: 0 on
        // a fresh loader, or the earlier value on a repeat call.
        super.setPlacementId(placementId)

        // 根据广告位决定渲染类型
        if (placementId == "YOUR_FEED_PLACEMENT_ID_1") {
            mRenderType = 1
        } else if (placementId == "YOUR_FEED_PLACEMENT_ID_2") {
            mRenderType = 2
        }
        return this
    }

    /**
     * 设置广告的宽度
     */
    fun setAdWidth(adWidth: Int): BaseFeedLoader {
        mAdWidth = adWidth
        return this
    }

    /**
     * 设置广告回调
     */
    fun setAdCallback(listener: InformationFlowListener): BaseFeedLoader {
        mAdCallback = listener
        return this
    }

    /**
     * 请求广告
     */
    abstract fun request()

    /**
     * 显示广告
     */
    abstract fun show()

    /**
     * 广告是否可显示
     */
    abstract fun isReady(): Boolean

    /**
     * 释放资源
     */
    abstract fun release()

    /**
     * 提前拉取广告
     */
    abstract fun preloadAds(position: Int)


    /**
     * 关闭信息流广告：家长端先在广告上显示开通会员去广告的提示，点击关闭或10秒后关闭
     */
    fun onFeedViewClose(atAdInfo: ATAdInfo?) {
        if (!isParentApp()) {
            onAdClosed(atAdInfo)
            return
        }
        val adView = nativeAdView
        if (adView == null) {
            onAdClosed(atAdInfo)
            return
        }
        // The tip is added as a sibling inside the ad view's parent, so a parent that is not a
        // ViewGroup skips the tip and closes at once.
        val parent = adView.parent
        if (parent !is ViewGroup) {
            onAdClosed(atAdInfo)
            return
        }
        val tipsInflate = AdFeedCloseVipTipsBinding
            .inflate(LayoutInflater.from(adView.context), parent, false)
        tipsInflate.llRoot.layoutParams =
            ConstraintLayout.LayoutParams(parent.width, parent.height)
        // Shared by the close button and the timer so that onAdClosed runs only once, whichever
        // fires first.
        var isClose = false
        setOnClick(
            tipsInflate.llRoot, tipsInflate.tvVipRemove, tipsInflate.tvClose,
            onClick = {
                when (it.id) {
                    tipsInflate.tvVipRemove.id -> {
                        // Opening the VIP page leaves both the overlay and the ad in place.
                        JumpUtils.openVip(adView.context, VipPagerSource.AD)
                        EventReport.AD_REMOVEADS_OPENVIP_CLICK.report()
                    }

                    tipsInflate.tvClose.id -> {
                        if (isClose) {
                            return@setOnClick
                        }
                        isClose = true
                        parent.safeRemoveView(tipsInflate.root)
                        adView.alpha = 1f
                        onAdClosed(atAdInfo)
                    }
                }
            }
        )
        parent.addView(tipsInflate.root)
        adView.requestLayout()
        // Ten-second fallback; it does nothing if the user already tapped close.
        adView.postDelayed({
            if (isClose) {
                return@postDelayed
            }
            isClose = true
            parent.safeRemoveView(tipsInflate.root)
            adView.alpha = 1f
            onAdClosed(atAdInfo)
        }, 10_000)
    }

    /**
     * Reached by every close path above. The listener call is skipped when no callback was set,
     * but the report still runs.
     */
    fun onAdClosed(atAdInfo: ATAdInfo?) {
        mAdCallback?.onAdClosed()
        reportToponAdClosed(mPosition, atAdInfo)
    }
}
