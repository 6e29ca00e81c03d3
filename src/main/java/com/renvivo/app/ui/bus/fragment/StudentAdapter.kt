/*
 * Lists school bus students in a fixed row layout. A null list is replaced by an empty one before
 * it reaches BaseAdapter.
 */
package com.renvivo.app.ui.bus.fragment

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.data.model.bean.bus.SchoolBusStudent

/** Students of a bus line statistic (checked or unchecked): avatar, name and class. */
class StudentAdapter(students: ArrayList<SchoolBusStudent>?) :
    BaseAdapter<SchoolBusStudent>(R.layout.item_school_bus_statistics, students ?: ArrayList()) {

    override fun convert(holder: CustomViewHolder, item: SchoolBusStudent, index: Int) {
        // Builds the class text from grade and class, skipping nulls, with no separator. Grade
        // "3年级" and class "2班" give "3年级2班"; both null give an empty string.
        holder.setAvatar(R.id.ivAvatar, item.avatar)
            .setText(R.id.tvName, item.name)
            .setText(R.id.tvClass, listOfNotNull(item.gradeName, item.className).joinToString(""))
    }
}
