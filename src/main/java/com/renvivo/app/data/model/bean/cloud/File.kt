/*
 * Gson-mapped file metadata; fileId is parsed from either the "fileId" or "file_id" key and
 * written as "fileId".
 */
package com.renvivo.app.data.model.bean.cloud

import com.google.gson.annotations.SerializedName

data class File(
    val ext: String,
    @SerializedName("fileId", alternate = ["file_id"]) val fileId: String,
    val hash: String,
    val key: String,
    val mime: String,
    val originName: String,
    val size: Long,
    val thumb: String
)
