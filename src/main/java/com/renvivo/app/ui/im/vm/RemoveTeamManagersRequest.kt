/*
 * Removes managers from a team by sending the team ID plus one map per manager with the id, role
 * and student ID from the user's extension.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.im.TeamOptionResponse
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo

suspend fun removeTeamManagersRequest(
    managerList: List<TeamMemberWithUserInfo>?,
    teamId: String
): TeamOptionResponse {
    // A null list sends an empty managers list, and a missing extension leaves that map's values
    // null.
    val manager = managerList?.map {
        val teacher = it.userInfo.getExtension()

        mapOf(
            "userId" to teacher?.id,
            "userRole" to teacher?.role,
            "studentId" to teacher?.studentId
        )
    } ?: arrayListOf()

    val params = createParams(
        "teamId" to teamId,
        "managers" to manager
    )
    return apiService.removeTeamManagers(teamId, params)
}
