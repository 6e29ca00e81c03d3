/*
 * Shows the teacher workbench: an auto-scrolling banner, a grid of frequently used modules that
 * ends in an add entry, and one titled grid per module category built at runtime. initView wraps
 * the container in a load-state service. Its retry and the visibility hooks send the same three
 * requests: banner data, live-service open status and module lists. Observers in createObserver
 * render each result. The open status is pushed into every grid adapter. Category grids are
 * removed and rebuilt whenever the full module list changes, and their adapters are kept so later
 * status changes can reach them.
 */
package com.renvivo.app.ui.home.teacher.workbench

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.isBabyAuditAccount
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.weight.customview.AppClassifyTitleView
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.data.model.bean.lives.ServiceStatus
import com.renvivo.app.databinding.FragmentWorkbenchBinding
import com.renvivo.app.ui.home.teacher.campus.adapter.OperationalActivitiesBannerAdapter
import com.renvivo.app.ui.home.teacher.workbench.adapter.ModuleGridAdapter
import com.renvivo.app.ui.home.teacher.workbench.viewmodel.WorkbenchViewModel
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.renvivo.base.ext.util.getScreenWidth
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.kingja.loadsir.core.LoadService
import org.json.JSONObject

class TeacherWorkbenchFragment : BaseFragment<WorkbenchViewModel, FragmentWorkbenchBinding>() {

