/*
 * Lets the user pick students from one class and returns the picked list when the screen closes.
 * On start the chosen list is filled from the passed-in choose list and departments are requested.
 * Their arrival picks a class, either the passed-in one or the first child of the first
 * department, and requests its students. Both adapters hold the same ContactStudent objects, so
 * each tap updates the select flag and the chosen list together, and finish packs the chosen list
 * into the result.
 */
package com.renvivo.app.ui.moment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.util.SortTeacherComparator
import com.renvivo.app.app.weight.TopLayoutManager
import com.renvivo.app.app.weight.popu.MomentClassesFilterPopup
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.databinding.ActivityMomentChooseStudentBinding
import com.renvivo.app.ui.moment.viewmodel.GradeClassesViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.visibleOrGone
import com.therouter.router.Autowired
import com.therouter.router.Route
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

@Route(path = "app/moment/chooseStudents")
class ChooseStudentActivity : BaseActivity<GradeClassesViewModel, ActivityMomentChooseStudentBinding>(), View.OnClickListener {
    /**
     * 部门筛选弹框
     */
    private var mFilterPopup: MomentClassesFilterPopup? = null

    /**
     * Set after the first student list has had its already-chosen entries flagged; later loads
     * skip that step.
     */
    private var mInit = false // 是否已初始化

    @Autowired
    @JvmField
    var mSelClassesData: DepartmentsResponse? = null // 选择的班级信息

    private lateinit var adapter: BaseAdapter<ContactStudent>

    private lateinit var chooseAdapter: BaseAdapter<ContactStudent>

