package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.WxInfoResponse

/**
 *家长微信绑定
 */
suspend fun LoginViewModel.bindParentAuthWithWxInfo(it: WxInfoResponse) =
    apiService.bindParentAuth(
        createParams(
            "oauthType" to 1,
            "userType" to if (isTeacherApp()) 1 else 3,
            "oauthId" to it.openID,
            "unionId" to it.unionID,
            "nickname" to it.nickname,
            "mobile" to com.renvivo.app.app.ext.mobile,
            "reCode" to reCodeStr.get()
        )
    )
