/*
 * Wraps report data with a code and message; code defaults to -1.
 */
package com.renvivo.app.data.model.bean

data class AdShareMomentTaskReportEnvelope(
    val code: Int = -1,
    val message: String = "",
    val data: AdShareMomentTaskReportData? = null
)
