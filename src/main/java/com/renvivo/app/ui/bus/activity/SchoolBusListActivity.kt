/*
 * Shows the school bus lines in a pull-to-refresh list and hands the tapped line back to the
 * screen that opened this one. initView builds the adapter and starts loading: the first request
 * goes through the load-state layout and later ones through pull-to-refresh, and both call the
 * view model's getSchoolBusList. createObserver receives the list from mSchoolBusList, stops the
 * refresh spinner and fills the adapter. From each row the user can dial the line's contact, open
 * that line's statistics screen, or select the line.
 */
package com.renvivo.app.ui.bus.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showSuccessOrEmpty
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.bus.SchoolBusModel
import com.renvivo.app.databinding.ActivitySchoolBusListBinding
import com.renvivo.app.ui.bus.vm.SchoolBusViewModel
import com.therouter.router.Route
import org.json.JSONObject

/**
 *  校车选择
 */
@Route(path = "app/schoolBus/busList")
class SchoolBusListActivity : BaseActivity<SchoolBusViewModel, ActivitySchoolBusListBinding>() {

    /**
     * Assigned in initView; the observer in createObserver calls setList on it, so initView has to
     * run before any list is delivered.
     */
    private lateinit var mAdapter: BaseAdapter<SchoolBusModel>

    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("线路列表")

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.title_school_bus_line))
        mAdapter = object :
            BaseAdapter<SchoolBusModel>(
                layoutResId = R.layout.view_school_bus_info
            ) {
            override fun convert(holder: CustomViewHolder, item: SchoolBusModel, index: Int) {
                // Rows overlap: the first row has a top margin of 0, and every later row gets
                // getDp(-10), so it moves up 10dp under the row above. The statistics button shows
                // only in the teacher app and only for lines whose type is above 0.
                holder.setAvatar(R.id.ivAvatar, item.teacherAvatar)
                    .setText(R.id.tvName,getString(R.string.school_bus_contact_person,item.teacherName))
                    .setText(R.id.tvLine, getString(R.string.school_bus_line,item.name))
                    .setText(R.id.tvPlateNumber,getString(R.string.school_bus_plate_number,item.plateNumb))
                    .setVisible(R.id.container)
                    .setVisibleOrGone(isTeacherApp() && item.type > 0, R.id.tvStatistics)
                    .setMargins(
                        R.id.container,
                        getDp(6),
                        if (index == 0) 0 else getDp(-10),
                        getDp(6),
                        0
                    )
                    .setOnClick(R.id.ivCall) {
                        // An ACTION_VIEW intent with a tel: URI gives the contact's mobile number
                        // to the phone app.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:${item.teacherMobile}")))
                    }
                    .setOnClick(R.id.tvStatistics) {
                        // Passes the line id and type, which the statistics screen receives
                        // through its @Autowired fields.
                        navigation(
                            "app/schoolBus/statistics",
                            "lineId" to item.busRouteID,"type" to item.type
                        )
                    }.setOnItemClick {
                        // The selected model goes back under the "data" key with RESULT_OK, so the
                        // caller can read it in its activity result.
                        val intent = Intent()
                        intent.putExtra("data",item)
                        this@SchoolBusListActivity.setResult(RESULT_OK,intent)
                        this@SchoolBusListActivity.finish()
                    }
            }
        }

        mBind.recyclerView.adapter = mAdapter
        mBind.refreshLayout.apply {
            // The whole list arrives in one request, so paging is turned off.
            setEnableLoadMore(false)
            setOnRefreshListener {
                mViewModel.getSchoolBusList { mBind.refreshLayout.finishRefresh() }
            }
        }
        // The first load goes through the load-state layout, and a failed request shows the empty
        // state. A failed pull-to-refresh stops the refresh spinner.
        loadSir = mBind.refreshLayout.loadSirInit {
            mViewModel.getSchoolBusList { loadSir.showEmpty() }
        }
    }

    override fun createObserver() {
        mViewModel.mSchoolBusList.observe(this) { data->
            mBind.refreshLayout.finishRefresh()
            mAdapter.setList(data)
            // An empty list shows the empty state instead of a blank list.
            loadSir .showSuccessOrEmpty(data.isEmpty())
        }
    }
}
