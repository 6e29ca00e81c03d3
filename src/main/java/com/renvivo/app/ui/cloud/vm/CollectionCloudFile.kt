/*
 * Stars or unstars a cloud file through apiService.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.network.apiService

/**
 * true is sent as "starred" and false as "cancel".
 */
suspend fun collectionCloudFile(sourceId: String, starred: Boolean) =
    apiService.collectionCloudFile(sourceId, if (starred) "starred" else "cancel")
