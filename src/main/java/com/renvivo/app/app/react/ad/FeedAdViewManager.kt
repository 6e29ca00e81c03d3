/*
 * Registers FeedAdView with React Native. Each of the four props is logged and passed to the
 * view's setter. Six bubbling events map native event names to JS props of the same names. A
 * "reLoadAd" command runs loadAd again.
 */
package com.renvivo.app.app.react.ad

import android.util.Log
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

class FeedAdViewManager(val reactContext: ReactApplicationContext) : ViewGroupManager<FeedAdView>() {
    private val TAG = "AdUtils_${name}"
    override fun getName() = "FeedAdView"

    /**
     * FeedAdView.loadAd casts this ThemedReactContext back to get the current activity.
     */
    override fun createViewInstance(reactContext: ThemedReactContext): FeedAdView = FeedAdView(reactContext)

    @ReactProp(name = "placementId")
    fun setPlacementId(view: FeedAdView, placementId: String) {
        Log.e(TAG, "setPlacementId placementId: $placementId")
        view.setPlacementId(placementId)
    }

    @ReactProp(name = "scene")
    fun setScene(view: FeedAdView, scene: String) {
        Log.e(TAG, "setScene scene: $scene")
        view.setScene(scene)
    }

    @ReactProp(name = "positionId")
    fun setPositionId(view: FeedAdView, positionId: Int) {
        Log.e(TAG, "setPositionId positionId: $positionId")
        view.setPositionId(positionId)
    }

    @ReactProp(name = "adWidth")
    fun setAdWidth(view: FeedAdView, adWidth: Int) {
        Log.e(TAG, "setAdWidth adWidth: $adWidth")
        view.setAdWidth(adWidth)
    }

    /**
     * These keys must match the event names FeedAdView passes to receiveEvent, or the JS handlers
     * are never called.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any> =
        MapBuilder.builder<String, Any>()
            .put("onAdLoaded", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAdLoaded")))
            .put("onAdFailedLoad", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAdFailedLoad")))
            .put("onAdDidShow", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAdDidShow")))
            .put("onAdClicked", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAdClicked")))
            .put("onAdClosed", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAdClosed")))
            .put("onSizeChange", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onSizeChange")))
            .build()

    /**
     * Returning true stops React Native from laying out this view's children; FeedAdView measures
     * and places its child itself each frame.
     */
    override fun needsCustomLayoutForChildren() = true

    private val commandReloadAd = 10001

    /**
     * JS sends "reLoadAd", which React Native turns into commandReloadAd before calling
     * receiveCommand.
     */
    override fun getCommandsMap() = MapBuilder.of("reLoadAd", commandReloadAd)

    @Deprecated("Deprecated in Java")
    override fun receiveCommand(root: FeedAdView, commandId: Int, args: ReadableArray?) {
        super.receiveCommand(root, commandId, args)
        if (commandId == commandReloadAd) {
            // The reload passes through the same guards in loadAd, so it does nothing until all
            // four props are valid.
            root.loadAd()
        }
    }
}
