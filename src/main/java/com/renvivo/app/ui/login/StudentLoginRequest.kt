/*
 * Suspends while calling the parent choice endpoint with the given student id.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.network.apiService

internal suspend fun requestStudentLogin(studentId: String) = apiService.choiceParent(studentId)
