/*
 * Binds selected contacts of mixed Parcelable types to avatar cells in a bottom strip.
 */
package com.renvivo.app.ui.im.adapter

import android.os.Parcelable

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.data.model.bean.Parent
import com.renvivo.app.data.model.bean.cloud.Staff

class ResultAdapter : BaseAdapter<Parcelable>(R.layout.item_select_contact_bottom) {
    override fun convert(holder: CustomViewHolder, item: Parcelable, index: Int) {
        // Only Staff and Parent items set the avatar; any other Parcelable is bound without
        // touching the view.
        when (item) {
            is Staff -> holder.setAvatar(R.id.civAvatar, item.avatar)
            is Parent -> holder.setAvatar(R.id.civAvatar, item.avatar)
        }
    }

}
