/*
 * Lets the user choose who can see a moment: a set of classes, a set of students or a set of
 * teachers, with one of the three active at a time. Two FilterData objects hold the state:
 * filterData is the committed range, taken from the caller or filled with every class from the
 * departments request, and tempFilterData is the working copy that row taps and picker results
 * change. Tapping a row opens a picker through navigation, and its result comes back in
 * onActivityResult, which replaces the working list and marks that type as chosen. Completing
 * returns the working copy under "visibleRange", while going back compares it with the committed
 * range and asks whether to save when they differ.
 */
package com.renvivo.app.ui.moment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.weight.popu.DialogPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.Teacher
import com.renvivo.app.databinding.ActivityMomentSetVisibleBinding
import com.renvivo.app.ui.moment.MomentFilterActivity.Type.TYPE_CHOOSE_CLASSES
import com.renvivo.app.ui.moment.MomentFilterActivity.Type.TYPE_CHOOSE_PUBLISH_TEACHER
import com.renvivo.app.ui.moment.MomentFilterActivity.Type.TYPE_CHOOSE_STUDENT
import com.renvivo.app.ui.moment.viewmodel.GradeClassesViewModel
import com.renvivo.base.ext.util.setOnClick

/**
 * 设置可见范围
 */
class SetVisibleRangeActivity : BaseActivity<GradeClassesViewModel, ActivityMomentSetVisibleBinding>(),
    View.OnClickListener {

    /**
     * Committed range that handleBack compares against; after handleCompleted it refers to the
     * same object as tempFilterData.
     */
    var filterData: FilterData = FilterData()
    /**
     * Working copy changed by pickers and type switches; initData fills it from filterData by
     * adding each element, so the two are compared list by list until completion.
     */
    private var tempFilterData: FilterData = FilterData()

    override fun initView(savedInstanceState: Bundle?) {
        // The left action goes through handleBack's checks and the right "complete" title runs
        // handleCompleted; the middle action has no listener.
        mBind.titleBar.bar.run {
            setTitle(getString(R.string.who_can_see))
            setRightTitle(getString(R.string.complete))
            setRightTitleColor(ContextCompat.getColor(this@SetVisibleRangeActivity, R.color.ff333333))
            setRightTitleSize(14f)
            setOnTitleBarListener(
                DefaultTitleBarListener(
                    { handleBack() },
                    null,
                    { handleCompleted() }
                )
            )
        }

        // All three rows route to onClick, which tells them apart by view id.
        setOnClick(
            this,
            arrayOf(
                mBind.clClassVisible, mBind.clStudentVisible, mBind.clTeacherVisible
            )
        )

        // The caller's current range, when it passes one, is the committed selection to start from.
        intent.getParcelableExtra<FilterData>("filterData")?.let { filterData = it }
        // Runs after the extra is read, because it copies filterData into the working copy and
        // picks the check mark from its type.
        initData()
    }

    private fun initData() {
        Log.d("SetVisibleRangeActivity", "选中的发布类型=${filterData.chooseType}")
        tempFilterData.chooseType = filterData.chooseType
        tempFilterData.classes.addAll(filterData.classes)
        tempFilterData.students.addAll(filterData.students)
        // Only the reference is assigned here, so both objects point at the same class-grouping
        // value.
        tempFilterData.studentsByClasses = filterData.studentsByClasses
        tempFilterData.publisherTeacher.addAll(filterData.publisherTeacher)
        // A known type only shows its check mark and summaries; any other type sends the
        // departments request, whose result the createObserver observer turns into a default of
        // all classes.
        when (tempFilterData.chooseType) {
            TYPE_CHOOSE_CLASSES -> {
                checkClassVisible()
            }

            TYPE_CHOOSE_STUDENT -> {
                checkStudentVisible()
            }

            TYPE_CHOOSE_PUBLISH_TEACHER -> {
                checkTeacherVisible()
            }

            else -> {
                // The callback does nothing; the result arrives through departmentsData.
                mViewModel.reqGetDepartments {}
            }
        }
    }

    private fun handleCompleted() {
        val isEmpty =
            when (tempFilterData.chooseType) {
                TYPE_CHOOSE_CLASSES -> tempFilterData.classes.isEmpty()
                TYPE_CHOOSE_STUDENT -> tempFilterData.students.isEmpty()
                TYPE_CHOOSE_PUBLISH_TEACHER -> tempFilterData.publisherTeacher.isEmpty()
                else -> false
            }

        // For example, with students chosen and an empty student list, the toast shows and the
        // screen stays open.
        if (isEmpty) {
            showToast(getString(R.string.please_add_visible_range))
            return
        }

        // Only the chosen type's data goes back: choosing classes drops students, their class
        // grouping and teachers, while choosing students keeps studentsByClasses because it
        // belongs to that selection.
        when (tempFilterData.chooseType) {
            TYPE_CHOOSE_CLASSES -> {
                tempFilterData.students.clear()
                tempFilterData.studentsByClasses = null
                tempFilterData.publisherTeacher.clear()
            }

            TYPE_CHOOSE_STUDENT -> {
                tempFilterData.classes.clear()
                tempFilterData.publisherTeacher.clear()
            }

            TYPE_CHOOSE_PUBLISH_TEACHER -> {
                tempFilterData.classes.clear()
                tempFilterData.students.clear()
                tempFilterData.studentsByClasses = null
            }

            else -> {

            }
        }
        filterData = tempFilterData
        // A type outside the three passes the empty check and is returned unchanged.
        setResult(Activity.RESULT_OK, Intent().putExtra("visibleRange", filterData))
        finish()
    }

    private fun handleBack() {
        val isEmpty = when (tempFilterData.chooseType) {
            TYPE_CHOOSE_CLASSES -> tempFilterData.classes.isEmpty()
            TYPE_CHOOSE_STUDENT -> tempFilterData.students.isEmpty()
            TYPE_CHOOSE_PUBLISH_TEACHER -> tempFilterData.publisherTeacher.isEmpty()
            else -> false
        }

        if (isEmpty) {
            showToast(getString(R.string.please_add_visible_range))
            return
        }
        // For example, committed classes [A, B] against working [B, A] have equal size and
        // containsAll holds, so the screen closes without a dialog; working [A] differs in size
        // and shows the save dialog.
        if (filterData.chooseType == tempFilterData.chooseType) {
            val isChange = when (tempFilterData.chooseType) {
                TYPE_CHOOSE_CLASSES -> {
                    !(filterData.classes.size == tempFilterData.classes.size && filterData.classes.containsAll(
                        tempFilterData.classes
                    ))
                }

                TYPE_CHOOSE_STUDENT -> {
                    !(filterData.students.size == tempFilterData.students.size && filterData.students.containsAll(
                        tempFilterData.students
                    ))
                }

                TYPE_CHOOSE_PUBLISH_TEACHER -> {
                    !(filterData.publisherTeacher.size == tempFilterData.publisherTeacher.size && filterData.publisherTeacher.containsAll(
                        tempFilterData.publisherTeacher
                    ))
                }

                else -> false
            }
            if (isChange) {
                // Confirming runs handleCompleted, which repeats its own empty check; cancelling
                // finishes and discards the working copy.
                DialogPopup(
                    this,
                    getString(R.string.dialog_title),
                    getString(R.string.tips_is_save_editing),
                    getString(R.string.dialog_ok),
                    getString(R.string.dialog_cancel),
                    { handleCompleted() },
                    { finish() }).showPopupWindow()
            } else {
                finish()
            }
        } else {
            // 类型发生变化提示保存
            DialogPopup(
                this,
                getString(R.string.dialog_title),
                getString(R.string.tips_is_save_editing),
                getString(R.string.dialog_ok),
                getString(R.string.dialog_cancel),
                { handleCompleted() }, { finish() }).showPopupWindow()
        }
    }

    /**
     * Only the working copy's type changes here; the other types' lists stay in it until
     * completion, so switching back shows them again.
     */
    private fun checkClassVisible() {
        mBind.ivClassChecked.visibility = View.VISIBLE
        mBind.ivStudentChecked.visibility = View.INVISIBLE
        mBind.ivTeacherChecked.visibility = View.INVISIBLE

        tempFilterData.chooseType = TYPE_CHOOSE_CLASSES
        refreshUI()
    }

    private fun checkStudentVisible() {
        mBind.ivClassChecked.visibility = View.INVISIBLE
        mBind.ivStudentChecked.visibility = View.VISIBLE
        mBind.ivTeacherChecked.visibility = View.INVISIBLE

        tempFilterData.chooseType = TYPE_CHOOSE_STUDENT

        refreshUI()
    }

    private fun checkTeacherVisible() {
        mBind.ivClassChecked.visibility = View.INVISIBLE
        mBind.ivStudentChecked.visibility = View.INVISIBLE
        mBind.ivTeacherChecked.visibility = View.VISIBLE

        tempFilterData.chooseType = TYPE_CHOOSE_PUBLISH_TEACHER

        refreshUI()
    }

    /**
     * Rebuilds the three summary texts from the working copy's lists, whatever type is currently
     * chosen.
     */
    private fun refreshUI() {
        mBind.tvCheckedClasses.text = ""
        mBind.tvCheckedStudent.text = ""
        mBind.tvCheckedTeacher.text = ""

        if (!tempFilterData.classes.isEmpty()) {
            // Names are joined with "、" and none follows the last one, so A, B and C give "A、B、C".
            tempFilterData.classes.forEachIndexed { index, it ->
                mBind.tvCheckedClasses.text = if (index == tempFilterData.classes.size - 1) {
                    "${mBind.tvCheckedClasses.text}${it.name}"
                } else {
                    "${mBind.tvCheckedClasses.text}${it.name}、"
                }
            }
            // A panel is only ever made visible here; an empty list leaves its text blank and its
            // panel's visibility as it was.
            mBind.llSelClass.visibility = View.VISIBLE
        }

        if (!tempFilterData.students.isEmpty()) {
            tempFilterData.students.forEachIndexed { index, it ->
                mBind.tvCheckedStudent.text = if (index == tempFilterData.students.size - 1) {
                    "${mBind.tvCheckedStudent.text}${it.name}"
                } else {
                    "${mBind.tvCheckedStudent.text}${it.name}、"
                }
            }
            mBind.llSelStudent.visibility = View.VISIBLE
        }

        if (!tempFilterData.publisherTeacher.isEmpty()) {
            tempFilterData.publisherTeacher.forEachIndexed { index, it ->
                mBind.tvCheckedTeacher.text = if (index == tempFilterData.publisherTeacher.size - 1) {
                    "${mBind.tvCheckedTeacher.text}${it.name}"
                } else {
                    "${mBind.tvCheckedTeacher.text}${it.name}、"
                }
            }
            mBind.llSelTeacher.visibility = View.VISIBLE
        }
    }

    /**
     * Each picker gets the current working list under "choose" and its own request code, which
     * onActivityResult uses to route the result.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clClassVisible -> {
                navigation(
                    "app/moment/chooseClasses", REQUEST_CODE_CLASS,
                    Pair("choose", tempFilterData.classes)
                )
            }

            // The student picker also gets the class grouping under "mSelClassesData"; it comes
            // back under "selClassesData".
            R.id.clStudentVisible -> {
                navigation(
                    "app/moment/chooseStudents", REQUEST_CODE_STUDENT,
                    Pair("choose", tempFilterData.students),
                    Pair("mSelClassesData", tempFilterData.studentsByClasses),
                )
            }

            R.id.clTeacherVisible -> {

                navigation(
                    "app/moment/chooseTeachers", REQUEST_CODE_TEACHER,
                    Pair("choose", tempFilterData.publisherTeacher)
                )
            }

            else -> {}
        }
    }

    override fun createObserver() {
        mViewModel.run {
            // Runs after the departments request sent for an unknown type and gathers every child
            // class of every department.
            departmentsData.observe(this@SetVisibleRangeActivity) {
                for (item in it) {
                    // A department with null children adds nothing.
                    for (itItem in item.children ?: emptyList()) {
                        filterData.chooseType = TYPE_CHOOSE_CLASSES
                        // Each class is added to both objects, so the default counts as committed
                        // and going back without edits closes without a dialog.
                        filterData.classes.add(itItem)
                        tempFilterData.classes.add(itItem)
                    }
                }
                // If no department has children, the working type becomes classes with an empty
                // list, so back and complete both show the toast.
                checkClassVisible()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves the working copy untouched.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_CLASS -> {
                val list = data?.getParcelableArrayListExtra<DepartmentsResponse>("choose") ?: arrayListOf()
                Log.d("SetVisibleRangeActivity", "选中的班级回调: $list")
                // An empty result is ignored only when nothing was selected before, so picking
                // nothing does not switch the type. If a non-empty working list comes back
                // empty, the type switches and completion then asks for a range.
                if (tempFilterData.classes.isEmpty() && list.isEmpty()) {
                    return
                }
                // The returned list replaces the working list rather than merging with it.
                tempFilterData.classes = list
                checkClassVisible()
            }

            REQUEST_CODE_STUDENT -> {
                val list = data?.getParcelableArrayListExtra<ContactStudent>("choose") ?: arrayListOf()
                val selClassesData = data?.getParcelableExtra<DepartmentsResponse>("selClassesData")
                Log.d("SetVisibleRangeActivity", "选中的学生回调: $list")
                // This guard reads the committed student list; when it is empty and nothing was
                // picked the result is dropped, otherwise the working list is replaced and the
                // type switches to students.
                if (filterData.students.isEmpty() && list.isEmpty()) {
                    return
                }
                tempFilterData.students = list
                // If the picker sends no grouping, null is stored.
                tempFilterData.studentsByClasses = selClassesData
                checkStudentVisible()
            }

            REQUEST_CODE_TEACHER -> {
                val list = data?.getParcelableArrayListExtra<Teacher>("choose") ?: arrayListOf()
                Log.d("SetVisibleRangeActivity", "选中的老师回调: $list")
                // Same rule as students: the guard reads the committed teacher list before the
                // working list is replaced.
                if (filterData.publisherTeacher.isEmpty() && list.isEmpty()) {
                    return
                }
                tempFilterData.publisherTeacher = list
                checkTeacherVisible()
            }

            else -> {}
        }
    }

    /**
     * Request codes that tie each picker's result to its branch in onActivityResult.
     */
    private companion object {
        const val REQUEST_CODE_CLASS = 1000
        const val REQUEST_CODE_STUDENT = 1002
        const val REQUEST_CODE_TEACHER = 1003
    }
}
