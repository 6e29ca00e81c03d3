/*
 * Holds camera settings read with Gson. The connection and token fields are nullable and default
 * to null, and renvivoServerURL is filled from the JSON key renvivoServerUrl.
 */
package com.renvivo.app.data.model.bean.lives

import com.google.gson.annotations.SerializedName

data class CameraConfigResponse(
    val allowScreen: Boolean,
    val allowSound: Boolean,
    val heartbeatInterval: Long,
    val reportInterval: Long,
    @SerializedName("renvivoServerUrl")
    val renvivoServerURL: String? = null,
    val renvivoServerPort: Long? = null,
    val renvivoUsername: String? = null,
    val renvivoPassword: String? = null,
    val ysAccessToken: String? = null,
    val ysLiveMode: Int? = null,
)
