/*
 * Fails the update when setGroupInfo reports an error, using the adapter's provider error built
 * from the code and message.
 */
package com.renvivo.app.app.im.core

internal class UpdateGroupExtensionSetFailure(
    private val completion: (Result<IMGroup>) -> Unit,
    private val adapter: OpenIMDataAdapter,
) : (Int, String?) -> Unit {
    override fun invoke(errorCode: Int, errMsg: String?) {
        completion(Result.failure(adapter.providerError(errorCode, errMsg)))
    }

}
