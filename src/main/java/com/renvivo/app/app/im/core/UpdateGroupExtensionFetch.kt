/*
 * Handles the fetched group info in a group-extension update. It merges the requested updates into
 * the group's extension JSON and sends a setGroupInfo request with only the group ID and the
 * merged extension. A successful set goes to UpdateGroupExtensionSuccess with the locally patched
 * group info, and a rejected set goes to UpdateGroupExtensionSetFailure.
 */
package com.renvivo.app.app.im.core

import io.openim.android.sdk.models.GroupInfo

internal class UpdateGroupExtensionFetch(
    private val completion: (Result<IMGroup>) -> Unit,
    private val adapter: OpenIMDataAdapter,
    private val updates: Map<String, Any?>,
    private val groupId: String,
    private val lastOpt: String,
) : (MutableList<GroupInfo>?) -> Unit {
    override fun invoke(remote: MutableList<GroupInfo>?) {
        val groupInfo = remote.orEmpty().firstOrNull()
        // A null or empty list fails with code -12, and no update is sent.
        if (groupInfo == null) {
            completion(Result.failure(adapter.providerError(-12, "OpenIM 未返回群资料")))
            return
        }
        // If the fetched group ID is null or empty, the requested groupId is used instead.
        val targetGroupId = groupInfo.groupID.orEmpty().ifEmpty { groupId }
        val mergedEx = adapter.mergeGroupExtensionJson(groupInfo.ex, updates)
        // Only the group ID and the merged extension are sent to the server.
        val payload = GroupInfo().apply {
            groupID = targetGroupId
            ex = mergedEx
        }
        // The fetched object gets the same ID and extension, so the success step maps the group
        // with the new values.
        groupInfo.groupID = targetGroupId
        groupInfo.ex = mergedEx
        adapter.client.groupManager.setGroupInfo(
            payload,
            adapter.callback(
                UpdateGroupExtensionSuccess(
                    adapter,
                    groupInfo,
                    lastOpt,
                    updates,
                    completion,
                    groupId
                ),
                UpdateGroupExtensionSetFailure(completion, adapter),
            ),
        )
    }

}
