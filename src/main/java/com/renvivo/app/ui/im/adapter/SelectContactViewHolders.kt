/*
 * View holders for the expandable contact picker lists, one per row layout. Each wraps one
 * generated binding, passes its root to ExpandableAdapter.ViewHolder and keeps the binding public
 * as itemBinding, so the adapters set row views through it.
 */
package com.renvivo.app.ui.im.adapter

import com.renvivo.app.databinding.ItemImSelectParentBinding
import com.renvivo.app.databinding.ItemImSelectStaffBinding
import com.renvivo.app.databinding.ItemImSelectStaffGroupBinding
import com.renvivo.app.databinding.ItemImSelectStudentBinding
import pokercc.android.expandablerecyclerview.ExpandableAdapter

/** Row holders of the contact pickers (SelectStaffAdapter, SelectClassAdapter, SelectParentAdapter). */
class StaffViewHolder(val itemBinding: ItemImSelectStaffBinding) : ExpandableAdapter.ViewHolder(itemBinding.root)

/**
 * Shared by staff groups and class groups, which use the same layout.
 */
class StaffAndClassGroupViewHolder(val itemBinding: ItemImSelectStaffGroupBinding) : ExpandableAdapter.ViewHolder(itemBinding.root)

class ParentViewHolder(val itemBinding: ItemImSelectParentBinding) : ExpandableAdapter.ViewHolder(itemBinding.root)

class StudentGroupViewHolder(val itemBinding: ItemImSelectStudentBinding) : ExpandableAdapter.ViewHolder(itemBinding.root)
