package com.renvivo.app.app.event

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.ad.LotteryDrawDownloadUrl

/**
 * Request failures propagate as exceptions to the calling coroutine.
 */
internal suspend fun lotteryDownloadUrl(): LotteryDrawDownloadUrl = apiService.lotteryDownloadUrl()
