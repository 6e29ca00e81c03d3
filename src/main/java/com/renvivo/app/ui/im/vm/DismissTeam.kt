/*
 * Asks the backend to dismiss one team by id and returns the API call's result.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.getApiService

suspend fun dismissTeam(teamId: String) = getApiService().dismissTeam(teamId)
