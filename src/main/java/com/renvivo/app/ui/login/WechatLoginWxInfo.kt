package com.renvivo.app.ui.login

import com.renvivo.app.app.network.apiService

/**
 *获取微信个人信息
 */
suspend fun wechatLoginWxInfo(code: String) = apiService.getWxOpenId(code)
