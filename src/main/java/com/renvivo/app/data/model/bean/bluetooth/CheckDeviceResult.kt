/*
 * Gson maps the JSON key deviceId to deviceID; bdAddr keeps its name.
 */
package com.renvivo.app.data.model.bean.bluetooth

import com.google.gson.annotations.SerializedName

data class CheckDeviceResult(
    val bdAddr: String,
    @SerializedName("deviceId")
    val deviceID: String
)
