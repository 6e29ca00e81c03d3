/*
 * Tests, ignoring case, whether a fixed package string ends with debug; this one does not, so it
 * returns false.
 */
package com.renvivo.app.app

internal object IsDebugLambda : () -> Boolean {
    override fun invoke() = "com.renvivo.app.teacher".endsWith("debug", true)
}
