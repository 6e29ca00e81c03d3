package com.renvivo.app.app.im.core

/**
 * SDK 初始化配置
 */
data class IMConfiguration(
    val apiAddr: String,
    val wsAddr: String,
    val storageDir: String
)
