/*
 * Lets the user pick, class by class, which parents to open a video service for, then hands that
 * choice to a follow-up screen. On start it loads departments, takes the first department's first
 * child class and fetches that class's parent list, which fills a list of students, each holding a
 * nested list of its parents. The ticked state lives in three places that are kept in step: the
 * select flags on the items, the select list and the parentNames strings. studentMap links each
 * parent id to its student so the request can be built. Next opens the follow-up screen for a
 * result, and a RESULT_OK for REQUEST_OPEN closes this screen as well.
 */
package com.renvivo.app.ui.lives

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.ext.getColorForRes
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.second2String
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.weight.popu.MomentClassesFilterPopup
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.lives.ParentInfo
import com.renvivo.app.data.model.bean.lives.StudentInfo
import com.renvivo.app.data.model.bean.lives.SunshineBabyParentInfo
import com.renvivo.app.data.model.bean.lives.SunshineBabyParentOpenRequest
import com.renvivo.app.databinding.ActivityBabyOnlineOpenChooseParentsBinding
import com.renvivo.app.ui.lives.viewmodel.BabyOnlineViewModel
import com.renvivo.app.ui.moment.viewmodel.GradeClassesViewModel
import com.renvivo.base.ext.util.setOnClick

/**
 * 开通宝宝在线：按班级选择要开通的家长
 */
