/*
 * Ignores the error code and message and only calls onComplete, so a failed lookup still ends the
 * step.
 */
package com.renvivo.app.app.im.core

internal class SeedRevokedFailureCallback(
    private val onComplete: () -> Unit,
) : (Int, String?) -> Unit {
    override fun invoke(errorCode: Int, errMsg: String?) {
        onComplete()
    }

}
