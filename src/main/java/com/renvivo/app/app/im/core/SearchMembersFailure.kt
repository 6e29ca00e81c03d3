/*
 * Fails a member search by wrapping the error code and message in the adapter's provider error.
 */
package com.renvivo.app.app.im.core

internal class SearchMembersFailure(
    private val completion: (Result<IMPage<IMGroupMember>>) -> Unit,
    private val adapter: OpenIMDataAdapter,
) : (Int, String?) -> Unit {
    override fun invoke(errorCode: Int, errMsg: String?) {
        completion(Result.failure(adapter.providerError(errorCode, errMsg)))
    }

}
