package com.renvivo.app.ui.login

import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.network.apiService

/**
 *选择学生接口
 */
suspend fun selectStudentLogin(studentId: String) = appViewModel.refreshSelectedStudentClassId(studentId,apiService.choiceParent(studentId))
