/*
 * Returns true only if the fixed string starts with baby; "teacher" does not, so it returns false.
 */
package com.renvivo.app.app

internal object IsPalmBabyAppLambda : () -> Boolean {
    override fun invoke(): Boolean {
        return "teacher".startsWith("baby")
    }
}
