package com.renvivo.app.app.ad.huichuan.http

import com.renvivo.app.app.ad.huichuan.ConstantUtils
import com.renvivo.app.app.isDebug
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The HuiChuan SSP: ad requests (binary-framed JSON) plus the tracking URLs that come with each ad.
 */
interface AdService {
    @POST("api/ad")
    fun loadNativeAd(@Body body: RequestBody): Call<ResponseBody>

    @retrofit2.http.GET
    suspend fun requestUrl(@Url url: String): Response<ResponseBody>

    @POST
    suspend fun postUrl(@Url url: String?, @Body body: RequestBody): Response<ResponseBody>
}

/** Test host in debug builds, production otherwise. */
val adService: AdService by lazy {
    AdRequestApi.INSTANCE.getApi(
        AdService::class.java,
        if (isDebug()) ConstantUtils.SERVICE_HOST_URL_TEST else ConstantUtils.SERVICE_HOST_URL_RELEASE
    )
}
