package com.renvivo.app.app.im.core

/**
 * 项目内部的 IM 错误码；UNKNOWN 用于 SDK 回调解析失败等没有 SDK 错误码的情况。
 */
enum class IMProviderErrorCode(val value: Int) {
    UNKNOWN(-1),
}
