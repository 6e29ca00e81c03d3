package com.renvivo.app.app.event

import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.network.apiService

/**
 * Always passes 2 as the second argument alongside the current userID.
 */
suspend fun AppViewModel.fetchImUserInfo() = apiService.getImUserInfo(userID, 2)
