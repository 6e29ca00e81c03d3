/*
 * Shows each OperationGrids banner page as an image loaded from a thumbnail URL derived from
 * item.img. Tapping it jumps to item.link and reports two click events, the second carrying the
 * item's title.
 */
package com.renvivo.app.ui.home.teacher.campus.adapter

import android.widget.ImageView

import com.renvivo.app.R
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.image.ThumbnailUtils
import com.renvivo.app.data.model.bean.discover.OperationGrids
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class OperationalActivitiesBannerAdapter : BaseBannerAdapter<OperationGrids>() {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.banner_work_index
    }

    override fun bindData(
        holder: BaseViewHolder<OperationGrids>?,
        item: OperationGrids?,
        position: Int,
        pageSize: Int
    ) {

        val iv = holder?.findViewById<ImageView>(R.id.iv)

        iv?.setImageUrl(ThumbnailUtils.getBannerThumbnailUrl(item?.img))

        iv?.setOnClickListener {
            // A tap on an item with no link does nothing, and no events are reported.
            item?.link?.let { link ->
                JumpUtils.jump(link)
                EventReport.WORKBENCH_BANNER.report()
                EventReport.CAMPUS_BANNER_CLICK.report("title" to (item.title))
            }
        }
    }
}
