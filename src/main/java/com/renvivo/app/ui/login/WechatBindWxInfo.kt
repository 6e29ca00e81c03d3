package com.renvivo.app.ui.login

import com.renvivo.app.app.network.apiService

/**
 *获取微信个人信息 用于微信绑定
 */
suspend fun wechatBindWxInfo(code: String) = apiService.getWxOpenId(code)
