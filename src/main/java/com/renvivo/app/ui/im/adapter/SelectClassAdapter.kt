/*
 * Lists departments as expandable groups, one per entry in data, each with as many child rows as
 * it has children. Group rows show the name and student count and hide rbLayout. Tapping a group
 * row passes its department to onItemClickListener. Child rows are inflated but left unbound, and
 * expanding or collapsing a group changes nothing here.
 */
package com.renvivo.app.ui.im.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.databinding.ItemImSelectStaffBinding
import com.renvivo.app.databinding.ItemImSelectStaffGroupBinding

import pokercc.android.expandablerecyclerview.ExpandableAdapter
import pokercc.android.expandablerecyclerview.ExpandableAdapter.ViewHolder

class SelectClassAdapter(val data: List<DepartmentsResponse>) :
    ExpandableAdapter<ViewHolder>() {

    /**
     * This is read when the click happens, not when the row is bound, so a listener assigned after
     * binding still receives clicks.
     */
    var onItemClickListener: ((dept: DepartmentsResponse) -> Unit)? = null

    override fun getChildCount(groupPosition: Int): Int {
        // A null children list counts as zero, so that department shows no child rows.
        return data[groupPosition].children?.size ?: 0
    }

    override fun getGroupCount(): Int {
        return data.size
    }

    override fun onCreateGroupViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = ItemImSelectStaffGroupBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return StaffAndClassGroupViewHolder(binding)
    }

    override fun onBindGroupViewHolder(
        holder: ViewHolder,
        groupPosition: Int,
        expand: Boolean,
        payloads: List<Any>
    ) {
        val dept = data[groupPosition]
        // A non-empty payload marks a partial update, so the row keeps its earlier text and click
        // listener.
        if (payloads.isNotEmpty()) {
            return
        }
        // The cast holds because onCreateGroupViewHolder returns only
        // StaffAndClassGroupViewHolder.
        val holder = holder as StaffAndClassGroupViewHolder
        holder.itemBinding.run {
            tvName.text =
                getString(R.string.im_select_contact_parent_title, dept.name, dept.studentCount)
            rbLayout.visibility = View.GONE
            holder.itemView.setOnClickListener {
                onItemClickListener?.invoke(dept)
            }
        }
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemImSelectStaffBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return StaffViewHolder(binding)
    }

    override fun onBindChildViewHolder(
        holder: ViewHolder,
        groupPosition: Int,
        childPosition: Int,
        payloads: List<Any>
    ) {
    }

    override fun onGroupViewHolderExpandChange(
        holder: ViewHolder,
        groupPosition: Int,
        animDuration: Long,
        expand: Boolean
    ) {
    }
}
