/*
 * Turns a fetched user-info result into the view model's list of member ids, then runs the
 * completion callback on the UI thread. For each group member it builds one extension map and asks
 * the model to derive an id from it. Only non-blank ids are kept.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.im.core.IMGroupMember
import com.renvivo.app.app.im.core.IMUser
import com.blankj.utilcode.util.ThreadUtils

internal class OpenIMMemberIdsLoaded(
    private val model: ImViewModel,
    private val members: List<IMGroupMember>,
    private val onLoaded: (() -> Unit)?,
) : (Result<List<IMUser>>) -> Unit {
    override fun invoke(result: Result<List<IMUser>>) {
        // A failed lookup gives an empty map, so ids then come only from the member's own
        // extensions.
        val extensionsById = result.getOrNull().orEmpty().associate { it.id to it.extension }
        // The id list is rebuilt from scratch on each call.
        model.openIMTeamMemberIds.clear()
        members.forEach { member ->
            val extension = linkedMapOf<String, Any?>().apply {
                putAll(extensionsById[member.user.id].orEmpty())
                putAll(member.user.extension)
                putAll(member.extension)
            }
            val memberId = model.openIMBusinessMemberId(extension, member.user.id)
            if (memberId.isNotBlank()) model.openIMTeamMemberIds.add(memberId)
        }
        ThreadUtils.runOnUiThread {
            onLoaded?.invoke()
        }
    }
}
