/*
 * Sets the ban flag for the listed account IDs in a team, sending the team ID, flag and IDs as
 * params.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.im.TeamOptionResponse

suspend fun setTeamMemberBannedRequest(
    teamId: String?,
    isBanned: Int,
    members: List<String>
): TeamOptionResponse {
    val params = createParams(
        "teamId" to teamId,
        "isBanned" to isBanned,
        "accountIds" to members
    )
    // A null team ID is passed here as an empty string.
    return apiService.setTeamMemberBanned(teamId ?: "", isBanned, params)
}
