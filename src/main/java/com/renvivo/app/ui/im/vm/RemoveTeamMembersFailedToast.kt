/*
 * Shows one toast naming the users whose member removal failed, looking up each failed user ID
 * among the members' extension IDs.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.data.model.bean.im.FailedUser
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo

class RemoveTeamMembersFailedToast(
    private val failedUsers: List<FailedUser>,
    private val memberList: List<TeamMemberWithUserInfo>?,
) : () -> Unit {

    override operator fun invoke() {
        //得到用户名称字符串
        var userNameStr = ""
        // A null member list or an ID with no match adds an empty name.
        failedUsers.forEach {
            //得到用户名称
            val userName = memberList?.find { member ->
                member.userInfo.getExtension()?.id == it.userID
            }?.getName() ?: ""
            // Names are comma-joined, e.g. A then B gives "A, B"; an empty first name keeps the
            // string empty, so no comma precedes the next name.
            userNameStr +=
                if (userNameStr.isEmpty()) userName else ", $userName"
        }
        getString(R.string.removal_failed, userNameStr).showToast()
    }

}
