/*
 * Makes VisibleRangeModule available to React Native, creating one module per application context;
 * it supplies no view managers, so that list is empty.
 */
package com.renvivo.app.app.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class VisibleRangePackage: ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        return mutableListOf(VisibleRangeModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        return ArrayList<ViewManager<*, *>>()
    }
}
