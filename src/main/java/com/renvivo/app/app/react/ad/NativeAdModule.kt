/*
 * Exposes a React Native module named "NativeAdMethods" to JS, with one bridge method and a lookup
 * for the current activity.
 */
package com.renvivo.app.app.react.ad

import android.app.Activity
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class NativeAdModule(val context: ReactApplicationContext) :
    ReactContextBaseJavaModule() {

    override fun getName(): String {
        return "NativeAdMethods"
    }

    /**
     * Uses the bridge's current activity first and falls back to KtxActivityManger's; it is null
     * only when both are null.
     */
    private val activity: Activity?
        get() = currentActivity ?: KtxActivityManger.currentActivity

    @ReactMethod
    fun requestInterstitialAds(){
    }

}
