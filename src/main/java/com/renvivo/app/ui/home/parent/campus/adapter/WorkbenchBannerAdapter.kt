/*
 * Lays out workbench shortcuts as banner pages, where each page is a five-column grid backed by
 * its own list adapter. When a page binds, the banner passes the status currently held in
 * mSunShineBabyStatus into that page's adapter, which uses it to badge the video-play module. Item
 * clicks jump through each module's router and report the module's name.
 */
package com.renvivo.app.ui.home.parent.campus.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.data.model.bean.lives.ServiceStatus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class WorkbenchBannerAdapter : BaseBannerAdapter<ArrayList<ModuleBean>>() {

    /**
     * This is read only when a page binds, so a new value reaches only pages bound after it is
     * set.
     */
    var mSunShineBabyStatus: ServiceStatus? = null

    override fun bindData(
        holder: BaseViewHolder<ArrayList<ModuleBean>>?,
        data: ArrayList<ModuleBean>,
        position: Int,
        pageSize: Int
    ) {
        (holder?.itemView as RecyclerView).let {
            it.layoutManager = GridLayoutManager(it.context, 5)
            // Every bind creates a new adapter, so the grid always shows this page's list together
            // with the status as it stands at that moment.
            it.adapter = WorkbenchAdapter(data, mSunShineBabyStatus)
        }
    }

    override fun getLayoutId(viewType: Int) = R.layout.banner_home_workbench

    private class WorkbenchAdapter(
        data: ArrayList<ModuleBean>,
        private val mSunShineBabyStatus: ServiceStatus?
    ) : BaseQuickAdapter<ModuleBean, CustomViewHolder>(R.layout.item_home_workbench, data) {

        init {
            // A module with a null router is given an empty string to jump to.
            setOnItemClickListener { _, _, position ->
                JumpUtils.jump(context, getItem(position).router ?: "")
                EventReport.CAMPUS_XQUICKLINK_CLICK.report("Campus_quicklink_name" to getItem(position).name)
            }
        }

        override fun convert(
            holder: CustomViewHolder,
            item: ModuleBean
        ) {
            // Only in the teacher app does a module without a favicon get the fixed all-modules
            // icon. In the other apps a URL load is attempted, with a placeholder.
            if (isTeacherApp()) {
                if (item.favicon.isNullOrEmpty()) {
                    holder.setImageResource(R.id.ivIcon, R.drawable.icon_workbench_all)
                } else {
                    holder.setImageUrl(R.id.ivIcon, item.favicon, R.drawable.icon_placeholder)
                }
            } else {
                holder.setImageUrl(R.id.ivIcon, item.favicon, R.drawable.icon_placeholder)
            }


            // The unread count shows when it is above zero, and only in the parent app or for
            // modules whose moduleTips is 1. The new tag shows only while the unread count is
            // hidden, so this check has to run after the count's visibility is set.
            holder.setText(R.id.tvName, item.name)
                .setText(R.id.tvUnreadNumber, item.newMsg.toString())
                .setVisibleOrGone(
                    (isParentApp() || item.moduleTips == 1) && item.newMsg > 0,
                    R.id.tvUnreadNumber
                )
                .setVisibleOrGone(
                    holder.isNotVisible(R.id.tvUnreadNumber) && item.isNew == 1,
                    R.id.tvNew
                )
                .setGone(R.id.tvUnEnable, R.id.tvExpired, R.id.tvAboutToExpire, R.id.tvFree)
            if (item.router == "app://app/babyOnline/videoPlay") {
                if (mSunShineBabyStatus?.isOpen == true) {
                    if (mSunShineBabyStatus.isFree()) {
                        holder.setVisible(R.id.tvFree)
                    } else {
                        // expiredDay below 0 means expired. From 0 to 14 a countdown of expiredDay
                        // + 1 is shown, so 0 reads as 1 day. At 15 or more no badge appears.
                        if (mSunShineBabyStatus.expiredDay < 0) {
                            holder.setVisible(R.id.tvExpired)
                        } else {
                            if (mSunShineBabyStatus.expiredDay in 0..14) {
                                holder.setText(
                                    R.id.tvAboutToExpire,
                                    R.string.baby_online_status_expired_in_day.getString(
                                        mSunShineBabyStatus.expiredDay + 1
                                    )
                                ).setVisible(R.id.tvAboutToExpire)
                            }
                        }
                    }
                } else {
                    // This also covers a null status, since the safe call makes the isOpen check
                    // false.
                    holder.setVisible(R.id.tvUnEnable)
                }
            }
        }
    }

}
