package com.renvivo.app.app.im.core

/**
 * 业务层 @ 用户信息
 */
data class IMAtUser(
    val id: String,
    val nickname: String = ""
)
