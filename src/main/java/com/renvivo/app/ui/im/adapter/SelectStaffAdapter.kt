/*
 * Shows departments as expandable groups, with their staff as child rows, so that staff can be
 * picked. Selection lives with the owner. Checkboxes are read through isSelect, and each click
 * sends a staff list and the wanted new state to onStaffSelectListener, so a change shows only
 * after the owner rebinds. isTeamMember disables rows that may not be toggled. A department with
 * no staff keeps its own isSelect flag, which the adapter flips in place.
 */
package com.renvivo.app.ui.im.adapter

import android.animation.ObjectAnimator
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.showAvatar
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse
import com.renvivo.app.data.model.bean.cloud.Staff
import com.renvivo.app.databinding.ItemImSelectStaffBinding
import com.renvivo.app.databinding.ItemImSelectStaffGroupBinding
import pokercc.android.expandablerecyclerview.ExpandableAdapter

class SelectStaffAdapter(val data: List<DepartmentTreeResponse>) : ExpandableAdapter<ExpandableAdapter.ViewHolder>() {
    /**
     * Called with one staff member from a child row, or with a department's whole staff list from
     * its group row, together with the state to apply.
     */
    var onStaffSelectListener: ((List<Staff>, isSelect: Boolean) -> Unit)? = null
    /**
     * Reports whether the given staff count as selected; a null callback reads as unselected.
     */
    var isSelect: ((List<Staff>) -> Boolean)? = null
    var isTeamMember: ((u: Parcelable) -> Boolean)? = null
    override fun getChildCount(groupPosition: Int): Int {
        return data[groupPosition].staffList?.size ?: 0
    }

    override fun getGroupCount(): Int {
        return data.size
    }

    override fun onBindChildViewHolder(
        holder: ViewHolder, groupPosition: Int, childPosition: Int, payloads: List<Any>
    ) {
        // Unlike parent rows, there is no branch for entries without an id, so every non-null
        // staff row is selectable unless it is a team member.
        val staff = data[groupPosition].staffList?.get(childPosition)
        if (staff == null) return
        // Partial rebinds that carry payloads leave the row unchanged.
        if (payloads.isNotEmpty()) return
        val row = (holder as StaffViewHolder)
        // Read once per bind, and the click lambda keeps that value.
        val isMember = isTeamMember?.invoke(staff) ?: false
        row.itemBinding.tvUserName.text = staff.name
        row.itemBinding.civAvatar.showAvatar(staff.avatar)
        row.itemBinding.rbSelector.isChecked = isSelect?.invoke(mutableListOf(staff)) ?: false
        row.itemBinding.rbSelector.isEnabled = !isMember
        holder.itemView.setOnClickListener {
            // Existing team members cannot be toggled
            if (isMember) return@setOnClickListener
            // Sends the inverse of the owner's current answer; the checkbox stays as it is until
            // the row is rebound.
            onStaffSelectListener?.invoke(
                mutableListOf(staff), !(isSelect?.invoke(mutableListOf(staff)) ?: false)
            )
        }
    }

    override fun onBindGroupViewHolder(
        holder: ViewHolder, groupPosition: Int, expand: Boolean, payloads: List<Any>
    ) {
        val group = data[groupPosition]
        if (payloads.isNotEmpty()) return
        val groupRow = (holder as StaffAndClassGroupViewHolder)
        // The title is formatted from the department name and its staff count, which is 0 when
        // staffList is null.
        groupRow.itemBinding.tvName.text =
            getString(R.string.im_select_contact_parent_title, group.name, group.staffList?.size ?: 0)
        groupRow.itemBinding.rbSelector.isChecked = isGroupCheck(group)
        groupRow.itemBinding.ivFold.rotation = if (expand) {
            90f
        } else {
            0f
        }
        groupRow.itemBinding.rbLayout.setOnClickListener {
            // An empty department has no staff to send, so its own flag is flipped and shown at
            // once.
            if (group.staffList.isNullOrEmpty()) {
                group.isSelect = !group.isSelect
                groupRow.itemBinding.rbSelector.isChecked = group.isSelect
                return@setOnClickListener
            }
            // The full staff list is sent, team members included. The empty-list fallback is never
            // reached, because the empty case returned above.
            onStaffSelectListener?.invoke(
                group.staffList ?: mutableListOf(),
                !(isSelect?.invoke(group.staffList.orEmpty()) ?: false)
            )
        }
    }

    // A department without staff keeps its own selection flag
    private fun isGroupCheck(group: DepartmentTreeResponse): Boolean {
        return if (group.staffList.isNullOrEmpty()) {
            group.isSelect
        } else {
            this.isSelect?.invoke(group.staffList.orEmpty()) ?: false
        }
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val binding = ItemImSelectStaffBinding.inflate(inflater, viewGroup, false)
        return StaffViewHolder(binding)
    }

    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val binding = ItemImSelectStaffGroupBinding.inflate(inflater, viewGroup, false)
        return StaffAndClassGroupViewHolder(binding)
    }

    override fun onGroupViewHolderExpandChange(
        holder: ViewHolder, groupPosition: Int, animDuration: Long, expand: Boolean
    ) {
        (holder as StaffAndClassGroupViewHolder).itemBinding.apply {
            // Rotates the arrow from its current angle to 90 or 0 degrees over animDuration.
            if (expand) ObjectAnimator.ofFloat(ivFold, View.ROTATION, 90f).setDuration(animDuration)
                .start()
            else ObjectAnimator.ofFloat(ivFold, View.ROTATION, 0f).setDuration(animDuration).start()
        }
    }
}
