package com.renvivo.app.app.event

/**
 * Passes the result unchanged, success or failure, to finish.
 */
internal class LoginProviderResultHandler(
    private val finish: (Result<Unit>) -> Unit
) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        return finish(result)
    }
}
