@file:JvmName("OpenIMTeamMemberSelectionActivityKt")

package com.renvivo.app.ui.im.activity

import com.renvivo.app.app.im.core.IMGroupMember

internal fun IMGroupMember.isMutedForSelection(): Boolean {
    // Zero or negative counts as not muted. 1700000000 is compared as 1700000000000 ms.
    if (mutedUntil <= 0) return false
    // Values up to 10^10 are taken as seconds and converted to milliseconds.
    val expire = if (mutedUntil <= 10000000000L) mutedUntil * 1000 else mutedUntil
    return expire > System.currentTimeMillis()
}
