/*
 * Rewrites every outgoing OkHttp request so its path starts with the current app language under
 * baseUrl, and appends device, app and theme parameters before the request's own query parameters.
 * The subclass decides how the request builder is derived from the original request; the
 * interceptor only sets the rebuilt URL on it. If the new URL cannot be parsed, the request goes
 * on unchanged.
 */
package network.interceptor

import app.lifecycle.flows.getDensityString
import app.lifecycle.flows.getDeviceModel
import android.content.Context
import android.os.Build
import app.core.AppState
import app.lifecycle.flows.getAndroidId
import app.lifecycle.flows.getDensityString
import app.lifecycle.flows.getDeviceModel
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

abstract class ApiParamsInterceptor(
    private val context: Context,
    private val baseUrl: String,
    val versionName: String,
    val versionCode: Int,
    private val appClient: String? = null,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Builder for the outgoing request, supplied by the subclass
        val newRequestBuilder = newRequestBuilder(request)
        val path = ArrayList<String>()
        path.addAll(request.url.pathSegments)
        // OkHttp always reports at least one path segment, so dropping the first one is fine; for
        // example "/en/orders/list" with language "de" becomes "de/orders/list".
        path.removeAt(0)
        path.add(0, AppState.language)
        val newUrlPath = path.joinToString("/")
        val osVersion = Build.VERSION.SDK_INT.toString()
        val deviceId = context.getAndroidId()

        // baseUrl is joined to the path by plain concatenation, so it must supply its own trailing
        // slash; newBuilder returns null for a URL it cannot parse.
        val urlBuilder = request.url.newBuilder("$baseUrl$newUrlPath")

        val appMode = AppState.themeMode.code
        //add api params
        urlBuilder?.addQueryParameter("applicationVersion", versionName)
        // applicationId and deviceId both carry the Android ID.
        urlBuilder?.addQueryParameter("applicationId", deviceId)
        urlBuilder?.addQueryParameter("deviceId", deviceId)
        urlBuilder?.addQueryParameter("deviceModel", getDeviceModel())
        urlBuilder?.addQueryParameter("deviceType", "android")
        urlBuilder?.addQueryParameter("mode", appMode)
        urlBuilder?.addQueryParameter("versionNumber", versionCode.toString())
        urlBuilder?.addQueryParameter("os_version", osVersion)
        urlBuilder?.addQueryParameter("deviceScale", context.getDensityString())
        if (appClient != null) urlBuilder?.addQueryParameter("appClient", appClient)

        //add requested query params
        for (paramName in request.url.queryParameterNames) {
            for (paramValue in request.url.queryParameterValues(paramName)) {
                urlBuilder?.addQueryParameter(paramName, paramValue)
            }

        }
        return if (urlBuilder != null) {
            newRequestBuilder.url(urlBuilder.build())
            chain.proceed(newRequestBuilder.build())
        } else {
            // Here the subclass builder is skipped and an unchanged copy of the original request
            // is sent.
            chain.proceed(request.newBuilder().build())
        }

    }

    abstract fun newRequestBuilder(originalRequest: Request): Request.Builder
}
