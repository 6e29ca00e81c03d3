package com.renvivo.app.app.im.core

/**
 * 业务层抽象的附件/媒体数据
 */
data class IMAttachment(
    val type: IMMessageType,
    val localUrl: String = "",
    val remoteUrl: String = "",
    val thumbnailUrl: String = "",
    val name: String = "",
    val size: Long = 0,
    val width: Int = 0,
    val height: Int = 0,
    val duration: Long = 0
)
