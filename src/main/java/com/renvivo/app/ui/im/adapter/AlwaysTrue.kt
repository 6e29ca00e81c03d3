/*
 * Supplies a no-argument predicate that returns true on every call.
 */
package com.renvivo.app.ui.im.adapter

internal object AlwaysTrue : () -> Boolean {
    override fun invoke(): Boolean = true
}
