/*
 * Holds the ad's action string, which Gson reads from the "action" key.
 */
package com.renvivo.app.app.ad.huichuan.model

import com.google.gson.annotations.SerializedName

data class AdAction(
    @SerializedName("action")
    val action: String
)
