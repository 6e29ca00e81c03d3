/*
 * Holds name, type, optional parent and authorizers; Gson maps parentID to JSON key parentId.
 */
package com.renvivo.app.data.model.bean.cloud

import com.google.gson.annotations.SerializedName

data class AddFolderRequest(
    val name: String,
    @SerializedName("parentId") val parentID: String?=null,
    val type: String,
    val authorizer: List<Authorizer>?=null,
)
