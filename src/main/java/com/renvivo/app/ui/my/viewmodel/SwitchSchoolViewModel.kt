/*
 * Loads the account's institution list, publishes it through LiveData and saves it into the cached
 * user data. It then logs into a chosen institution and passes the response to the app-wide view
 * model.
 */
package com.renvivo.app.ui.my.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.network.state.ResultState
import com.renvivo.app.data.model.bean.login.LoginUserResponse
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.data.model.bean.login.InstInfo
import com.renvivo.app.data.model.bean.login.LoginResponse
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel

class SwitchSchoolViewModel : BaseViewModel(){
    var loginResponse = MutableLiveData<LoginResponse>()
    val schoolListData = MutableLiveData<List<InstInfo>>()
    val loginHomeResult = MutableLiveData<ResultState<LoginUserResponse>>()

    // 获取学校列表
    fun getSchoolList(onError : (AppException) -> Unit = {}){
        // Both LiveData fields are posted from one response, so they stay in step; the list is
        // also put into userData and saved under the "userData" key.
        http(
            block = { apiService.getAccountInfo() },
            false,
            onError = { onError(it) },
            onSuccess = { response ->
                loginResponse.postValue(response)
                schoolListData.postValue(response.instList)
                userData?.instList = response.instList
                // 保存到缓存
                putMmkvObject("userData",userData)
            }
        )
    }

    // 重新赋值刷新
    fun query(){
        // Reposting the held value makes observers fire again without a network call; before any
        // fetch this posts null.
        loginResponse.postValue(loginResponse.value)
    }

    /**
     * 选择学校登录
     */
    fun selectSchoolLogin(info: InstInfo, onSuccess : () -> Unit){
        // Request state goes to loginHomeResult; on success the app-wide login data is initialised
        // for the chosen instID before onSuccess runs.
        request(
            { apiService.choice(info.instID) }, loginHomeResult,
            success = {
                appViewModel.initLoginData(info.instID, it)
                onSuccess()
            })
    }
}
