/*
 * Fetches the contacts of one class through apiService, always passing 1 as the second argument.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.ContactStudentsResponse

suspend fun getStudentContact(classesId: String): ContactStudentsResponse {
    return apiService.getStudentsByClasses(classesId, 1)
}
