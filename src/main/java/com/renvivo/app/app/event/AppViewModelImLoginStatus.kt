package com.renvivo.app.app.event

import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.network.apiService

/**
 * Queries the status for the current userID and must run in a coroutine.
 */
suspend fun AppViewModel.fetchImLoginStatus() = apiService.getImLoginStatus(userID)
