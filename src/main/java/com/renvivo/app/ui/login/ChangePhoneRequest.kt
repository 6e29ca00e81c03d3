/*
 * Sends a change-phone request for the given id. The caller's oldPhone goes alongside the new
 * mobile, reCodeStr and verification code, all read from the view model, and nothing is returned.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService

/**
 * 修改手机号-请求
 */
suspend fun changePhoneRequest(
    model: LoginViewModel,
    id: String,
    oldPhone: String
) {
    apiService.changeTeacherPhone(
        id,
        createParams(
            "oldMobile" to oldPhone,
            "reCode" to model.reCodeStr.get(),
            "mobile" to model.phone.get(),
            "verifyCode" to model.code.get()
        )
    )
}
