/*
 * Removes one entry from the cloud recent-visits list through apiService.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.network.apiService

suspend fun delCloudRecentVisits(sourceId: String) =
    apiService.delCloudRecentVisits(sourceId)
