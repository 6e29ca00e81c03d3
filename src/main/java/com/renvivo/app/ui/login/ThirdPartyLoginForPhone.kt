/*
 * Performs a third-party account login with the openid and unionid stored in the view model.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.LoginResponse

/**
 * oauthType is always 1, and userType is 1 in the teacher build, otherwise 3. The ids are read at
 * call time.
 */
suspend fun thirdPartyLoginForPhone(model: LoginViewModel): LoginResponse =
    apiService.thirdPartyAccountLogin(
        createParams(
            "oauthType" to 1,
            "userType" to if (isTeacherApp()) 1 else 3,
            "oauthId" to model.openid.get(),
            "unionId" to model.unionid.get()
        )
    )
