/*
 * Adapts the SDK's error code and message into a failed Result for group profile updates, using
 * the adapter's providerError.
 */
package com.renvivo.app.app.im.core

/** 更新群资料失败的结构化回调对象。 */
internal class UpdateGroupProfileError(
    private val completion: (Result<IMGroup>) -> Unit,
    private val adapter: OpenIMDataAdapter,
) : (Int, String?) -> Unit {
    override fun invoke(errCode: Int, errMsg: String?) {
        completion(Result.failure(adapter.providerError(errCode, errMsg)))
    }
}
