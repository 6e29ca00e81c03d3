package com.renvivo.app.app.weight.popu.cloud

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse

/**
 * Breadcrumb of the department levels opened in the folder-visibility popup: the current (last)
 * level is dark, the levels above it are tappable in the accent colour, and every level but the
 * first has an arrow before it.
 */
class FolderNavigationAdapter : BaseAdapter<DepartmentTreeResponse>(R.layout.item_choose_file_navigation) {
    override fun convert(holder: CustomViewHolder, item: DepartmentTreeResponse, index: Int) {
        holder.setText(R.id.tvName, item.name)
            .setTextColor(R.id.tvName, getColor(if (itemCount <= index + 1) R.color.ff333333 else R.color.colorPrimary))
            .setGone(R.id.ivArrow, index == 0)
    }
}
