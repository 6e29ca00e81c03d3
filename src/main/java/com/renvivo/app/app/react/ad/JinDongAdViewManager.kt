/*
 * Registers a native view named "JinDongAdView" whose instances are plain RelativeLayouts with no
 * props, events or commands.
 */
package com.renvivo.app.app.react.ad

import android.widget.RelativeLayout
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager

class JinDongAdViewManager : ViewGroupManager<RelativeLayout>() {

    override fun getName() = "JinDongAdView"

    override fun createViewInstance(reactContext: ThemedReactContext): RelativeLayout {
        return RelativeLayout(reactContext)
    }


}
