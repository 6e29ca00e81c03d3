/*
 * Exposes MultipleImagePickerModule to React Native as its only native module and contributes no
 * view managers.
 */
package com.renvivo.app.app.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class MultipleImagePickerPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        val modules = mutableListOf<NativeModule>()
        // A new module is built for each React context passed in, and it keeps that context for
        // its picker calls.
        modules.add(MultipleImagePickerModule(reactContext))
        return modules;
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        return mutableListOf()
    }

}
