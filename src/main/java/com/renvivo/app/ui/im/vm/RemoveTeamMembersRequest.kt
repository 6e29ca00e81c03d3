/*
 * Removes members from a team by sending one map per member and the team ID under three key
 * spellings; a null list sends no members.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.im.TeamOptionResponse
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo

suspend fun removeTeamMembersRequest(
    memberList: List<TeamMemberWithUserInfo>?,
    teamId: String
): TeamOptionResponse {
    val members = memberList?.map {
        val teacher = it.userInfo.getExtension()

        // The account ID prefers the team member's and falls back to the user info's, and it is
        // sent under both key casings.
        mapOf(
            "userId" to teacher?.id,
            "userRole" to teacher?.role,
            "studentId" to teacher?.studentId,
            "accountId" to (it.teamMember?.accountId ?: it.userInfo?.accountId),
            "accountID" to (it.teamMember?.accountId ?: it.userInfo?.accountId)
        )
    } ?: arrayListOf()

    val params = createParams("teamId" to teamId, "groupID" to teamId, "groupId" to teamId, "members" to members)
    return apiService.removeTeamMembers(teamId, params)
}
