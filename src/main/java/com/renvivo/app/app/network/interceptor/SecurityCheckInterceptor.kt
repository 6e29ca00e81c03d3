/*
 * Signs outgoing requests and checks signed responses, chosen per request by a String tag. A tag
 * containing "SIGN" adds X-Signature, X-Timestamp and X-Nonce headers built from the body, the
 * current time and a random nonce. A tag containing "VERIFY" runs a 2xx response through
 * validateResponse before it is returned. Both steps go through SignUtils, and a failed check
 * reaches the caller as an IOException.
 */
package com.renvivo.app.app.network.interceptor

import com.renvivo.app.app.utils.RandomUtils
import com.renvivo.app.app.utils.SignUtils
import com.renvivo.app.app.utils.log.ALog
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import kotlin.math.abs

/**
 * 防篡改拦截器
 */
class SecurityCheckInterceptor : Interceptor {
    private val tag = "HttpLog-SecurityCheckInterceptor"
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Both flags come from the same single String tag, so a tag such as "SIGN_VERIFY" turns on
        // both.
        val isSign = request.tag(String::class.java)?.contains("SIGN") == true
        val isVerify = request.tag(String::class.java)?.contains("VERIFY") == true
        if (isSign) {
            // 1. 防重放头
            val timestamp = System.currentTimeMillis().toString()
            val nonce = RandomUtils.generateRandomString(10)
            // 2. 准备签名原始数据
            // 消息体，如果没有则为空字符串
            val body = getRequestBody(request)
            //例如：body=xxxxx&timestamp=1710000000&nonce=abc123xyz7
            val signData = "body=$body&timestamp=$timestamp&nonce=$nonce"
            val signature = SignUtils.generateSignature(signData)

            // 3. 构建新请求
            request = request.newBuilder()
                .addHeader("X-Signature", signature)
                .addHeader("X-Timestamp", timestamp)
                .addHeader("X-Nonce", nonce)
                .build()
        }


        // Signing happens before proceed, so the added headers are on the request that is actually
        // sent.
        val response = chain.proceed(request)

        // --- 3. 【校验响应】后置校验 ---
        // 只有在请求成功(HTTP 2xx)且我们开启了校验开关时才执行
        if (isVerify && response.isSuccessful) {
            validateResponse(response)
        }

        return response
    }

    private fun validateResponse(response: Response) {
        val sign = response.header("X-Signature")
        val timestamp = response.header("X-Timestamp")
        val nonce = response.header("X-Nonce")
        val currentTime = System.currentTimeMillis()
        // A missing or empty header fails before the body is read.
        if (sign.isNullOrEmpty() || timestamp.isNullOrEmpty()|| nonce.isNullOrEmpty()) {
            throw IOException("Security headers missing in response")
        }
        // 4. 安全读取 Body
        // 使用 peekBody，不会消耗原始流
        val responseBodyStr = response.peekBody(Long.MAX_VALUE).string()
        // 这里的构建顺序必须与服务端签名顺序完全一致！
        val verifySignData = "body=$responseBodyStr&nonce=$nonce&timestamp=$timestamp"
        // 5. 执行验签
        val signatureVerify = SignUtils.verifySignature(verifySignData, sign)
        // 检查重放攻击 (时间戳误差 30 秒内有效)
        val timeVerify = abs(currentTime - timestamp.toLong()) <= 30000
        ALog.dToFile(tag, "signatureVerify: $signatureVerify," +
                " timeVerify: $timeVerify," +
                " time: ${currentTime - timestamp.toLong()}")
        // 6. 处理结果
        if (!signatureVerify || !timeVerify) {
            // 这里抛出异常会导致业务层拿到的是 IOException
            throw IOException("Response signature mismatch!")
        }
    }
    /**
     * With no body or a write error the result is "", so the request is signed as
     * "body=&timestamp=...&nonce=...".
     */
    private fun getRequestBody(request: Request): String {
        return try {
            val buffer = Buffer()
            request.body?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: Exception) {
            ""
        }
    }
}
