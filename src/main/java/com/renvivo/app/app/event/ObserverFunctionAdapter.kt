/*
 * Adapts a lambda taking a nullable value into a lifecycle Observer, passing each changed value to
 * it, with equality and hash following the wrapped function.
 */
package com.renvivo.app.app.event

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter<T>(
    private val function: (T?) -> Unit,
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter can match, not only this class.
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }

        // Two adapters are equal when they wrap the same function
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
