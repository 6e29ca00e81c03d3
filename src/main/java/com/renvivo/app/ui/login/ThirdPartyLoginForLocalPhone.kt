/*
 * Logs in through a third-party account using the openid and unionid already held in the view
 * model.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.LoginResponse

/**
 * oauthType is fixed at 1, and userType is 1 for the teacher build, else 3. Both ids are read when
 * the call runs.
 */
suspend fun thirdPartyLoginForLocalPhone(model: LoginViewModel): LoginResponse =
    apiService.thirdPartyAccountLogin(
        createParams(
            "oauthType" to 1,
            "userType" to if (isTeacherApp()) 1 else 3,
            "oauthId" to model.openid.get(),
            "unionId" to model.unionid.get()
        )
    )
