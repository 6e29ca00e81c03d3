@file:JvmName("NetworkApiKt")

package com.renvivo.app.app.network

import kotlin.LazyThreadSafetyMode

/**
 * Created once on first use, with the base URL registered through addOkDomain.
 */
val apiService: ApiService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){
    NetworkApi.INSTANCE.getApi(ApiService::class.java, ApiService.baseUrl)
}

@JvmName("apiServiceInstance")
fun getApiService(): ApiService = apiService
