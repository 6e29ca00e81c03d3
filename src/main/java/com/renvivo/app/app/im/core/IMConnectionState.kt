/*
 * Enumerates the four connection states, with no data or behavior attached.
 */
package com.renvivo.app.app.im.core

/**
 * 连接状态定义
 */
enum class IMConnectionState {
    CONNECTING,
    CONNECTED,
    FAILED,
    DISCONNECTED
}
