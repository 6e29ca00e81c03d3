package com.renvivo.app.app.playback

/**
 * @description m3u8 文件信息
 *
 */
data class M3u8FileInfo(
    /**
     * m3u8文件路径
     */
    val filePath: String,
    /**
     * 开始时间戳
     */
    val startTimeTs: Long,
    /**
     * 结束时间戳
     */
    val endTimeTs: Long
)
