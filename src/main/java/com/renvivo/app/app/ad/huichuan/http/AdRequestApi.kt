/*
 * Configures the network client used for ad requests: a lazily created singleton whose OkHttp
 * builder gets a logging interceptor and 30-second connect, read and write timeouts, and whose
 * Retrofit builder gets a Gson converter built on the app's shared gson instance.
 */
package com.renvivo.app.app.ad.huichuan.http

import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.network.interceptor.LoggingInterceptor
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.network.BaseNetworkApi
import kotlin.LazyThreadSafetyMode
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class AdRequestApi : BaseNetworkApi() {
    companion object {
        /**
         * Created on first access; with the synchronized lazy mode, concurrent first accesses
         * share a single instance.
         */
        val INSTANCE by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AdRequestApi()
        }
    }

    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.apply {
            // Each log message is written to file under a tag that includes the request id, at
            // error level when the interceptor flags an error and at debug level otherwise.
            addInterceptor(LoggingInterceptor { requestId, message, isError ->
                //打印retrofit相关日志,例如打印请求、响应相关日志
                if (isError) {
                    ALog.eToFile("HuiChuan-HttpLog-$requestId", message)
                } else {
                    ALog.dToFile("HuiChuan-HttpLog-$requestId", message)
                }
            })
            //设置超时为30秒
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
        }
        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        return builder.apply {
            addConverterFactory(GsonConverterFactory.create(gson))
        }
    }
}
