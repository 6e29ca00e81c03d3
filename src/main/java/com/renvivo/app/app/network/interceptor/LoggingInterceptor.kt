/*
 * Writes each HTTP exchange to the log through logPrinter, which by default sends messages to ALog
 * file logging and uses error level for failures and non-2xx responses. intercept numbers every
 * call from a shared counter. It logs the request line, headers and readable body, then proceeds
 * and logs status, elapsed time, headers and body under the same id. Authorization values are
 * masked, and bodies from the credential endpoints are replaced with a placeholder. Messages over
 * the length limit are split into numbered chunks.
 */
package com.renvivo.app.app.network.interceptor

import com.renvivo.app.app.utils.log.ALog
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import java.io.EOFException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * 日志拦截器
 */
class LoggingInterceptor(
    private val logPrinter: (requestId: String, message: String, isError: Boolean) -> Unit = { requestId, msg, isError ->
        if (isError) ALog.eToFile(requestId, msg) else ALog.dToFile(requestId, msg)
    }
) : Interceptor {

    companion object {
        /**
         * Upper bound in UTF-16 chars for one log message; a 7000-char message is printed as
         * chunks of 3000, 3000 and 1000.
         */
        private const val MAX_LOG_LENGTH = 3000
        /**
         * Shared by all instances, so request ids start at 1 and never repeat across every
         * LoggingInterceptor in the process.
         */
        private val counter = AtomicInteger(0)
        /**
         * Matched against the encoded path with trailing slashes removed, so a path with or
         * without the final '/' matches; the query string is not part of the path.
         */
        private val STORAGE_CREDENTIAL_PATHS = setOf(
            "/v1/toolkit/storage/temporary_credential",
            "/v1/toolkit/storage/temp_credential",
            "/v1/toolkit/storage/volcengine/temporary_credential",
            "/api/HuaWei/ObsCredential",
        )
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestId = counter.incrementAndGet()
        return logRequest(chain, requestId).let { request ->
            logResponse(chain, request, requestId)
        }
    }

    private fun logRequest(chain: Interceptor.Chain, requestId: Int): Request {
        val request = chain.request()
        // Null for an application interceptor that has no connection yet, which the log shows as
        // 'unknown'.
        val connection = chain.connection()
        val requestBody = request.body

        val requestLog = buildString {
            append("--> ${request.method} ${request.url} from ${connection?.protocol() ?: "unknown"}")
            append(" headers: ${formatHeaders(request.headers)}")
        }
        printLongLog("$requestId", requestLog)

        if (requestBody != null) {
            // Duplex and one-shot bodies can be written only once, so they are not read here.
            // Other bodies are written into a separate Buffer, which leaves the request able to
            // send them again.
            val requestBodyString = if (requestBody.isDuplex() || requestBody.isOneShot()) {
                "unsupported"
            } else {
                // contentLength returns -1 when the length is unknown, so such bodies are logged
                // as 'empty' along with zero-length ones.
                if (requestBody.contentLength() > 0) {
                    val buffer = Buffer()
                    requestBody.writeTo(buffer)
                    val charset = Charset.defaultCharset()
                    buffer.readString(charset).replace("\n", " ").trim()
                } else {
                    "empty"
                }
            }
            printLongLog("$requestId", "params: $requestBodyString")
        }

        return request
    }

    private fun logResponse(chain: Interceptor.Chain, request: Request, requestId: Int): Response {
        // The measured time covers only the downstream chain.proceed call, not this interceptor's
        // own logging.
        val startTime = System.nanoTime()

        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            logPrinter("$requestId", "<-- HTTP FAILED: $e", true)
            throw e
        }
        val endTime = System.nanoTime()
        val duration = TimeUnit.NANOSECONDS.toMillis(endTime - startTime)
        val responseBody = response.body

        val responseLog = buildString {
            append("<-- ${response.code} ${response.message}")
            append(" in ${duration}ms")
            append(", url: ${request.url}")
            append(", headers: ${formatHeaders(response.headers)}")
        }
        printLongLog("$requestId", responseLog, isError = !response.isSuccessful)

        // The credential check comes first, so those bodies are hidden even when they are JSON. A
        // null body or a textual Content-Type is read, and anything else is only labelled.
        val responseBodyString = if (isStorageCredentialRequest(request)) {
            "[storage credentials omitted]"
        } else if (responseBody == null || bodyIsPlainText(response.headers)) {
            responseBody?.let { body ->
                val source = body.source()
                // Pulls the whole body into the source's buffer. Reading a clone of that buffer
                // leaves the bytes unconsumed, so the caller can still read the body.
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer
                val charset = Charsets.UTF_8
                if (!isPlaintext(buffer)) {
                    "binary data"
                } else {
                    buffer.clone().readString(charset)
                }.replace("\n", " ").trim()
            } ?: ""
        } else {
            "non-textual data"
        }
        logPrinter("$requestId", "body: $responseBodyString", !response.isSuccessful)

        return response
    }

    private fun isStorageCredentialRequest(request: Request): Boolean {
        return STORAGE_CREDENTIAL_PATHS.contains(request.url.encodedPath.trimEnd('/'))
    }

    private fun formatHeaders(headers: Headers): String {
        // Each header is destructured into name and value, and Authorization is matched in any
        // letter case.
        return headers.joinToString(" ") { (k, v) ->
            // 不把登录凭证写入日志
            if (k.equals("Authorization", ignoreCase = true)) "$k: ***" else "$k: $v"
        }.trim().replace("\n", " ")
    }

    private fun printLongLog(requestId: String, msg: String, isError: Boolean = false) {
        // Short messages keep the plain id. Split messages get ids with a suffix, such as "7-1"
        // and "7-2".
        if (msg.length <= MAX_LOG_LENGTH) {
            logPrinter("$requestId", msg, isError)
            return
        }
        var startIndex = 0
        val length = msg.length
        var chunkIndex = 1
        while (startIndex < length) {
            var endIndex = startIndex + MAX_LOG_LENGTH
            if (endIndex > length) endIndex = length
            // 避免在 UTF-16 代理对中间截断（会导致 emoji 等乱码）
            while (endIndex > startIndex && Character.isHighSurrogate(msg[endIndex - 1])) {
                endIndex -= 1
            }
            // 若回退导致无法前进，则按原长度截断
            if (endIndex == startIndex) endIndex = (startIndex + MAX_LOG_LENGTH).coerceAtMost(length)
            val part = msg.substring(startIndex, endIndex)
            logPrinter("$requestId-${chunkIndex}", part, isError)
            startIndex = endIndex
            chunkIndex++
        }
    }

    private fun isPlaintext(buffer: Buffer): Boolean {
        return try {
            val prefix = Buffer()
            // Examines at most the first 64 bytes and, within them, at most 16 code points.
            val byteCount = if (buffer.size < 64) buffer.size else 64
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0 until 16) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                // Tab, newline and carriage return are control characters but also whitespace, so
                // they do not mark the body as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            true
        } catch (e: EOFException) {
            e.printStackTrace()
            false
        }
    }

    private fun bodyIsPlainText(headers: Headers): Boolean {
        // Substring checks let values such as "application/json; charset=utf-8" or
        // "application/xhtml+xml" count as text.
        val contentType = headers["Content-Type"]
        return (contentType?.let {
            it.startsWith("text/")
                    || it.contains("json")
                    || it.contains("xml")
                    || it.contains("html")
        } ?: false)
    }
}
