/*
 * Hosts a feed ad inside a React Native layout. Each of the four prop setters stores its value and
 * calls loadAd, which requests an ad only once all four values are valid, so changing any prop
 * after that starts a new request. When the loader returns views, the first one replaces the
 * current child. A Choreographer callback then re-measures it every frame at adWidth with free
 * height and sends onSizeChange events in dp. Ad lifecycle callbacks are sent as events to the JS
 * component with this view's id, and the frame loop pauses on detach and resumes on attach.
 */
package com.renvivo.app.app.react.ad

import android.annotation.SuppressLint
import android.util.Size
import android.widget.FrameLayout
import com.renvivo.app.app.ad.FeedLoader
import com.renvivo.app.app.ad.base.BaseAdLoader
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.util.dp2px
import com.renvivo.base.ext.util.px2dp
import com.renvivo.base.ext.util.screenWidth
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ViewUtils
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import android.view.Choreographer
import android.view.View

/**
 * Lint's ViewConstructor check is suppressed because the only constructor takes a ReactContext, so
 * this view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class FeedAdView(val reactContext: ReactContext) : FrameLayout(reactContext) {
    private var placementId: String? = null
    private var scene: String? = null
    /**
     * Must be positive before loadAd will request, so the default 0 means not yet set.
     */
    private var position = 0
    /**
     * Width in pixels, converted from the dp prop and capped at the screen width; 0 blocks
     * loading.
     */
    private var adWidth: Int = 0

    /**
     * Last reported child size in px; it starts at 0x0, so the first non-zero measurement is
     * always reported.
     */
    @JvmField
    var size: Size = Size(0, 0)

    /**
     * Kept so the self-reposting layout loop can be stopped on detach, restarted on attach and
     * replaced when a new ad loads.
     */
    private var frameCallback: Choreographer.FrameCallback? = null

    init {
        // Lets the ad child draw outside this view's current bounds.
        this.clipChildren = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        frameCallback?.let {
            // Removing first keeps the callback from being queued twice if it is still pending.
            Choreographer.getInstance().removeFrameCallback(it)
            Choreographer.getInstance().postFrameCallback(it)
        }
    }

    override fun onDetachedFromWindow() {
        // The field is left set so onAttachedToWindow can restart the same loop.
        frameCallback?.let { Choreographer.getInstance().removeFrameCallback(it) }
        super.onDetachedFromWindow()
    }

    fun setPlacementId(placementId: String?) {
        this.placementId = placementId
        loadAd()
    }

    fun setScene(scene: String?) {
        this.scene = scene
        loadAd()
    }

    fun setPositionId(positionId: Int) {
        position = positionId
        loadAd()
    }

    fun setAdWidth(adWidth: Int) {
        // For example, 360 dp at density 3 gives 1080 px, which becomes 1000 on a 1000 px-wide
        // screen.
        this.adWidth = adWidth.dp2px().coerceAtMost(screenWidth)
        loadAd()
    }

    fun loadAd() {
        // Each guard returns silently, so props may arrive in any order and the request starts
        // when the last valid one is set.
        if (adWidth <= 0) return
        if (placementId.isNullOrEmpty()) return
        if (scene.isNullOrEmpty())  return
        if (position <= 0) return
        ViewUtils.runOnUiThread {
            // The cast holds because FeedAdViewManager creates this view with a
            // ThemedReactContext; the elvis returns re-check the mutable fields when the block
            // actually runs.
            FeedLoader.create()
                .setActivity((this.reactContext as ThemedReactContext).currentActivity)
                .setPlacementId(placementId ?: return@runOnUiThread)
                .setSceneId(scene ?: return@runOnUiThread)
                .setPosition(position)
                .setAdWidth(adWidth)
                .setAdCallback(object :InformationFlowListener {
                    override fun onAdLoaded(adViews: List<View>?) {
                        this@FeedAdView.onAdLoaded()
                        // A null or empty list still sends onAdLoaded but leaves the existing
                        // children in place.
                        if(!adViews.isNullOrEmpty()) {
                            removeAllViews()
                            addView(adViews[0])
                            // React Native does not lay out natively added children, so do it each frame and report size changes
                            frameCallback?.let { Choreographer.getInstance().removeFrameCallback(it) }
                            val callback = object : Choreographer.FrameCallback {
                                override fun doFrame(frameTimeNanos: Long) {
                                    val child = getChildAt(0) ?: return
                                    // The width is forced to adWidth and the height is left
                                    // unspecified, so a 1080 px-wide ad measuring 600 tall reports
                                    // 1080x600.
                                    child.measure(
                                        View.MeasureSpec.makeMeasureSpec(adWidth, View.MeasureSpec.EXACTLY),
                                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                    )
                                    child.layout(0, 0, child.measuredWidth, child.measuredHeight)
                                    if (size.width != child.measuredWidth || size.height != child.measuredHeight) {
                                        size = Size(child.measuredWidth, child.measuredHeight)
                                        onSizeChange(child.measuredWidth, child.measuredHeight)
                                    }
                                    // A frame callback runs once per post, so reposting keeps the
                                    // loop going every frame.
                                    Choreographer.getInstance().postFrameCallback(this)
                                }
                            }
                            frameCallback = callback
                            // When the view is not yet attached, onAttachedToWindow posts the
                            // callback later.
                            if (isAttachedToWindow) Choreographer.getInstance().postFrameCallback(callback)
                        }
                    }

                    override fun onAdFailedLoad() {
                        this@FeedAdView.onAdFailedLoad()
                    }

                    override fun onAdShowed(adLoader: BaseAdLoader<*>) {
                        this@FeedAdView.onAdDidShow()
                    }

                    override fun onAdClicked() {
                        this@FeedAdView.onAdClicked()
                    }

                    override fun onAdClosed() {
                        // Once the children are removed, doFrame finds no child and returns
                        // without reposting, which ends the frame loop.
                        this@FeedAdView.removeAllViews()
                        this@FeedAdView.onAdClosed()
                    }
                })
                .request()
        }
    }

    fun onAdLoaded() {
        // Every event follows this pattern: an empty map is sent on the UI thread, with id as the
        // React Native tag of this view, so the matching JS prop receives it.
        val eventData = Arguments.createMap()
        ThreadUtils.runOnUiThread {
            reactContext.getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(id, "onAdLoaded", eventData)
        }
    }

    fun onAdFailedLoad() {
        val eventData = Arguments.createMap()
        ThreadUtils.runOnUiThread {
            reactContext.getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(id, "onAdFailedLoad", eventData)
        }
    }
    fun onAdDidShow() {
        val eventData = Arguments.createMap()
        ThreadUtils.runOnUiThread {
            reactContext.getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(id, "onAdDidShow", eventData)
        }
    }
    fun onAdClicked() {
        val eventData = Arguments.createMap()
        ThreadUtils.runOnUiThread {
            reactContext.getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(id, "onAdClicked", eventData)
        }
    }
    fun onAdClosed() {
        ALog.dToFile("FeedAdView","onAdClose: ")
        val eventData = Arguments.createMap()
        ThreadUtils.runOnUiThread {
            reactContext.getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(id, "onAdClosed", eventData)
        }
    }
    fun onSizeChange(width: Int, height: Int) {
        ALog.dToFile("FeedAdView","onSizeChange: $width, $height")
        val eventData = Arguments.createMap()
        // Sizes are sent in dp, so 1080 px at density 3 arrives as 360.
        eventData.putInt("width", width.px2dp())
        eventData.putInt("height", height.px2dp())
        ThreadUtils.runOnUiThread {
            reactContext.getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(id, "onSizeChange", eventData)
        }
    }
}
