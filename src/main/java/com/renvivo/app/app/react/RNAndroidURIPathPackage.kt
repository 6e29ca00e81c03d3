/*
 * Registers RNAndroidURIPathModule with React Native, adding one native module and no view
 * managers.
 */
package com.renvivo.app.app.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class RNAndroidURIPathPackage : ReactPackage {

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        return mutableListOf()
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        return mutableListOf<NativeModule>().apply {
            // Each call builds a new module bound to the given React context.
            add(RNAndroidURIPathModule(reactContext))
        }
    }
}
