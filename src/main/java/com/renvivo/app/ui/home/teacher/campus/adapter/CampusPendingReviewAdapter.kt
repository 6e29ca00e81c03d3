/*
 * Binds each AuditInfo row to item_campus_pending_review, showing its title and a relative time
 * span.
 */
package com.renvivo.app.ui.home.teacher.campus.adapter

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.data.model.bean.campus.AuditInfo

class CampusPendingReviewAdapter(data: ArrayList<AuditInfo> = arrayListOf()) :
    BaseAdapter<AuditInfo>(R.layout.item_campus_pending_review, data) {

    override fun convert(holder: CustomViewHolder, item: AuditInfo, index: Int) {
        // item.time is multiplied by 1000 before it reaches getTimeSpanByNow, so a value of 1700
        // is passed as 1700000.
        holder.setText(R.id.tvContent, item.title)
            .setText(R.id.tvTime, getTimeSpanByNow(item.time * 1000))
    }
}
