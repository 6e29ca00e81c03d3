package com.renvivo.app.app.event

import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.mobile
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.WxInfoResponse

/**
 * Sends the same fields as the parent bind to the staff endpoint; code fills reCode.
 */
internal suspend fun bindStaffAuthRequest(wxInfoResponse: WxInfoResponse, code: String) =
    createParams(
        "oauthType" to 1,
        "userType" to if (isTeacherApp) 1 else 3,
        "oauthId" to wxInfoResponse.openID,
        "unionId" to wxInfoResponse.unionID,
        "nickname" to wxInfoResponse.nickname,
        "mobile" to mobile,
        "reCode" to code,
    ).let { data ->
        apiService.bindStaffAuth(data)
    }
