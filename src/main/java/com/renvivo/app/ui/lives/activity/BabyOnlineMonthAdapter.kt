/*
 * Binds each month count to a radio row, checked when its position equals the activity's
 * selectIndex. A tap writes that month into the activity's request and moves the selection, so the
 * request and the visible choice stay matched.
 */
package com.renvivo.app.ui.lives.activity

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getStringForRes

class BabyOnlineMonthAdapter(private val activity: BabyOnlineOpenActivity) :
    BaseAdapter<Int>(R.layout.item_video_parents_open_choose_month) {
    override fun convert(holder: CustomViewHolder, item: Int, index: Int) {
        holder.setText(R.id.rb, getStringForRes(R.string.baby_online_open_month, item))
            .setChecked(R.id.rb, activity.selectIndex == index)
            .setOnItemClickNoInterval {
                // Tapping the row that is already checked does nothing; otherwise the old row is
                // redrawn unchecked, then the new one checked.
                if (activity.selectIndex != index) {
                    activity.request.packageDuration = item
                    notifyItemChanged(activity.selectIndex)
                    activity.selectIndex = index
                    notifyItemChanged(index)
                }
            }
    }
}
