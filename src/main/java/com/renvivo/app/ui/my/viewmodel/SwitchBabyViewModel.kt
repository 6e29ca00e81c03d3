/*
 * Lists the students on the account and switches the active one. getStudentList fetches account
 * info, publishes it to loginResponse and studentListData, and copies the student list into the
 * stored userData, which is then persisted under the key "userData". selectStudentLogin calls
 * choiceParent for the chosen student and passes the reply to appViewModel to refresh the class.
 * It tracks the request state in loginHomeResult, and on success initializes login data before
 * calling onSuccess.
 */
package com.renvivo.app.ui.my.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.network.state.ResultState
import com.renvivo.app.data.model.bean.login.LoginUserResponse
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
    val studentListData = MutableLiveData<List<StudentInfo>>()
    val loginHomeResult = MutableLiveData<ResultState<LoginUserResponse>>()

    fun getStudentList(onError: (it: AppException) -> Unit = {}) {
        // postValue is used, so observers get the data after a main-thread dispatch rather than at
        // once.
        http(block = {
            apiService.getAccountInfo()
        }, false, onError = {
            onError(it)
        }, onSuccess = {
            loginResponse.postValue(it)
            studentListData.postValue(it.studentList)
            userData?.studentList = it.studentList
            putMmkvObject("userData", userData)
        })
    }

    fun selectStudentLogin(info: StudentInfo, onSuccess: () -> Unit) {
        request({
            appViewModel.refreshSelectedStudentClassId(
                info.studentID,
                apiService.choiceParent(info.studentID)
            )
        }, loginHomeResult, success = {
            appViewModel.initLoginData(info.studentID, it)
            onSuccess()
        })
    }
}
