package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.ext.getParentID
import com.renvivo.app.app.ext.getStudentID
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.lives.ServiceStatus

/**
 * Reads the stored parent and student IDs, then suspends on the shared API service to fetch that
 * pair's order status.
 */
internal suspend fun parentOrderStatus(): ServiceStatus {
    val parentID = getParentID()
    val studentID = getStudentID()
    return apiService.getParentOrderStatus(parentID, studentID)
}
