package interceptor

import android.content.Context
import app.core.AppState
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the session's JWT (the one login/verify returned, kept in AppState.token) as a Bearer
 * Authorization header. A call marked "No-Authentication" goes without it; the marker itself is
 * not sent.
 */
class SessionInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(NO_AUTHENTICATION) != null) {
            return chain.proceed(request.newBuilder().removeHeader(NO_AUTHENTICATION).build())
        }
        val token = AppState.token
        if (token.isNullOrBlank()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }

    companion object {
        const val NO_AUTHENTICATION = "No-Authentication"
    }
}
