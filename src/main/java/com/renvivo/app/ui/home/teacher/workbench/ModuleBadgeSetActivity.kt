/*
 * Lists the modules that can carry a badge and lets each module's badge be switched on or off. The
 * router injects response, which initView passes to getHasBadgeModules. The resulting list comes
 * back through badgeModulesData, and createObserver loads it into the adapter. Each switch change
 * goes straight to switchModulesBadge.
 */
package com.renvivo.app.ui.home.teacher.workbench

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.WorkModuleResponse
import com.renvivo.app.databinding.ActivityModuleBadgeSetBinding
import com.renvivo.app.ui.home.teacher.workbench.adapter.ModuleBadgeSetAdapter
import com.renvivo.app.ui.home.teacher.workbench.viewmodel.WorkbenchViewModel
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONObject

@Route(path = "app/workbench/moduleBadgeSet")
class ModuleBadgeSetActivity : BaseActivity<WorkbenchViewModel, ActivityModuleBadgeSetBinding>() {

    /**
     * JvmField exposes a plain public field for the router to inject. If no argument is passed, it
     * keeps an empty WorkModuleResponse.
     */
    @Autowired
    @JvmField
    var response = WorkModuleResponse()

    private val mAdapter: ModuleBadgeSetAdapter by lazy { ModuleBadgeSetAdapter() }

    override fun getPageCustomProperties(): JSONObject =
        HinaDataUtils.getProperties("应用角标设置")

    override fun initView(savedInstanceState: Bundle?) {

        mBind.titleBar.bar.setTitle(getString(R.string.app_badge_set))

        setupRecyclerView()

        mViewModel.getHasBadgeModules(response)

    }

    private fun setupRecyclerView() {

        mBind.rv.init(LinearLayoutManager(this), mAdapter)

        mAdapter.setSwitchAction {

                // Checked maps to 1 and unchecked to 0, keyed by the row's moduleId, or by an
                // empty string when that is null.
                _, isChecked, position ->

            //>switch 状态绑定
            mViewModel.switchModulesBadge(mAdapter.data[position].moduleId ?: "", if (isChecked) 1 else 0)
        }
    }

    /**
     * 可负责绑定数据
     */
    override fun createObserver() {

        mViewModel.badgeModulesData.observe(this) {

            mAdapter.setList(it)
        }
    }
}
