/*
 * Shows students as expandable groups, with their parents as child rows, so that parents can be
 * picked. The adapter stores no selection itself. Each checkbox is read through
 * onIsSelectListener, and each click sends a list of parents and the wanted new state to
 * onParentSelectListener. The owner therefore holds the selection and must rebind rows before a
 * change shows. isTeamMember disables rows that may not be toggled. A student with no parents
 * falls back to its own select flag, which the adapter flips in place.
 */
package com.renvivo.app.ui.im.adapter

import android.animation.ObjectAnimator
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvivo.app.app.ext.showAvatar
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.Parent
import com.renvivo.app.databinding.ItemImSelectParentBinding
import com.renvivo.app.databinding.ItemImSelectStudentBinding
import pokercc.android.expandablerecyclerview.ExpandableAdapter

class SelectParentAdapter(var data: List<ContactStudent>) : ExpandableAdapter<ExpandableAdapter.ViewHolder>() {
    /**
     * Receives the parents to change and the state to give them: one parent from a child row, or a
     * student's whole list from its group row.
     */
    var onParentSelectListener: ((List<Parent>, isSelect: Boolean) -> Unit)? = null
    /**
     * Answers whether the given parents count as selected, and the owner decides the rule for a
     * list of several; a null listener reads as unselected.
     */
    var onIsSelectListener: ((List<Parent>) -> Boolean)? = null
    var isTeamMember: ((u: Parcelable) -> Boolean)? = null
    override fun getChildCount(groupPosition: Int): Int {
        return data[groupPosition].parentList?.size ?: 0
    }

    override fun getGroupCount(): Int {
        return data.size
    }

    override fun onBindChildViewHolder(
        holder: ViewHolder, groupPosition: Int, childPosition: Int, payloads: List<Any>
    ) {
        // A null parentList gives a child count of 0, so no row is bound for it; a null entry in
        // the list is skipped.
        val parent = data[groupPosition].parentList?.get(childPosition)
        if (parent == null) return
        // A parent without an id is shown but never selectable, so the box is cleared and disabled
        // and any reused click listener is removed. This runs before the payload check, so even a
        // partial rebind resets it.
        if (parent.id == null) {
            val row = holder as ParentViewHolder
            row.itemBinding.tvUserName.text = parent.name ?: ""
            row.itemBinding.civAvatar.showAvatar(parent.avatar)
            row.itemBinding.rbSelector.isChecked = false
            row.itemBinding.rbSelector.isEnabled = false
            holder.itemView.setOnClickListener(null)
            return
        }
        if (payloads.isNotEmpty()) return
        val row = (holder as ParentViewHolder)
        // Membership is read once per bind, and the click lambda below keeps that value.
        val isMember = isTeamMember?.invoke(parent) ?: false
        row.itemBinding.tvUserName.text = parent.name ?: ""
        row.itemBinding.civAvatar.showAvatar(parent.avatar)
        row.itemBinding.rbSelector.isChecked = onIsSelectListener?.invoke(mutableListOf(parent)) ?: false
        row.itemBinding.rbSelector.isEnabled = !isMember
        holder.itemView.setOnClickListener {
            // Existing team members cannot be toggled
            if (isMember) return@setOnClickListener
            // The new state is the inverse of the owner's current answer, so a row reported as
            // selected sends false. The checkbox is not touched here and changes only on the next
            // bind.
            onParentSelectListener?.invoke(mutableListOf(parent),
                !(onIsSelectListener?.invoke(mutableListOf(parent)) ?: false))
        }
    }

    override fun onBindGroupViewHolder(
        holder: ViewHolder, groupPosition: Int, expand: Boolean, payloads: List<Any>
    ) {
        val group = data[groupPosition]
        if (payloads.isNotEmpty()) return
        val groupRow = (holder as StudentGroupViewHolder)
        groupRow.itemBinding.tvUserName.text = group.name
        groupRow.itemBinding.civAvatar.showAvatar(group.avatar)
        groupRow.itemBinding.rbSelector.isChecked = isGroupCheck(group)
        groupRow.itemBinding.ivFold.rotation = if (expand) {
            90f
        } else {
            0f
        }
        groupRow.itemBinding.rbLayout.setOnClickListener {
            // With no parents there is nothing to send, so the student's own flag is flipped and
            // the box is set directly.
            if (group.parentList.isNullOrEmpty()) {
                group.select = !group.select
                groupRow.itemBinding.rbSelector.isChecked = group.select
                return@setOnClickListener
            }
            // The whole list is sent as is, including team members and parents without an id. If
            // the owner reports the list selected, false is sent, otherwise true.
            onParentSelectListener?.invoke(
                group.parentList ?: return@setOnClickListener,
                !(onIsSelectListener?.invoke(group.parentList.orEmpty()) ?: false)
            )
        }
    }

    // A student without parents keeps its own selection flag
    private fun isGroupCheck(group: ContactStudent): Boolean {
        return if (group.parentList.isNullOrEmpty()) {
            group.select
        } else {
            onIsSelectListener?.invoke(group.parentList.orEmpty()) ?: false
        }
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val binding = ItemImSelectParentBinding.inflate(inflater, viewGroup, false)
        return ParentViewHolder(binding)
    }

    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val binding = ItemImSelectStudentBinding.inflate(inflater, viewGroup, false)
        return StudentGroupViewHolder(binding)
    }

    override fun onGroupViewHolderExpandChange(
        holder: ViewHolder, groupPosition: Int, animDuration: Long, expand: Boolean
    ) {
        (holder as StudentGroupViewHolder).itemBinding.apply {
            // Animates the arrow from its current angle to the target over animDuration, ending at
            // the same angles that a bind sets (90 expanded, 0 collapsed).
            if (expand) ObjectAnimator.ofFloat(ivFold, View.ROTATION, 90f).setDuration(animDuration)
                .start()
            else ObjectAnimator.ofFloat(ivFold, View.ROTATION, 0f).setDuration(animDuration).start()
        }
    }
}
