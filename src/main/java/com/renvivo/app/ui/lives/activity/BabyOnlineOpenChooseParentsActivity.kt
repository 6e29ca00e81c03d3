/*
 * Lets the user pick a class and then choose, per student, the parents to include in an opening
 * request, and passes that selection on to the next page. Data flows from the department list in
 * mViewModel to a default or popup-chosen class, then through babyOnlineViewModel's parent open
 * list into a student adapter whose rows each hold a nested parent list. The lists select and
 * parentNames are shared by the student-row taps, the parent-row taps and select-all, and are
 * cleared whenever a new list arrives. selectCountData always mirrors select.size. Next sends the
 * selection forward under REQUEST_OPEN, and an OK result closes this screen.
 */
package com.renvivo.app.ui.lives.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.getColorForRes
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.millis2millis
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.second2String
import com.renvivo.app.app.ext.second2second
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.weight.popu.MomentClassesFilterPopup
import com.renvivo.app.data.model.bean.lives.ParentInfo
import com.renvivo.app.data.model.bean.lives.StudentInfo
import com.renvivo.app.data.model.bean.lives.SunshineBabyParentInfo
import com.renvivo.app.data.model.bean.lives.SunshineBabyParentOpenRequest
import com.renvivo.app.databinding.ActivityBabyOnlineOpenChooseParentsBinding
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.renvivo.app.ui.moment.viewmodel.GradeClassesViewModel
import com.renvivo.base.ext.util.setOnClick
import com.therouter.router.Route
import org.json.JSONObject

/**
 * description：阳光宝贝 选择家长页面
 */
