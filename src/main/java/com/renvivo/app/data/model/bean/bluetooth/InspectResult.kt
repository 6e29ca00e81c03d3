/*
 * Gson maps the JSON key userId to userID; name and userRole keep theirs.
 */
package com.renvivo.app.data.model.bean.bluetooth

import com.google.gson.annotations.SerializedName

data class InspectResult(
    val name: String,
    @SerializedName("userId")
    val userID: String,
    val userRole: Int
)
