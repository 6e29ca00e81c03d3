/*
 * Asks the server to remove a user from a team.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.apiService

suspend fun quitTeamRequest(userId: String, teamId: String) = apiService.quitTeam(userId, teamId)
