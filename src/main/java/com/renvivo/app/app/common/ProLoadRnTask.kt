/*
 * Startup task that begins building the React Native context in the background, and declares that
 * it runs on the main thread.
 */
package com.renvivo.app.app.common

import com.aice.appstartfaster.task.AppStartTask
import com.renvivo.app.app.RenvivoApplication

class ProLoadRnTask : AppStartTask() {

    override fun run() {
        //后台预加载RN
        RenvivoApplication.getInstance().reactNativeHost.reactInstanceManager
            .createReactContextInBackground()
    }

    override fun isRunOnMainThread(): Boolean {
        return true
    }
}
