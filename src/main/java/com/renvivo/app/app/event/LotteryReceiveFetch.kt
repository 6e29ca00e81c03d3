package com.renvivo.app.app.event

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.ad.ReceivePrizesResult

internal suspend fun lotteryReceive(recordId: String): ReceivePrizesResult {
    // The body key is record_id; the ID is sent unchanged.
    val body = createParams("record_id" to recordId)
    return apiService.lotteryReceive(body)
}
