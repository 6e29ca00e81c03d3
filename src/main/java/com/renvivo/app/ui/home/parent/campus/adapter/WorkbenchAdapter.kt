package com.renvivo.app.ui.home.parent.campus.adapter

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.millis2millis
import com.renvivo.app.app.react.JumpUtils
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.data.model.bean.lives.SchoolSunshineBabyOpenStatus
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 家长端工作台列表
 */
class WorkbenchAdapter(
    data: ArrayList<ModuleBean>,
    private val mParentStatus: SchoolSunshineBabyOpenStatus?
) : BaseQuickAdapter<ModuleBean, CustomViewHolder>(R.layout.item_parent_home_workbench, data) {

    init {
        setOnItemClickListener { _, _, position ->
            JumpUtils.jump(context, getItem(position).router ?: "")
        }
    }

    override fun convert(holder: CustomViewHolder, item: ModuleBean) {
        holder.setText(R.id.tvName, item.name)
            .setImageUrl(R.id.ivIcon, item.favicon, R.drawable.icon_placeholder)

        if (item.router == "app://app/babyOnline/videoPlay") { // 宝宝在线
            if (mParentStatus?.isOpen == true) {
                when {
                    // This is checked first, so a status with no end date hides every label
                    // whatever expiredDay holds.
                    mParentStatus!!.openEndDate == 0L -> { // 没有到期时间
                        holder.setGone(R.id.tvUnEnable, R.id.tvExpired, R.id.tvAboutToExpire)
                    }
                    mParentStatus!!.expiredDay < 0 -> {
                        holder.setVisible(R.id.tvExpired)
                            .setGone(R.id.tvUnEnable, R.id.tvAboutToExpire)
                    }
                    // The label shows expiredDay + 1, so expiredDay 0 reads as one day left and 14
                    // as fifteen.
                    mParentStatus!!.expiredDay in 0..14 -> {
                        holder.setText(
                            R.id.tvAboutToExpire, getString(
                                R.string.baby_online_status_expired_in_day,
                                mParentStatus!!.expiredDay + 1
                            )
                        ).setVisible(R.id.tvAboutToExpire)
                            .setGone(R.id.tvUnEnable, R.id.tvExpired)
                    }
                    else -> {
                        holder.setGone(R.id.tvUnEnable, R.id.tvExpired, R.id.tvAboutToExpire)
                    }
                }
            } else {
                // A null status is treated like a closed one and shows the not-enabled label.
                holder.setVisible(R.id.tvUnEnable).setGone(R.id.tvExpired, R.id.tvAboutToExpire)
            }
        } else {
            holder.setVisibleOrGone(item.newMsg > 0, R.id.tvUnreadNumber)
                .setText(R.id.tvUnreadNumber, item.newMsg.toString())
        }
    }

    /**
     * openEndDate is in seconds and becomes milliseconds. Both times pass through the same day
     * pattern, and integer division by 86400000 ms per day gives whole days. For example, an end
     * date two days ahead gives 2.
     */
    fun getExpiredDay(status: SchoolSunshineBabyOpenStatus): Long {
        //s转化为ms 到期时间
        val enableTime = (status.openEndDate * 1000).millis2millis("yyyy-MM-dd")
        //现在时间
        val nowTime = TimeUtils.getNowMills().millis2millis("yyyy-MM-dd")
        //距到期的天数
        return (enableTime - nowTime) / 86400000
    }
}
