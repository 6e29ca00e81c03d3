/*
 * Wraps a team-info request for one teamId as a suspend function object, so it can be handed to a
 * launcher and run as apiService.getTeamInfo(teamId) when invoked.
 */
package com.renvivo.app.app.im

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.im.TeamInfo

internal class NIMUtilsGetTeamInfoBlock(private val teamId: String) : suspend () -> TeamInfo? {
    override suspend fun invoke(): TeamInfo? {
        return apiService.getTeamInfo(teamId)
    }
}
