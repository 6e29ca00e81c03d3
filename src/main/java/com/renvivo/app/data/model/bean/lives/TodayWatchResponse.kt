/*
 * Today's viewing counts, as cumulative views and current viewers, either of which may be absent.
 */
package com.renvivo.app.data.model.bean.lives

data class TodayWatchResponse(
    val cumulativeViews:Long? = null,
    val watchingCount:Long? = null
)
