/*
 * Fetches the teachers of the current studentID through apiService as a BaseResult wrapping a
 * Leader.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.studentID
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.im.Leader

suspend fun getTeachers(): BaseResult<Leader> {
    return apiService.getStudentTeachers(studentID)
}
