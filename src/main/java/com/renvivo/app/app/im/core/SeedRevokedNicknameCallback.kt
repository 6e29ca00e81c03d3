/*
 * Reads a member lookup result. When the first member has a non-blank nickname, it stores that
 * nickname as revokerNickname in the payload. It then records the payload in the adapter's
 * revoked-info map under the client message ID.
 */
package com.renvivo.app.app.im.core

import io.openim.android.sdk.models.GroupMembersInfo

internal class SeedRevokedNicknameCallback(
    private val onComplete: () -> Unit,
    private val payload: LinkedHashMap<String, Any>,
    private val adapter: OpenIMDataAdapter,
    private val clientMessageId: String,
) : (MutableList<GroupMembersInfo>?) -> Unit {
    override fun invoke(members: MutableList<GroupMembersInfo>?) {
        val nickname = members.orEmpty().firstOrNull()?.nickname?.takeIf { it.isNotBlank() }
        if (nickname != null) {
            payload["revokerNickname"] = nickname
            adapter.revokedInfoByClientMessageId[clientMessageId] = payload
        }
        // onComplete runs whether or not a nickname was found, including for a null or empty list.
        onComplete()
    }

}
