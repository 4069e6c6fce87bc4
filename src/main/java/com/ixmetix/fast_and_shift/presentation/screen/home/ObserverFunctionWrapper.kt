/*
 * Adapts a function that takes a nullable value into a LiveData Observer whose equality and hash
 * follow the wrapped function, not the wrapper instance.
 */
package com.ixmetix.fast_and_shift.presentation.screen.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionWrapper<T>(
    private val function: (T?) -> Unit,
) : Observer<T?>,
    FunctionAdapter {
    override fun onChanged(value: T?): Unit = function.invoke(value)

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any Observer that is also a FunctionAdapter is equal when its delegate equals this one's,
     * even if it is another class.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.functionDelegate
        } else {
            false
        }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
