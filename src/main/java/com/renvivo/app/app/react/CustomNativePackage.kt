/*
 * Registers the two ad view managers and three native modules with React Native. It also keeps the
 * NativeJavaModule it builds, so code outside React can reach that module's context. The field is
 * set only when createNativeModules runs, so callers check isInitialized before they read it.
 */
package com.renvivo.app.app.react

import com.renvivo.app.app.react.ad.ATRewardedVideoRNSDKModuleV2
import com.renvivo.app.app.react.ad.BannerAdViewManager
import com.renvivo.app.app.react.ad.FeedAdViewManager
import com.renvivo.app.app.react.ad.NativeAdModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class CustomNativePackage : ReactPackage {

    /**
     * Reports whether the lateinit field has been assigned; reading nativeJavaModule before then
     * throws.
     */
    fun isInitialized() = this::nativeJavaModule.isInitialized;

    lateinit var nativeJavaModule: NativeJavaModule;

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        val viewManagers = mutableListOf<ViewManager<*, *>>()
        viewManagers.add(BannerAdViewManager(reactContext))
        viewManagers.add(FeedAdViewManager(reactContext))
        return viewManagers
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // Each call replaces the stored module, so the field always points to the module built for
        // the latest React context.
        nativeJavaModule = NativeJavaModule(reactContext)
        return mutableListOf<NativeModule>().apply {
            add(nativeJavaModule)
            add(NativeAdModule(reactContext))
            add(ATRewardedVideoRNSDKModuleV2(reactContext))
        }
    }

}
