/*
 * Requests the department tree from the API, passing type 1, to build the staff contacts.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse

suspend fun getStaffContact(): DepartmentTreeResponse {
    return getApiService().getDepartmentTree(type = 1)
}
