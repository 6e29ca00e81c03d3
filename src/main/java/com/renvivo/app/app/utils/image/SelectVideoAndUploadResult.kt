package com.renvivo.app.app.utils.image

/**
 * Only result is required; the other fields stay null unless set.
 */
data class SelectVideoAndUploadResult(
    val result: String,                // 上传结果
    val errorMsg: String? = null,      // 错误原因
    val fileUrl: String? = null,       // 文件上传之后的 路径
    val fileName: String? = null,      // 上传文件名称
    val fileSize: Long? = null,        // 上传文件大小
    val duration: Long? = null         // 视频时长
)
