package com.renvivo.app.app.event

import com.renvivo.app.app.network.apiService

/**
 * Suspends on the network call, so callers must run it inside a coroutine.
 */
suspend fun AppViewModel.fetchGrowthRecordServiceInfo() = apiService.getGrowthRecordServiceInfo()
