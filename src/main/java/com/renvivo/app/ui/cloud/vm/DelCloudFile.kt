package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.network.apiService

/**
 * 删除文件或文件夹
 */
suspend fun delCloudFile(
    sourceId: String,
) = apiService.delCloudFile(sourceId)
