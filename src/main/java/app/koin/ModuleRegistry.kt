package app.koin

import instance.SingleDefinition
import org.koin.core.definition.a_2
import org.koin.core.definition.e_2

/**
 * Always returns the receiver; a null function does nothing.
 */
fun e_2.configure(function: (a_2.() -> Unit)?): e_2 {
    if (function != null) {
        val options = a().c()
        // Captured before the callback to detect whether it changed the value.
        val previousQualifier = options.c()
        function(options)
        if (options.c() != previousQualifier) {
            b().f(a())
        }
        if (options.e().isNotEmpty()) {
            b().g(a())
        }
        if (options.f() && a() is SingleDefinition<*>) {
            b().i(a() as SingleDefinition<*>)
        }
    }
    return this
}
