/*
 * Fetches the team info for teamId directly from apiService.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.im.TeamInfo

suspend fun getTeamInfo(teamId: String): TeamInfo {
    return apiService.getTeamInfo(teamId)
}
