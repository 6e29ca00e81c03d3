package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.im.core.IMGroupMember

internal const val BANNED_MODE_NONE = 0
internal const val BANNED_MODE_ALL_PARENTS = 1

// mutedUntil may be given in seconds or in milliseconds
internal fun IMGroupMember.isMuted(): Boolean {
    if (mutedUntil <= 0L) return false
    // Values up to 10_000_000_000 count as seconds: 1_700_000_000 becomes 1_700_000_000_000 ms.
    val expiredAt = if (mutedUntil <= 10_000_000_000L) mutedUntil * 1000 else mutedUntil
    return expiredAt > System.currentTimeMillis()
}
