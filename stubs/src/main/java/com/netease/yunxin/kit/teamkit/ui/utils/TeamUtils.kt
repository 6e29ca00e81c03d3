// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: team helpers. The team member cache holds the members TeamRepo last loaded.
package com.netease.yunxin.kit.teamkit.ui.utils

import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import com.netease.yunxin.kit.common.ui.utils.AvatarColor

object ColorUtils {
    @JvmStatic
    fun avatarColor(id: String?): Int = AvatarColor.avatarColor(id)
}

object TeamUtils {
    @JvmStatic
    fun getAccIdListFromInfoList(list: List<TeamMemberWithUserInfo>?): ArrayList<String> = list.orEmpty().mapNotNullTo(ArrayList()) { it.accountId }

    @JvmStatic
    fun getAccIdListFromInfoList(selection: Map<String, TeamMemberWithUserInfo?>): ArrayList<String> =
        getAccIdListFromInfoList(selection.values.filterNotNull())
}

class TeamMemberCache private constructor() {
    private val members = mutableMapOf<String, MutableMap<String, TeamMemberWithUserInfo>>()

    fun getTeamMemberMap(teamId: String?): MutableMap<String, TeamMemberWithUserInfo> = members.getOrPut(teamId.orEmpty()) { mutableMapOf() }

    companion object {
        private val instance = TeamMemberCache()

        @JvmStatic
        fun Instance() = instance
    }
}
