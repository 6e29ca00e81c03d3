/*
 * Binds each student row: avatar, name, an empty title and a tick driven by the item's select
 * flag. The adapter only reflects select, so whoever flips the flag must refresh the row for the
 * tick to change.
 */
package com.renvivo.app.ui.moment

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.data.model.bean.ContactStudent

/** Students of the chosen class: avatar, name and a tick while selected. */
class StudentListAdapter : BaseAdapter<ContactStudent>(R.layout.item_choose_publish_teacher) {
    override fun convert(holder: CustomViewHolder, item: ContactStudent, index: Int) {
        holder.setAvatar(R.id.ivAvatar, item.avatar)
            .setText(R.id.tvName, item.name)
            .setText(R.id.tvTitle, "")
        holder.getView<android.view.View>(R.id.ivSelect).isSelected = item.select
    }
}
