package com.renvivo.app.ui.login

import com.renvivo.app.app.network.apiService

/**
 *选择学校接口
 */
suspend fun selectSchoolLogin(instId: String) = apiService.choice(instId)
