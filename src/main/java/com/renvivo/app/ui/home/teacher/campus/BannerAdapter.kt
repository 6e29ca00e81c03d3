/*
 * Binds banner pages so that each page's image shows its URL string, and a tap logs a campus
 * banner event and then opens a React Native screen at a fixed route.
 */
package com.renvivo.app.ui.home.teacher.campus

import android.widget.ImageView
import com.renvivo.app.R
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.ui.ReactNativeActivity
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class BannerAdapter : BaseBannerAdapter<String>() {

    override fun bindData(holder: BaseViewHolder<String>?, data: String?, position: Int, pageSize: Int) {
       // A null holder or a missing view with id iv skips binding for that page.
       holder?.findViewById<ImageView>(R.id.iv)?.also {
            it.setImageUrl(data)
            it.setOnClickListener {
                EventReport.CAMPUS_BANNER.report()
                ReactNativeActivity.start(it.context ,  "BabyTaskStack?initialRoute=TeacherIndexScreen")
            }
        }
    }

    /**
     * Every view type uses this one layout, which must hold the iv image.
     */
    override fun getLayoutId(viewType: Int): Int = R.layout.banner_work_index


}
