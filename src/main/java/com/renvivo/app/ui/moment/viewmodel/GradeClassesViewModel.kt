package com.renvivo.app.ui.moment.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel

/** Grades with their classes, and the students of one class. */
class GradeClassesViewModel : BaseViewModel() {
    /** The grades; each grade's children are its classes. */
    val departmentsData = MutableLiveData<ArrayList<DepartmentsResponse>>()
    val studentData = MutableLiveData<ArrayList<ContactStudent>>()
    /** How many entries are picked on the choose screen. */
    val selectCountData = MutableLiveData<Int>()

    fun reqGetDepartments(onError: ((AppException) -> Unit)? = null) {
        http({ apiService.getGradeAndClass() }, onSuccess = {
            departmentsData.value = it.children ?: arrayListOf()
        }, onError = onError)
    }

    fun reqGetStudents(classId: String) {
        http({ apiService.getStudentsByClasses(classId) }, onSuccess = {
            studentData.value = it.list ?: arrayListOf()
        })
    }
}
