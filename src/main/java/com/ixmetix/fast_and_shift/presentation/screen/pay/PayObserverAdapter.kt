/*
 * Wraps a lambda as a LiveData Observer that forwards each value to it, with equality and hash
 * taken from the wrapped function.
 */
package com.ixmetix.fast_and_shift.presentation.screen.pay

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class PayObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Two wrappers around the same lambda compare equal.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
