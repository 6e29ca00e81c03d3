/*
 * Shows each selected group member as an avatar in a bottom strip. The avatar uses the member's
 * image, a display name and a color derived from the user id.
 */
package com.renvivo.app.ui.im.adapter

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.im.core.IMGroupMember
import com.netease.yunxin.kit.common.ui.utils.AvatarColor
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView

class OpenIMSelectedMemberAdapter :
    BaseAdapter<IMGroupMember>(R.layout.item_select_team_member_bottom) {
    override fun convert(holder: CustomViewHolder, item: IMGroupMember, index: Int) {
        // The name falls back from the group nickname to the account nickname, then to the raw
        // user id when both are blank.
        val nickname = item.nickname.ifBlank {
            item.user.nickname.ifBlank { item.user.id }
        }
        holder.getView<ContactAvatarView>(R.id.cavUserIcon).setData(
            item.user.avatarUrl,
            nickname,
            AvatarColor.avatarColor(item.user.id)
        )
    }
}
