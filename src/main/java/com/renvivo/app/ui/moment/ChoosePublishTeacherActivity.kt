/*
 * Lets the user pick teachers from a fetched list and hands the picked ones back to the caller
 * when the screen closes. Fetched teachers arrive through the teachers live data, are sorted,
 * pre-marked against the incoming choose list and shown in the main list. Tapping a row flips its
 * select flag and adds it to or removes it from the selected-row adapter, whose data is what
 * finish() returns. Both adapters hold the same Teacher objects, so a flag changed through one
 * shows in the other after a refresh.
 */
package com.renvivo.app.ui.moment

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.event.ResponseLiveData
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.util.SortTeacherComparator
import com.renvivo.app.app.weight.TopLayoutManager
import com.renvivo.app.data.model.bean.Teacher
import com.renvivo.app.databinding.ActivityChoosePublishTeacherBinding
import com.renvivo.app.ui.moment.adapter.ChoosePublishTeacherAdapter
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.visible
import com.renvivo.base.ext.view.visibleOrGone
import com.renvivo.base.viewmodel.BaseViewModel
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.therouter.router.Autowired
import com.therouter.router.Route
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

@Route(path = "app/common/chooseTeachers")
@Route(path = "app/moment/chooseTeachers")
class ChoosePublishTeacherActivity : BaseActivity<BaseViewModel, ActivityChoosePublishTeacherBinding>() {

    companion object {
        const val RESULT_CHOOSE = "choose"
    }

    /**
     * Teachers passed in by the router; they seed the selected row and pre-mark fetched teachers
     * through contains, so matching depends on Teacher equality.
     */
    @Autowired
    @JvmField
    var choose = arrayListOf<Teacher>()

    private lateinit var chooseAdapter: BaseAdapter<Teacher>

    private val teachers = ResponseLiveData<BaseResult<Teacher>>()

