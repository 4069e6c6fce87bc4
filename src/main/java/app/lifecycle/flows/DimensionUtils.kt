/*
 * Android helpers for posting work to the main looper, converting dp to pixels, reading device
 * identifiers and drawing the window edge to edge. The Context and Fragment conversions use that
 * context's display metrics. dpToPxSystem, dpToPxFloat and the Int.dp and Float.dp properties use
 * the system-wide metrics from Resources.getSystem().
 */
package app.lifecycle.flows

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun runOnMainDelayed(
    delay: Long,
    body: () -> Unit
) {
    // delay is in milliseconds, and body always runs on the main thread, even when this is called
    // from a background thread.
    Handler(Looper.getMainLooper()).postDelayed({ body() }, delay)
}

fun Fragment.runOnFragmentDelayed(delay: Long, body: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({
        // Skip the action once the fragment is no longer attached
        if (isAdded && context != null) {
            body()
        }
    }, delay)
}

fun getDeviceModel(): String {
    return Build.MODEL
}

@SuppressLint("HardwareIds")
fun Context.getAndroidId(): String {
    return Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
}

fun Context.dpToPx(dp: Int): Int {
    // applyDimension returns dp times density as a float, and toInt truncates it: 3 dp at density
    // 2.625 gives 7.875, which becomes 7 px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        this.resources.displayMetrics
    ).toInt()
}

fun Fragment.dpToPxFromFragment(dp: Int): Int {
    return requireContext().dpToPx(dp)
}

fun Context.getDensityString(): String {
    return this.resources.displayMetrics.density.toString()
}

fun dpToPxFloat(dp: Float): Float {
    return dp * Resources.getSystem().displayMetrics.density
}

fun dpToPxSystem(dp: Int): Int {
    val scale = Resources.getSystem().displayMetrics.density
    return (dp * scale).toInt()
}

fun Activity.applyEdgeToEdge(@ColorRes colorId: Int) {
    // On API 30 and above, setDecorFitsSystemWindows(false) lets content draw behind the system
    // bars. Older versions get the same effect from layout flags and a transparent status bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.setDecorFitsSystemWindows(false)
    } else {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        @Suppress("DEPRECATION")
        window.statusBarColor = Color.TRANSPARENT
    }

    // The navigation bar colour is set on every API level. colorId must name a colour resource, or
    // getColor throws.
    val navColor = ContextCompat.getColor(this, colorId)
    @Suppress("DEPRECATION")
    window.navigationBarColor = navColor
}

fun runOnMainThread(action: () -> Unit) {
    // Runs synchronously when already on the main thread. Otherwise it queues action, which then
    // runs after this call has returned.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        action()
    } else {
        Handler(Looper.getMainLooper()).post { action() }
    }
}

fun Fragment.getFragmentString(resId: Int): String {
    // requireActivity throws IllegalStateException if the fragment is not attached to an activity.
    return requireActivity().getString(resId)
}

/** This many dp in pixels at the system display density. */
val Int.dp: Int
    get() = dpToPxSystem(this)

val Float.dp: Float
    get() = dpToPxFloat(this)
