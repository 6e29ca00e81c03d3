package com.renvivo.app.ui.home.teacher.workbench.adapter

import android.widget.ImageView
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getString
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.data.model.bean.lives.ServiceStatus
import com.renvivo.base.appContext
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * A null status makes the baby online module show as not opened.
 */
class ModuleGridAdapter(
    data: ArrayList<ModuleBean>,
    var schoolSunshineBabyOpenStatus: ServiceStatus? = null
) :
    BaseAdapter<ModuleBean>(R.layout.item_workbench_module_grid, data) {

    /**
     * Runs after the property initializer, so the false default cannot overwrite the flag set
     * here.
     */
    constructor(data: ArrayList<ModuleBean>, isHotCategory: Boolean) : this(data) {
        this.mIsHotCategory = isHotCategory
    }

    private var mIsHotCategory: Boolean = false

    override fun convert(holder: CustomViewHolder, item: ModuleBean, index: Int) {
        holder.setText(R.id.tvName, item.name)

        if (mIsHotCategory) {
            // The last row's favicon is never loaded in the hot list; with 5 items, position 4
            // shows the add icon.
            if (holder.adapterPosition == data.size-1) {
                //热门常用列表且是最后一项使用添加图标
                holder.setImageResource(R.id.ivIcon, R.drawable.icon_work_add_module)
            }else {
                Glide.with(appContext).load(item.favicon)
                    .placeholder(R.drawable.icon_placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(holder.getView<ImageView>(R.id.ivIcon))
            }

        } else {
            Glide.with(appContext).load(item.favicon)
                .placeholder(R.drawable.icon_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(holder.getView<ImageView>(R.id.ivIcon))
        }

        // Hide both badges first so a recycled view never keeps the previous item's badge.
        holder.setGone(R.id.tvNew, R.id.tvUnreadNumber)

        // The new tag wins: baby online status and unread count are skipped.
        if (item.isNew == 1) {
            holder.setVisible(R.id.tvNew)
        } else {
            // For the baby online module the status tags replace the unread count.
            if (setBabyOnlineState(item.router, schoolSunshineBabyOpenStatus, holder)) return
            // A count shows only with tips on and messages waiting; newMsg 3 shows "3".
            if (item.moduleTips == 1 && item.newMsg > 0) {
                holder.setVisible(R.id.tvUnreadNumber, true)
                    .setText(R.id.tvUnreadNumber, item.newMsg.toString())
            } else {
                holder.setVisible(R.id.tvUnreadNumber, false)
            }

        }


    }

    /**
     *  宝贝在线模块的开通状态标识
     * @return true 拦截特殊处理 false:继续处理
     */
    private fun setBabyOnlineState(
        router: String?,
        schoolSunshineBabyOpenStatus: ServiceStatus?,
        holder: CustomViewHolder
    ): Boolean {
        // 宝贝在线模块
        if (router == "app://app/babyOnline/videoPlay") {
            // A null isOpen counts as not opened. Free is checked before expiry, so a free service
            // never shows as expired.
            if (schoolSunshineBabyOpenStatus?.isOpen == true) {
                // 免费期间
                if (schoolSunshineBabyOpenStatus.isFree()) {
                    holder.setVisible(R.id.tvFree)
                        .setGone(R.id.tvUnEnable, R.id.tvExpired, R.id.tvAboutToExpire,R.id.tvUnreadNumber)

                } else if (schoolSunshineBabyOpenStatus.expiredDay < 0) {
                    // 过期了
                    holder.setVisible(R.id.tvExpired)
                        .setGone(R.id.tvUnEnable, R.id.tvAboutToExpire, R.id.tvFree,R.id.tvUnreadNumber)
                } else {
                    // 即将到期
                    if (schoolSunshineBabyOpenStatus.expiredDay in 0..14) {
                        // Days left are shown one higher: expiredDay 0 reads as 1 day, 14 as 15;
                        // above 14 no tag shows.
                        holder.setText(
                            R.id.tvAboutToExpire,
                            getString(
                                R.string.baby_online_status_expired_in_day, schoolSunshineBabyOpenStatus.expiredDay + 1)
                        ).setVisible(R.id.tvAboutToExpire)
                            .setGone(R.id.tvUnEnable, R.id.tvExpired, R.id.tvFree,R.id.tvUnreadNumber)
                    } else {
                        // 不需要文本展示
                        holder.setGone(
                            R.id.tvUnEnable,
                            R.id.tvExpired,
                            R.id.tvAboutToExpire,
                            R.id.tvFree,R.id.tvUnreadNumber
                        )
                    }
                }
            } else {
                //未开通显示
                holder.setVisible(R.id.tvUnEnable)
                    .setGone(R.id.tvExpired, R.id.tvAboutToExpire, R.id.tvFree,R.id.tvUnreadNumber)
            }
            // 更新完状态之后 数字 不在进行赋值
            return true
        }
        // 全部关闭
        holder.setGone(
            R.id.tvUnEnable,
            R.id.tvExpired,
            R.id.tvAboutToExpire,
            R.id.tvFree,R.id.tvUnreadNumber
        )
        // Other modules get every status tag hidden and fall through to the unread count.
        return false
    }
}
