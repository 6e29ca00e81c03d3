/*
 * Wraps a TeacherBenefitAdEventResponse with status fields; code defaults to -1, others to null.
 */
package com.renvivo.app.data.model.bean.ad

data class TeacherBenefitAdEventEnvelope(
    val success: Boolean? = null,
    val code: Int = -1,
    val message: String? = null,
    val data: TeacherBenefitAdEventResponse? = null
)
