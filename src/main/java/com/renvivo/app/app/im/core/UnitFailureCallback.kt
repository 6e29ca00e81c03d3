/*
 * Turns an error code and message into a failed Result<Unit> through the adapter's provider error.
 */
package com.renvivo.app.app.im.core

internal class UnitFailureCallback(
    private val completion: (Result<Unit>) -> Unit,
    private val adapter: OpenIMDataAdapter,
) : (Int, String?) -> Unit {
    override fun invoke(errorCode: Int, errMsg: String?) {
        completion(Result.failure(adapter.providerError(errorCode, errMsg)))
    }

}
