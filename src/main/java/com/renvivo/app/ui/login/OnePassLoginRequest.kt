/*
 * Puts the operator token and third token into request parameters, sends them to the one-pass
 * login endpoint and returns its login response.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.LoginResponse

internal suspend fun requestOnePassLogin(
    operatorToken: String,
    thirdToken: String
): LoginResponse {
    val params = createParams("operatorToken" to operatorToken, "thirdToken" to thirdToken)
    return apiService.onePassLogin(params)
}
