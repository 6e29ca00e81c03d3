/*
 * Subclasses configure the shared OkHttp client once and each Retrofit builder. getApi builds a
 * new Retrofit per call over that one client.
 */
package com.renvivo.base.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** Builds Retrofit services over one OkHttp client that subclasses configure. */
abstract class BaseNetworkApi {

    /**
     * Built lazily on the first getApi call, so setHttpClientBuilder runs only once.
     */
    private val okHttpClient: OkHttpClient by lazy { setHttpClientBuilder(OkHttpClient.Builder()).build() }

    fun <T> getApi(serviceClass: Class<T>, baseUrl: String): T {
        val retrofitBuilder = Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient)
        return setRetrofitBuilder(retrofitBuilder).build().create(serviceClass)
    }

    abstract fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder

    abstract fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder
}
