/*
 * Lists why a group can no longer be used: dismissed or removed.
 */
package com.renvivo.app.app.im.core

enum class IMGroupUnavailableReason {
    DISMISSED,
    REMOVED
}
