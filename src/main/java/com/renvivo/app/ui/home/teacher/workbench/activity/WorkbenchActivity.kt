/*
 * Builds a workbench page with a banner carousel, a four-column grid of hot modules that ends in
 * an add entry, and one titled grid per module category created at runtime. initView sets up the
 * title bar, the banner and the hot grid. onResume installs the load-state container, whose
 * callback requests the banner, the open status and the module lists. createObserver pushes each
 * LiveData result into the views. The open status from BabyOnlineViewModel is copied into the hot
 * adapter and every adapter in otherModuleAdapters, so that list has to match the grids currently
 * shown.
 */
package com.renvivo.app.ui.home.teacher.workbench.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getDrawableForRes
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.isBabyAuditAccount
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.weight.customview.AppClassifyTitleView
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.databinding.ActivityWorkbenchBinding
import com.renvivo.app.ui.home.teacher.campus.adapter.OperationalActivitiesBannerAdapter
import com.renvivo.app.ui.home.teacher.workbench.adapter.ModuleGridAdapter
import com.renvivo.app.ui.home.teacher.workbench.viewmodel.WorkbenchViewModel
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.renvivo.base.ext.util.getScreenWidth
import com.therouter.router.Route
import org.json.JSONObject

@Route(path = "app/workbench/all")
class WorkbenchActivity :
    BaseActivity<WorkbenchViewModel, ActivityWorkbenchBinding>() {

    /**
     * Supplies mSchoolStatus, the open-status value that every module adapter on this page
     * receives.
     */
    private val liveViewModel: BabyOnlineViewModel by viewModels()

    private val mHotModulesAdapter by lazy {
        ModuleGridAdapter(ArrayList())
    }

    /**
     * Holds one adapter per category grid now inside llOtherModules. addOtherModuleView clears and
     * refills it, so the status observer only updates grids that are still attached.
     */
    private val otherModuleAdapters: MutableList<ModuleGridAdapter> = mutableListOf()

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.workbench))

        titleBar?.setRightIcon(getDrawableForRes(R.drawable.icon_work_set))

        titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
            EventReport.WORKBENCH_SET.report()
            mViewModel.navWorkbenchSetPage()
        }))

        setupBanner()

        setupRecyclerView()

        EventReport.WORKBENCH_PAGEVIEW.report()
    }

    override fun onResume() {
        super.onResume()
        // loadSir is re-created on every resume. Of the three requests in its callback, only
        // completion of the module-list request calls showSuccess.
        loadSir = mBind.llContainer.loadSirInit {
            mViewModel.getBannerData()

            liveViewModel.getOpenStatus()

            mViewModel.getModuleListData {
                loadSir.showSuccess()
            }
        }
    }

    override fun createObserver() {
        mViewModel.bannerData.observe(this) {
            mBind.bvpBanner.refreshData(it)

            // The banner stays hidden when the list is empty or when isBabyAuditAccount returns
            // true.
            mBind.bvpBanner.visibility =
                if (it!!.isNotEmpty() && !isBabyAuditAccount()) View.VISIBLE else View.GONE
        }

        mViewModel.hotModulesData.observe(this) {
            loadSir.showSuccess()

            mBind.actvHot.visibility = View.VISIBLE

            // The list is copied and a placeholder with an empty router is appended. The click
            // handler treats the last position as this add entry, so three hot modules give four
            // items and position 3 opens the add page.
            val list = arrayListOf<ModuleBean>()
            list.addAll(it)
            list.add(ModuleBean("", "添加常用"))
            mHotModulesAdapter.setList(list)
        }

        mViewModel.allModulesData.observe(this) {
            addOtherModuleView()
        }

        // The new status is written into each adapter, and each is fully redrawn because the
        // status can change how every item looks.
        liveViewModel.mSchoolStatus.observe(this) {
            mHotModulesAdapter.schoolSunshineBabyOpenStatus = it
            mHotModulesAdapter.notifyDataSetChanged()
            otherModuleAdapters.forEach { adapter ->
                adapter.schoolSunshineBabyOpenStatus = it
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun setupBanner() {
        mBind.bvpBanner.apply {
            setInterval(3000)
            setIndicatorSliderWidth(5.getDp(), 12.getDp())
            setIndicatorHeight(5.getDp())
            setIndicatorMargin(0, 0, 0, 16.getDp())
            setIndicatorSliderGap(8.getDp())
            setAdapter(OperationalActivitiesBannerAdapter())
            registerLifecycleObserver(lifecycle)
            create()
            // Resize the banner once it has been measured
            if (measuredWidth > 0 && measuredHeight > 0) {
                updateLayoutParams {
                    height = ((getScreenWidth() - 32.getDp()) * 230) / 690
                }
            } else {
                // When the view has no size yet, this waits for the first layout pass with a
                // nonzero size. It then removes itself so the resize runs only once.
                viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (measuredWidth > 0 && measuredHeight > 0) {
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                            Log.w(
                                "afterMeasure",
                                "onGlobalLayout callback: measuredWidth=$measuredWidth, measuredHeight=$measuredHeight"
                            )
                            updateLayoutParams {
                                height = ((getScreenWidth() - 32.getDp()) * 230) / 690
                            }
                        }
                    }
                })
            }
        }
    }

    private fun setupRecyclerView() {
        mBind.rvHot.init(GridLayoutManager(this, 4), mHotModulesAdapter)
        mHotModulesAdapter.setOnItemClickListener { _, _, position ->
            if (position == mHotModulesAdapter.data.size - 1) {
                mViewModel.navAddHotModulePage()
            } else {
                JumpUtils.jump(mHotModulesAdapter.data[position].router.orEmpty())

                EventReport.WORKBENCH_XQUICKLINK_CLICK.report(
                    "quicklink_name" to mHotModulesAdapter.data[position].name
                )
            }
        }
    }

    private fun addOtherModuleView() {
        // Old views and adapters are dropped first, so each emission of allModulesData rebuilds
        // the section instead of appending duplicates.
        mBind.llOtherModules.removeAllViews()

        otherModuleAdapters.clear()

        mViewModel.allModulesData.value?.forEach { module ->
            val classifyTitleView = AppClassifyTitleView(this)
            classifyTitleView.setTitle(module.cateName.orEmpty())

            val recyclerView = RecyclerView(this)

            // It starts from the current status value, which is null before the first emission.
            // Later changes arrive through the mSchoolStatus observer.
            val otherModuleAdapter = ModuleGridAdapter(
                module.modules,
                liveViewModel.mSchoolStatus.value
            )
            recyclerView.init(GridLayoutManager(this, 4), otherModuleAdapter)

            // The title view and the grid share this one LayoutParams instance, so each gets a
            // full-width, wrap-content box with a 10dp top margin.
            val layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = 10.getDp()
                }

            classifyTitleView.layoutParams = layoutParams

            recyclerView.layoutParams = layoutParams

            mBind.llOtherModules.addView(classifyTitleView)

            mBind.llOtherModules.addView(recyclerView)

            otherModuleAdapters.add(otherModuleAdapter)

            // Unlike the hot grid, category items only jump to their router and send no click
            // report.
            otherModuleAdapter.setOnItemClickListener { _, _, position ->
                JumpUtils.jump(
                    this,
                    otherModuleAdapter.data[position].router.orEmpty()
                )
            }
        }
    }

    /**
     * Returns the page properties built by HinaDataUtils for this workbench page.
     */
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("工作台")
    }
}
