package com.renvivo.app.app.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Waits for [packageName] to be installed, tells the page {"installApk":{"packageName":…,
 * "installed":true}} and unregisters itself.
 */
class InstallPackageReceiver(
    private val packageName: String,
    private val androidInterface: AndroidInterface,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.data?.schemeSpecificPart != packageName) return
        androidInterface.postMessage("{\"installApk\":{\"packageName\":\"$packageName\",\"installed\":true}}")
        runCatching { context.applicationContext.unregisterReceiver(this) }
    }
}
