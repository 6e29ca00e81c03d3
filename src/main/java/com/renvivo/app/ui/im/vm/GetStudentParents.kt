/*
 * Loads the basic info record for the current studentID through apiService, suspending until it
 * returns.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.studentID
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.StudentBasicInfo

suspend fun getStudentParents(): StudentBasicInfo {
    return apiService.getStudentInfo(studentID)
}
