/*
 * Builds a list of account ids. Every id from members is added first with no duplicate check. Then
 * each entry of model.teamMemberList is appended at most once, based on its team role, the four
 * isRemove flags and a role value read from the user extension. The result is a new ArrayList on
 * each call.
 */
package com.renvivo.app.ui.im.vm

import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo

/**
 * 从传入成员列表读入 [extras]，再按 [model.teamMemberList] 补位。
 */
internal class TeamMemberIdsCollector(
    private val members: MutableList<TeamMemberWithUserInfo>?,
    private val model: ImViewModel,
    private val isRemoveAdmin: Boolean,
    private val isRemoveManager: Boolean,
    private val isRemoveParent: Boolean,
    private val isRemoveNormal: Boolean,
) : () -> ArrayList<String> {
    override fun invoke(): ArrayList<String> {
        val extras = ArrayList<String>()
        members?.forEach {
            it.userInfo?.accountId?.let { id -> extras.add(id) }
        }
        // Nothing is appended when teamMemberList has no value; each later add checks contains, so
        // ids already in extras are not repeated.
        model.teamMemberList.value?.forEach { teamMemberWithUserInfo ->
            when (teamMemberWithUserInfo.teamMember.memberRole) {
                // Owners are added unless isRemoveAdmin is set, and managers unless
                // isRemoveManager is set.
                V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_OWNER -> {
                    if (!isRemoveAdmin) {
                        teamMemberWithUserInfo.userInfo?.accountId?.let {
                            if (!extras.contains(it)) {
                                extras.add(it)
                            }
                        }
                    }
                }
                V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER -> {
                    if (!isRemoveManager) {
                        teamMemberWithUserInfo.userInfo?.accountId?.let {
                            if (!extras.contains(it)) {
                                extras.add(it)
                            }
                        }
                    }
                }
                else -> {
                    val extension = teamMemberWithUserInfo.userInfo.getExtension()
                    val role = extension?.role
                    // With extension role 3 and isRemoveParent set, this branch adds nothing.
                    // Every other non-owner, non-manager member is added only if isRemoveNormal is
                    // false, including role 3 when isRemoveParent is false.
                    if (extension != null && role != null && role == 3 && isRemoveParent) {
                        if (!isRemoveParent) {
                            teamMemberWithUserInfo.userInfo?.accountId?.let {
                                if (!extras.contains(it)) {
                                    extras.add(it)
                                }
                            }
                        }
                    } else {
                        if (!isRemoveNormal) {
                            teamMemberWithUserInfo.userInfo?.accountId?.let {
                                if (!extras.contains(it)) {
                                    extras.add(it)
                                }
                            }
                        }
                    }
                }
            }

            // Runs for every role: a member whose extension role is 3 is added whenever
            // isRemoveParent is false, even an owner with isRemoveAdmin set or a member skipped by
            // isRemoveNormal.
            val extension = teamMemberWithUserInfo.userInfo.getExtension()
            if (extension != null) {
                val role = extension.role
                if (role != null && role == 3 && !isRemoveParent) {
                    teamMemberWithUserInfo.userInfo?.accountId?.let {
                        if (!extras.contains(it)) {
                            extras.add(it)
                        }
                    }
                }
            }
        }
        // Example: isRemoveAdmin and isRemoveNormal true, isRemoveParent false: an owner with role
        // 3 is still returned, while a plain member with any other role is not.
        return extras
    }
}
