package com.renvivo.app.app.download

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownLoadService {
    /** [range] is "bytes=n-", so a paused download continues from byte n. */
    @Streaming
    @GET
    fun downloadFile(@Url url: String, @Header("Range") range: String): Call<ResponseBody>
}
