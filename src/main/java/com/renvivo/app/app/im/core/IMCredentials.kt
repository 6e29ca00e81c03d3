package com.renvivo.app.app.im.core

/**
 * IM 连接凭证。
 */
data class IMCredentials(
    val userID: String,
    val token: String,
)
