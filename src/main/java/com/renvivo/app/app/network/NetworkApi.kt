/*
 * Supplies the OkHttp and Retrofit settings for the shared NetworkApi singleton and exposes one
 * lazily built ApiService on top of it. The client gets domain handling, a disk cache, persistent
 * cookies, four interceptors and 30-second timeouts. Retrofit gets a Gson converter built on the
 * app-wide gson instance.
 */
package com.renvivo.app.app.network

import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.network.interceptor.CommonInterceptor
import com.renvivo.app.app.network.interceptor.LoggingInterceptor
import com.renvivo.app.app.network.interceptor.SecurityCheckInterceptor
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.appContext
import com.renvivo.base.network.BaseNetworkApi
import com.renvivo.base.network.interceptor.CacheInterceptor
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import java.io.File
import java.util.concurrent.TimeUnit
import libcore.net.okhttp.addOkDomain
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import kotlin.LazyThreadSafetyMode

/**
 * 网络请求管理类
 */
class NetworkApi : BaseNetworkApi() {

    companion object {
        /**
         * Created on first access under a lock, so every caller shares one instance.
         */
        val INSTANCE: NetworkApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { NetworkApi() }
    }

    /**
     * 通过by lazy 的方式实现cookie持久化存储，给api添加cookie
     */
    private val cookieJar: PersistentCookieJar by lazy {
        // Cookies are held in memory by SetCookieCache and persisted to SharedPreferences, so they
        // survive app restarts.
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(appContext))
    }

    /**
     * Interceptors run in the order added, so CommonInterceptor sees each request first and
     * LoggingInterceptor last among them; the disk cache in cxk_cache holds up to 10L * 1024 *
     * 1024 = 10,485,760 bytes.
     */
    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {

        //添加域名管理
        builder.addOkDomain(ApiService.baseUrl)

        //添加缓存
        builder.cache(Cache(File(appContext.cacheDir, "cxk_cache"), 10L * 1024 * 1024))
        //设置cookie
        builder.cookieJar(cookieJar)
        //添加公共参数拦截器
        builder.addInterceptor(CommonInterceptor())
        //添加安全校验拦截器
        builder.addInterceptor(SecurityCheckInterceptor())
        //添加缓存拦截器
        builder.addInterceptor(CacheInterceptor())
        //添加日志拦截器
        builder.addInterceptor(
            LoggingInterceptor { requestId, msg, isError ->
                if (isError) ALog.eToFile("HttpLog-$requestId", msg)
                else ALog.dToFile("HttpLog-$requestId", msg)
            }
        )

        //连接超时时长
        builder.connectTimeout(30, TimeUnit.SECONDS)
        //读取超时时长
        builder.readTimeout(30, TimeUnit.SECONDS)
        //写入超时时长
        builder.writeTimeout(30, TimeUnit.SECONDS)
        //设置默认域名
        ApiService.setDomain(ApiService.currentDoMain)
        return builder
    }

    /**
     * Uses the same gson instance that ExceptionHandle uses to parse error bodies.
     */
    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        //设置Json转换器
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        return builder
    }

}

/**
 * Built once, on first use, from NetworkApi.INSTANCE with ApiService.baseUrl.
 */
val apiService: ApiService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){
    NetworkApi.INSTANCE.getApi(ApiService::class.java, ApiService.baseUrl)
}

/**
 * The top-level property apiService already compiles to a JVM getter named getApiService, so this
 * function needs another JVM name to avoid a clashing signature; Java callers use
 * apiServiceInstance().
 */
@JvmName("apiServiceInstance")
fun getApiService(): ApiService = apiService