@Route(path = "app/babyOnline/ChooseParentsOpen")
class BabyOnlineOpenChooseParentsActivity :
    BaseActivity<GradeClassesViewModel, ActivityBabyOnlineOpenChooseParentsBinding>(),
    View.OnClickListener {
    companion object {
        /**
         * Request code given to navigation in the Next handler; onActivityResult closes this
         * screen only when the result for this code is OK.
         */
        const val REQUEST_OPEN = 1000
    }

    /**
     * Assigned in initRecyclerView; the list observer's onSuccess and the select-all handler both
     * call it, so it must exist before either runs.
     */
    lateinit var adapter: BaseAdapter<StudentInfo>
    private var mFilterPopup: MomentClassesFilterPopup? = null
    /**
     * Holds only the class part of the label, without the grade; Next sends it as "className".
     */
    private var selClassesName = ""
    private val babyOnlineViewModel: BabyOnlineViewModel by viewModels()
    /**
     * Shared selection that Next turns into request items; contains and remove rely on
     * ParentInfo's equality.
     */
    val select = mutableListOf<ParentInfo>() //已选择的家长
    /**
     * Kept in step with select: each entry is the student name followed by the relation, and
     * entries are removed by that same string.
     */
    val parentNames = arrayListOf<String>() //已选择的家长


    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("开通阳光宝贝选择家长")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.title_baby_online_open)
        setOnClick(this, mBind.llAllChoose, mBind.btnNext, mBind.tvSelClasses)
        initRecyclerView()
        // The block shows the loading state and requests departments; the block given to
        // reqGetDepartments switches to the empty state.
        loadSir = mBind.recyclerView.loadSirInit {
            loadSir.showLoading()
            mViewModel.reqGetDepartments { loadSir.showEmpty() }
        }

    }


    override fun createObserver() {
        // A null count is shown as 0.
        mViewModel.selectCountData.observe(this) { count ->
            mBind.tvChooseTips.text =
                getStringForRes(R.string.video_parents_open_selected_tips, count ?: 0)
        }
        mViewModel.departmentsData.observe(this) { list ->
            if (list.isEmpty()) {
                loadSir.showEmpty(); return@observe
            }
            // Defaults to the first class of the first grade. If that grade has no classes, the
            // empty state is shown even when later grades have classes.
            val classesId = list[0].children?.getOrNull(0)?.id
            if (!list[0].children.isNullOrEmpty()) {
                val clsId = classesId.toString()
                val gradeName = list[0].name ?: ""
                selClassesName = list[0].children?.getOrNull(0)?.name ?: ""
                // The label is "grade-class" (e.g. "G1" and "C2" give "G1-C2"), or just the grade
                // when the class name is empty.
                mBind.tvSelClasses.setLeftString(if (selClassesName.isNotEmpty()) "$gradeName-$selClassesName" else gradeName)

                //请求班级阳光宝贝家长开通列表数据
                babyOnlineViewModel.getParentOpenList(clsId) { loadSir.showEmpty() }
            } else {
                loadSir.showEmpty(); return@observe
            }
        }
        // Each new list clears the selection, the select-all mark and the count, so choices from a
        // previously shown class never carry over.
        babyOnlineViewModel.mParentOpenList.observe(this, Observer { response ->
            select.clear()
            parentNames.clear()
            mBind.llAllChoose.isSelected = false
            mViewModel.selectCountData.value = select.size

            // The block copies each student's studentID onto every one of its parents, because
            // Next takes the student ID from the parent itself. onSuccess then fills the list and
            // chooses between the empty and success states.
            mViewModel.launch(block = {
                response.list?.forEach { student ->
                    student.parentList?.forEach {
                        it.studentID = student.studentID
                    }
                }
            },
                onSuccess = {
                    adapter.setList(response.list)
                    if (response.list.isNullOrEmpty()) loadSir.showEmpty() else loadSir.showSuccess()
                })

        })
    }


    /*初始化家长列表*/
    private fun initRecyclerView() {
        // One row per student; each row binds its own nested list of that student's parents.
        adapter = object : BaseAdapter<StudentInfo>(R.layout.item_video_parents_open_choose_student) {
            override fun convert(holder: CustomViewHolder, item: StudentInfo, position: Int) {
                val recyclerView = holder.setText(R.id.tvName, item.studentName)
                    .setSelect(R.id.ivSelect, item.select)
                    .setOnClick(R.id.llStudent) {
                        // A student tap flips the student and then forces every parent to the same
                        // state, adding or removing each one from both shared lists.
                        item.select = !item.select
                        item.parentList?.forEach {
                            it.select = item.select
                            if (it.select) {
                                // 已单独选中的家长不重复加入
                                if (!select.contains(it)) {
                                    select.add(it)
                                    parentNames.add(item.studentName.orEmpty() + (it.relation ?: ""))
                                }
                            } else {
                                select.remove(it)
                                parentNames.remove(item.studentName.orEmpty() + (it.relation ?: ""))
                            }
                        }
                        // Rebinding the row rebuilds the nested adapter, which refreshes the
                        // parents' check marks.
                        notifyItemChanged(position)
                        mViewModel.selectCountData.value = select.size
                    }.getView<RecyclerView>(R.id.recyclerView)
                // A new parent adapter is built on every bind of a student row. Inside it,
                // position and notifyItemChanged refer to the parent rows.
                val parentAdapter = object :
                    BaseAdapter<ParentInfo>(R.layout.item_video_parents_open_choose_parent) {
                    override fun convert(
                        holder: CustomViewHolder,
                        parent: ParentInfo,
                        position: Int
                    ) {
                        val expirationTime = parent.expirationTime
                        val activationStatus = parent.activationStatus
                        val isOpen = activationStatus != null && activationStatus == 2 //2表示已激活，式开通
                        // Only an opened parent can be expired. expirationTime is in seconds and
                        // is multiplied by 1000 first, e.g. 1700000000 becomes 1700000000000 ms.
                        // Both sides use the same yyyy-MM-dd pattern, so the comparison is by
                        // calendar day, and an expiry that falls today is not yet expired.
                        val isExpired = if (isOpen) {
                            val expirationTimeStr =
                                second2second(expirationTime?.toLong()?.times(1000) ?: 0L, "yyyy-MM-dd")
                            val currentDate = millis2millis(TimeAsyncManager.getCurrentTimeStamp(), "yyyy-MM-dd")
                            currentDate > expirationTimeStr
                        } else false
                        // Status text is dark only for opened, unexpired parents; expired and
                        // unopened parents show in grey.
                        holder.setText(R.id.tvName, "${parent.relation}（${parent.mobile}）")
                            .setText(
                                R.id.tvStatus, getOpenStatus(isOpen, isExpired, expirationTime?.toLong() ?: 0)
                            )
                            .setTextColorRes(
                                R.id.tvStatus, if (isOpen && !isExpired) R.color.ff333333 else R.color.ff999999
                            )
                            .setSelect(R.id.ivSelect, parent.select)
                            .setOnItemClickNoInterval {
                                // A parent tap toggles only that parent; the student's own select
                                // flag is left unchanged.
                                parent.select = !parent.select
                                if (parent.select) {
                                    select.add(parent)
                                    parentNames.add(item.studentName.orEmpty() + (parent.relation ?: ""))
                                } else {
                                    select.remove(parent)
                                    parentNames.remove(item.studentName.orEmpty() + (parent.relation ?: ""))
                                }
                                notifyItemChanged(position)
                                mViewModel.selectCountData.value = select.size
                            }
                    }
                }
                // Rows are recycled, so the divider is added only when the nested list has none
                // yet, to avoid stacking dividers.
                if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(
                    DividerItemDecoration(context, false).setMarginLeft(126.dp)
                        .setColor(R.color.F1F1F1.getColorForRes())
                )
                recyclerView.adapter = parentAdapter
                parentAdapter.setList(item.parentList)
            }
        }

        mBind.recyclerView.adapter = adapter
    }

    /*
    获取开通状态
   */
    fun getOpenStatus(isOpen: Boolean, isExpired: Boolean, expirationTime: Long): String {
        // Three outcomes: expired with date, opened with date, or not opened. The dates are
        // formatted from the raw expirationTime, which is 0 when it is missing.
        return if (isOpen) {
            if (isExpired) {
                getString(
                    R.string.baby_online_video_expired,
                    second2String(expirationTime, "yyyy-MM-dd")
                )
            } else getString(R.string.baby_online_video_opened, second2String(expirationTime, "yyyy-MM-dd"))
        } else {
            getString(R.string.baby_online_video_not_opened)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result or request code leaves the screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_OPEN) {
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.llAllChoose -> {
                // Select-all rebuilds the selection from scratch: it flips the flag, sets every
                // student and parent to it, and re-adds only when the flag is on. Two students
                // with two parents each give a count of 4; turning it off leaves both lists empty.
                select.clear()
                parentNames.clear()
                mBind.llAllChoose.isSelected = !mBind.llAllChoose.isSelected
                mViewModel.launch(block = {
                    adapter.data.forEach { item ->
                        item.select = mBind.llAllChoose.isSelected
                        item.parentList?.forEach {
                            it.select = mBind.llAllChoose.isSelected
                            if (it.select) {
                                select.add(it)
                                parentNames.add(item.studentName.orEmpty() + (it.relation ?: ""))
                            }
                        }
                    }
                },
                    onSuccess = {
                        adapter.notifyDataSetChanged()
                        mViewModel.selectCountData.value = select.size
                    })
            }
            R.id.tvSelClasses -> {
                // The popup is built once, at the first tap after the department list exists,
                // and then reused.
                if (mFilterPopup == null && mViewModel.departmentsData.value != null) {
                    mFilterPopup = MomentClassesFilterPopup(
                        this,
                        mViewModel.departmentsData.value,
                        { response ->
                            response?.apply {
                                var gradeName = ""
                                // The grade name is found by matching the chosen class's parentId
                                // to a top-level department id; it stays empty if nothing matches.
                                mViewModel.departmentsData.value?.forEach {
                                    if (it.id == parentId) gradeName = it.name ?: ""
                                }
                                selClassesName = name.orEmpty()
                                mBind.tvSelClasses.setLeftString(if (selClassesName.isNotEmpty()) "$gradeName-$selClassesName" else gradeName)


                                //请求班级阳光宝贝家长开通列表数据
                                babyOnlineViewModel.getParentOpenList(id ?: "") { loadSir.showEmpty() }
                            }
                        },
                    )
                }
                mFilterPopup?.showPopupWindow()
            }

            R.id.btnNext -> {
                // Starts with an empty item list, which is filled below from each selected
                // parent's IDs, using an empty string for any missing ID.
                val request = SunshineBabyParentOpenRequest(arrayListOf(), 1, 1)
                if (select.isNotEmpty()) {
                    var parentNameList = ""
                    select.forEach {
                        request.list.add(
                            SunshineBabyParentInfo(
                                it.parentID ?: "", it.studentID ?: ""
                            )
                        )
                    }
                    parentNames.forEach {
                        // Joins the names with 、, e.g. ["X", "Y"] becomes "X、Y".
                        parentNameList = if (parentNameList.isNotEmpty()) "$parentNameList、$it" else it
                    }
                    navigation(
                        "app/babyOnline/parentsOpen", REQUEST_OPEN,
                        "request" to request, "className" to selClassesName,
                        "parentNames" to parentNameList
                    )
                } else {
                    // With nothing selected, no navigation happens; only a toast is shown.
                    R.string.baby_online_parent_open_not_choose_parent_tips.showToast()
                }
            }
        }
    }
}
