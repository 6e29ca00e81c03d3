/*
 * Adds a fixed set of headers to every outgoing request and then passes it down the OkHttp chain.
 * The headers carry the stored token as Authorization, app and brand codes chosen by isParentApp
 * and isPalmBabyApp, device identity and model strings, and a new 10-character X-Mutation-Id on
 * each call.
 */
package com.renvivo.app.app.network.interceptor

import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.ext.deviceId
import com.renvivo.app.app.utils.RandomUtils
import com.renvivo.app.app.utils.getMmkvString
import com.blankj.utilcode.util.DeviceUtils
import okhttp3.Interceptor
import okhttp3.Response

class CommonInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends and does not replace, so a header the caller already set keeps its
        // value and gains a second one. Device-Identity falls back to
        // DeviceUtils.getUniqueDeviceId only when deviceId is empty.
        val requestBuilder = chain.request().newBuilder()
            .addHeader("Authorization", getMmkvString("token"))
            .addHeader("Accept-Language", "zh_CN")
            .addHeader("Version", "1.42.4")
            .addHeader("Bid", "")
            .addHeader("App-Type", if (isParentApp()) "3" else "1")
            .addHeader("Device-Identity", deviceId.ifEmpty { DeviceUtils.getUniqueDeviceId() })
            .addHeader("Device-Name", "${DeviceUtils.getModel()}, Android${DeviceUtils.getSDKVersionName()}")
            .addHeader("Device-Model", "${DeviceUtils.getManufacturer()}/${DeviceUtils.getModel()}")
            .addHeader("OS", "Android")
            .addHeader("Brand", if (isPalmBabyApp()) "2" else "1")
            .addHeader("X-Mutation-Id", RandomUtils.generateRandomString(10))

        return chain.proceed(requestBuilder.build())
    }
}
