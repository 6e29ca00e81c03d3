package com.renvivo.app.app.event

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.ad.PrizeResult

/**
 * Sends only positionId and returns the server's prize result unchanged.
 */
internal suspend fun uploadFbAdReport(positionId: Int): PrizeResult =
    createParams(
        "positionId" to positionId,
    ).let { data ->
        apiService.uploadFbAdReport(data)
    }