class BabyOnlineOpenChooseParentsActivity :
    BaseActivity<GradeClassesViewModel, ActivityBabyOnlineOpenChooseParentsBinding>(), View.OnClickListener {

    /**
     * Handles the parent list, while mViewModel handles departments and the selected count.
     */
    private val babyOnlineViewModel by viewModels<BabyOnlineViewModel>()

    /**
     * Ticked parents. Entries are added and removed in pairs with parentNames, so both lists grow
     * and shrink together.
     */
    val select = mutableListOf<ParentInfo>()
    /**
     * Keyed by parent id. A parent listed under several students maps to the last student visited.
     * It is never cleared, so entries from earlier classes stay.
     */
    val studentMap = mutableMapOf<String, StudentInfo>()
    val parentNames = arrayListOf<String>()

    lateinit var adapter: BaseAdapter<StudentInfo>
    /**
     * Class part of the label, also passed on as "className".
     */
    private var selClassesName = ""

    companion object {
        const val REQUEST_OPEN = 1000
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.title_baby_online_open)
        setOnClick(this, mBind.llAllChoose, mBind.btnNext, mBind.tvSelClasses)
        initRecyclerView()
        initData()
    }

    private fun initData() {
        // The block given here repeats the first-load steps below, so running it reloads the
        // departments the same way.
        loadSir = mBind.llContainer.loadServiceInit {
            loadSir.showLoading()
            mViewModel.reqGetDepartments {
                loadSir.showError()
            }
        }
        loadSir.showLoading()
        mViewModel.reqGetDepartments {
            loadSir.showError()
        }
    }

    override fun createObserver() {
        mViewModel.selectCountData.observe(this@BabyOnlineOpenChooseParentsActivity) {
            // A null count is shown as 0.
            mBind.tvChooseTips.text = getStringForRes(R.string.video_parents_open_selected_tips, it ?: 0)
        }

        mViewModel.departmentsData.observe(this@BabyOnlineOpenChooseParentsActivity) {
            if (it.isEmpty()) {
                loadSir.showEmpty()
            } else {
                // Only the first department's first child class is loaded. The label reads
                // "department-class", or just the department when the class name is empty, e.g.
                // "Grade 1" and "Class 2" give "Grade 1-Class 2".
                if (it[0].children != null && it[0].children!!.size > 0) {
                    val classId = it[0].children?.get(0)?.id.toString()
                    val name = it[0].name ?: ""
                    selClassesName = it[0].children?.get(0)?.name ?: ""
                    mBind.tvSelClasses.setLeftString(if (selClassesName.isEmpty()) name else "$name-$selClassesName")
                    babyOnlineViewModel.getNotOpenedParentList(classId) {
                        loadSir.showError()
                    }
                }
            }
        }

        babyOnlineViewModel.mParentOpenList.observe(this) {
            // Every new parent list resets the selection: both lists are cleared, select-all is
            // unticked and the count goes back to 0.
            select.clear()
            parentNames.clear()
            mBind.llAllChoose.isSelected = false
            mViewModel.selectCountData.value = select.size
            // The request block fills studentMap from each student's parents, and the success
            // block then gives the students to the adapter.
            mViewModel.launch(requestBlock = {
                it.list?.forEach {
                    it.parentList?.forEach { p ->
                        studentMap[p.parentID.toString()] = it
                    }
                }
            }, successBlock = {
                adapter.setList(it.list)
            })
        }
    }

    private fun initRecyclerView() {
        adapter = object :
            BaseAdapter<StudentInfo>(R.layout.item_video_parents_open_choose_student) {
            override fun convert(holder: CustomViewHolder, item: StudentInfo, index: Int) {
                // The chain binds the student row and returns its nested RecyclerView for the
                // parents.
                val recyclerViewParent =
                    holder.setText(R.id.tvName, item.studentName)
                        .setSelect(R.id.ivSelect, item.select)
                        .setOnclick(R.id.llStudent) {
                            // Ticking a student forces each of its parents to the same state.
                            // Parents already in that state are skipped, so nothing is added twice
                            // or removed when absent. For example, with two parents and one
                            // already ticked, ticking the student adds only the other, and select
                            // grows by 1.
                            item.select = !item.select
                            item.parentList?.forEach { p ->
                                val stuName = "${item.studentName ?: ""}${p.relation ?: ""}"
                                if (p.select == item.select) return@forEach
                                p.select = item.select
                                if (p.select) {
                                    select.add(p)
                                    parentNames.add(stuName)
                                } else {
                                    select.remove(p)
                                    parentNames.remove(stuName)
                                }
                            }
                            // Rebinding the row rebuilds its child list, so the parents show their
                            // new flags.
                            notifyItemChanged(index)
                            mViewModel.selectCountData.value = select.size
                        }.getView<RecyclerView>(R.id.recyclerView)
                val childAdapter = object :
                    BaseAdapter<ParentInfo>(R.layout.item_video_parents_open_choose_parent) {
                    override fun convert(holder: CustomViewHolder, parent: ParentInfo, i: Int) {
                        // An activationStatus of 2 counts as opened. The status then shows
                        // expirationTime formatted as yyyy-MM-dd, with a null time taken as 0.
                        val has = parent.activationStatus == 2
                        holder.setText(R.id.tvName, "${parent.relation}（${parent.mobile}）").setText(
                            R.id.tvStatus,
                            if (has) getString(
                                R.string.baby_online_video_opened,
                                second2String(parent.expirationTime?.toLong() ?: 0L, "yyyy-MM-dd"),
                            )
                            else getString(R.string.baby_online_video_not_opened)
                        ).setTextColorRes(
                            R.id.tvStatus, if (has) R.color.ff333333 else R.color.ff999999
                        ).setSelect(R.id.ivSelect, parent.select).setOnItemClickNoInterval {
                            // Toggling a single parent leaves the student's own select flag
                            // unchanged.
                            parent.select = !parent.select
                            val stuName = "${item.studentName ?: ""}${parent.relation ?: ""}"
                            if (parent.select) {
                                select.add(parent)
                                parentNames.add(stuName)
                            } else {
                                select.remove(parent)
                                parentNames.remove(stuName)
                            }
                            // This refers to the child adapter, so only this parent's row is
                            // redrawn.
                            notifyItemChanged(i)
                            mViewModel.selectCountData.value = select.size
                        }
                    }
                }
                // Divider lines are indented 126dp from the left.
                recyclerViewParent.addItemDecoration(
                    DividerItemDecoration(context, false).setMarginLeft(getDp(126)).setColor(
                        getColorForRes(R.color.F1F1F1)
                    )
                )
                // A fresh child adapter is made on each bind of a student row.
                recyclerViewParent.adapter = childAdapter
                childAdapter.setList(item.parentList)
            }
        }
        mBind.recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.view_empty)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_OPEN is the code used by Next. A successful result closes this screen as well.
        if (resultCode == RESULT_OK && requestCode == REQUEST_OPEN) {
            finish()
        }
    }

    /**
     * Cached after it is first built. See the note on tvSelClasses.
     */
    private var mFilterPopup: MomentClassesFilterPopup? = null
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llAllChoose -> {
                // Select-all rebuilds the selection from scratch. It flips the flag and sets every
                // student and parent to the new state. When it unticks, nothing is added, so both
                // lists stay empty and the count becomes 0.
                select.clear()
                parentNames.clear()
                mBind.llAllChoose.isSelected = !mBind.llAllChoose.isSelected
                mViewModel.launch(requestBlock = {
                    adapter.data.forEach {
                        it.select = mBind.llAllChoose.isSelected
                        it.parentList?.forEach { p ->
                            val stuName = "${it.studentName ?: ""}${p.relation ?: ""}"
                            p.select = mBind.llAllChoose.isSelected
                            if (p.select) {
                                select.add(p)
                                parentNames.add(stuName)
                            }
                        }
                    }
                }, successBlock = {
                    adapter.notifyDataSetChanged()
                    mViewModel.selectCountData.value = select.size
                })
            }

            R.id.tvSelClasses -> {
                // The popup is built on the first tap after the departments have loaded. It keeps
                // the department list held at that moment.
                if (mFilterPopup == null && mViewModel.departmentsData.value != null) {
                    mFilterPopup = MomentClassesFilterPopup(this,
                        mViewModel.departmentsData.value,
                        filterBlock = { it: DepartmentsResponse? ->
                            if (it != null) {
                                // The department name is found by matching the chosen class's
                                // parentId. With no match the name is "", and the label becomes
                                // "-Class 2".
                                val names =
                                    mViewModel.departmentsData.value?.lastOrNull { p -> p.id == it.parentId }
                                        ?.name ?: ""
                                selClassesName = it.name ?: ""
                                mBind.tvSelClasses.setLeftString(
                                    if (selClassesName.isEmpty()) names
                                    else "$names-${selClassesName}"
                                )
                                // A null class id is sent as "".
                                babyOnlineViewModel.getNotOpenedParentList(it.id ?: "") {
                                    loadSir.showError()
                                }
                            }
                        })
                }
                // If the departments have not loaded yet, no popup exists and nothing is shown.
                mFilterPopup?.showPopupWindow()
            }

            R.id.btnNext -> {
                val request = SunshineBabyParentOpenRequest(arrayListOf(), 1, 1)
                if (select.isNotEmpty()) {
                    // Each ticked parent is paired with its student's id from studentMap. A
                    // missing parent or student id is sent as "".
                    select.forEach {
                        request.list.add(
                            SunshineBabyParentInfo(
                                it.parentID ?: "", studentMap[it.parentID ?: ""]?.studentID ?: ""
                            )
                        )
                    }
                    var names = ""
                    // Joins the names with "、", e.g. ["AMother", "BFather"] gives
                    // "AMother、BFather".
                    parentNames.forEach {
                        names = if (names.isEmpty()) it else "$names、$it"
                    }
                    // Started with REQUEST_OPEN, so onActivityResult can close this screen once
                    // the follow-up screen reports success.
                    navigation(
                        "app/babyOnline/parentsOpen",
                        REQUEST_OPEN,
                        "request" to request,
                        "className" to selClassesName,
                        "parentNames" to names
                    )
                } else showToast(R.string.baby_online_parent_open_not_choose_parent_tips)
            }
        }
    }
}
