/*
 * Binds group members into rows with an avatar, an optional name and an optional role tag, with an
 * optional selection mode. Selection is held as a set of user ids. convert reads that set and
 * prunes it, and a click toggles an id, redraws that row, then calls onClick. getSelectedMembers
 * maps the ids back to members in the current data. refreshSelectionState and clearSelection prune
 * or empty the set and then redraw all rows. Two extension functions give the text shown for a
 * member's name and role.
 */
package com.renvivo.app.ui.im.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.im.core.IMGroupMember
import com.renvivo.app.app.im.core.IMGroupMemberRole
import com.netease.yunxin.kit.common.ui.utils.AvatarColor
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView

class OpenIMGroupMemberAdapter(
    private val selectable: Boolean = false,
    private val showRole: Boolean = true,
    private val showName: Boolean = true,
    private val canSelect: ((IMGroupMember) -> Boolean)? = null,
    private val onClick: ((IMGroupMember) -> Unit)? = null,
) : BaseAdapter<IMGroupMember>(R.layout.item_openim_group_member) {

    /**
     * Stores user ids rather than member objects, so a selection survives when data is replaced by
     * new objects with the same ids.
     */
    private val selectedIds = linkedSetOf<String>()

    fun getSelectedMembers(): List<IMGroupMember> {
        // Results follow the order of data, not the order of selection. Ids with no matching
        // member are left out.
        return data.filter { selectedIds.contains(it.user.id) }
    }

    override fun convert(holder: CustomViewHolder, item: IMGroupMember, index: Int) {
        // Only consult canSelect when the adapter is in selection mode
        val selectable = !(this.selectable && canSelect?.invoke(item) == false)
        // A selected id that is no longer allowed is dropped only when its row is bound. Rows that
        // are off screen keep their ids until they are bound or refreshSelectionState runs.
        if (this.selectable && !selectable) {
            selectedIds.remove(item.user.id)
        }
        val selected = selectable && selectedIds.contains(item.user.id)
        val name = item.displayName()
        // Rows wrap their content when names are hidden. If layoutParams is null, nothing is
        // changed.
        holder.itemView.layoutParams = holder.itemView.layoutParams?.apply {
            width = if (showName) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        }
        holder.setText(R.id.tvUserName, name)
            .getView<TextView>(R.id.tvUserName)
            .isVisible = showName
        holder.getView<ContactAvatarView>(R.id.cavUserIcon)
            .setData(item.user.avatarUrl, name, AvatarColor.avatarColor(item.user.id))
        holder.getView<View>(R.id.selectLayout).run {
            isVisible = this@OpenIMGroupMemberAdapter.selectable && selectable
        }
        holder.getView<AppCompatRadioButton>(R.id.selectorCb).isChecked =
            selected
        holder.getView<View>(R.id.tvRemove).isVisible = false
        val identifyView = holder.getView<TextView>(R.id.tvIdentify)
        // Plain members get no tag, although the text is still set.
        identifyView.isVisible = showRole && item.role != IMGroupMemberRole.MEMBER
        identifyView.text = item.role.displayName()

        // In selection mode, clickability follows the per-member rule. Otherwise a row is
        // clickable only when onClick is given.
        val clickable = if (this.selectable) selectable else onClick != null
        if (!clickable) {
            // Clears any listener left on a recycled holder by an earlier bind.
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
            return
        }
        holder.setOnItemClick {
            if (this.selectable) {
                if (!selectable) return@setOnItemClick
                // add returns false when the id is already present, so a second tap removes it and
                // the click toggles the selection.
                if (!selectedIds.add(item.user.id)) {
                    selectedIds.remove(item.user.id)
                }
                // adapterPosition is negative when the holder is no longer bound to a position, so
                // a redraw is skipped then.
                if (holder.adapterPosition >= 0) {
                    notifyItemChanged(holder.adapterPosition)
                }
            }
            // Runs after the toggle, so the callback already sees the updated getSelectedMembers.
            onClick?.invoke(item)
        }
    }

    fun refreshSelectionState(canKeepSelection: ((IMGroupMember) -> Boolean)? = null) {
        if (canKeepSelection != null) {
            // Drops ids whose member is missing from data or fails the predicate. With no
            // predicate, only a full redraw happens.
            selectedIds.removeAll { userId ->
                val member = data.firstOrNull { it.user.id == userId }
                member == null || !canKeepSelection(member)
            }
        }
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectedIds.clear()
        notifyDataSetChanged()
    }
}

/**
 * 获取群成员展示名
 */
fun IMGroupMember.displayName(): String {
    // Group nickname first, then the user's nickname, then the raw user id when both are blank.
    return nickname.ifBlank { user.nickname }.ifBlank { user.id }
}

/**
 * 获取群成员角色展示名
 */
fun IMGroupMemberRole.displayName(): String = when (this) {
    IMGroupMemberRole.OWNER -> "群主"
    IMGroupMemberRole.ADMIN -> "管理员"
    IMGroupMemberRole.MEMBER -> "成员"
}
