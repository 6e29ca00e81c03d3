/*
 * Immutable data holder for one uploaded file's record: its ids, storage key, hash, MIME type,
 * parent folder, size as an Int, and thumbnail.
 */
package com.renvivo.app.data.model.bean.cloud

data class UploadFileResponse(
    val createTime: String,
    val ext: String,
    val fileId: String,
    val hash: String,
    val instId: String,
    val key: String,
    val mime: String,
    val name: String,
    val originKey: String,
    val originName: String,
    val ownerId: String,
    val parentId: String,
    val parentPath: String,
    val size: Int,
    val sourceId: String,
    val thumb: String,
    val type: Int
)
