/*
 * Suspend function that sends the given code as the single "code" parameter to wxLogin and returns
 * that call's result.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService

suspend fun wechatLogin(
    code: String
) =  apiService.wxLogin(
    createParams(
        "code".to(code)
    )
)
