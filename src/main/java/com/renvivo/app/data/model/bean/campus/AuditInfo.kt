/*
 * Describes one audit item; the JSON keys auditId, bizId and typeId map to the ID-suffixed
 * properties.
 */
package com.renvivo.app.data.model.bean.campus

import com.google.gson.annotations.SerializedName

data class AuditInfo(
    @SerializedName("auditId") val auditID: String,
    @SerializedName("bizId") val bizID: String,
    val time: Long,
    val title: String,
    @SerializedName("typeId") val typeID: Long,
    val route: String
)
