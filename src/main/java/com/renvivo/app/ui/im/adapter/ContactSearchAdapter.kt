/*
 * Binds staff and parent search results as selectable contact rows. The host supplies callbacks
 * for selection state, selection changes, team membership and the current search text, and the
 * adapter reads them on every bind and click. Rows for existing team members show a disabled
 * selector and ignore taps.
 */
package com.renvivo.app.ui.im.adapter

import android.os.Parcelable
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.highlight
import com.renvivo.app.data.model.bean.Parent
import com.renvivo.app.data.model.bean.cloud.Staff

class ContactSearchAdapter :
    BaseAdapter<Parcelable>(R.layout.item_create_chat_select_contact) {

    /**
     * Each callback is optional; when one is null, selection and membership read as false and the
     * search text reads as null.
     */
    var isSelect: ((Parcelable) -> Boolean)? = null
    var onSelectListener: ((Parcelable, isChecked: Boolean) -> Unit)? = null

    var isTeamMember: ((Parcelable) -> Boolean)? = null
    var onSearchTextListener: (() -> String?)? = null

    /**
     * Items that are neither Staff nor Parent are left unbound.
     */
    override fun convert(holder: CustomViewHolder, item: Parcelable, index: Int) {

        when (item) {
            is Staff -> setTeacherView(holder, item, index)
            is Parent -> setParentView(holder, item, index)
        }

    }

    private fun setTeacherView(holder: CustomViewHolder, item: Staff, index: Int) {
        val isMember = isTeamMember?.invoke(item) ?: false
        holder.setText(R.id.tvUserName, item.name.highlight(onSearchTextListener?.invoke()))
            .setAvatar(R.id.civAvatar, item.avatar)
            .setChecked(R.id.rbSelector, isSelect?.invoke(item) ?: false)
            .setEnabled(R.id.rbSelector, !isMember)
            .setOnItemClickNoInterval {
                // Members ignore taps. For other rows, the listener is asked to flip the current
                // selection, so a selected row reports false, and the row is then redrawn to show
                // the new state.
                if (isMember) return@setOnItemClickNoInterval
                onSelectListener?.invoke(item, !(isSelect?.invoke(item) ?: false))
                notifyItemChanged(index)
            }
    }

    private fun setParentView(holder: CustomViewHolder, item: Parent, index: Int) {
        val isMember = isTeamMember?.invoke(item) ?: false
        holder.setText(R.id.tvUserName, item.name.highlight(onSearchTextListener?.invoke()))
            .setAvatar(R.id.civAvatar, item.avatar)
            .setChecked(R.id.rbSelector, isSelect?.invoke(item) ?: false)
            .setEnabled(R.id.rbSelector, !isMember)
            .setOnItemClickNoInterval {
                // Same tap rule as staff rows: members are skipped, and others flip their
                // selection and redraw.
                if (isMember) return@setOnItemClickNoInterval
                onSelectListener?.invoke(item, !(isSelect?.invoke(item) ?: false))
                notifyItemChanged(index)
            }
    }
}
