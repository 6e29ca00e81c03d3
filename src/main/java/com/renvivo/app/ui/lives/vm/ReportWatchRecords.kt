/*
 * Sends one watch record for a live ID, combining the companion's shared record ID with this
 * model's current camera.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.lives.ReportResponse

internal suspend fun BabyOnlineViewModel.reportWatchRecords(liveId: String): ReportResponse {
    val params = createParams(
        "recordId" to BabyOnlineViewModel.recordId,
        "liveId" to liveId,
        "cameraId" to currentCamera?.cameraID
    )
    return apiService.reportWatchRecords(params)
}
