package com.renvivo.app.app.playback

/**
 * 定义 m3u8 文件中的标签类型。
 */
sealed class M3u8Tag {
    /** 表示一个不连续性标签 */
    object DiscontinuityTag : M3u8Tag()

    /** 表示一个媒体片段标签，包含其URL和时间戳范围 */
    data class MediaSegment(
        val url: String,
        val startTimeTs: Long,
        val endTimeTs: Long
    ) : M3u8Tag()
}
