/*
 * Returns true unless the fixed string starts with baby; "teacher" does not, so it returns true.
 */
package com.renvivo.app.app

internal object IsNotPalmBabyAppLambda : () -> Boolean {
    override fun invoke(): Boolean {
        return !"teacher".startsWith("baby")
    }
}
