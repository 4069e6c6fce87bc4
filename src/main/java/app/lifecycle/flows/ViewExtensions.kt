package app.lifecycle.flows

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RenderEffect
import android.graphics.Shader
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.viewpager2.widget.ViewPager2
import app.constants.Currency
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlin.math.abs

/** A second click within this time of the last one let through is dropped. */
private const val CLICK_INTERVAL_MS = 1000L

/** Text listeners that wait for typing to pause wait this long unless told otherwise. */
private const val TEXT_DEBOUNCE_MS = 300L

private const val BLUR_RADIUS_PX = 20f

/**
 * Sets [action] as the view's click listener and drops a click that comes within
 * [CLICK_INTERVAL_MS] of the last click it let through, so a double tap acts once. Returns the
 * view, so a setup function can end on it.
 */
fun View.setOnSafeClickListener(action: (View) -> Unit): View {
    var lastClickAt: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        val last = lastClickAt
        if (last == null || now - last >= CLICK_INTERVAL_MS) {
            lastClickAt = now
            action(view)
        }
    }
    return this
}

/** Hides the soft keyboard from whichever view of the activity holds it. */
fun Activity.hideKeyboard() {
    val view = currentFocus ?: window.decorView
    view.hideKeyboard()
}

fun View.hideKeyboard() {
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(windowToken, 0)
}

/** Focuses the view and opens the soft keyboard for it. */
fun View.showKeyboard() {
    requestFocus()
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/** Opens the soft keyboard for the view of the activity that holds the focus. */
fun Activity.showKeyboard() {
    (currentFocus ?: window.decorView).showKeyboard()
}

/** Width of the display in pixels. */
fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels

/** Whether the device has a network connection that reaches the internet. */
val Context.isOnline: Boolean
    get() {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

/** Calls [onTextChanged] with the new text after every edit. */
fun EditText.onTextChanged(onTextChanged: (String) -> Unit): TextWatcher {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            onTextChanged(s?.toString().orEmpty())
        }
    }
    addTextChangedListener(watcher)
    return watcher
}

/**
 * Calls [onTextChanged] with the text once typing has paused for [delayMillis]; an edit within that
 * time starts the wait again, so a burst of keystrokes gives one call.
 */
fun EditText.onTextChangedDebounced(
    delayMillis: Long = TEXT_DEBOUNCE_MS,
    onTextChanged: (String) -> Unit
): TextWatcher {
    val handler = Handler(Looper.getMainLooper())
    var pending: Runnable? = null
    return onTextChanged { text ->
        pending?.let(handler::removeCallbacks)
        pending = Runnable { onTextChanged(text) }.also { handler.postDelayed(it, delayMillis) }
    }
}

/** The text of the field after each edit, as a flow that stops listening when collection ends. */
fun EditText.textChanges(): Flow<CharSequence?> = callbackFlow {
    val watcher = onTextChanged { trySend(it) }
    awaitClose { removeTextChangedListener(watcher) }
}

/**
 * Calls [onQueryChanged] with the query once typing has paused for [debounceMillis],
 * [onTextChanged] at once with the text after every change, and [onSearch] when the query is
 * submitted.
 */
fun SearchView.setupSearch(
    debounceMillis: Long = TEXT_DEBOUNCE_MS,
    onQueryChanged: (String) -> Unit,
    onTextChanged: (String?) -> Unit = {},
    onSearch: (String) -> Unit = {}
) {
    val handler = Handler(Looper.getMainLooper())
    var pending: Runnable? = null
    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            pending?.let(handler::removeCallbacks)
            onSearch(query.orEmpty())
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            onTextChanged(newText)
            pending?.let(handler::removeCallbacks)
            pending = Runnable { onQueryChanged(newText.orEmpty()) }
                .also { handler.postDelayed(it, debounceMillis) }
            return true
        }
    })
}

/** Whether the field holds anything other than white space. */
fun EditText.isFilled(): Boolean = !text.isNullOrBlank()

/**
 * Calls [onCompleted] with the code each time an edit leaves [field] holding as many characters as
 * its length limit allows.
 */
fun setOnTextCompleted(field: EditText, onCompleted: (String) -> Unit) {
    field.onTextChanged { text ->
        val limit = field.filters.filterIsInstance<InputFilter.LengthFilter>().firstOrNull()?.max
        if (limit != null && text.length == limit) onCompleted(text)
    }
}

/** Limits the field to [maxLength] characters. */
fun EditText.setMaxLength(maxLength: Int) {
    filters = arrayOf(InputFilter.LengthFilter(maxLength))
}

fun TextInputLayout.setErrorText(text: String?) {
    errorContentDescription = text
}

fun TextInputLayout.setHintText(hint: String?) {
    this.hint = hint
}

fun TextInputLayout.showHelperText(text: String?) {
    helperText = text
}

/** Shows [resId] in the image view; null clears it. */
fun ImageView.setImageRes(@DrawableRes resId: Int?) {
    if (resId != null) setImageResource(resId) else setImageDrawable(null)
}

