package com.renvivo.app.data.model.bean

/**
 * @param fileMaxSize Long?
 * @param imageCompressRate Int? 图片文件容量大小（单位：k）
 * @param videoCompressQuality Int? 视频压缩质量
 * @param videoMaxDuration Int? 视频最大长度（单位秒）s
 * @param voiceMaxDuration Int? 语音最大长度（单位秒）s
 */
data class IM(
    val fileMaxSize: Long? = null,
    val imageCompressRate: Int? = null,
    val videoCompressQuality: Int? = null,
    val videoMaxDuration: Int? = null,
    val voiceMaxDuration: Int? = null,
)
