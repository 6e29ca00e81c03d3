/*
 * Registers BannerAdView as the React Native view type "BannerAdView" and creates one instance per
 * component. The four props are forwarded to the view's setters, and each setter attempts a load.
 * The six bubbling events listed here are the names BannerAdView emits.
 * needsCustomLayoutForChildren returns true, so React Native does not lay out the ad children and
 * the view's own frame-callback measurement stays in charge.
 */
package com.renvivo.app.app.react.ad

import android.util.Log
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

class BannerAdViewManager(val reactContext: ReactApplicationContext) :
    ViewGroupManager<BannerAdView>() {
    /**
     * getName returns a constant, so the tag is "AdUtils_BannerAdView" even though it is built
     * during construction.
     */
    private val TAG = "AdUtils_" + this.name

    override fun getName(): String {
        return "BannerAdView"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): BannerAdView {
        // The view is built with the themed context passed in here, not the application context
        // held by the manager.
        return BannerAdView(reactContext)
    }

    @ReactProp(name = "placementId")
    fun setPlacementId(view: BannerAdView, placementId: String) {
        view.setPlacementId(placementId)
        Log.e(TAG, "setPlacementId placementId: $placementId")
    }

    @ReactProp(name = "scene")
    fun setScene(view: BannerAdView, scene: String) {
        view.setScene(scene)
        Log.e(TAG, "setScene scene: $scene")
    }

    @ReactProp(name = "positionId")
    fun setPositionId(view: BannerAdView, positionId: Int) {
        view.setPositionId(positionId)
        Log.e(TAG, "setPositionId positionId: $positionId")
    }

    @ReactProp(name = "adWidth")
    fun setAdWidth(view: BannerAdView, adWidth: Int) {
        view.setAdWidth(adWidth)
        Log.e(TAG, "setAdWidth adWidth: $adWidth")
    }

    /**
     * Each native event name maps to the same bubbled name, so JavaScript receives it through the
     * prop of that name, such as onSizeChange; an event left out of this map would not reach
     * JavaScript handlers.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any>? {
        return MapBuilder.builder<String, Any>()
            .put(
                "onAdLoaded",
                MapBuilder.of(
                    "phasedRegistrationNames",
                    MapBuilder.of("bubbled", "onAdLoaded")
                )
            )
            .put(
                "onAdFailedLoad",
                MapBuilder.of(
                    "phasedRegistrationNames",
                    MapBuilder.of("bubbled", "onAdFailedLoad")
                )
            )
            .put(
                "onAdDidShow",
                MapBuilder.of(
                    "phasedRegistrationNames",
                    MapBuilder.of("bubbled", "onAdDidShow")
                )
            )
            .put(
                "onAdClicked",
                MapBuilder.of(
                    "phasedRegistrationNames",
                    MapBuilder.of("bubbled", "onAdClicked")
                )
            ).put(
                "onAdClosed",
                MapBuilder.of(
                    "phasedRegistrationNames",
                    MapBuilder.of("bubbled", "onAdClosed")
                )
            ).put(
                "onSizeChange",
                MapBuilder.of(
                    "phasedRegistrationNames",
                    MapBuilder.of("bubbled", "onSizeChange")
                )
            )
            .build()
    }

    override fun needsCustomLayoutForChildren(): Boolean {
        return true
    }
}
