/*
 * Builds a member list with chosen role groups left out: owners, managers, parents and other
 * members can each be excluded by their own flag. Members come from the given list, or from the
 * view model's cached member map when the list is null.
 */
package com.renvivo.app.ui.im.vm

import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo

fun filterTeamMembers(members: List<TeamMemberWithUserInfo>?, model: ImViewModel, isRemoveAdmin: Boolean,
        isRemoveManager: Boolean, isRemoveParent: Boolean, isRemoveNormal: Boolean): ArrayList<TeamMemberWithUserInfo> {
    val updatedMembers = ArrayList<TeamMemberWithUserInfo>()
    (members ?: model.teamMemberMap.values).forEach {
        when(it.teamMember.memberRole) {
            V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_OWNER -> {
                if (!isRemoveAdmin && !updatedMembers.contains(it)) {
                    updatedMembers.add(it)
                }
            }
            V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER -> {
                if (!isRemoveManager && !updatedMembers.contains(it)) {
                    updatedMembers.add(it)
                }
            }
            else -> {
                // Members that are neither owner nor manager are split by their user extension,
                // and a missing extension counts as a normal member.
                val extension = it.userInfo.getExtension()
                // Role 3 marks a parent
                if (extension?.role == 3) {
                    if (!isRemoveParent && !updatedMembers.contains(it)) {
                        updatedMembers.add(it)
                    }
                } else {
                    if (!isRemoveNormal && !updatedMembers.contains(it)) {
                        updatedMembers.add(it)
                    }
                }
            }
        }
    }
    return updatedMembers
}
