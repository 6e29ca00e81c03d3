/*
 * Binds workbench banner pages whose data are image addresses. Each page loads its address into
 * the iv ImageView. A tap reports the WORKBENCH_BANNER event and opens a React Native screen at
 * one fixed route, whichever page was tapped.
 */
package com.renvivo.app.ui.home.teacher.workbench

import android.widget.ImageView
import com.renvivo.app.R
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.ui.ReactNativeActivity
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class BannerAdapter : BaseBannerAdapter<String>() {

    override fun bindData(
        holder: BaseViewHolder<String>?,
        data: String?,
        position: Int,
        pageSize: Int
    ) {
        // If holder is null or has no iv view, neither the image nor the click listener is set.
        val iv = holder?.findViewById<ImageView>(R.id.iv)
        iv?.setImageUrl(data)

        iv?.setOnClickListener {
            EventReport.WORKBENCH_BANNER.report()
            ReactNativeActivity.start(
                iv.context,
                "BabyTaskStack?initialRoute=TeacherIndexScreen"
            )
        }
    }

    override fun getLayoutId(viewType: Int) = R.layout.banner_work_index


}
