/*
 * Keeps payment parameters as raw JSON text and parses them into PayInfo whenever payInfo is read.
 */
package com.renvivo.app.data.model.bean.pay

import com.renvivo.app.app.ext.gson

data class PayParamsResponse(
    val attach: String? = null,// 附加参数
    val payParams: String? = null,// 微信参数,json String
) {
    /**
     * Recomputed on every access; nothing is cached.
     */
    val payInfo: PayInfo?
        get() {
            // Parse failures are printed and give null instead of throwing.
            return try {
                gson.fromJson(payParams, PayInfo::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
}
