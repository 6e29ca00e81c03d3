/*
 * Describes a file to register after upload. Gson writes parentID under the JSON name parentId,
 * and storagePlatform is 2 unless given.
 */
package com.renvivo.app.data.model.bean.cloud

import com.google.gson.annotations.SerializedName

data class UploadRequest(
    var ext: String,
    val hash: String,
    val key: String,
    val metadata: String? = null,
    val mime: String,
    val name: String,
    val originName: String,
    @SerializedName("parentId")
    val parentID: String,
    val size: String,
    val thumb: String,
    val type: String,
    val storagePlatform : Int = 2
)
