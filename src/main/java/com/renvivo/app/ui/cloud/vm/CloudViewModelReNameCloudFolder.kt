/*
 * Renames the source by sending the new name to the API as a "name" parameter.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.getApiService

suspend fun reNameCloudFolder(sourceId : String, name : String) =
    getApiService().reNameCloudFolder(sourceId, createParams("name" to name))
