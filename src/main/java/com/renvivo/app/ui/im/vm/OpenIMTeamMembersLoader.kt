/*
 * Handles a page of group members. With a failed or empty page it only runs onLoaded on the UI
 * thread and leaves openIMTeamMemberIds untouched. Otherwise it requests user info and hands the
 * full member list to OpenIMMemberIdsLoaded.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.im.core.IMGroupMember
import com.renvivo.app.app.im.core.IMPage
import com.renvivo.app.app.im.core.SchoolIMCore
import com.blankj.utilcode.util.ThreadUtils

internal class OpenIMTeamMembersLoader(
    private val model: ImViewModel,
    private val onLoaded: (() -> Unit)?,
) : (Result<IMPage<IMGroupMember>>) -> Unit {
    override fun invoke(result: Result<IMPage<IMGroupMember>>) {
        val members = result.getOrNull()?.items.orEmpty()
        if (members.isEmpty()) {
            ThreadUtils.runOnUiThread {
                onLoaded?.invoke()
            }
            return
        }
        // Blank ids are left out of the request, but those members still reach
        // OpenIMMemberIdsLoaded and fall back to their own extensions.
        val ids = members.map { it.user.id }.filter { it.isNotBlank() }
        SchoolIMCore.groups.getUsersInfo(ids, OpenIMMemberIdsLoaded(model, members, onLoaded))
    }
}
