/*
 * Point totals for the student and the user; either may be null.
 */
package com.renvivo.app.data.model.bean.point

data class PointsResponse(
    val totalPointStudent: Long?,
    val totalPointUser: Long?
)
