/*
 * Binds two kinds of banner page into one shared layout: operational activities, shown as a
 * thumbnail that opens a link, and family tasks, shown on a fixed background with a title, an end
 * time and a start button. Both kinds reuse the same views, so each bind sets the title, content
 * and start views for its own kind. View events are reported once per title for the life of the
 * adapter instance.
 */
package com.renvivo.app.ui.home.parent.campus.adapter

import android.view.View
import android.widget.ImageView
import com.renvivo.app.R
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.ext.string2String
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.image.ThumbnailUtils
import com.renvivo.app.data.model.bean.BannerInfo
import com.renvivo.app.data.model.bean.parenttask.FamilyTask
import com.renvivo.base.ext.util.setOnClick
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class OperationalActivitiesBannerAdapter : BaseBannerAdapter<Any>() {

    // Titles already reported as viewed, mapped to the page position they were first shown at
    private val reportMap = mutableMapOf<String, Any>()


    /**
     * Items of any type other than BannerInfo or FamilyTask leave the page as it was last bound.
     */
    override fun bindData(
        holder: BaseViewHolder<Any>?,
        data: Any?,
        position: Int,
        pageSize: Int
    ) {
        when (data) {
            is BannerInfo -> {
                holder?.findViewById<ImageView>(R.id.iv)?.let {

                    // The raw activityImg is passed through ThumbnailUtils before loading, so the
                    // image view receives the URL that helper returns rather than the original.
                    it.setImageUrl(ThumbnailUtils.getBannerThumbnailUrl(data.activityImg))

                    // When activityUrl is null the click returns at once, so there is neither a
                    // jump nor a click report.
                    setOnClick(it) { _ ->
                        JumpUtils.jump(it.context, data.activityUrl ?: return@setOnClick)
                        EventReport.CAMPUS_XBANNER_CLICK.report(
                            "title" to data.title,
                            "isOperationalActivity" to true
                        )
                    }

                    // These views may still be visible from a FamilyTask bound to the same holder,
                    // so they are hidden here.
                    holder.setVisibility(R.id.tvTitle, View.GONE)
                    holder.setVisibility(R.id.tvContent, View.GONE)
                    holder.setVisibility(R.id.ivStart, View.GONE)
                    // Clears the start listener left by a FamilyTask bind, so a hidden start
                    // button cannot open a task.
                    holder.setOnClickListener(R.id.ivStart, null)

                    // Banner pages are bound again as they scroll or loop, and this check keeps
                    // the view event to one report per title. A null title is never stored: the
                    // return below exits bindData without reporting.
                    if (!reportMap.containsKey(data.title)) {
                        reportMap[data.title ?: return] = position
                        EventReport.CAMPUS_XBANNER_VIEW.report(
                            "title" to data.title,
                            "isOperationalActivity" to true
                        )
                    }
                }
            }

            is FamilyTask -> {
                holder?.findViewById<ImageView>(R.id.iv)?.let {

                    it.setImageResource(R.drawable.bg_banner_parent_task)

                    // The click handler is attached to the image and to the start button, so
                    // tapping either opens the task and sends the same click report.
                    setOnClick(it, holder.findViewById(R.id.ivStart)) { _ ->
                        JumpUtils.rnBabyTask(it.context, data.id.toString())

                        EventReport.CAMPUS_XBANNER_CLICK.report(
                            "title" to data.title,
                            "isOperationalActivity" to false
                        )
                    }

                    holder.setText(R.id.tvTitle, data.title)

                    // For example, an endDate parsed by string2String becomes text such as 03-15
                    // 18:30. A null endDate gives an empty string, and the content text still
                    // renders.
                    val maxTime = data.endDate?.string2String(toPattern = "MM-dd HH:mm") ?: ""

                    holder.setText(R.id.tvContent, R.string.parent_home_banner_content.getString(maxTime))

                    // These are made visible again because a BannerInfo bind on the same holder
                    // hides them.
                    holder.setVisibility(R.id.tvTitle, View.VISIBLE)
                    holder.setVisibility(R.id.tvContent, View.VISIBLE)
                    holder.setVisibility(R.id.ivStart, View.VISIBLE)

                    if (!reportMap.containsKey(data.title)) {
                        reportMap[data.title ?: return] = position
                        EventReport.CAMPUS_XBANNER_VIEW.report(
                            "title" to data.title,
                            "isOperationalActivity" to false
                        )
                    }
                }
            }
        }
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.banner_parent_operational_activity_info

}
