/*
 * Signed payment fields, filled by Gson from JSON.
 */
package com.renvivo.app.data.model.bean.pay

import com.google.gson.annotations.SerializedName

data class PayInfo(
    val appid: String,
    val noncestr: String,
    @SerializedName("package")
    val pkg: String,
    val partnerid: String,
    val prepayid: String,
    val sign: String,
    val timestamp: String
)
