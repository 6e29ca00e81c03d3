/*
 * Hosts a banner ad inside a React Native view and reports its lifecycle to JavaScript. Each prop
 * setter stores its value and calls loadAd. loadAd starts a BannerAdHelper load only when adWidth
 * is positive and placementId and scene are non-empty, so loading begins when the last of these
 * arrives and runs again on each later change. Once an ad loads, it replaces the children, is
 * measured on the next frame, and onSizeChange fires when the measured size differs from size.
 * Every event goes through RCTEventEmitter on the UI thread, addressed by this view's id.
 */
package com.renvivo.app.app.react.ad

import android.util.Size
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.renvivo.app.app.ad.BannerAdHelper
import com.renvivo.app.app.ad.interfaces.BannerListener
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.util.dp2px
import com.renvivo.base.ext.util.px2dp
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ViewUtils
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter

class BannerAdView(val reactContext: ReactContext) : FrameLayout(reactContext) {
    //广告id
    private var placementId: String? = null

    //广告场景id
    private var scene: String? = null

    private var position = 0

    private var adWidth = 0

    /**
     * Last reported child size in pixels; starting at 0 by 0 means the first non-empty measurement
     * is always reported.
     */
    var size = Size(0, 0)

    init {
        // Lets the ad draw beyond this view's bounds instead of being cut off at them.
        clipChildren = false
    }

    fun setPlacementId(id: String?) {
        placementId = id
        loadAd()
    }

    fun setScene(id: String?) {
        scene = id
        loadAd()
    }

    fun setPositionId(id: Int) {
        position = id
        loadAd()
    }

    fun setAdWidth(width: Int) {
        adWidth = width
        loadAd()
    }

    fun loadAd() {
        if (adWidth <= 0 || placementId.isNullOrEmpty() || scene.isNullOrEmpty()) {
            return
        }
        ViewUtils.runOnUiThread {
            val helper = BannerAdHelper(reactContext)
            // The fields are mutable and read again inside the posted block, so a value set to
            // null in between ends the block without loading.
            val posId = placementId ?: return@runOnUiThread
            val scenarioId = scene ?: return@runOnUiThread
            helper.setPosId(posId)
                .setScenarioId(scenarioId)
                .setAdWidth(dp2px(adWidth))
                .setListener(object : BannerListener {
                    override fun onAdLoaded(adView: View) {
                        this@BannerAdView.onAdLoaded()
                        // Any earlier ad is dropped before the new one is wrapped in a frame of
                        // full width (-1) and wrapped height (-2).
                        removeAllViews()
                        val frameLayout = FrameLayout(reactContext.currentActivity ?: context)
                        frameLayout.layoutParams = ViewGroup.LayoutParams(-1,-2)
                        frameLayout.addView(adView)
                        addView(frameLayout)
                        Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
                            override fun doFrame(frameTimeNanos: Long) {
                                // RN 不会自动布局原生添加的子视图，这里手动测量布局并上报尺寸
                                if (childCount == 0) {
                                    return
                                }
                                val child = getChildAt(0)
                                // The ad gets exactly this view's width and whatever height it
                                // asks for, so its measured height becomes the reported height.
                                child.measure(
                                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                )
                                child.layout(0, 0, child.measuredWidth, child.measuredHeight)
                                // Reports only on a change: with size at 0 by 0 and a child
                                // measured at 1080 by 300, size becomes 1080 by 300 and one event
                                // is sent; the same measurement later sends nothing.
                                if (size.width != child.measuredWidth || size.height != child.measuredHeight) {
                                    size = Size(child.measuredWidth, child.measuredHeight)
                                    onSizeChange(child.measuredWidth, child.measuredHeight)
                                }
                            }
                        })
                    }

                    override fun onAdFailedLoad() {
                        this@BannerAdView.onAdFailedLoad()
                    }

                    override fun onAdShowed() {
                        onAdDidShow()
                    }

                    override fun onAdClicked() {
                        this@BannerAdView.onAdClicked()
                    }

                    override fun onAdClosed() {
                        // Children are removed before JavaScript is told, so the ad is already
                        // gone from the view when onAdClosed is posted.
                        removeAllViews()
                        this@BannerAdView.onAdClosed()
                    }
                })
                .loadAd()
        }
    }

    fun onAdLoaded() {
        // Each event method builds a payload and posts it to the UI thread, where this.id routes
        // it to the matching JavaScript component.
        val event = Arguments.createMap()
        ThreadUtils.runOnUiThread {
            reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
                this.id,
                "onAdLoaded",
                event
            )
        }
    }

    fun onAdFailedLoad() {
        val event = Arguments.createMap()
        ThreadUtils.runOnUiThread {
            reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
                this.id,
                "onAdFailedLoad",
                event
            )
        }
    }

    fun onAdDidShow() {
        val event = Arguments.createMap()
        ThreadUtils.runOnUiThread {
            reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
                this.id,
                "onAdDidShow",
                event
            )
        }
    }

    fun onAdClicked() {
        val event = Arguments.createMap()
        ThreadUtils.runOnUiThread {
            reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
                this.id,
                "onAdClicked",
                event
            )
        }
    }

    fun onAdClosed() {
        ALog.dToFile("FeedAdView", "onAdClose: ")
        val event = Arguments.createMap()
        ThreadUtils.runOnUiThread {
            reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
                this.id,
                "onAdClosed",
                event
            )
        }
    }

    fun onSizeChange(w:Int,h:Int) {
        ALog.dToFile("BannerAdView", "onSizeChange: $w, $h")
        val event = Arguments.createMap()
        // Pixel sizes are passed through px2dp, the reverse direction of the dp2px applied to
        // adWidth.
        event.putInt("width", px2dp(w))
        event.putInt("height", px2dp(h))
        ThreadUtils.runOnUiThread {
            reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
                this.id,
                "onSizeChange",
                event
            )
        }
    }
}
