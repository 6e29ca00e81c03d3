/*
 * Suspending call that fetches the given team's info from the API service.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.im.TeamInfo

internal suspend fun refreshTeamBannedModeRequest(teamId: String): TeamInfo = apiService.getTeamInfo(teamId)
