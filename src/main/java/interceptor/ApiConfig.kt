package interceptor

import android.content.Context
import network.interceptor.ApiParamsInterceptor
import okhttp3.Request

/**
 * The app's ApiParamsInterceptor: rewrites every request onto baseUrl under the current language
 * and adds the app and device parameters; the request itself is passed on as it came.
 */
class ApiConfig(
    context: Context,
    baseUrl: String,
    versionName: String,
    versionCode: Int,
    val packageName: String,
) : ApiParamsInterceptor(context, baseUrl, versionName, versionCode) {

    override fun newRequestBuilder(originalRequest: Request): Request.Builder =
        originalRequest.newBuilder()
}
