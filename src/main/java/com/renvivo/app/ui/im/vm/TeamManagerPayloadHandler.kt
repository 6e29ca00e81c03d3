/*
 * Finishes updateTeamManager once the member's business extension is resolved. It is invoked with
 * that map, builds the manager payload and runs updateTeamManager through the view model's http
 * helper. A null payload, which means no business user id, is reported through errorLiveData
 * instead of making a request. On success it sends a manager system tip naming the member and
 * whether they were added, then runs the caller's callback.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.http
import com.renvivo.app.app.im.core.IMGroupMember
import com.renvivo.app.ui.im.adapter.displayName

internal class TeamManagerPayloadHandler(
    private val member: IMGroupMember,
    private val viewModel: OpenIMChatViewModel,
    private val teamId: String,
    private val add: Boolean,
    private val onSuccess: (() -> Unit)?
) : (Map<String, Any?>) -> Unit {
    /**
     * The map is empty when the lookup failed, and businessManagerPayload then falls back to the
     * IM account id, so the payload is null only when that id is blank too.
     */
    override fun invoke(ext: Map<String, Any?>) {
        val payload = member.businessManagerPayload(ext)
        if (payload == null) {
            viewModel.errorLiveData.postValue("缺少成员业务扩展，无法设置管理员")
            return
        }
        // The tip keys are literals matching the manager constants in the view model, and
        // sendGroupSystemTip adds the tip type to them.
        viewModel.http(
            block = {
                updateTeamManager(teamId, payload, add)
            },
            true,
            onSuccess = {
                viewModel.sendGroupSystemTip(
                    teamId,
                    mapOf(
                        "event" to "manager",
                        "targetName" to member.displayName(),
                        "targetId" to member.user.id,
                        "add" to add
                    )
                )
                onSuccess?.invoke()
            }
        )
    }
}
