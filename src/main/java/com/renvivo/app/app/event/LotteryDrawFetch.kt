package com.renvivo.app.app.event

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.ad.LotteryDrawResult

internal suspend fun lotteryDraw(adTransId: String): LotteryDrawResult {
    // The request body uses the snake_case key ad_trans_id.
    val body = createParams("ad_trans_id" to adTransId)
    return apiService.lotteryDraw(body)
}
