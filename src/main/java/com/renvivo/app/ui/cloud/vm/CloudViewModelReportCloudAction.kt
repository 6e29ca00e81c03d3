/*
 * Logs an action on a cloud file by sending fileId and operlogType to the server as parameters.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.getApiService

suspend fun reportCloudAction(fileId : String, operlogType : String) =
    getApiService().reportCloudAction(
        createParams("fileId" to fileId, "operlogType" to operlogType)
    )
