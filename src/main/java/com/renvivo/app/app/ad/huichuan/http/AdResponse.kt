/*
 * Decodes ad responses laid out as a 16-byte header followed by UTF-8 JSON. parseResponse logs the
 * first header bytes, logs the JSON in chunks, and maps it to NativeResponse with Gson. It returns
 * null on missing, too-short or unparseable input.
 */
package com.renvivo.app.app.ad.huichuan.http

import com.renvivo.app.app.ad.huichuan.model.NativeResponse
import com.renvivo.app.app.utils.log.ALog
import com.google.gson.Gson
import java.nio.charset.Charset

object AdResponse {
    private const val TAG = "HuiChuan-AdResponse"
    fun parseResponse(responseBytes: ByteArray?): NativeResponse? {
        // A body of 16 bytes or fewer has no JSON after the header and yields null.
        if (responseBytes == null || responseBytes.size <= 16) {
            return null
        }
        // 前4字节的环境信息、数据类型，数据版本号
        val env: Byte = responseBytes[0]
        val dataType: Byte = responseBytes[1]
        val version: Byte = responseBytes[2]
        ALog.dToFile("HuiChuan", "env: $env, dataType: $dataType, version: $version")

        // 从第16字节开始是json数据
        val bytes = responseBytes.copyOfRange(16, responseBytes.size)
        val jsonString = String(bytes, Charset.forName("UTF-8"))
        logLongString(jsonString)
        try {
            return Gson().fromJson(jsonString, NativeResponse::class.java)
        } catch (e: Exception) {
            // Parse errors are logged and swallowed, so the method falls through to return null.
            ALog.eToFile(TAG, "onFailure error: ${e.message}")
        }
        return null
    }

    /**
     * 每个字符的大小是 2 个字节。Java 默认使用 UTF-16 编码，每个字符占 2 个字节。
     */
    private fun logLongString(longString: String) {
        var MAX_CHUNK_SIZE = 4000
        var STEP = 4000
        val length = longString.length
        // Splits the text into 4000-character pieces, each logged separately; a 9000-character
        // string is logged as pieces of 4000, 4000 and 1000 characters.
        for (i in 0 until length step STEP) {
            val end = (i + MAX_CHUNK_SIZE).coerceAtMost(length)
            val chunk = longString.substring(i, end)
            ALog.wToFile(TAG, chunk)
        }
    }

}
