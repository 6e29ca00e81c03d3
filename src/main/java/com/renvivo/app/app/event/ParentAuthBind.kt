package com.renvivo.app.app.event

import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.mobile
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.WxInfoResponse

/**
 * userType is 1 in the teacher app and 3 otherwise; mobile comes from shared state, not arguments.
 */
internal suspend fun bindParentAuthRequest(
    wxInfoResponse: WxInfoResponse,
    phoneReCode: String,
) =
    createParams(
        "oauthType" to 1,
        "userType" to if (isTeacherApp) 1 else 3,
        "oauthId" to wxInfoResponse.openID,
        "unionId" to wxInfoResponse.unionID,
        "nickname" to wxInfoResponse.nickname,
        "mobile" to mobile,
        "reCode" to phoneReCode,
    ).let { data ->
        apiService.bindParentAuth(data)
    }
