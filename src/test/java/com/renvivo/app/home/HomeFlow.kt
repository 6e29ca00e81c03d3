package com.renvivo.app.home

import com.renvivo.app.Flow
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.network.apiService
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.app.ui.login.LoginViewModel
import kotlinx.coroutines.runBlocking

/** The way into the home screen: password login, the school choice LoginPassActivity's observer makes, then "app/home". */
object HomeFlow {
    fun home(phone: String = "13800000002"): HomeActivity {
        Flow.login(phone)
        LoginViewModel().login(runBlocking { apiService.getAccountInfo() }, false)
        Flow.until { userData?.staffInfo != null }
        return Flow.open("app/home")
    }
}
