/*
 * Sets a folder's visibility through the API. The request's createParams extension turns its
 * fields into the parameters sent with sourceId.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.cloud.SetFolderVisibleRequest

suspend fun setCloudFolderVisible(sourceId : String, request : SetFolderVisibleRequest) =
    getApiService().setCloudFolderVisible(
        sourceId,
        request.createParams()
    )
