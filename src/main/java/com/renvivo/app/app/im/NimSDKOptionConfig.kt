/*
 * Builds the NetEase IM SDK options, filling in only the given app key.
 */
package com.renvivo.app.app.im

import android.content.Context
import com.netease.nimlib.sdk.SDKOptions

/**
 * 网易云信 SDK 初始化参数。
 */
object NimSDKOptionConfig {
    fun getSDKOptions(context: Context, appKey: String): SDKOptions = SDKOptions().apply {
        this.appKey = appKey
    }
}
