package com.renvivo.app.app.event

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.point.PointReportResponse

internal suspend fun pointReport(taskId: String): PointReportResponse {
    // Unlike the lottery calls, this body key is camelCase taskId.
    val body = createParams("taskId" to taskId)
    return apiService.pointReport(body)
}