    /**
     * Set in initView. The error callbacks and hotModulesData observer touch it, so if any of them
     * runs before initView, the lateinit access throws.
     */
    private lateinit var loadsir: LoadService<Any>

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("首页","工作台")
    }

    private val liveViewModel: BabyOnlineViewModel by viewModels()

    /**
     * Created lazily on first use in setupRecyclerView. It starts with no open status until the
     * mSchoolStatus observer supplies one.
     */
    private val mHotModulesAdapter: ModuleGridAdapter by lazy {
        ModuleGridAdapter(ArrayList(), null)
    }

    /**
     * Holds only the adapters of the category grids currently on screen. addOtherModuleView clears
     * it on each rebuild, so status updates never reach adapters that have been discarded.
     */
    private val otherModuleAdapters = ArrayList<ModuleGridAdapter>()


    override fun initView(savedInstanceState: Bundle?) {
        // The retry callback sends the same three requests as onLazyOrResume. A failed module-list
        // load switches the container back to the error state.
        loadsir = mBind.llContainer.loadServiceInit {
            mViewModel.getBannerData()
            liveViewModel.getOpenStatus()
            mViewModel.getModuleListData {
                loadsir.showError()
            }
        }
        mBind.bar.init()
        mBind.bar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onRightClick(titleBar: TitleBar?) {
                EventReport.WORKBENCH_SET.report()
                mViewModel.navWorkbenchSetPage()
            }
        })
        setupBanner()
        setupRecyclerView()
        EventReport.WORKBENCH_PAGEVIEW.report()
    }

    override fun onResume() {
        super.onResume()
        onLazyOrResume()
    }

    /**
     * This fires on both hide and show. onLazyOrResume ignores the hidden case.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onLazyOrResume()
    }

    private fun onLazyOrResume() {
        // The first visible show clears the flag and loads once. Later resumes or unhides reload
        // only when isFirst is false, and nothing loads while hidden.
        if (!isHidden && isFirstShow) {
            isFirstShow = false
            mViewModel.getBannerData()
            liveViewModel.getOpenStatus()
            mViewModel.getModuleListData {
                loadsir.showError()
            }
        } else if (!isHidden && !isFirst) {
            mViewModel.getBannerData()
            liveViewModel.getOpenStatus()
            mViewModel.getModuleListData {
                loadsir.showError()
            }
        }
    }

    private fun setupBanner() {
        mBind.bvpBanner.apply {
            setInterval(3000)
            setIndicatorSliderWidth(getDp(5), getDp(12))
            setIndicatorHeight(getDp(5))
            setIndicatorMargin(0, 0, 0, getDp(16))
            setIndicatorSliderGap(getDp(8))
            setAdapter(OperationalActivitiesBannerAdapter())
            registerLifecycleObserver(lifecycle)
            create()

        }
        mBind.bvpBanner.apply {
            // 判断是否真的测量结束
            if (measuredWidth > 0 && measuredHeight > 0) {
                val lp: ViewGroup.LayoutParams = layoutParams
                // The banner keeps a 690:230 ratio on the screen width minus 32 dp, using integer
                // math. For example, if the screen is 1080 px wide and getDp(32) gives 96, the
                // height is 984*230/690 = 328.
                lp.height = (getScreenWidth() - getDp(32)) * 230 / 690
                setLayoutParams(lp);
            } else {
                // Before measurement the view reports zero size, so the height waits for the first
                // layout pass with a nonzero size.
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (measuredWidth > 0 && measuredHeight > 0) {
                            // Removing the listener here applies the height once. Otherwise every
                            // later layout pass would reset the layout params.
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                            Log.w("afterMeasure", "onGlobalLayout callback: measuredWidth="
                                    + measuredWidth + ", measuredHeight=" + measuredHeight)
                            val lp: ViewGroup.LayoutParams = layoutParams
                            lp.height = (getScreenWidth() - getDp(32)) * 230 / 690
                            setLayoutParams(lp);
                        }
                    }
                });
            }
        }
    }

    private fun setupRecyclerView() {
        mBind.rvHot.init(
            GridLayoutManager(context, 4),
            mHotModulesAdapter,
        )
        // The last item is always the placeholder that the hotModulesData observer appends, so a
        // click there opens the add page. With no hot modules, the placeholder is at position 0,
        // which equals size - 1.
        mHotModulesAdapter.setOnItemClickListener { _, _, position ->
            if (position == mHotModulesAdapter.data.size - 1) {
                mViewModel.navAddHotModulePage()
            } else {
                // A module with no router jumps with an empty string.
                JumpUtils.jump(mActivity, mHotModulesAdapter.data[position].router ?: "")
                EventReport.WORKBENCH_XQUICKLINK_CLICK.report(
                    "quicklink_name" to mHotModulesAdapter.data[position].name,
                )
            }
        }
    }

    override fun createObserver() {
        // Any user change replaces the school status with a fresh ServiceStatus. This triggers the
        // mSchoolStatus observer below, which resets every adapter.
        appViewModel.userLiveData.observe(this) {
            liveViewModel.mSchoolStatus.value = ServiceStatus()
        }

        mViewModel.bannerData.observe(this) {
            mBind.bvpBanner.refreshData(it)
            // The banner is hidden when there is no data or the account is an audit account, even
            // though the data is still loaded.
            mBind.bvpBanner.visibility = if (it.isEmpty() || isBabyAuditAccount()) View.GONE else View.VISIBLE
        }

        mViewModel.hotModulesData.observe(this) {
            loadsir.showSuccess()
            mBind.actvHot.visibility = View.VISIBLE
            val modules = ArrayList<ModuleBean>()
            modules.addAll(it)
            // The list is copied before appending the add entry, so the LiveData's own list stays
            // unchanged.
            modules.add(ModuleBean("", "添加常用"))
            mHotModulesAdapter.setList(modules)
        }

        mViewModel.allModulesData.observe(this) {
            addOtherModuleView()
        }

        liveViewModel.mSchoolStatus.observe(this) {
            mHotModulesAdapter.schoolSunshineBabyOpenStatus = it
            mHotModulesAdapter.notifyDataSetChanged()
            // The category adapters get the same status, so all grids stay consistent.
            otherModuleAdapters.forEach { adapter ->
                adapter.schoolSunshineBabyOpenStatus = it
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun addOtherModuleView() {
        // Clearing both views and adapters first makes each emission a full rebuild, with no
        // duplicate grids.
        mBind.llOtherModules.removeAllViews()
        otherModuleAdapters.clear()
        mViewModel.allModulesData.value?.forEach {
            val classifyView = AppClassifyTitleView(mActivity)
            classifyView.setTitle(it.cateName ?: "")
            val recyclerView = RecyclerView(mActivity)
            // The adapter is seeded with the status known at build time. Later changes arrive
            // through the mSchoolStatus observer.
            val adapter = ModuleGridAdapter(it.modules, liveViewModel.mSchoolStatus.value)
            recyclerView.init(
                GridLayoutManager(context, 4),
                adapter,
            )
            val lp = LinearLayout.LayoutParams(
                MATCH_PARENT,
                WRAP_CONTENT
            )
            // The title and the grid share this one LayoutParams instance, so both get the 10 dp
            // top margin.
            lp.topMargin = getDp(10)
            classifyView.layoutParams = lp
            recyclerView.layoutParams = lp
            mBind.llOtherModules.addView(classifyView)
            mBind.llOtherModules.addView(recyclerView)

            otherModuleAdapters.add(adapter)
            // Each listener captures its own category's adapter, so the position indexes that
            // category's modules.
            adapter.setOnItemClickListener { _, view, position ->
                JumpUtils.jump(mActivity, adapter.data[position].router ?: "")
            }
        }
    }

}
