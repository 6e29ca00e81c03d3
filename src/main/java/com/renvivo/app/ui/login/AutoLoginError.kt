/*
 * Zero-argument callback that runs the error action passed in at construction.
 */
package com.renvivo.app.ui.login

class AutoLoginError constructor(private val error: () -> Unit) :
    () -> Unit {
    override operator fun invoke() {
        error()
    }
}
