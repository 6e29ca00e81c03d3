package com.renvivo.app.app.event

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.WxInfoResponse

/**
 * Resolves a WeChat code into the identity fields used by the binds.
 */
internal suspend fun fetchWxOpenId(wxCode: String): WxInfoResponse =
    apiService.getWxOpenId(wxCode)
