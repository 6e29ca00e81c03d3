/*
 * Suspends to fetch the camera play URL response for one live ID from the shared API service.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.lives.CameraPlayUrlResponse

internal suspend fun cameraPlayUrl(liveID: String): CameraPlayUrlResponse {
    return apiService.getCameraPlayUrl(liveID)
}
