/*
 * Searches staff by the given text and returns the API's wrapped Staff result.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.cloud.Staff

suspend fun searchTeacherRequest(searchText: String): BaseResult<Staff> =
    apiService.searchTeacher(searchText)
