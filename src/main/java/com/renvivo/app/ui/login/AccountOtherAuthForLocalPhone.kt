/*
 * Builds a third-party authorization request from the view model's stored openid, unionid,
 * nickname and reCodeStr plus the two supplied tokens. It sends the request through
 * apiService.accountOtherAuth and returns the server response.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.AccountOtherAuthResponse

suspend fun accountOtherAuthForLocalPhone(model: LoginViewModel, thirdToken:String, operatorToken:String):AccountOtherAuthResponse{
    // userType is 1 in the teacher build and 3 otherwise.
    val userType = if (isTeacherApp()) 1 else 3

    // Each model field is read when this call runs, so those fields must be filled first. mobile
    // is always sent as an explicit null.
    val createParams =createParams(
        "oauthType" to 1,
        "userType" to userType,
        "oauthId" to model.openid.get(),
        "unionId" to model.unionid.get(),
        "nickname" to model.nickName.get(),
        "mobile" to null,
        "reCode" to model.reCodeStr.get(),
        "thirdToken" to thirdToken,
        "operatorToken" to operatorToken,
    )
    return apiService.accountOtherAuth(
        createParams
    )
}
