/*
 * Fills the bottom strip of picked team members, binding only an avatar per item, with the student
 * name and a colour that ColorUtils picks from the account id.
 */
package com.renvivo.app.ui.im.adapter

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.ui.im.vm.getStudentName
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView
import com.netease.yunxin.kit.teamkit.ui.utils.ColorUtils

class TeamMemberResultAdapter : BaseAdapter<TeamMemberWithUserInfo>(R.layout.item_select_team_member_bottom) {
    override fun convert(holder: CustomViewHolder, item: TeamMemberWithUserInfo, index: Int) {
        val contactAvatarView = holder.getView<ContactAvatarView>(R.id.cavUserIcon)
        contactAvatarView.setData(item.avatar, item.getStudentName(), ColorUtils.avatarColor(item.accountId))
    }
}
