/*
 * Lists cloud sources through apiService and passes every filter on unchanged.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.cloud.CloudSources

/**
 * Each filter is nullable, and a null value is handed to apiService as it is.
 */
suspend fun getCloudSources(
    type: Int?,
    parentId: String?,
    keyword: String?,
    isFolder: String?,
    isMine: String?,
    allianceId: String?,
): BaseResult<CloudSources> = apiService.getCloudSources(
    type,
    parentId,
    keyword,
    isFolder,
    isMine,
    allianceId
)
