/*
 * Adapts a Kotlin function into a LiveData Observer that passes each value to that function.
 * Equality and hash follow the wrapped function, so two wrappers of the same function count as one
 * observer.
 */
package com.renvivo.app.ui.test

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver(private val function: (Any) -> Unit) : Observer<Any>, FunctionAdapter {

    override fun onChanged(t: Any) = function(t)

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

}
