/*
 * Lets a teacher manage hot workbench modules: a four-column grid of current hot modules that can
 * be dragged into a new order or deleted, above a ViewPager2 with one tab per module category. The
 * routed response supplies both lists, and initView posts them into the shared WorkbenchViewModel.
 * The observers in createObserver then fill the grid and build the tab pages. A deletion calls
 * updateHotModules, and in its callback clears the isHot flag in the category data and drops the
 * item from both the view model and the adapter. Each drag step sends the whole reordered list
 * through sortHotModules.
 */
package com.renvivo.app.ui.home.teacher.workbench

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.bindViewPager2
import com.renvivo.app.app.ext.init
import com.renvivo.app.data.model.bean.SortModule
import com.renvivo.app.data.model.bean.WorkModuleResponse
import com.renvivo.app.databinding.ActivityAddHotModuleBinding
import com.renvivo.app.ui.home.teacher.workbench.adapter.HotModuleAdapter
import com.renvivo.app.ui.home.teacher.workbench.viewmodel.WorkbenchViewModel
import com.therouter.router.Autowired
import com.therouter.router.Route
import java.util.Collections

@Route(path = "app/workbench/addHotModule")
class AddHotModuleActivity : BaseActivity<WorkbenchViewModel, ActivityAddHotModuleBinding>() {


    /**
     * Filled by the router from the navigation arguments; stays an empty WorkModuleResponse when
     * none is passed.
     */
    @Autowired
    @JvmField
    var response = WorkModuleResponse()

    private val mAdapter: HotModuleAdapter by lazy { HotModuleAdapter(arrayListOf()) }

    /**
     * One CateModuleListFragment per category; the delete handler casts every entry to that type.
     */
    private val mFragmentList = arrayListOf<Fragment>()

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.add_common))

        setupRecyclerView()

        // postValue delivers the lists later on the main thread, where the observers in
        // createObserver fill the grid and the tabs.
        mViewModel.hotModulesData.postValue(response.hotModules)
        mViewModel.allModulesData.postValue(response.allModules)

    }

    private fun setupRecyclerView() {
        mBind.rv.init(GridLayoutManager(this, 4), mAdapter)

        // Child clicks are only dispatched for registered view ids, so ivDel must be added before
        // the listener can see it.
        mAdapter.addChildClickViewIds(R.id.ivDel)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.ivDel) {
                val item = mAdapter.data[position]
                // A null moduleId is sent as an empty string; the lambda runs only after the
                // update call succeeds.
                mViewModel.updateHotModules(item.moduleId ?: "", 2) {
                    // The position is looked up again because drags may have moved the item since
                    // the click; the callback stops if it is gone.
                    val index = mAdapter.data.indexOf(item)
                    if (index < 0) return@updateHotModules
                    //移除时对应移入列表时常用标志取消
                    mFragmentList.forEach {
                        (it as CateModuleListFragment).apply {
                            // For each tab whose cateType matches the removed module's type, every
                            // matching entry in cateModulesData gets isHot 0, and the list is
                            // reposted so observers redraw.
                            if (getCateType() == item.moduleType) {
                                mViewModel.cateModulesData.value?.forEach {
                                    if (it.moduleId == item.moduleId) {
                                        it.isHot = 0
                                        mViewModel.cateModulesData.postValue(
                                            mViewModel.cateModulesData.value
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Removing the item from the view model list too keeps that list in step with
                    // the adapter.
                    mViewModel.hotModulesData.value?.remove(item)
                    mAdapter.removeAt(index)
                    mBind.rv.visibility = if (mAdapter.data.size == 0) View.GONE else View.VISIBLE
                }
            }
        }

        ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // A grid allows dragging in all four directions, other layouts only vertically;
                // swipe flags of 0 turn swiping off.
                val dragFlags = if (recyclerView.layoutManager is GridLayoutManager) {
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                } else {
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN
                }
                return makeMovementFlags(dragFlags, 0)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition
                // The item moves by adjacent swaps, which keeps the others in order; moving from 1
                // to 3 swaps (1,2) then (2,3), shifting the old items 2 and 3 up to 1 and 2.
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        Collections.swap(
                            mAdapter.data,
                            i,
                            i + 1
                        )
                    }
                } else {
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(
                            mAdapter.data,
                            i,
                            i - 1
                        )
                    }
                }
                mAdapter.notifyItemMoved(fromPosition, toPosition)
                // Sort values count down from the top: with 4 items, positions 0 to 3 get 3, 2, 1,
                // 0. The list is rebuilt and sent on every single-step move, not once when the
                // drag ends.
                val list: ArrayList<SortModule> = arrayListOf()
                mAdapter.data.forEachIndexed { index, workModule ->
                    list.add(
                        SortModule(
                            workModule.moduleId,
                            mAdapter.data.size - 1 - index
                        )
                    )
                }
                mViewModel.sortHotModules(list)
                return true
            }

            // Left empty because the movement flags allow no swipe.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        }).attachToRecyclerView(mBind.rv)
    }

    private fun setupViewPager() {
        val titles = arrayListOf<String>()
        // Adds one title and one fragment per category, in the same order, so tab i shows page i;
        // a null cateName becomes an empty title.
        mViewModel.allModulesData.value?.forEach {
            titles.add(it.cateName ?: "")
            mFragmentList.add(CateModuleListFragment.newInstance(it.cateType, it.modules))
        }
        mBind.indicator.bindViewPager2(
            mBind.viewPager,
            titles
        )
        mBind.viewPager.init(this, mFragmentList)
    }

    override fun createObserver() {
        mViewModel.hotModulesData.observe(this) {
            mAdapter.setList(it)
            mBind.rv.visibility = if (mAdapter.data.size == 0) View.GONE else View.VISIBLE
        }
        // The emitted value is ignored; setupViewPager reads allModulesData.value itself.
        mViewModel.allModulesData.observe(this) {
            setupViewPager()
        }
    }
}
