/*
 * Suspends on the shared API service and returns its camera access time response unchanged.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.lives.CameraAccessTimeResponse

internal suspend fun cameraAccessTime(): CameraAccessTimeResponse {
    return apiService.getCameraAccessTime()
}
