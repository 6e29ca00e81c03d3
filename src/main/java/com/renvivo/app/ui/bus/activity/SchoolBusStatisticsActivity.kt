/*
 * Shows boarding statistics for one bus line, split into two pages: students who checked in and
 * students who did not. The router fills lineId and type, and both are sent with every request, on
 * the first load and on pull-to-refresh. The observer checks sceneCode, shows the scene label and
 * the total, then rebuilds both fragments and their tab titles from the delivered lists each time
 * data arrives.
 */
package com.renvivo.app.ui.bus.activity

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.bindViewPager2
import com.renvivo.app.app.ext.getStringForHtml
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivitySchoolBusStatisticsBinding
import com.renvivo.app.ui.bus.fragment.SchoolBusStatisticsFragment
import com.renvivo.app.ui.bus.vm.SchoolBusViewModel
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONObject

/**
 *  校车-统计
 */
@Route(path = "app/schoolBus/statistics")
class SchoolBusStatisticsActivity : BaseActivity<SchoolBusViewModel, ActivitySchoolBusStatisticsBinding>() {

    /**
     * Set by the router from the "lineId" extra; a null value is sent as an empty string.
     */
    @Autowired
    @JvmField
    var lineId: String? = null // 线路ID

    /**
     * A null type is sent as 1.
     */
    @Autowired
    @JvmField
    var type: Int? = null // 线路类型

    /**
     * Holds the two pages in order: checked, then unchecked. It is replaced with new fragments on
     * every delivery.
     */
    private var mFragmentList = ArrayList<SchoolBusStatisticsFragment>()

    /**
     * Indexed by sceneCode minus 1, so only sceneCode values 1 to 4 have a label.
     */
    private val types: Array<out String> by lazy {
        arrayOf(
            getString(R.string.school_bus_going_to_school_in),
            getString(R.string.school_bus_going_to_school_out),
            getString(R.string.school_bus_out_of_school_in),
            getString(R.string.school_bus_out_of_school_out)
        )
    }

    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("上/下车统计")

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.title_school_bus_on_off_statistics))
        mBind.layoutContent.loadSirInit<Any?> {
            mViewModel.getLineStatistics(lineId?:"",type?:1) { loadSir.showEmpty() }
        }.also {
            loadSir = it
        }
        mBind.refreshLayout.apply {
            setEnableLoadMore(false)
            setOnRefreshListener {
                mViewModel.getLineStatistics(lineId?:"",type?:1) { mBind.refreshLayout.finishRefresh() }
            }
        }
    }

    override fun createObserver() {
        mViewModel.mBusLineStatistics.observe(this){
            mBind.refreshLayout.finishRefresh()
            // A sceneCode outside 1..4 would fall outside the types array, so the empty state is
            // shown instead.
            if(it.sceneCode<=0 || it.sceneCode>4){
                loadSir.showEmpty()
                return@observe
            }
            loadSir.showSuccess()
            // Example: sceneCode 3 gives types[2].
            mBind.tvScenes.text = types[it.sceneCode-1]
            mBind.tvTotal.text = getStringForHtml(R.string.school_bus_statistics_total,it.totalNumb)

            mFragmentList = arrayListOf(SchoolBusStatisticsFragment.newInstance(it.checkList),SchoolBusStatisticsFragment.newInstance(it.unCheckList))
            // Scenes 1 and 3 label the tabs as got on and did not get on; scenes 2 and 4 label
            // them as got off and did not get off. Each tab shows its count.
            if(it.sceneCode == 1 || it.sceneCode == 3){
                setTabView(mutableListOf(
                    getString(R.string.school_bus_get_on,it.checkNumb) ,
                    getString(R.string.school_bus_not_get_on,it.unCheckNumb)))
            }else{
                setTabView(mutableListOf(
                    getString(R.string.school_bus_get_off,it.checkNumb) ,
                    getString(R.string.school_bus_not_get_off,it.unCheckNumb)))
            }
        }
    }

    /**
     * The titles must be in the same order as mFragmentList.
     */
    private fun setTabView(tabList: List<String>) {
        mBind.indicator.bindViewPager2(mBind.viewPager, tabList, true, onTitleStyle = { _, _ -> })
        mBind.viewPager.init(this, mFragmentList)
        // Keeps both pages alive, so switching tabs does not recreate them.
        mBind.viewPager.offscreenPageLimit = 2
    }
}