    @Autowired
    @JvmField
    var choose: ArrayList<ContactStudent> = ArrayList()


    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.select_students))
        setOnClick(mBind.tvSelClasses)
        setupChooseRecyclerView()
        setupSideBarRecyclerView()
        initData()
    }

    private fun initData() {
        // The retry callback repeats the loading-and-request steps of the first call below, so a
        // failed departments request can be tried again from the error page.
        loadSir = mBind.llContainer.loadServiceInit {
            loadSir.showLoading()
            mViewModel.reqGetDepartments { loadSir.showError() }
        }
        loadSir.showLoading()
        mViewModel.reqGetDepartments { loadSir.showError() }
    }

    override fun finish() {
        // The chosen list is copied into a new ArrayList under RESULT_CHOOSE, and the class last
        // shown goes under the key selClassesData.
        val intent = Intent().putParcelableArrayListExtra(RESULT_CHOOSE, ArrayList(chooseAdapter.data)).putExtra("selClassesData", mSelClassesData)
        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun createObserver() {
        mViewModel.studentData.observe(this) { list ->
            dismissLoading()
            // The students have come: the loading page started in initData gives way to the list.
            loadSir.showSuccess()
            // Sorting happens before flagging and before the adapter gets the list, so sidebar
            // jumps and scroll updates index into the sorted order.
            list.sortWith(SortTeacherComparator())
            // Only the first load is matched against the passed-in choose list; matching uses
            // ContactStudent equality and sets the flag on the objects about to be shown.
            if (!mInit) {
                // 标记已选中的学生
                runBlocking(Dispatchers.IO) {
                    list.forEach { student ->
                        if (chooseAdapter.data.contains(student)) {
                            student.select = true
                        }
                    }
                }
                mInit = true
            }
            adapter.setList(list)
        }
        mViewModel.departmentsData.observe(this) { list ->
            if (list.isEmpty()) {
                loadSir.showEmpty()
            } else {
                // A passed-in class wins over the default. Its label joins the name of the
                // department whose id equals its parentId to its own name, so parent Grade 1 and
                // class Class 2 give Grade 1-Class 2, while an empty class name leaves just Grade
                // 1.
                mSelClassesData?.let {
                    var pName = ""
                    var departmentName = ""
                    mViewModel.departmentsData.value?.forEach { data ->
                        if (data.id == mSelClassesData!!.parentId) {
                            pName = data.name ?: ""
                            return@forEach
                        }
                    }
                    departmentName = it.name ?: ""
                    if (departmentName.isEmpty()) {
                        departmentName = pName
                    } else {
                        departmentName = "$pName-$departmentName"
                    }
                    mBind.tvSelClasses.setLeftString(departmentName)
                    val id = it.id ?: ""
                    mViewModel.reqGetStudents(id)
                } ?: list[0].children?.let {
                    if (it.size > 0) {
                        val id = list[0].children?.get(0)?.id.toString()
                        var departmentName = list[0].name ?: ""
                        val className = list[0].children?.get(0)?.name ?: ""
                        departmentName = if (className.isEmpty()) departmentName else "$departmentName-$className"
                        mBind.tvSelClasses.setLeftString(departmentName)
                        mViewModel.reqGetStudents(id)
                    }
                }
            }
        }
    }

    /**
     * 设置已选列表
     */
    private fun setupChooseRecyclerView() {
        chooseAdapter = SelectedStudentAdapter()
        mBind.rvSelected.adapter = chooseAdapter
        chooseAdapter.addChildClickViewIds(R.id.ivDel)
        chooseAdapter.setOnItemChildClickListener { _, _, position ->
            if (chooseAdapter.data.size <= position) {
                return@setOnItemChildClickListener
            }
            // Removing by position, then clearing the flag on the first equal student in the full
            // list, keeps both lists in step.
            val student = chooseAdapter.data.removeAt(position)
            for (cs in adapter.data) {
                if (cs == student) {
                    cs.select = false
                    break
                }
            }
            chooseAdapter.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
        }
        chooseAdapter.setList(choose)
        mBind.rvSelected.visibleOrGone(true)
        // The class label stays blank until the departments observer sets it.
        mBind.tvSelClasses.setLeftString("")
    }

    /**
     * 设置侧边列表
     */
    private fun setupSideBarRecyclerView() {
        adapter = StudentListAdapter()
        mBind.rv.layoutManager = TopLayoutManager(this)
        mBind.rv.adapter = adapter
        // A tap flips the select flag and adds the same object to, or removes it from, the chosen
        // list.
        adapter.setOnItemClickListener { _, _, position ->
            val student = adapter.getItem(position)
            student.select = !student.select
            if (student.select) {
                chooseAdapter.data.add(student)
            } else {
                chooseAdapter.data.remove(student)
            }
            adapter.notifyItemChanged(position)
            chooseAdapter.notifyDataSetChanged()
        }
        // 侧边栏跳转
        mBind.sidebar.setSideBarLayout { text ->
            adapter.data.forEachIndexed { index, contactStudent ->
                if (contactStudent.firstStr == text) {
                    // Scrolls to the first student whose firstStr equals the tapped sidebar text;
                    // if none matches, nothing moves.
                    mBind.rv.smoothScrollToPosition(index)
                    return@setSideBarLayout
                }
            }
        }
        // Keeps the sidebar letter in step with the topmost visible student while the list
        // scrolls.
        mBind.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                mScrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // -1 means no scroll is pending, so onScrolled calls without a preceding state
                // change leave the sidebar alone.
                if (mScrollState != -1) {
                    var position = 0
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        position = layoutManager.findFirstVisibleItemPosition()
                    }
                    adapter.data.getOrNull(position)?.let { mBind.sidebar.onItemScrollUpdateSideBarText(it.firstStr) }
                    // Reaching idle resets the state after this last update, so the next update
                    // waits for a new state change.
                    if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        mScrollState = -1
                    }
                }
            }
        })
    }

    /**
     * Latest scroll state reported by the list, or -1 when none is pending; read and reset by the
     * scroll listener above.
     */
    private var mScrollState = -1

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSelClasses -> {
                // The popup is built once the departments list has arrived and reused
                // afterwards.
                if (mFilterPopup == null && mViewModel.departmentsData.value != null) {
                    // 部门筛选
                    mFilterPopup = MomentClassesFilterPopup(this, mViewModel.departmentsData.value, {
                        // Picking a class empties the chosen list before the new class's students
                        // are requested; because mInit is already true, the observer flags none of
                        // them.
                        it?.let {
                            showLoading()
                            chooseAdapter.data.clear()
                            chooseAdapter.notifyDataSetChanged()
                            mSelClassesData = it
                            var pName = ""
                            var departmentName = ""
                            mViewModel.departmentsData.value?.forEach { data ->
                                if (data.id == it.parentId) {
                                    pName = data.name ?: ""
                                    return@forEach
                                }
                            }
                            departmentName = it.name ?: ""
                            // Same label rule as the departments observer: an empty class name
                            // leaves only the parent name, otherwise the two are joined with a
                            // hyphen.
                            departmentName = if (departmentName.isEmpty()) pName else "$pName-$departmentName"
                            mBind.tvSelClasses.setLeftString(departmentName)
                            val id = it.id ?: ""
                            mViewModel.reqGetStudents(id)
                        }
                    }, {})
                }
                mFilterPopup?.showPopupWindow()
            }
        }
    }

    companion object {

        /**
         * Result key under which finish returns the chosen students.
         */
        const val RESULT_CHOOSE = "choose"

    }
}
