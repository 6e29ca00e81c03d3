/*
 * Reasons a session ends, matching the listener's kicked-offline and token callbacks.
 */
package com.renvivo.app.app.im.core

enum class IMSessionInvalidReason {
    KICKED_OFFLINE,
    TOKEN_EXPIRED,
    TOKEN_INVALID,
}
