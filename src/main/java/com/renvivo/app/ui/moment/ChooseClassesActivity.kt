/*
 * Class picker. reqGetDepartments loads the grades, the observer flattens their children into one
 * list of classes, and the adapter labels each with its grade and ticks those in choose. Tapping a
 * row toggles it in choose by id, and the right title button returns the list as a parcelable
 * extra and closes. Rows look up their grade in departmentsData at bind time, so labels rely on
 * the same loaded data as the list.
 */
package com.renvivo.app.ui.moment

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.databinding.ActivityMomentPhotoListBinding
import com.renvivo.app.ui.moment.viewmodel.GradeClassesViewModel
import com.therouter.router.Autowired
import com.therouter.router.Route

/**
 * 选择班级: every class of every grade, ticked when chosen. "Complete" returns the chosen classes
 * under "choose"; [choose] is the selection to start from.
 */
@Route(path = "app/moment/chooseClasses")
class ChooseClassesActivity : BaseActivity<GradeClassesViewModel, ActivityMomentPhotoListBinding>() {

    /**
     * Compared by id everywhere below, so a starting item and a loaded class with the same id
     * count as one class.
     */
    @Autowired
    @JvmField
    var choose: ArrayList<DepartmentsResponse> = ArrayList()

    private val adapter = object : BaseAdapter<DepartmentsResponse>(R.layout.item_moment_classes_filter) {
        override fun convert(holder: CustomViewHolder, item: DepartmentsResponse, index: Int) {
            // Shown as "grade-class"; the class itself keeps its own name.
            val grade = mViewModel.departmentsData.value?.find { it.id == item.parentId }?.name
            holder.setText(R.id.tvName, if (grade.isNullOrEmpty()) item.name else "$grade-${item.name}")
            holder.getView<android.view.View>(R.id.ivCheck).isSelected = choose.any { it.id == item.id }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.activity_title_choose_classes))
        mBind.titleBar.bar.setRightTitle(getString(R.string.complete))
        // Returns a copy of choose in the order items were added, with starting items first unless
        // they were unticked and ticked again.
        mBind.titleBar.bar.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra("choose", ArrayList(choose)))
            finish()
        }))
        mBind.recyclerView.layoutManager = LinearLayoutManager(this)
        mBind.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // removeAll returns true only when the id was present, so one tap unticks a chosen
            // class and otherwise adds it; every entry with that id is removed together.
            if (!choose.removeAll { it.id == item.id }) choose.add(item)
            // Only the tapped row rebinds to update its tick.
            adapter.notifyItemChanged(position)
        }
        mViewModel.reqGetDepartments()
    }

    /**
     * Each grade contributes its children and a null children list adds none; e.g. grades with 3
     * and 2 classes give 5 rows.
     */
    override fun createObserver() {
        // Classes are the children of the grades.
        mViewModel.departmentsData.observe(this) { grades ->
            adapter.setList(grades.flatMap { it.children.orEmpty() })
        }
    }
}
