/*
 * Shows the workbench modules of one category from a list passed in through fragment arguments,
 * with no request of its own. newInstance stores the category type and the module list.
 * lazyLoadData and the retry callback in initView read them back and post the list to the view
 * model's cateModulesData. The observer in createObserver then clears the loading state and fills
 * the adapter. Tapping an item's stvState view calls updateHotModules for that module.
 */
package com.renvivo.app.ui.home.teacher.workbench

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.databinding.FragmentCateModuleListBinding
import com.renvivo.app.ui.home.teacher.workbench.adapter.CateModuleListAdapter
import com.renvivo.app.ui.home.teacher.workbench.viewmodel.WorkbenchViewModel
import com.kingja.loadsir.core.LoadService
import org.json.JSONObject

class CateModuleListFragment : BaseFragment<WorkbenchViewModel, FragmentCateModuleListBinding>() {

    companion object {

        /**
         * The keys "cateType" and "modules" must match the ones read back in initView and
         * lazyLoadData.
         */
        fun newInstance(cateType: Int, modulesData: ArrayList<ModuleBean>) : CateModuleListFragment {

            val fragment = CateModuleListFragment()
            fragment.arguments = Bundle().apply {

                putInt("cateType",cateType)
                putParcelableArrayList("modules",modulesData)
            }
            return fragment
        }
    }

    private var mCateType = 0
    private val mAdapter: CateModuleListAdapter by lazy { CateModuleListAdapter() }

    /**
     * Set in initView. lazyLoadData and the observer both use it, so initView must run before
     * either of them.
     */
    private lateinit var loadsir : LoadService<Any>

    /**
     * 页面埋点属性
     */
    override fun getPageCustomProperties(): JSONObject =
        HinaDataUtils.getProperties("添加" + "常用", "工作台分类列表")

    override fun initView(savedInstanceState: Bundle?) {

        loadsir = mBind.llContainer.loadServiceInit {

            //>触发[retry]，重新加载
            showLoading(loadsir)

            // Re-reads the same arguments, so a retry posts the stored list again rather than
            // fetching anything. A missing cateType key reads as 0.
            mCateType = arguments?.getInt("cateType")!!
            mViewModel.cateModulesData.value = arguments?.getParcelableArrayList("modules")
        }
        setupRecyclerView()
    }

    override fun lazyLoadData() {

        //>触发加载
        showLoading(loadsir)

        mCateType = arguments?.getInt("cateType")!!
        mViewModel.cateModulesData.value = arguments?.getParcelableArrayList("modules")
    }

    private fun setupRecyclerView() {

        mBind.rv.init(LinearLayoutManager(context), mAdapter)

        mAdapter.addChildClickViewIds(R.id.stvState)
        mAdapter.setOnItemChildClickListener { _, view, position ->

            when (view.id) {

                // A null moduleId is sent as an empty string. When the callback runs, only the
                // tapped row is redrawn.
                R.id.stvState -> mViewModel.updateHotModules(mAdapter.data[position].moduleId ?: "", 1) {

                    //>刷新当前条目状态
                    mAdapter.notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * Stays 0 until lazyLoadData or a retry has run.
     */
    fun getCateType(): Int = mCateType

    override fun createObserver() {

        mViewModel.cateModulesData.observe(this) {

            //>加载成功
            loadsir.showSuccess()

            mAdapter.setList(it)
        }
    }
}
