/*
 * Adds a self-created cloud folder through apiService and suspends until the response arrives.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.cloud.AddFolderRequest
import com.renvivo.app.data.model.bean.cloud.AddFolderResponse

//添加自创文件夹
suspend fun addCloudFolder(
    request: AddFolderRequest,
): AddFolderResponse {
    // The request is passed through createParams before it is sent.
    return apiService.addCloudFolder(request.createParams())
}
