/*
 * Reports success with Unit and discards any string data the operation returned.
 */
package com.renvivo.app.app.im.core

internal class UnitSuccessCallback(
    private val completion: (Result<Unit>) -> Unit,
) : (String?) -> Unit {
    override fun invoke(_data: String?) {
        completion(Result.success(Unit))
    }

}
