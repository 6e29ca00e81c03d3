/*
 * Lets the user pick who can see a moment: selected classes, selected students or selected
 * teachers, one kind at a time. Edits go into a working copy, tempFilterData, which initData fills
 * from the routed filterData. Each row opens a picker screen, and onActivityResult replaces one
 * list of the copy with the picker's result. The title bar's complete action keeps only the list
 * of the chosen kind, requires it to be non-empty and returns it as the visibleRange extra with
 * RESULT_OK. Going back compares the copy with filterData and asks whether to save when they
 * differ.
 */
package com.renvivo.app.ui.moment.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.isAdminOrPrincipal
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.Teacher
import com.renvivo.app.databinding.ActivityMomentSetVisibleBinding
import com.renvivo.app.ui.moment.activity.MomentFilterActivity.Type
import com.renvivo.app.ui.moment.viewmodel.GradeClassesViewModel
import com.renvivo.base.ext.util.setOnClick
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONObject

/**
 * 动态设置谁可见
 */
@Route(path = "app/moment/visibleRange")
class SetVisibleRangeActivity : BaseActivity<GradeClassesViewModel, ActivityMomentSetVisibleBinding>(),
    View.OnClickListener {

    // filterData 选择数据
    @Autowired
    @JvmField
    var filterData = FilterData()
    /**
     * Working copy that every picker result and checkmark change writes to; filterData is replaced
     * by it only in handleCompleted, which is what lets handleBack compare the two.
     */
    private var tempFilterData = FilterData()

    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("动态设置谁可见")

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.who_can_see))
        titleBar?.setRightTitle(getString(R.string.complete))
        titleBar?.setRightTitleColor(getColor(R.color.ff333333))
        titleBar?.setRightTitleSize(14f)
        // The left arrow and the right complete title share their handlers with the system back
        // key, so every exit path goes through the same save check.
        titleBar?.setOnTitleBarListener(
            DefaultTitleBarListener(
                onLeftClick = { handleBack() },
                onRightClick = { handleCompleted() }
            )
        )
        // This activity is the listener for all three rows, and onClick tells them apart by view
        // id.
        setOnClick(
            this,
            mBind.clClassVisible,
            mBind.clStudentVisible,
            mBind.clTeacherVisible
        )
        initData()
    }

    private fun initData() {
        ALog.dToFile("SetVisibleRangeActivity", "选中的发布类型=${filterData.chooseType}")
        tempFilterData.chooseType = filterData.chooseType
        // Items are added into the lists of the separate FilterData rather than sharing the list
        // objects; studentsByClasses, by contrast, is assigned by reference.
        tempFilterData.classes.addAll(filterData.classes)
        tempFilterData.students.addAll(filterData.students)
        tempFilterData.studentsByClasses = filterData.studentsByClasses
        tempFilterData.publisherTeacher.addAll(filterData.publisherTeacher)
        // 当发布发布非班级 或者非学生 则考虑是否显示默认班级数据
        when (tempFilterData.chooseType) {
            Type.TYPE_CHOOSE_CLASSES -> {
                checkClassVisible()
            }

            Type.TYPE_CHOOSE_STUDENT -> {
                checkStudentVisible()
            }

            Type.TYPE_CHOOSE_PUBLISH_TEACHER -> {
                checkTeacherVisible()
            }

            else -> {
                // With no kind chosen, only admins or principals request departments, and
                // createObserver then preselects every class; other users see no checkmark until a
                // picker returns.
                if (isAdminOrPrincipal()) {  // 管理员或校长时 请求年级班级接口
                    mViewModel.reqGetDepartments()
                }
            }
        }
    }

    override fun onBackPressed() {
        handleBack()
    }

    /**
     * Before the empty check, the lists of the other kinds are emptied, so the result carries one
     * kind only; for example, kind classes with two classes and leftover students returns just the
     * two classes. An empty chosen list or no kind shows a toast and keeps the page open.
     */
    private fun handleCompleted() {
        // 检查选中类型
        when (tempFilterData.chooseType) {
            Type.TYPE_CHOOSE_CLASSES -> {
                tempFilterData.students.clear()
                tempFilterData.studentsByClasses = null
                tempFilterData.publisherTeacher.clear()
                if (tempFilterData.classes.isEmpty()) {
                    showToast(getString(R.string.please_add_visible_range))
                    return
                }
            }

            // studentsByClasses is kept here because it goes with the chosen students.
            Type.TYPE_CHOOSE_STUDENT -> {
                tempFilterData.classes.clear()
                tempFilterData.publisherTeacher.clear()
                if (tempFilterData.students.isEmpty()) {
                    showToast(getString(R.string.please_add_visible_range))
                    return
                }
            }

            Type.TYPE_CHOOSE_PUBLISH_TEACHER -> {
                tempFilterData.classes.clear()
                tempFilterData.students.clear()
                tempFilterData.studentsByClasses = null
                if (tempFilterData.publisherTeacher.isEmpty()) {
                    showToast(getString(R.string.please_add_visible_range))
                    return
                }
            }

            else -> {
                showToast(getString(R.string.please_add_visible_range))
                return
            }
        }
        // 完成跟新数据并关闭编辑页面
        filterData = tempFilterData
        setResult(Activity.RESULT_OK, Intent().putExtra("visibleRange", filterData))
        finish()
    }

    /**
     * Leaves without asking only when the kind is unchanged and that kind's list holds the same
     * items in any order: an original [A, B] and a copy [B, A] pass the size check 2 == 2 and
     * containsAll. Otherwise a dialog offers to save through handleCompleted or to discard by
     * finishing.
     */
    private fun handleBack() {
        // 检查选中类型是否变化
        if (filterData.chooseType == tempFilterData.chooseType) {
            when (tempFilterData.chooseType) {
                Type.TYPE_CHOOSE_CLASSES -> {
                    if (filterData.classes.size == tempFilterData.classes.size &&
                        filterData.classes.containsAll(tempFilterData.classes)
                    ) {
                        finish()
                        return
                    }
                }

                Type.TYPE_CHOOSE_STUDENT -> {
                    if (filterData.students.size == tempFilterData.students.size &&
                        filterData.students.containsAll(tempFilterData.students)
                    ) {
                        finish()
                        return
                    }
                }

                Type.TYPE_CHOOSE_PUBLISH_TEACHER -> {
                    if (filterData.publisherTeacher.size == tempFilterData.publisherTeacher.size &&
                        filterData.publisherTeacher.containsAll(tempFilterData.publisherTeacher)
                    ) {
                        finish()
                        return
                    }
                }

                else -> {
                    // No kind on either side means nothing was chosen, so there is nothing to
                    // save.
                    finish()
                    return
                }
            }
            // Reached when the kind matched but its list differs from the original.
            DialogPopup(
                context = this,
                title = getString(R.string.dialog_title),
                content = getString(R.string.tips_is_save_editing),
                positiveText = getString(R.string.dialog_ok),
                negativeText = getString(R.string.dialog_cancel),
                onPositive = { handleCompleted() },
                onNegative = { finish() }
            ).showPopupWindow()
        } else {
            // The kind changed, for example from classes to teachers, so the dialog is always
            // shown.
            DialogPopup(
                context = this,
                title = getString(R.string.dialog_title),
                content = getString(R.string.tips_is_save_editing),
                positiveText = getString(R.string.dialog_ok),
                negativeText = getString(R.string.dialog_cancel),
                onPositive = {
                    handleCompleted()
                },
                onNegative = {
                    finish()
                }
            ).showPopupWindow()
        }
    }

    /**
     * Each check method shows exactly one checkmark, sets chooseType and rebuilds the summaries;
     * they run on start, after a picker returns and after departments arrive.
     */
    private fun checkClassVisible() {
        mBind.ivClassChecked.visibility = View.VISIBLE
        mBind.ivStudentChecked.visibility = View.INVISIBLE
        mBind.ivTeacherChecked.visibility = View.INVISIBLE
        tempFilterData.chooseType = Type.TYPE_CHOOSE_CLASSES
        refreshUI()
    }

    private fun checkStudentVisible() {
        mBind.ivClassChecked.visibility = View.INVISIBLE
        mBind.ivStudentChecked.visibility = View.VISIBLE
        mBind.ivTeacherChecked.visibility = View.INVISIBLE
        tempFilterData.chooseType = Type.TYPE_CHOOSE_STUDENT
        refreshUI()
    }

    private fun checkTeacherVisible() {
        mBind.ivClassChecked.visibility = View.INVISIBLE
        mBind.ivStudentChecked.visibility = View.INVISIBLE
        mBind.ivTeacherChecked.visibility = View.VISIBLE
        tempFilterData.chooseType = Type.TYPE_CHOOSE_PUBLISH_TEACHER
        refreshUI()
    }

    /**
     * All three summaries are rebuilt from the copy, not only the chosen kind, so the lists of the
     * other kinds stay visible until handleCompleted clears them. Names are joined with 、 and no
     * trailing separator, so classes A, B, C give "A、B、C". Row containers are only set visible
     * here and are never hidden again.
     */
    private fun refreshUI() { // 展示已选中的数据 并根据逗号分割显示
        // Cleared first because each loop appends to the text that is already there.
        mBind.tvCheckedClasses.text = ""
        mBind.tvCheckedStudent.text = ""
        mBind.tvCheckedTeacher.text = ""
        if (tempFilterData.classes.isNotEmpty()) {
            run {
                tempFilterData.classes.forEachIndexed { index, departmentsResponse ->
                    mBind.tvCheckedClasses.text =
                        if (index == tempFilterData.classes.size - 1) {
                            mBind.tvCheckedClasses.text.toString() + departmentsResponse.name
                        } else {
                            mBind.tvCheckedClasses.text.toString() + departmentsResponse.name + "、"
                        }
                }
            }
            mBind.llSelClass.visibility = View.VISIBLE
        }

        if (tempFilterData.students.isNotEmpty()) {
            run {
                tempFilterData.students.forEachIndexed { index, student ->
                    mBind.tvCheckedStudent.text =
                        if (index == tempFilterData.students.size - 1) {
                            mBind.tvCheckedStudent.text.toString() + student.name
                        } else {
                            mBind.tvCheckedStudent.text.toString() + student.name + "、"
                        }
                }
            }
            mBind.llSelStudent.visibility = View.VISIBLE
        }

        if (tempFilterData.publisherTeacher.isNotEmpty()) {
            run {
                tempFilterData.publisherTeacher.forEachIndexed { index, teacher ->
                    mBind.tvCheckedTeacher.text =
                        if (index == tempFilterData.publisherTeacher.size - 1) {
                            mBind.tvCheckedTeacher.text.toString() + teacher.name
                        } else {
                            mBind.tvCheckedTeacher.text.toString() + teacher.name + "、"
                        }
                }
            }
            mBind.llSelTeacher.visibility = View.VISIBLE
        }
    }

    /**
     * Each row opens its picker with the current selection under choose; the request codes 1000,
     * 1002 and 101 match the branches in onActivityResult. Tapping a row does not change the kind;
     * the kind changes only when a picker returns RESULT_OK.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clClassVisible -> {
                navigation("app/moment/chooseClasses", 1000, "choose" to tempFilterData.classes)
            }
            R.id.clStudentVisible -> {
                // The student picker also receives studentsByClasses, and onActivityResult reads
                // the class back under selClassesData.
                navigation("app/moment/chooseStudents", 1002,
                    "choose" to tempFilterData.students,
                    "mSelClassesData" to tempFilterData.studentsByClasses )
            }
            R.id.clTeacherVisible -> {
                navigation("app/common/chooseTeachers", 101, "choose" to tempFilterData.publisherTeacher)
            }
        }
    }

    /**
     * Every class under every grade is added to both filterData and the copy, and filterData's
     * kind is set to classes, so the preselection counts as unchanged in handleBack and the user
     * can leave without a prompt. If no group has children, only the copy's kind becomes classes,
     * through checkClassVisible, and backing out then shows the save dialog.
     */
    override fun createObserver() {
        mViewModel.departmentsData.observe(this) { it ->

            it!!.forEach { group -> // 将各年级下的班级加入选中数据
                group.children?.forEach {
                    filterData.chooseType = Type.TYPE_CHOOSE_CLASSES
                    filterData.classes.add(it)
                    tempFilterData.classes.add(it)
                }
            }
            // 默认先选择为班级
            checkClassVisible()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled picker leaves the copy as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1000 -> { // 选中的班级数据回调
                    // A missing extra becomes an empty list, which replaces the previous selection
                    // and still switches the kind to classes.
                    val classes = data?.getParcelableArrayListExtra<DepartmentsResponse>("choose") ?: arrayListOf()
                    ALog.dToFile("SetVisibleRangeActivity", "选中的班级回调: $classes")
                    tempFilterData.classes = classes
                    checkClassVisible()
                }

                1002 -> { // 选中的学生数据回调
                    val students = data?.getParcelableArrayListExtra<ContactStudent>("choose") ?: arrayListOf()
                    // A missing extra sets studentsByClasses to null; otherwise the class is
                    // stored together with the students.
                    val mSelClassesData: DepartmentsResponse? = data?.getParcelableExtra("selClassesData")
                    ALog.dToFile("SetVisibleRangeActivity", "选中的学生回调: $students")
                    tempFilterData.students = students
                    tempFilterData.studentsByClasses = mSelClassesData
                    checkStudentVisible()
                }

                101 -> { // 选中的老师数据回调
                    val teachers = data?.getParcelableArrayListExtra<Teacher>("choose") ?: arrayListOf()
                    ALog.dToFile("SetVisibleRangeActivity", "选中的老师回调: $teachers")
                    // The returned teachers replace the previous selection, with an empty list
                    // when the extra is missing.
                    tempFilterData.publisherTeacher = teachers
                    checkTeacherVisible()
                }
            }
        }
    }
}