    private val adapter: ChoosePublishTeacherAdapter by lazy {
        ChoosePublishTeacherAdapter()
    }
    /**
     * -1 means no scroll gesture is in progress; onScrolled only updates the sidebar while it
     * holds a real scroll state, so scroll callbacks from layout passes before any gesture are
     * ignored.
     */
    private var mScrollState = -1
    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.activity_title_all_teachers))
        // Adapter for the row of already selected teachers
        chooseAdapter = object : BaseAdapter<Teacher>(R.layout.item_choose_publish_teacher_selected) {
            override fun convert(holder: CustomViewHolder, item: Teacher, index: Int) {
                holder.setText(R.id.tvName, item.name)
            }
        }
        mBind.rvSelected.adapter = chooseAdapter
        chooseAdapter.addChildClickViewIds(R.id.ivDel)
        // The position check skips clicks whose row is already gone; the removed teacher's flag is
        // then cleared on the first equal teacher in the main list.
        chooseAdapter.setOnItemChildClickListener { _, _, position ->
            if (chooseAdapter.data.size <= position) {
                return@setOnItemChildClickListener
            }
            val teacher = chooseAdapter.data.removeAt(position)
            for (it in adapter.data) {
                if (it == teacher) {
                    it.select = false
                    break
                }
            }
            chooseAdapter.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
        }
        // Shows the incoming choice at once, before the fetch completes.
        chooseAdapter.setList(choose)
        // Toggles "all": when switched on, every loaded teacher is flagged and copied into the
        // selected list; when switched off, every flag is cleared and the selected list ends
        // empty. In the all state the selected row is hidden and the summary and delete icon are
        // shown instead.
        mBind.tvAllTeacher.setOnDrawableStartClickListener {
            mBind.tvAllTeacher.isSelected = !mBind.tvAllTeacher.isSelected
            chooseAdapter.data.clear()
            adapter.data.forEach {
                it.select = mBind.tvAllTeacher.isSelected
                if (it.select) chooseAdapter.data.add(it)
            }
            mBind.tvChooseAllTeacher.visibleOrGone(mBind.tvAllTeacher.isSelected)
            mBind.ivDel.visibleOrGone(mBind.tvAllTeacher.isSelected)
            mBind.rvSelected.visibleOrGone(!mBind.tvAllTeacher.isSelected)
            chooseAdapter.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
        }
        // Same toggle for taps on the text itself and on ivDel, so tapping the visible delete icon
        // clears the full selection.
        setOnClick(listener = {
            mBind.tvAllTeacher.isSelected = !mBind.tvAllTeacher.isSelected
            chooseAdapter.data.clear()
            adapter.data.forEach {
                it.select = mBind.tvAllTeacher.isSelected
                if (it.select) chooseAdapter.data.add(it)
            }
            mBind.tvChooseAllTeacher.visibleOrGone(mBind.tvAllTeacher.isSelected)
            mBind.ivDel.visibleOrGone(mBind.tvAllTeacher.isSelected)
            mBind.rvSelected.visibleOrGone(!mBind.tvAllTeacher.isSelected)
            chooseAdapter.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
        }, mBind.tvAllTeacher, mBind.ivDel)
        mBind.rv.layoutManager = TopLayoutManager(this)
        mBind.rv.adapter = adapter
        // After flipping the flag, the all state is recomputed by size, for example 5 loaded and 5
        // selected turns it on, and unselecting one turns it off and brings back the selected row.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position).select = !adapter.getItem(position).select
            adapter.getItem(position).select.run {
                if (adapter.getItem(position).select) {
                    chooseAdapter.data.add(adapter.getItem(position))
                } else {
                    chooseAdapter.data.remove(adapter.getItem(position))
                }
            }
            mBind.tvAllTeacher.isSelected = chooseAdapter.data.size == adapter.data.size
            mBind.tvChooseAllTeacher.visibleOrGone(chooseAdapter.data.size == adapter.data.size)
            mBind.ivDel.visibleOrGone(chooseAdapter.data.size == adapter.data.size)
            mBind.rvSelected.visibleOrGone(chooseAdapter.data.size != adapter.data.size)
            adapter.notifyItemChanged(position)
            chooseAdapter.notifyDataSetChanged()
        }
        // Jumps to the first teacher whose firstStr equals the touched letter; when no teacher
        // matches, nothing scrolls. This relies on the sort grouping equal initials together.
        mBind.sidebar.setSideBarLayout {
            adapter.data.forEachIndexed { index, teacher ->
                if (teacher.firstStr == it) {
                    mBind.rv.smoothScrollToPosition(index)
                    return@setSideBarLayout
                }
            }
        }
        mBind.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                mScrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (mScrollState != -1) {
                    val layoutManager = recyclerView.layoutManager
                    val index =
                        if (layoutManager is LinearLayoutManager) layoutManager.findFirstVisibleItemPosition() else 0
                    // Keeps the sidebar letter in step with the top visible row; with a non-linear
                    // layout manager it uses row 0.
                    mBind.sidebar.onItemScrollUpdateSideBarText(adapter.getItem(index).firstStr)
                    if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        mScrollState = -1
                    }
                }
            }
        })
        loadSir = mBind.llContainer.loadServiceInit(callback = {
            showLoading(loadSir)
            getTeachers()
        })
        getTeachers()
    }

    override fun finish() {
        // The result is always RESULT_OK and carries a new list copied from the selected adapter,
        // so leaving by back also returns the current selection.
        setResult(RESULT_OK, Intent().putExtra(RESULT_CHOOSE, ArrayList(chooseAdapter.data)))
        super.finish()
    }

    override fun createObserver() {
        teachers.observeInActivity(this) { result ->
            runBlocking(Dispatchers.IO) {
                result.data.sortWith(SortTeacherComparator())

                // Starts true and is cleared by any fetched teacher not in choose; with an empty
                // result nothing clears it, so all stays true.
                var all: Boolean = true
                result.data.forEachIndexed { _, teacher ->
                    if (choose.contains(teacher)) {
                        teacher.select = true
                    } else {
                        all = false
                    }
                }

                runOnUiThread {
                    if (result.data.isEmpty()) {
                        showEmpty(loadSir)
                    } else {
                        showSuccess(loadSir)
                    }

                    mBind.tvAllTeacher.isSelected = all
                    if (all) {
                        mBind.tvChooseAllTeacher.visible()
                        mBind.ivDel.visible()
                        mBind.rvSelected.gone()
                    }
                    mBind.tvChooseAllTeacher.visibleOrGone(all)
                    mBind.ivDel.visibleOrGone(all)
                    mBind.rvSelected.visibleOrGone(!all)
                    // Set last so rows are bound with the select flags marked above.
                    adapter.setList(result.data)
                }
            }
        }
    }

    private fun getTeachers() {
        // The response is delivered into teachers and handled by the observer in createObserver;
        // the load service retry callback calls this again after showing loading.
        mViewModel.request({ apiService.getTeachers() }, teachers, false)
    }
}
