/*
 * Unlike ParentPlaybackHistory, times here are Long values, beside an rtmpUrl and cloud file.
 */
package com.renvivo.app.data.model.bean.lives

import com.videogo.openapi.bean.resp.CloudPartInfoFile

data class PaybackHistoryResponse  (
    val rtmpUrl: String? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val cloudPartInfoFile: CloudPartInfoFile? = null,
)
