/*
 * Exposes the interceptor's constructor and builder signatures while ignoring every argument. The
 * builder's setters return the same builder without storing anything, build passes only the
 * context, and intercept forwards the request to the chain.
 */
package chucker

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Stub of ChuckerInterceptor.
 *
 * Passes every request through unchanged.
 */
class ChuckerInterceptor @JvmOverloads constructor(
    context: Context,
    collector: Any? = null,
    limit: Any? = null,
    headerNames: Any? = null,
    enabled: Any? = null,
) : Interceptor {
    
    /**
     * Holds only the context, so chained calls such as setLimit have no effect on the built
     * interceptor.
     */
    class ChuckerInterceptorBuilder(
        private val context: Context,
    ) {
        fun setEnabled(enabled: Boolean): ChuckerInterceptorBuilder = this
        fun redactHeaders(vararg headerNames: String): ChuckerInterceptorBuilder = this
        fun setLimit(limit: Long): ChuckerInterceptorBuilder = this
        fun setCollector(@Suppress("UNUSED_PARAMETER") collector: chucker.ChuckerCollector): ChuckerInterceptorBuilder = this
        fun build(): ChuckerInterceptor = ChuckerInterceptor(context)
    }
    
    override fun intercept(chain: Interceptor.Chain): Response {
        // Pass the request through unchanged
        return chain.proceed(chain.request())
    }
}
