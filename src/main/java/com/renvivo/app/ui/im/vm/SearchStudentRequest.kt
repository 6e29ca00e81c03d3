/*
 * Searches students by the given text and returns the API's wrapped ContactStudent result.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.ContactStudent

suspend fun searchStudentRequest(searchText: String): BaseResult<ContactStudent> =
    apiService.searchStudent(searchText)
