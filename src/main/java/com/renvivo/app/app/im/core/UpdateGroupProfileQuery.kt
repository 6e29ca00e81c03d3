/*
 * Handles the group query response by taking the first returned group, overlaying the requested
 * changes and submitting it with setGroupInfo. Success then goes to UpdateGroupProfileSuccess and
 * errors to UpdateGroupProfileError, and both share this completion.
 */
package com.renvivo.app.app.im.core

import io.openim.android.sdk.listener.OnBase
import io.openim.android.sdk.models.GroupInfo

/** 查询群资料的 OpenIM 回调处理对象，负责校验响应、合并待修改的字段并提交 SDK 更新。 */
internal class UpdateGroupProfileQuery(
    private val completion: (Result<IMGroup>) -> Unit,
    private val adapter: OpenIMDataAdapter,
    private val name: String?,
    private val avatarUrl: String?,
    private val announcement: String?,
    private val groupId: String,
) : (List<GroupInfo>?) -> Unit {
    override fun invoke(groups: List<GroupInfo>?) {
        // A null or empty list fails with code -12 and nothing is submitted.
        val info = groups?.firstOrNull() ?: run {
            completion(Result.failure(adapter.providerError(-12, "OpenIM 未返回群资料")))
            return
        }
        // Keeps the returned ID, falling back to groupId only when it is null or empty.
        info.groupID = info.groupID.orEmpty().ifEmpty { groupId }
        // A null or blank name or avatar leaves the current value unchanged, while any non-null
        // announcement is applied, even a blank one.
        name?.takeIf { it.isNotBlank() }?.let { info.groupName = it }
        avatarUrl?.takeIf { it.isNotBlank() }?.let { info.faceURL = it }
        announcement?.let { info.notification = it }
        adapter.client.groupManager.setGroupInfo(
            info,
            adapter.callback(
                UpdateGroupProfileSuccess(adapter, info, completion),
                UpdateGroupProfileError(completion, adapter),
            ),
        )
    }
}
