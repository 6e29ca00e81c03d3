/*
 * On a successful profile update, maps the locally held group info, emits GroupInfoChanged, then
 * completes with that group. The server's message string is ignored.
 */
package com.renvivo.app.app.im.core

import io.openim.android.sdk.models.GroupInfo

internal class UpdateGroupProfileSuccess(
    private val adapter: OpenIMDataAdapter,
    private val groupInfo: GroupInfo,
    private val completion: (Result<IMGroup>) -> Unit,
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        val group = adapter.mapGroup(groupInfo)
        adapter.eventSink?.invoke(IMEvent.GroupInfoChanged(group))
        completion(Result.success(group))
    }

}
