/*
 * Binds each teacher row: avatar, name, title and a tick taken from the item's select flag. The
 * adapter only reflects select, so whoever toggles the flag must refresh the row for the tick to
 * change.
 */
package com.renvivo.app.ui.moment.adapter

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.data.model.bean.Teacher

/** Rows of all teachers: avatar, name, title and a tick while selected. */
class ChoosePublishTeacherAdapter : BaseAdapter<Teacher>(R.layout.item_choose_publish_teacher) {
    override fun convert(holder: CustomViewHolder, item: Teacher, index: Int) {
        holder.setAvatar(R.id.ivAvatar, item.avatar)
            .setText(R.id.tvName, item.name)
            .setText(R.id.tvTitle, item.title)
        holder.getView<android.view.View>(R.id.ivSelect).isSelected = item.select
    }
}
