/*
 * Wraps a prebuilt byte array as an OkHttp request body sent as application/octet-stream, such as
 * the header-plus-JSON payload built by AdRequest.
 */
package com.renvivo.app.app.ad.huichuan.http

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink

class AdRequestBody(private val requestData: ByteArray) : RequestBody() {
    override fun contentType(): MediaType? {
        return "application/octet-stream".toMediaTypeOrNull()
    }

    /**
     * The bytes are staged in an okio Buffer and the whole buffer is written to the sink, so each
     * call writes the full array.
     */
    override fun writeTo(sink: BufferedSink) {
        val buffer = Buffer()
        buffer.write(requestData, 0, requestData.size)
        sink.write(buffer, buffer.size)
    }
}
