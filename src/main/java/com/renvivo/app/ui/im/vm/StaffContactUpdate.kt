/*
 * Walks the first two tree levels, then recurses depth-first through each first-level department's
 * descendants. Posting happens last, so the posted list already holds the merged staff.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse

/**
 * 将每个一级部门下所有子部门（递归）的员工去重合并到该部门的 staffList，再输出到 [ImViewModel.staffLiveData]。
 */
internal class StaffContactUpdate(
    private val root: DepartmentTreeResponse,
    private val model: ImViewModel,
) : () -> Unit {
    override fun invoke() {
        root.children?.forEach { x ->
            x.children?.forEach { y ->
                x.staffList = x.staffList ?: ArrayList()
                flatten(x, y)
            }
        }
        model.staffLiveData.postValue(root.children ?: ArrayList())
    }

    private fun flatten(x: DepartmentTreeResponse, y: DepartmentTreeResponse) {
        y.staffList?.forEach { s ->
            if (x.staffList?.contains(s) != true) {
                x.staffList?.add(s)
            }
        }
        y.children?.forEach { flatten(x, it) }
    }
}
