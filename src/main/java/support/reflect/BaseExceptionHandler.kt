/*
 * Reaches Throwable's suppressed-exception methods through reflection, looked up once in
 * MethodCache. addSuppressed calls the cached method and does nothing when the lookup failed.
 * defaultRandom hands out a FallbackThreadLocalRandom. Both methods are open so subclasses can
 * replace them.
 */
package support.reflect

import java.lang.reflect.Method
import kotlin.random.Random

/**
 * Gives access to Throwable's suppressed-exception methods through reflection.
 */
open class BaseExceptionHandler {
    // Looks up Throwable.addSuppressed and Throwable.getSuppressed once; each is null when not found.
    private object MethodCache {
        @JvmField
        val addSuppressedMethod: Method?
        @JvmField
        val getSuppressedMethod: Method?

        init {
            var addSuppressedMethod: Method? = null
            var getSuppressedMethod: Method? = null
            // Only an addSuppressed taking exactly one Throwable is accepted, and the first match
            // is kept.
            for (method in Throwable::class.java.methods) {
                if (method.name == "addSuppressed") {
                    val parameterTypes = method.parameterTypes
                    if (parameterTypes.singleOrNull() == Throwable::class.java) {
                        addSuppressedMethod = method
                        break
                    }
                }
            }
            // getSuppressed is matched by name alone.
            for (method in Throwable::class.java.methods) {
                if (method.name == "getSuppressed") {
                    getSuppressedMethod = method
                    break
                }
            }
            this.addSuppressedMethod = addSuppressedMethod
            this.getSuppressedMethod = getSuppressedMethod
        }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // MethodCache initializes on first use. Exceptions thrown by Throwable.addSuppressed
        // arrive wrapped in InvocationTargetException, such as adding an exception to itself.
        MethodCache.addSuppressedMethod?.invoke(cause, exception)
    }

    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    open fun defaultRandom(): Random =
        kotlin.random.FallbackThreadLocalRandom()

}
