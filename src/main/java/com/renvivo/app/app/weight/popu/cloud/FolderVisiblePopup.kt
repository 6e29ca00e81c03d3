/*
 * A bottom popup for picking departments and staff from a department tree: the user browses one
 * level at a time, searches by name and confirms a selection. mGroupAdapter shows the current
 * level or the search hits. mNavigationAdapter keeps the breadcrumb path from the root, and
 * mSelectAdapter holds the picked entries. Each rebuilt list takes its ticks from isSelect, which
 * is recomputed with contains against mSelectAdapter's data. Entries are deep clones, so matching
 * relies on DepartmentTreeResponse equality rather than identity. Confirming hands the selected
 * list to onFinished and dismisses the popup.
 */
package com.renvivo.app.app.weight.popu.cloud

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import androidx.core.widget.addTextChangedListener
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getDrawable
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.scrollToBottom
import com.renvivo.app.app.ext.setNbOnItemClickListener
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse
import com.renvivo.app.data.model.bean.cloud.Staff
import com.renvivo.app.databinding.PopupCloudFolderVisibleBinding
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.visible
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.KeyboardUtils
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * @description : 可见人员筛选【底部弹窗】
 */
class FolderVisiblePopup(
    context: Context,
    private val mDepartmentTree: DepartmentTreeResponse,
    private val mSelectedDep: List<DepartmentTreeResponse>? = null,
    private val onFinished: ((List<DepartmentTreeResponse>) -> Unit)? = null,
) : BasePopupWindow(context) {

    private lateinit var mBinding: PopupCloudFolderVisibleBinding
    /**
     * Rows on screen: the children and staff of the current level, or flat search results.
     */
    private var mGroupAdapter: BaseAdapter<DepartmentTreeResponse>? = null
    /**
     * Picked entries. They are clones of the rows, and this list is what onFinished receives.
     */
    private var mSelectAdapter: BaseAdapter<DepartmentTreeResponse>? = null
    /**
     * Breadcrumb of cloned nodes, starting at the root. The last crumb is the level currently
     * shown.
     */
    private var mNavigationAdapter: BaseAdapter<DepartmentTreeResponse>? = null

    init {
        // Bottom sheet with a dimmed mask that closes on back press or an outside tap.
        setContentView(R.layout.popup_cloud_folder_visible)
        setOverlayMask(true)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopupCloudFolderVisibleBinding.bind(contentView)

        // The clear icon shows only while the search box has text.
        mBinding.etSearch.addTextChangedListener(afterTextChanged = {
            if (it.isNullOrEmpty()) mBinding.ivDel.gone() else mBinding.ivDel.visible()
        })
        // The search key hides the keyboard and runs the search. The listener returns true for
        // every action, so all editor actions are consumed.
        mBinding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(mBinding.etSearch)
                searchDepartment()
            }
            return@setOnEditorActionListener true
        }
        mBinding.ivDel.setOnClickListener {
            // Clearing the text and searching again resets to the root level and root breadcrumb.
            mBinding.etSearch.setText("")
            searchDepartment()
        }

        // 已选择的部门或人员
        mSelectAdapter = object : BaseAdapter<DepartmentTreeResponse>(R.layout.item_cloud_folder_visible_select) {
            override fun convert(holder: CustomViewHolder, item: DepartmentTreeResponse, index: Int) {
                // A staff row shows the person's name, and a department row shows its own name.
                holder.setText(R.id.tvName, item.staff?.name ?: item.name)
                    .setOnClick(intArrayOf(R.id.ivDel)) {
                        // Removal uses the index bound when the row was drawn.
                        mSelectAdapter?.removeAt(index)

                        // The tick is cleared in the visible list by equality, because the
                        // selected entry is a clone and not the same object.
                        mGroupAdapter?.data?.forEachIndexed { index, departmentTreeResponse ->
                            if (departmentTreeResponse == item) {
                                if (departmentTreeResponse.isSelect) {
                                    departmentTreeResponse.isSelect = false
                                    mGroupAdapter?.notifyItemChanged(index)
                                }
                            }
                        }

                        // OK stays enabled only while at least one entry is selected.
                        mBinding.tvOk.isEnabled = (mSelectAdapter?.itemCount ?: 0) > 0
                    }
                // Staff rows show an avatar, and department rows show a group icon.
                if (item.staff != null) {
                    holder.setAvatar(R.id.ivAvatar, item.staff?.avatar)
                } else {
                    holder.setImageDrawable(R.id.ivAvatar, getDrawable(R.drawable.icon_group))
                }
            }
        }

        mNavigationAdapter = FolderNavigationAdapter()
        mNavigationAdapter?.setNbOnItemClickListener { _, _, position ->
            if (mNavigationAdapter?.itemCount == position + 1) {
                return@setNbOnItemClickListener
            }

            mNavigationAdapter?.getItem(position)?.let {
                // The list is rebuilt from the tapped crumb's clone, with ticks re-derived from
                // the selection.
                val list = getLevelDepartmentData(it)
                mGroupAdapter?.setList(list)
                mGroupAdapter?.notifyDataSetChanged()
            }
            // Crumbs after the tapped one are removed from the end. With 4 crumbs and position 1
            // tapped, indices 3 and 2 go and 2 remain.
            for (i in (mNavigationAdapter?.itemCount ?: 0) - 1 downTo position + 1) {
                mNavigationAdapter?.data?.removeAt(i)
            }
            mNavigationAdapter?.notifyDataSetChanged()
        }

        // 部门/人员列表
        mGroupAdapter = object : BaseAdapter<DepartmentTreeResponse>(R.layout.item_cloud_folder_visible_content) {
            override fun convert(holder: CustomViewHolder, item: DepartmentTreeResponse, index: Int) {
                // The drill-in button is enabled only when the row has children or staff. It is
                // shown only for department rows outside search mode, where the breadcrumb is
                // hidden.
                holder.setText(R.id.tvName, getDepartmentName(item))
                    .setSelect(R.id.ivIcon, item.isSelect)
                    .setEnabled(
                        R.id.tvNext,
                        !item.children.isNullOrEmpty() || !item.staffList.isNullOrEmpty()
                    )
                    .setVisible(R.id.tvNext, item.staff == null && mBinding.etSearch.text.toString().isEmpty())
                    .setOnClick(intArrayOf(R.id.tvNext)) {
                        // Drilling in replaces the list with the item's level and pushes a clone
                        // of the item onto the breadcrumb.
                        val list = getLevelDepartmentData(item)
                        mGroupAdapter?.setList(list)
                        mGroupAdapter?.notifyDataSetChanged()

                        // 新增导航
                        mNavigationAdapter?.data?.add(CloneUtils.deepClone(item, DepartmentTreeResponse::class.java))
                        mNavigationAdapter?.notifyDataSetChanged()
                        mBinding.rvNavigation.scrollToBottom()
                    }
            }

            private fun getDepartmentName(item: DepartmentTreeResponse): String {
                // A department label includes the total staff count of its whole subtree.
                return item.staff?.name ?: getString(
                    R.string.cloud_set_folder_visible_department_name,
                    item.name,
                    getDepartmentPersonnelCount(item)
                )
            }

            // Sums staffList sizes recursively. A department with 2 staff and two leaf children
            // with 3 and 1 staff gives 6. Nested calls start at the default 0.
            private fun getDepartmentPersonnelCount(dep: DepartmentTreeResponse?, count: Int = 0): Int {
                var count = count + (dep?.staffList?.size ?: 0)
                dep?.children?.forEach {
                    count += getDepartmentPersonnelCount(it)
                }
                return count
            }
        }

        // 筛选列表，逻辑：点击对应item，收入到目标选中列表mSelectAdapter与筛选列表相互映射
        mGroupAdapter?.setOnItemClickListener { _, _, position ->
            val item = mGroupAdapter?.getItem(position) ?: return@setOnItemClickListener

            // Flip the tick, then mirror the change into the selected list.
            item.isSelect = !item.isSelect
            mGroupAdapter?.notifyItemChanged(position)

            if (item.isSelect) {
                // The contains check keeps duplicates out. A deep clone is stored, so later flag
                // changes on the row do not touch it.
                val contains = mSelectAdapter?.data?.contains(item) == true
                if (!contains) {
                    mSelectAdapter?.data?.add(CloneUtils.deepClone(item, DepartmentTreeResponse::class.java))
                    mSelectAdapter?.notifyDataSetChanged()
                    mBinding.rvSelected.scrollToBottom()
                }
            } else {
                // Removal goes by equality, because the stored entry is a clone.
                mSelectAdapter?.data?.remove(item)
                mSelectAdapter?.notifyDataSetChanged()
            }

            mBinding.tvOk.isEnabled = (mSelectAdapter?.itemCount ?: 0) > 0
        }

        mBinding.rvSelected.adapter = mSelectAdapter
        mBinding.rvNavigation.adapter = mNavigationAdapter
        mBinding.recyclerView.adapter = mGroupAdapter

        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }
        mBinding.tvOk.setOnClickListener {
            // The empty-list fallback means onFinished always gets a list.
            onFinished?.invoke(mSelectAdapter?.data ?: arrayListOf())
            dismiss()
        }

        // The preselection is set before getLevelDepartmentData runs, so the initial rows come out
        // ticked correctly.
        mSelectAdapter?.setList(mSelectedDep)
        mNavigationAdapter?.setList(
            arrayListOf(
                CloneUtils.deepClone(mDepartmentTree, DepartmentTreeResponse::class.java)
            )
        )
        mGroupAdapter?.setList(getLevelDepartmentData(mDepartmentTree))
        mGroupAdapter?.setEmptyView(R.layout.view_empty)

        mBinding.tvOk.isEnabled = (mSelectAdapter?.itemCount ?: 0) > 0
    }

    /**
     * 搜索
     */
    private fun searchDepartment() {
        // Empty text restores the root level and breadcrumb. Any other text shows flat matches
        // from the whole tree and hides the breadcrumb.
        if (mBinding.etSearch.text.toString().isEmpty()) {
            // 恢复
            mBinding.rvNavigation.visible()
            val list = getLevelDepartmentData(mDepartmentTree)
            mGroupAdapter?.setList(list)
            mNavigationAdapter?.setList(
                arrayListOf(
                    CloneUtils.deepClone(mDepartmentTree, DepartmentTreeResponse::class.java)
                )
            )
        } else {
            mBinding.rvNavigation.gone()
            val list = getDepByRecursive(
                mDepartmentTree, mBinding.etSearch.text.toString()
            )
            // Hits are fresh clones, so their ticks are set from the current selection.
            list.forEach { it.isSelect = mSelectAdapter?.data?.contains(it) ?: false }
            mGroupAdapter?.setList(list)
        }
        mGroupAdapter?.notifyDataSetChanged()
    }

    /**
     * 在搜索模式下，递归所有下级部门以及其下级部门下属人员，过滤返回
     */
    private fun getDepByRecursive(
        dep: DepartmentTreeResponse,
        searchStr: String
    ): java.util.ArrayList<DepartmentTreeResponse> {
        // Depth-first walk. Matching staff are wrapped in a new entry carrying only staff, and
        // matching child departments are cloned. Every child is descended into, whether or not it
        // matched.
        val list = arrayListOf<DepartmentTreeResponse>()

        dep.staffList?.forEach {
            // String.contains is a case-sensitive substring match.
            if (it.name.contains(searchStr)) {
                list.add(
                    DepartmentTreeResponse(
                        staff = CloneUtils.deepClone(it, Staff::class.java)
                    )
                )
            }
        }
        dep.children?.forEach {
            if (it.name.contains(searchStr)) {
                list.add(CloneUtils.deepClone(it, DepartmentTreeResponse::class.java))
            }
            list.addAll(getDepByRecursive(it, mBinding.etSearch.text.toString()))
        }

        return list
    }

    /**
     * 获取一级部门数据(包含对应部门人员)
     */
    private fun getLevelDepartmentData(department: DepartmentTreeResponse): java.util.ArrayList<DepartmentTreeResponse> {
        val list = arrayListOf<DepartmentTreeResponse>()

        // Children come from a deep clone, so setting isSelect here leaves the source tree
        // unchanged. Staff are wrapped one by one below.
        val dep = CloneUtils.deepClone(department, DepartmentTreeResponse::class.java)
        dep.children?.let {
            list.addAll(it)
        }

        department.staffList?.forEach {
            list.add(DepartmentTreeResponse(staff = CloneUtils.deepClone(it, Staff::class.java)))
        }

        val listNew = arrayListOf<DepartmentTreeResponse>()
        list.forEach {
            // Ticks are derived from the selection, and rows are filtered by the current search
            // text. Empty text keeps every row, because contains("") is always true.
            it.isSelect = mSelectAdapter?.data?.contains(it) ?: false
            if (it.name.contains(mBinding.etSearch.text?.toString() ?: "")) {
                listNew.add(it)
            }
        }

        return listNew
    }

    override fun dismiss() {
        // The keyboard is hidden before the popup closes, so it does not stay open.
        KeyboardUtils.hideSoftInput(mBinding.etSearch)
        super.dismiss()
    }

    override fun onCreateShowAnimation(w: Int, h: Int): Animation {
        // The popup slides in from the bottom.
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(w: Int, h: Int): Animation {
        // The popup slides out to the bottom.
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }
}
