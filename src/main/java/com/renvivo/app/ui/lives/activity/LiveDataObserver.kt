/*
 * Adapts a plain function to a LiveData observer, passing each changed value straight to it.
 */
package com.renvivo.app.ui.lives.activity

import androidx.lifecycle.Observer

internal class LiveDataObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    // 以包装的函数判断相等，便于移除观察者
    override fun equals(other: Any?): Boolean {
        return other is LiveDataObserver && function == other.function
    }

    /**
     * The hash comes from the wrapped function, matching equals, so wrappers of the same function
     * hash alike.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
