package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.apiService

/**
 * The caller supplies which user quits, not only which team.
 */
internal suspend fun quitTeamRequest(
    userId: String,
    teamId: String,
) = apiService.quitTeam(userId, teamId)
