/*
 * Describes one user an operation failed for, with a reason; Gson maps the JSON keys studentId,
 * userId and accountId onto the ID-suffixed properties.
 */
package com.renvivo.app.data.model.bean.im

import com.google.gson.annotations.SerializedName

data class FailedUser(
    val failedReason: String? = null,
    @SerializedName("studentId")
    val studentID: String? = null,
    @SerializedName("userId")
    val userID: String? = null,
    @SerializedName("accountId")
    val accountID: String? = null,
    val userRole: Int? = null
)
