package com.renvivo.app.data.model.bean

/**
 * A video handed to the compressor: the source (filePath, or the cached copy when set) and,
 * once done, the compressed output in compressFilePath.
 */
data class VideoFileData(
    var filePath: String = "",
    var cacheFilePath: String? = "",
    var fileSize: Long = 0,
    var videoPlayType: Int = 2,
    var duration: Long = 0,
    var compressFilePath: String = "",
)
