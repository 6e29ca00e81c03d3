package com.renvivo.base.network.interceptor

import com.renvivo.base.network.manager.NetworkStateManager
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Offline cache: without a network the request is answered from the cache (stale up to [day]
 * days); with one it goes to the server and the response is stored.
 */
class CacheInterceptor(var day: Int = 7) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val online = NetworkStateManager.isNetworkAvailable()
        if (!online) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        }
        val response = chain.proceed(request)
        val cacheControl = if (online) "public, max-age=0" else "public, only-if-cached, max-stale=${60 * 60 * 24 * day}"
        return response.newBuilder().removeHeader("Pragma").header("Cache-Control", cacheControl).build()
    }
}
