/*
 * Runs after the server accepts an extension update. It maps the patched group info, emits
 * GroupInfoChanged and then GroupExtensionChanged to the event sink, and completes with the group.
 */
package com.renvivo.app.app.im.core

import io.openim.android.sdk.models.GroupInfo

internal class UpdateGroupExtensionSuccess(
    private val adapter: OpenIMDataAdapter,
    private val groupInfo: GroupInfo,
    private val lastOpt: String,
    private val updates: Map<String, Any?>,
    private val completion: (Result<IMGroup>) -> Unit,
    private val groupId: String,
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        val group = adapter.mapGroup(groupInfo)
        adapter.eventSink?.invoke(IMEvent.GroupInfoChanged(group))
        adapter.eventSink?.invoke(
            IMEvent.GroupExtensionChanged(
                groupId = group.id.ifEmpty { groupId },
                lastOpt = lastOpt,
                raw = adapter.buildGroupExtensionEventRaw(updates, lastOpt),
            )
        )
        completion(Result.success(group))
    }

}
