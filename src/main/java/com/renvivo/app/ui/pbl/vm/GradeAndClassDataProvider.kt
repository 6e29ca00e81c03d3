/*
 * Feeds a two-level grade and class picker, with the third level hidden. setDepartments loads the
 * same list into both levels, and each grade's children are its classes. Negative positions are
 * clamped to 0, and a missing list gives an empty result, so calls made before any data is set
 * return empty lists or index 0.
 */
package com.renvivo.app.ui.pbl.vm

import com.renvivo.app.app.weight.popu.common.BaseLinkageProvider
import com.renvivo.app.data.model.bean.DepartmentsResponse

/**
 *<年级和班级的多级联动数据

 */

class GradeAndClassDataProvider : BaseLinkageProvider<DepartmentsResponse, DepartmentsResponse, DepartmentsResponse>() {
    fun setDepartments(departments: List<DepartmentsResponse>) {
        mFirstData = departments
        mSecondData = departments
    }

    override fun provideFirstData(): List<DepartmentsResponse> {
        return mFirstData ?: mutableListOf()
    }

    override fun linkageSecondData(firstPosition: Int): List<DepartmentsResponse> {
        // A firstPosition of -1 becomes 0 and reads the first grade's classes, while an index past
        // the end gives an empty list through getOrNull.
        val safeFirstIndex = firstPosition.coerceAtLeast(0)
        return mSecondData?.getOrNull(safeFirstIndex)?.children ?: mutableListOf()
    }

    override fun linkageThirdData(firstPosition: Int, secondPosition: Int): List<String> {
        return mutableListOf()
    }

    override fun findFirstIndex(t: Any?): Int {
        // indexOf returns -1 when t is absent, and the coercion turns that into 0, so an unknown
        // grade selects the first entry.
        return mFirstData?.indexOf(t)?.coerceAtLeast(0) ?: 0
    }

    /**
     * Searches for t among the classes of grade firstIndex, and a miss also maps to 0.
     */
    override fun findSecondIndex(firstIndex: Int, t: Any?): Int {
        val safeFirstIndex = firstIndex.coerceAtLeast(0)
        return mSecondData?.get(safeFirstIndex)?.children?.indexOf(t)?.coerceAtLeast(0) ?: 0
    }

    override fun findThirdIndex(firstIndex: Int, secondIndex: Int, t: Any?): Int {
        return 0
    }

    override fun firstLevelVisible(): Boolean {
        return true
    }

    override fun thirdLevelVisible(): Boolean {
        return false
    }
}
