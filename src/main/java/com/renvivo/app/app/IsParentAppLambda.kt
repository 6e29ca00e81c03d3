/*
 * Tests, ignoring case, whether the fixed string ends with parent; "teacher" does not, so it
 * returns false.
 */
package com.renvivo.app.app

internal object IsParentAppLambda : () -> Boolean {
    override fun invoke(): Boolean {
        return "teacher".endsWith("parent", true)
    }
}
