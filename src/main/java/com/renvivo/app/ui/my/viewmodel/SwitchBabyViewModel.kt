package com.renvivo.app.ui.my.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.data.model.bean.login.LoginResponse
import com.renvivo.app.data.model.bean.login.StudentInfo
import com.renvivo.app.app.appViewModel
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel

class SwitchBabyViewModel : BaseViewModel() {

    var loginResponse = MutableLiveData<LoginResponse>()

    fun getStudentList(onError: (it: AppException) -> Unit) {
        // The fetched student list replaces the one in the cached user data, which is then
        // persisted to MMKV under "userData".
        http(apiServiceCall = {
            apiService.getAccountInfo()
        }, false, onError = {
            onError(it)
        }, success = {
            loginResponse.postValue(it)
            userData?.studentList = it.studentList
            putMmkvObject("userData", userData)
        })
    }

    fun selectStudentLogin(info: StudentInfo, onSuccess: () -> Unit) {
        // choiceParent is evaluated as an argument, so it completes before
        // refreshSelectedStudentClassId runs; onSuccess fires only after both.
        http(apiServiceCall = {
            appViewModel.refreshSelectedStudentClassId(
                info.studentID,
                apiService.choiceParent(info.studentID)
            )
        }, success = {
            onSuccess()
        })
    }
}
