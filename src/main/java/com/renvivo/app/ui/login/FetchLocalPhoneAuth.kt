/*
 * Requests authorization by the device's own number, passing only the two tokens and the user
 * type.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.AccountOtherAuthResponse

/**
 * 使用本机号码验证登录
 */
suspend fun fetchLocalPhoneAuth(thirdToken:String,operatorToken:String): AccountOtherAuthResponse {
    // The type is 1 for the teacher build, else 3. The null fills getAccountOtherAuth's second
    // argument.
    val type = if (isTeacherApp()) 1 else 3
    return apiService.getAccountOtherAuth(type,null,thirdToken,operatorToken)
}
