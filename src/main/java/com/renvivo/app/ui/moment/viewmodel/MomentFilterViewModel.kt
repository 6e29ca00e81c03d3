/*
 * Loads the option lists for a moment filter (tags, grade-and-class departments and teachers),
 * with each request posting into its own ResponseLiveData. getMomentFilterData starts the three
 * requests one after another without waiting, so their results may arrive in any order. The
 * all-lists, publisher and choose maps are only declared and initialized here; nothing in this
 * class fills or reads them.
 */
package com.renvivo.app.ui.moment.viewmodel

import com.renvivo.app.app.event.ResponseLiveData
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.MomentTag
import com.renvivo.app.data.model.bean.Teacher
import com.renvivo.base.viewmodel.BaseViewModel

class MomentFilterViewModel : BaseViewModel() {
    val labelResponse = ResponseLiveData<BaseResult<MomentTag>>()
    val classResponse = ResponseLiveData<DepartmentsResponse>()
    val teacherResponse = ResponseLiveData<BaseResult<Teacher>>()

    var allTeachers = arrayListOf<Teacher>()
    var allClasses = arrayListOf<DepartmentsResponse>()
    var allLabels = arrayListOf<MomentTag>()
    var publisher: List<Teacher> = arrayListOf()

    /**
     * The selection maps are keyed by String, so putting an entry again under the same key
     * replaces the earlier entry instead of adding a duplicate.
     */
    val chooseClass: HashMap<String, DepartmentsResponse> = HashMap<String, DepartmentsResponse>()
    val chooseLabels: HashMap<String, MomentTag> = HashMap<String, MomentTag>()
    val chooseTeachers: HashMap<String, Teacher> = HashMap<String, Teacher>()

    fun getMomentFilterData() {
        getMomentLabels()
        getDepartments()
        getTeachers()
    }

    private fun getMomentLabels() {
        request({
            apiService.momentTagList()
        }, labelResponse)
    }

    // Classes and teachers are only loaded outside the parent app
    private fun getDepartments() {
        if (isParentApp()) return
        request({
            apiService.getGradeAndClass()
        }, classResponse)
    }

    private fun getTeachers() {
        if (isParentApp()) return
        request({
            apiService.getTeachers()
        }, teacherResponse)
    }
}
