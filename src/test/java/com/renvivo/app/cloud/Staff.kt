package com.renvivo.app.cloud

import com.renvivo.app.Flow
import com.renvivo.app.app.ext.schoolId
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.ui.login.LoginViewModel
import kotlinx.coroutines.runBlocking

/** Sign-in as the login screen finishes it: the password login, then the school the app picks (the stored one). */
object Staff {
    fun enter(phone: String = "13800000001", school: String = "1001") {
        Flow.login(phone)
        putMmkvString("schoolId", school)
        LoginViewModel().login(runBlocking { apiService.getAccountInfo() }, false)
        check(Flow.until { schoolId == school }) { "school $school not entered" }
    }
}
