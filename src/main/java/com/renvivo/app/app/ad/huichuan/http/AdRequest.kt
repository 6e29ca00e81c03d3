/*
 * Builds the binary body for an ad request: the native model is serialized to JSON, UTF-8 encoded
 * and placed after a 16-byte header whose first four bytes carry fixed env, data-type, SDK-version
 * and version values, with the remaining header bytes left zero.
 */
package com.renvivo.app.app.ad.huichuan.http

import com.renvivo.app.app.ad.huichuan.model.createNativeModel
import com.renvivo.app.app.ext.gson
import java.nio.charset.Charset

// 请求头，总共16字节，前4字节放环境信息、数据格式和数据版本号，其余字节保留
object AdRequest {
    private const val ENV: Byte = 0
    private const val DATA_TYPE: Byte = 2 // Json
    private const val SDK_VERSION: Byte = 1
    private const val VERSION: Byte = 1

    // HeaderSize
    private const val HEADER_SIZE: Int = 16

    fun createRequestBody(
        requestId: String,
        slotId: String,
        width: Int?,
        height: Int?
    ): AdRequestBody {
        val nativeModel = createNativeModel(requestId, slotId, width, height)
        val jsonData = gson.toJson(nativeModel)
        val jsonBytes: ByteArray = jsonData.toByteArray(Charset.forName("UTF-8"))

        // New byte arrays are zero-filled, so bytes 4 to 15 stay zero; a 100-byte JSON payload
        // gives a 116-byte array.
        val allBytes = ByteArray(jsonBytes.size + HEADER_SIZE)
        // env 占 1 字节
        allBytes[0] = ENV
        // dataType 占 1 字节
        allBytes[1] = DATA_TYPE
        // SDKVersion 占 1 字节
        allBytes[2] = SDK_VERSION
        // version 占 1 字节
        allBytes[3] = VERSION
        System.arraycopy(jsonBytes, 0, allBytes, HEADER_SIZE, jsonBytes.size)
        return AdRequestBody(allBytes)
    }
}
