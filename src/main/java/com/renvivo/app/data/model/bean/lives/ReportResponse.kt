/*
 * Holds only a recordId string, which defaults to null.
 */
package com.renvivo.app.data.model.bean.lives

data class ReportResponse(
    val recordId: String? = null
)
