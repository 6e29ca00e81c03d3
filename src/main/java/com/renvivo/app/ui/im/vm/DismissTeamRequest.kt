/*
 * Suspending call that asks the API service to dismiss the given team.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.apiService

internal suspend fun dismissTeamRequest(teamId: String) = apiService.dismissTeam(teamId)
