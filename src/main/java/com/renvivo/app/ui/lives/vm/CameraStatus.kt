/*
 * Suspends to fetch the camera status response from the shared API service.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.lives.CameraStatusResponse

internal suspend fun cameraStatus(): CameraStatusResponse {
    return apiService.getCameraStatus()
}
