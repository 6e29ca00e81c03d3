package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService

/**
 *一键登录
 */
suspend fun onePassLogin(operatorToken: String, thirdToken: String) = apiService.onePassLogin(
    createParams(
        "operatorToken" to operatorToken,
        "thirdToken" to thirdToken
    )
)
