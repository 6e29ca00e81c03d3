/*
 * Binds meeting participants to avatar-and-name tiles. A participant whose userID is null or empty
 * is drawn as the add tile, and taps on it go to the one listener set through setOnAddMemberClick.
 * Taps on other tiles do nothing.
 */
package com.renvivo.app.ui.ai.smartmeeting.adapter

import android.widget.ImageView
import com.renvivo.app.R
import com.renvivo.app.app.ext.showAvatar
import com.renvivo.app.data.model.bean.meeting.MeetingParticipant
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Meeting members (avatar and name). An empty MeetingParticipant (no userID) is the add-member
 * tile; clicking it calls the listener set with setOnAddMemberClick.
 */
class MeetingMemberAdapter : BaseQuickAdapter<MeetingParticipant, BaseViewHolder>(R.layout.item_meeting_member) {

    private var onAddMemberClick: (() -> Unit)? = null

    fun setOnAddMemberClick(listener: () -> Unit) {
        onAddMemberClick = listener
    }

    init {
        // Looks up the tapped participant by its adapter position. Nothing happens for a real
        // member, or when no listener has been set.
        setOnItemClickListener { _, _, position ->
            if (data[position].userID.isNullOrEmpty()) onAddMemberClick?.invoke()
        }
    }

    override fun convert(holder: BaseViewHolder, item: MeetingParticipant) {
        // Uses the same null-or-empty test as the click handler, so exactly the tiles drawn as the
        // add tile are the ones that answer taps.
        if (item.userID.isNullOrEmpty()) {
            holder.setImageResource(R.id.ivAvatar, R.drawable.icon_add_pic).setText(R.id.tvName, R.string.add)
        } else {
            holder.getView<ImageView>(R.id.ivAvatar).showAvatar(item.avatar)
            holder.setText(R.id.tvName, item.name)
        }
    }
}
