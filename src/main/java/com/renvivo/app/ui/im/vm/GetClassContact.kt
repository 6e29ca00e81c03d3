/*
 * Fetches the grade and class department structure from the API for class contacts.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.DepartmentsResponse

suspend fun getClassContact(): DepartmentsResponse {
    return getApiService().getGradeAndClass()
}
