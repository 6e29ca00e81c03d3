/*
 * Tests, ignoring case, whether the fixed string ends with teacher; it does, so it returns true.
 */
package com.renvivo.app.app

internal object IsTeacherAppLambda : () -> Boolean {
    override fun invoke(): Boolean {
        return "teacher".endsWith("teacher", true)
    }
}