/**
 * Colours [text] where it stands in the view's text with [colorRes]: the characters from
 * [startIndex] until [endIndex] of it (the whole of it unless told). The view keeps its text.
 */
fun TextView.setRangeTextColor(
    text: String,
    @ColorRes colorRes: Int,
    startIndex: Int = 0,
    endIndex: Int = text.length
) {
    val shown = this.text.toString()
    val at = shown.indexOf(text)
    if (at < 0) return
    val spannable = SpannableString(shown)
    val start = startIndex.coerceIn(0, text.length)
    val end = endIndex.coerceIn(start, text.length)
    spannable.setSpan(
        ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
        at + start,
        at + end,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    this.text = spannable
}

/** Draws the view as it is now into a bitmap; null while it has no size. */
fun View.captureDrawable(): Bitmap? {
    if (width <= 0 || height <= 0) return null
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}

/** Calls [onSwipe] after a horizontal fling: true for a swipe to the right (back), false to the left. */
fun View.onSwipe(onSwipe: (backward: Boolean) -> Unit) {
    val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            val start = e1 ?: return false
            val dx = e2.x - start.x
            if (abs(dx) <= abs(e2.y - start.y)) return false
            onSwipe(dx > 0)
            return true
        }
    })
    setOnTouchListener { view, event ->
        val handled = detector.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP && !handled) view.performClick()
        handled
    }
}

fun ViewPager2.onPageSelected(onPageSelected: (position: Int) -> Unit) {
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            onPageSelected(position)
        }
    })
}

/** The tab whose tag equals [tag], or null. */
fun TabLayout.findTabByTag(tag: Any?): TabLayout.Tab? =
    (0 until tabCount).map { getTabAt(it) }.firstOrNull { it?.tag == tag }

fun <V : View> BottomSheetBehavior<V>.addStateListener(onStateChanged: (state: Int) -> Unit) {
    addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            onStateChanged(newState)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    })
}

/** Leaves the slider showing its range but takes no touches. */
fun Slider.disableSlider() {
    isEnabled = false
}

fun Animation.setOnAnimationEnd(onEnd: () -> Unit) {
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) = onEnd()
        override fun onAnimationRepeat(animation: Animation) {}
    })
}

/**
 * Blurs the activity's content behind a dialog or sheet: started, the blur grows to
 * [BLUR_RADIUS_PX]; reversed, it goes back to none.
 */
@RequiresApi(31)
fun Activity.createBackgroundAnimator(): ValueAnimator {
    val content = requireViewById<View>(android.R.id.content)
    return ValueAnimator.ofFloat(0f, BLUR_RADIUS_PX).apply {
        duration = 250L
        addUpdateListener {
            val radius = it.animatedValue as Float
            content.setRenderEffect(
                if (radius > 0f) RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP)
                else null
            )
        }
    }
}

/** Colours the status bar with [colorRes] and picks dark or light icons to match the theme. */
fun Activity.setupStatusBar(@ColorRes colorRes: Int) {
    @Suppress("DEPRECATION")
    window.statusBarColor = ContextCompat.getColor(this, colorRes)
    val nightMode = resources.configuration.uiMode and
        android.content.res.Configuration.UI_MODE_NIGHT_MASK
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
        nightMode != android.content.res.Configuration.UI_MODE_NIGHT_YES
}

/** The width-to-height ratio kept as the dimension resource named [resourceName]. */
fun Context.getBannerRatio(resourceName: String): Float =
    resources.getFloat(resources.getIdentifier(resourceName, "dimen", packageName))

/** Shows [text] followed by the currency's code, when there is one, in [colorRes]. */
fun TextView.setFormattedAmount(text: String, currency: Currency?, @ColorRes colorRes: Int) {
    this.text = if (currency != null) "$text ${currency.code}" else text
    setTextColor(ContextCompat.getColor(context, colorRes))
}

/** Shows [text] as the layout's helper text in [colorRes]; tapping it calls [onClick]. */
fun TextInputLayout.setActionTextWithColor(text: String, @ColorRes colorRes: Int, onClick: () -> Unit) {
    helperText = clickableSpan(text, 0, text.length, colorRes, onClick)
    findViewById<TextView>(com.google.android.material.R.id.textinput_helper_text)
        ?.movementMethod = LinkMovementMethod.getInstance()
}

/** Shows [fullText] with [clickableText] within it in [colorRes]; tapping that part calls [onClick]. */
fun TextView.setClickableLinkWithColor(
    fullText: String,
    clickableText: String,
    @ColorRes colorRes: Int,
    onClick: () -> Unit
) {
    val start = fullText.indexOf(clickableText).coerceAtLeast(0)
    val end = (start + clickableText.length).coerceAtMost(fullText.length)
    text = clickableSpan(fullText, start, end, colorRes, onClick)
    movementMethod = LinkMovementMethod.getInstance()
}

private fun View.clickableSpan(
    text: String,
    start: Int,
    end: Int,
    @ColorRes colorRes: Int,
    onClick: () -> Unit
): SpannableString {
    val color = ContextCompat.getColor(context, colorRes)
    return SpannableString(text).apply {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
