/*
 * Holds cloud files in a mutable map keyed by Long, empty by default.
 */
package com.renvivo.app.data.model.bean.cloud

data class UploadCloudFileTaskData(
    var uploadList: MutableMap<Long, CloudFile> = mutableMapOf()
)
