/*
 * Holds the score sent back after a report; it is null when absent.
 */
package com.renvivo.app.data.model.bean.point

data class PointReportResponse(
    val score: Int?
)
