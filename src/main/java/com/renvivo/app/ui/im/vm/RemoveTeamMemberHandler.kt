/*
 * Removes one member from a team. It builds the member's business payload from the extension map,
 * then sends a remove request for that single member.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.im.core.IMGroupMember
import com.renvivo.app.app.network.apiService

import kotlin.collections.listOf

internal class RemoveTeamMemberHandler(
    private val member: IMGroupMember,
    private val model: OpenIMChatViewModel,
    private val teamId: String,
    private val onSuccess: (() -> Unit)?,
) : Function1<Map<String, Any?>, Unit> {
    override fun invoke(ext: Map<String, Any?>) {
        val payload = member.businessMemberPayload(ext)
        // Without a payload, an error message is posted to errorLiveData and no request is sent.
        if (payload == null) {
            model.errorLiveData.postValue("缺少成员业务扩展，无法移出群聊")
            return
        }
        // The request passes teamId both as an argument and inside the params, with a one-item
        // members list; onSuccess runs only after the call succeeds.
        model.http(
            block = {
                apiService.removeTeamMembers(
                    teamId,
                    createParams("teamId" to teamId, "members" to listOf(payload)),
                )
            },
            true,
            onSuccess = { onSuccess?.invoke() },
        )
    }
}
