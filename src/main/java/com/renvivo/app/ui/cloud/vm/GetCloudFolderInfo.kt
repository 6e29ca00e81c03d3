/*
 * Fetches the details of a folder by its source id from apiService, suspending until done.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.cloud.FolderInfoResponse

suspend fun getCloudFolderInfo(sourceId: String): FolderInfoResponse {
  return apiService.getCloudFolderInfo(sourceId)
}
