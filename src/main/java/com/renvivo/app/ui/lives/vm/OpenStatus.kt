/*
 * Suspends to fetch the service open status from the shared API service.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.lives.ServiceStatus

internal suspend fun openStatus(): ServiceStatus {
    return apiService.getSchoolSunshineBabyOpenStatus()
}
