/*
 * Adapts a function to a LiveData Observer that passes each new value to it. Equality and hashing
 * follow the wrapped function, so two adapters built around the same function count as the same
 * observer when one is removed.
 */
package com.renvivo.app.app

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LifecycleObserverAdapter<T>(private val function: (T?) -> Unit) :
    Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) = function.invoke(value)

    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter
                && functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()
}
