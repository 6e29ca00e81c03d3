/*
 * Shows the teacher's hot workbench modules in a list where rows can be swiped to remove or
 * long-pressed and dragged to reorder. The routed `response` seeds the view model's
 * hotModulesData, and the observer set up in createObserver copies each posted list into the
 * adapter. Removal calls updateHotModules with 2, and the row is dropped from the list only inside
 * that call's callback. Each drag step rebuilds the full sort list and sends it through
 * sortHotModules. The badge row opens another route, carrying the same response object.
 */
package com.renvivo.app.ui.home.teacher.workbench

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.SortModule
import com.renvivo.app.data.model.bean.WorkModuleResponse
import com.renvivo.app.databinding.ActivityWorkbenchSetBinding
import com.renvivo.app.ui.home.teacher.workbench.adapter.WorkbenchSetAdapter
import com.renvivo.app.ui.home.teacher.workbench.viewmodel.WorkbenchViewModel
import com.therouter.router.Autowired
import com.therouter.router.Route
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import org.json.JSONObject
import java.util.Collections

@Route(path = "app/workbench/set")
class WorkbenchSetActivity : BaseActivity<WorkbenchViewModel, ActivityWorkbenchSetBinding>() {
    /**
     * The router's autowiring fills this from the route arguments, and the badge page is handed
     * this same object.
     */
    @Autowired
    @JvmField
    var response: WorkModuleResponse = WorkModuleResponse()
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("工作台设置")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.workbench_set))
        setupRecyclerView()

        mBind.clBadge.setOnClickListener {
            navigation("app/workbench/moduleBadgeSet", "response" to response)
        }
        // Posting hands the list to the hotModulesData observer, which fills the adapter, so the
        // page's contents go through the view model rather than being set on the adapter here.
        mViewModel.hotModulesData.postValue(response.hotModules)
    }

    private fun setupRecyclerView() {
        val creator =
            // 规则创建完成，一般在onCreate方法中正式赋值给SwipeRecyclerView。
            SwipeMenuCreator { _, rightMenu, _ ->
                val deleteItem = SwipeMenuItem(this) // 各种文字和图标属性设置。
                    .setWidth(getDp(67)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setText(getString(R.string.remove)).setTextSize(15)
                    .setBackgroundColorResource(R.color.FF6767).setTextColorResource(R.color.white)
                rightMenu?.addMenuItem(deleteItem) // 在Item右侧添加一个菜单。
            }
        mBind.srv.setOnItemMenuClickListener { menuBridge, position ->
            menuBridge.closeMenu()
            val direction = menuBridge.direction
            val menuPosition = menuBridge.position
            // The position comes from the menu click and is read against the adapter data as it
            // stands at that moment.
            val bean = mAdapter.data[position]
            mViewModel.updateHotModules(
                bean.moduleId ?: "",
                2
            ) {
                // The row stays in the list until updateHotModules calls this callback, so the
                // row's current index is looked up again before removing it.
                val index = mAdapter.data.indexOfFirst { it === bean }
                if (index >= 0) mAdapter.removeAt(index)
            }

        }
        mBind.srv.setSwipeMenuCreator(creator)
        mBind.srv.setLongPressDragEnabled(true)
        mBind.srv.setOnItemMoveListener(object : OnItemMoveListener {
            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {}
            override fun onItemMove(
                srcHolder: RecyclerView.ViewHolder,
                targetHolder: RecyclerView.ViewHolder
            ): Boolean {
                // Both positions are read before the swap, so the data list and the move animation
                // use the same pair of indices.
                var fromPosition = srcHolder.adapterPosition
                var toPosition = targetHolder.adapterPosition
                Collections.swap(mAdapter.data, fromPosition, toPosition)
                mAdapter.notifyItemMoved(fromPosition, toPosition)
                // Sort values count down from the top, so with 4 modules, indices 0 to 3 get 3, 2,
                // 1 and 0.
                val sortList = arrayListOf<SortModule>()
                // Items nearer the top get a higher sort value
                mAdapter.data.forEachIndexed { index, bean ->
                    sortList.add(SortModule(bean.moduleId, mAdapter.data.size - 1 - index))
                }
                // The whole order is sent on every move callback, so a drag that crosses three
                // rows produces three requests.
                mViewModel.sortHotModules(sortList)
                return true
            }

        })
        mBind.srv.init(LinearLayoutManager(this), mAdapter)
        mAdapter.addChildClickViewIds(R.id.ivDel)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivDel -> {
                    // The delete icon only opens the swipe menu, so every removal still goes
                    // through the menu click listener above.
                    mBind.srv.smoothOpenRightMenu(position)
                }
            }
        }
    }

    /**
     * Created on first access, which happens in whichever of setupRecyclerView or createObserver
     * runs first.
     */
    private val mAdapter: WorkbenchSetAdapter by lazy { WorkbenchSetAdapter(ArrayList()) }
    override fun createObserver() {
        mViewModel.hotModulesData.observe(this) {
            // Replaces the adapter's whole list with the posted one.
            mAdapter.setList(it)
        }
    }
}
