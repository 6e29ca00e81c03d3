/*
 * Suspends to fetch the monitor camera list from the shared API service.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.lives.MonitorCamerasResponse

internal suspend fun cameras(): MonitorCamerasResponse {
    return apiService.getMonitorCameras()
}
