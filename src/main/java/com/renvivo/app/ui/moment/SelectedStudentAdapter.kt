package com.renvivo.app.ui.moment

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.data.model.bean.ContactStudent

/** The row of chosen students; each has a delete button (R.id.ivDel). */
class SelectedStudentAdapter : BaseAdapter<ContactStudent>(R.layout.item_choose_publish_teacher_selected) {
    override fun convert(holder: CustomViewHolder, item: ContactStudent, index: Int) {
        holder.setText(R.id.tvName, item.name)
    }
}
