/*
 * Drives the UI of a liveness-capture screen through default methods of an interface. Implementers
 * supply the view binding, theme, host activity and callback, and get the CaptureController
 * behaviour from these methods. bindViews styles each view from the UiCustomization once. Later
 * calls such as setScale, updateHint, setAlpha and cancel move the face frame, the hint text and
 * the direction animation while capture runs. The hint moves through a chained animation kept in
 * hintAnimator, which start cancels. shutDown does nothing when the callback reports itself
 * closed; otherwise it marks the callback closed and posts the result path to the UI thread.
 */
package com.zenmebex.internal

import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.ColorFilter
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.zenmebex.internal.LogEntry.LogEntryData
import com.zenmebex.internal.LogEntry.LogEntryType
import com.zenmebex.liveness.sdk.core.ErrorCodeChecker
import com.zenmebex.liveness.sdk.core.LivenessSdk

import app.attempt.ActionType
import app.attempt.MediaSource
import com.airbnb.lottie.value.LottieValueCallback
import app.config.AnchorPosition
import app.config.FrameConfig
import app.config.FrameValue
import customization.UiCustomization
import ui.AppDefaults
import ui.Drawables
import ui.ItemKind

interface LivenessScreen : CaptureController {

    /**
     * Nullable host; when it is null, the UI-thread result posting, the brightness ramp and the
     * launch of LoggingActivity are all skipped.
     */
    val hostActivity: Activity?
    val baseContext: Context
    /**
     * First source for localized strings and the only source for hint text in updateHint;
     * baseContext is the fallback only in getLocalizedString.
     */
    val hostContext: Context?
    val themeConfig: UiCustomization
    /**
     * Most members here do nothing while no binding is attached.
     */
    val viewHolder: LivenessCameraBinding?
    val checkTypes: List<ActionType>
    /**
     * Its closed flag gates shutDown; it also receives the views in bindCallback and the
     * error-dialog dismissal.
     */
    val livenessCallback: PreviewController?
    var hintAnimator: ViewPropertyAnimator?
    val isDebugEnabled: Boolean
    /**
     * The frame configuration last reported as shown; applyFrameState compares against it to avoid
     * replaying the same animation.
     */
    val state: FrameConfig?

    override fun setScale(scale: Float) {
        // Posted to the root's queue so the frame and banner layout run on the UI thread after the
        // current pass.
        viewHolder?.let { vh ->
            vh.root.post { updateFrameLayout(vh, scale) }
        }
    }

    override fun cancel() {
        val vh = viewHolder ?: return
        // Starts the hint chain: slide down, slide back up, then restore the default text and
        // position.
        vh.root.post { animateHintIn(vh) }
    }

    override fun shutDown(code: Int, checks: List<MediaSource>?, message: String?) {
        // If there is no callback, nothing is reported at all.
        val lifecycle = livenessCallback
        if (lifecycle != null && !lifecycle.isClosed()) {
            livenessCallback?.setClosed(true)
            hostActivity?.runOnUiThread {
                showResult(code, message, checks)
            }
        }
    }

    private fun showResult(code: Int, message: String?, checks: List<MediaSource>?) {
        // The user-facing text and the journal reason are chosen separately. For example, code 5
        // with message "x" gives the errorPrefix string followed by " x". Code 3 or 33 with a null
        // message falls back to the faceNotDetected string. An unlisted code keeps its message
        // only when ErrorCodeChecker accepts it; otherwise the text is null and nothing is logged.
        val finalMessage: String? = when (code) {
            4 -> getLocalizedString(ItemKind.attemptsExhausted)
            5 -> "${getLocalizedString(ItemKind.errorPrefix)} $message"
            3, 33 -> message ?: getLocalizedString(ItemKind.faceNotDetected)
            8 -> getLocalizedString(ItemKind.sessionFailed)
            9 -> getLocalizedString(ItemKind.mediaSizeNotFit)
            10 -> getLocalizedString(ItemKind.transactionCompleted)
            else -> if (ErrorCodeChecker.isValidStatusCode(code)) message else null
        }
        // Codes without a fixed reason journal the raw message, or an empty string when it is
        // null.
        val reason: String = when (code) {
            -1 -> "Success"
            4 -> "Attempts exhausted"
            7 -> "Force closed from application"
            12 -> "Face align timeout"
            13 -> "The check was interrupted by user"
            else -> message.orEmpty()
        }
        JournalLogger.enqueueWithLevel(
            LogEntryType.SESSION_FINISHED,
            LogEntryData(
                checks = checkTypes.map { it.name },
                message = reason
            )
        )
        if (finalMessage != null) {
            JournalLogger.logMessage("OzLivenessSDK", finalMessage)
        }
        // A null checks list is passed on as a null array.
        onCheckFinished(code, finalMessage, checks?.toTypedArray())
    }

    fun onCheckFinished(code: Int, finalMessage: String?, toTypedArray: Array<MediaSource>?)

    /**
     * The target y is the root height minus the hint's measured height, so the hint's bottom edge
     * lands on the root's bottom edge after 1000 ms.
     */
    private fun animateHintIn(views: LivenessCameraBinding) {
        val container = views.root
        val targetY = container.height.toFloat() - views.titleText.measuredHeight
        hintAnimator = views.titleText.animate()
            .y(targetY)
            .setDuration(1000)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction {
                fadeOutHint(views)
            }
        hintAnimator?.start()
    }

    private fun fadeOutHint(views: LivenessCameraBinding) {
        // The face frame flashes when the hint starts to move back up, not when the chain
        // finishes.
        views.faceFrame.triggerFlash()
        // Reuses the same ViewPropertyAnimator returned by titleText.animate() and moves the hint
        // to the top over 2000 ms.
        hintAnimator = hintAnimator?.y(0f)
            ?.setDuration(2000)
            ?.withEndAction {
                onFadeOutEnd(views)
            }
        hintAnimator?.start()
    }

    private fun onFadeOutEnd(views: LivenessCameraBinding) {
        // Clearing the field means a later start has no chain left to cancel; the delayed restore
        // is a separate Handler post.
        hintAnimator = null
        Handler(Looper.getMainLooper()).postDelayed({
            showHintText(views)
        }, 200)
    }

    /**
     * setAlpha reads this flag and sets it to true, so its one-time steps repeat only after the
     * implementer resets it.
     */
    fun setInProgress(inProgress: Boolean)

    fun isCheckInProgress(): Boolean

    override fun hide() {
        // The OK button has no listener of its own, so closing by OK, by back or by an outside
        // touch all reach the same dismiss listener.
        AlertDialog.Builder(baseContext)
            .setTitle(getLocalizedString(ItemKind.errorDialogTitle))
            .setMessage(getLocalizedString(ItemKind.errorDialogMessage))
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener {
                onDialogDismissed(it)
            }
            .show()
    }

    override fun setAlpha(animationFactor: Float) {
        // Runs on every call, before the in-progress check, so the start hint and the initial
        // frame are always applied.
        updateHint(ItemKind.startHint, themeConfig.network.cameraHint().light().initialFrame())
        if (!isCheckInProgress() && !LivenessSdk.settings.isEmbeddedMode()) {
            // Any mode other than MODE_NIGHT_NO, including following the system, forces the light
            // colours.
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
                applyLightThemeColors()
            }
            hostActivity?.let { activity ->
                val windowAttr = activity.window.attributes
                // Ramps the window brightness from its current value to full over 250 ms.
                ValueAnimator.ofFloat(windowAttr.screenBrightness, 1f).apply {
                    addUpdateListener { applyBrightnessOnUi(activity, it) }
                    duration = 250
                    interpolator = DecelerateInterpolator()
                }.start()
            }
            JournalLogger.enqueueWithLevel(
                LogEntryType.CAPTURE_STARTED,
                LogEntryData(isStarted = true, animationStartConfiguration = animationFactor)
            )
            setInProgress(true)
        }
    }

    override fun start() {
        // Stops a running hint chain and puts the hint back at its themed height, 45 percent by
        // default.
        hintAnimator?.cancel()
        viewHolder?.let { vh ->
            postHintPosition(vh, themeConfig.capture.verticalPosition() ?: 45)
        }
    }

    override fun setPaused(value: Boolean) {
        val vh = viewHolder
        // Skips the call when the frame already has this value; with no binding the next line is a
        // no-op anyway.
        if (vh != null && vh.faceFrame.getFaceFitted() == value) return
        viewHolder?.faceFrame?.setFaceFitted(value)
    }

    /**
     * Called with null to clear the frame state, or with the configuration that was just placed on
     * screen.
     */
    fun showFrameState(frameState: FrameConfig?)

    override fun updateHint(newTextResId: Int, newState: FrameConfig?) {
        viewHolder?.titleText?.let {
            // With no hostContext the text becomes empty, and HintTextWatcher then hides the hint.
            it.text = hostContext?.getText(newTextResId)
        }
        val indexedState = newState as? FrameConfig.IndexedFrameConfig
        // Configurations that are not indexed, or animations disabled by the theme, clear the
        // gradient and hide and stop the direction animation.
        if (indexedState == null || themeConfig.sensor.isAnimationDisabled()) {
            showFrameState(null)
            viewHolder?.faceFrame?.setGradientOrientation(null)
            viewHolder?.secondAnimation?.visibility = View.GONE
            viewHolder?.secondAnimation?.cancelAnimation()
        } else {
            applyFrameState(indexedState)
        }
    }

    private fun applyFrameState(frameState: FrameConfig.IndexedFrameConfig) {
        val currentStateManager = state
        // Identical configurations are ignored, so repeated updates do not restart the Lottie
        // animation.
        if (frameState == currentStateManager) return
        val vh = viewHolder
        vh?.faceFrame?.setGradientOrientation(frameState.gradientOrientation())
        vh?.secondAnimation?.visibility = View.VISIBLE

        // animationSize is in dp; for example, 48 dp at density 2.75 gives a 132 px square.
        val density = baseContext.resources.displayMetrics.density
        vh?.secondAnimation?.layoutParams?.height = (themeConfig.sensor.animationSize() * density).toInt()
        vh?.secondAnimation?.layoutParams?.width = (themeConfig.sensor.animationSize() * density).toInt()

        vh?.secondAnimation?.let { animationView ->
            vh.faceFrame?.frameRect?.let { frameRect ->
                val layoutParams = animationView.layoutParams as RelativeLayout.LayoutParams
                // Puts the animation inside frameRect against the chosen edge, centred on the
                // other axis. For example, LEFT with frame left 100, top 200, bottom 600 and
                // height 132 gives x = 100 and y = 400 - 66 = 334.
                val (x, y) = when (frameState.anchor()) {
                    AnchorPosition.LEFT ->
                        frameRect.left to (frameRect.centerY() - layoutParams.height / 2f)
                    AnchorPosition.RIGHT ->
                        (frameRect.right - layoutParams.width) to (frameRect.centerY() - layoutParams.height / 2f)
                    AnchorPosition.TOP ->
                        (frameRect.centerX() - layoutParams.width / 2f) to frameRect.top
                    AnchorPosition.BOTTOM ->
                        (frameRect.centerX() - layoutParams.width / 2f) to (frameRect.bottom - layoutParams.height)
                }
                layoutParams.marginStart = x.toInt()
                layoutParams.topMargin = y.toInt()

                // Reassigning the params makes the view request a new layout with the margins.
                animationView.layoutParams = layoutParams

                with(animationView) {
                    setAnimation(frameState.animationRes())
                    repeatMode = LottieDrawable.RESTART
                    playAnimation()
                }

                // Reported only after placement succeeds; with no animation view or frameRect, the
                // state stays as it was.
                showFrameState(frameState)
            }
        }
    }

    private fun applyLightThemeColors() {
        val context = baseContext
        // A new UiCustomization supplies the light colour scheme, not the themed one.
        val lightScheme = UiCustomization()

        // Colours are resolved against a copy of the configuration with uiMode set to non-night,
        // so day resources are chosen even when the system is dark.
        val configurationContext = context.applicationContext.createConfigurationContext(
            Configuration(context.resources.configuration).apply {
                uiMode = Configuration.UI_MODE_NIGHT_NO
            },
        )

        viewHolder?.faceFrame?.refreshBackgroundColor(configurationContext)
        viewHolder?.statusText?.setTextColor(
            lightScheme.statusScheme.textColor().resolveColor(configurationContext),
        )
        viewHolder?.closeButton?.imageTintList = ColorStateList.valueOf(
            lightScheme.statusScheme.closeIconColor().resolveColor(configurationContext),
        )
        viewHolder?.timerText?.setTextColor(
            lightScheme.storage.textColor().resolveColor(configurationContext),
        )
        viewHolder?.contentLayout?.setBackgroundColor(
            context.resources.getColor(AppDefaults.lightBackground),
        )
        viewHolder?.overlay?.setBackgroundColor(
            context.resources.getColor(AppDefaults.lightBackground),
        )
    }

    private fun applyBrightnessOnUi(activity: Activity, it: ValueAnimator) {
        activity.runOnUiThread {
            val windowAttr = activity.window.attributes
            // The changed attributes must be set back on the window before the window applies
            // them.
            windowAttr.screenBrightness = it.animatedValue as Float
            activity.window.attributes = windowAttr
        }
    }

    fun bindCallback(views: LivenessCameraBinding) {
        livenessCallback?.bind(views, views.root.context)
    }

    fun bindViews(views: LivenessCameraBinding) {
        // Order of binding: status bar, hint (which posts its position), logo, version, click
        // listeners, then the banner.
        bindStatusView(views)
        bindHint(views)
        bindImage(views)
        bindVersion(views)
        bindClickListeners(views)
        bindFooterButton(views)
    }

    fun bindFooterButton(vh: LivenessCameraBinding) {
        // Without a banner theme nothing is styled here, and updateFrameLayout never shows the
        // controls.
        val scheme = themeConfig.banner ?: return
        scheme.skipStep?.let {
            TextViewCompat.setTextAppearance(vh.hintText, it)
        }
        vh.hintText.text = scheme.text
        vh.hintText.setTextColor(
            scheme.color.resolveColor(
                vh.root.context,
                scheme.amount,
            ),
        )
        scheme.value?.let {
            vh.hintText.typeface = ResourcesCompat.getFont(vh.root.context, it)
        }
        scheme.max?.let {
            vh.hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat())
        }
        vh.controls.background = GradientDrawable().apply {
            cornerRadius = dpOffsetToPx(scheme.pruningDelay, vh.root.context).toFloat()
            val hoverColor = scheme.rankValue.resolveColor(vh.root.context, scheme.step)
            setColor(ColorStateList.valueOf(hoverColor))
        }

        // runCatching drops any failure from resolving the colour or adding the callback. KeyPath
        // "**" matches every layer, so the whole animation is tinted with accentColor.
        runCatching {
            vh.firstAnimation.addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                LottieValueCallback<ColorFilter>(
                    SimpleColorFilter(
                        scheme.accentColor.resolveColor(
                            vh.root.context,
                        ),
                    ),
                ),
            )
        }
    }

    private fun bindClickListeners(views: LivenessCameraBinding) {
        views.infoText.setOnClickListener {
            hostActivity?.let {
                it.startActivity(Intent(it, LoggingActivity::class.java))
            }
        }
        // Each tap flips the frame's debug flag only in debug mode, and actionButton and infoText
        // follow the new value.
        views.timerText.setOnClickListener {
            if (isDebugEnabled) {
                views.faceFrame.apply {
                    debugVisualization = !debugVisualization
                }
                views.actionButton.visibility = if (views.faceFrame.debugVisualization) View.VISIBLE else View.GONE
                views.infoText.visibility = if (views.faceFrame.debugVisualization) View.VISIBLE else View.GONE
                Toast.makeText(
                    baseContext,
                    "Debug Visualization ${views.faceFrame.debugVisualization}",
                    Toast.LENGTH_SHORT,
                ).show()
                JournalLogger.logMessage(
                    "OzLivenessSDK",
                    "Debug Visualization ${views.faceFrame.debugVisualization}",
                )
            }
        }
    }

    private fun bindStatusView(vh: LivenessCameraBinding) {
        val scheme = themeConfig.statusScheme
        // The same background colour is used for both overlay and contentLayout.
        val backgroundColor = scheme.backgroundColor().resolveColor(vh.root.context, scheme.backgroundAlpha())
        // The close button ends the check with code 13, which is journalled as interrupted by the
        // user.
        vh.closeButton.setOnClickListener(::onRetryClicked)
        scheme.closeIcon()?.let(vh.closeButton::setImageResource)
        vh.closeButton.imageTintList = ColorStateList.valueOf(
            scheme.closeIconColor().resolveColor(vh.root.context),
        )
        scheme.textSize()?.let { vh.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
        scheme.font()?.let {
            vh.statusText.typeface = ResourcesCompat.getFont(vh.root.context, it)
        }
        vh.statusText.setTextColor(
            scheme.textColor().resolveColor(vh.root.context, scheme.textAlpha()),
        )
        vh.statusText.text = scheme.text()
        if (!scheme.isTextCentered()) {
            (vh.statusText.layoutParams as RelativeLayout.LayoutParams).let {
                // The edited params are reassigned so the layout sees the removed rule.
                it.removeRule(RelativeLayout.CENTER_IN_PARENT)
                vh.statusText.layoutParams = it
            }
        }

        vh.overlay.setBackgroundColor(backgroundColor)
        vh.contentLayout.setBackgroundColor(backgroundColor)
    }

    private fun onDialogDismissed(di: DialogInterface) {
        // The DialogInterface argument is not used; only the callback is notified.
        livenessCallback?.onErrorDismissed()
    }

    private fun onRetryClicked(view: View) {
        shutDown(13, null, null)
    }

    private fun bindVersion(views: LivenessCameraBinding) {
        val scheme = themeConfig.storage
        TextViewCompat.setTextAppearance(views.timerText, scheme.textAppearance())
        // Visibility comes from the SDK component, not from the theme.
        views.timerText.visibility = if (LivenessSdk.getComponent().showVersion()) View.VISIBLE else View.GONE
        views.timerText.text = "8.11.0"
        views.timerText.setTextColor(
            scheme.textColor().resolveColor(
                views.root.context,
                scheme.textAlpha(),
            ),
        )
        with(scheme.font()) {
            if (this != null) {
                views.timerText.typeface = ResourcesCompat.getFont(views.root.context, this)
            }
        }
        scheme.textSize()?.let {
            views.timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat())
        }
    }

    private fun bindImage(views: LivenessCameraBinding) {
        val imageIndex = themeConfig.callback
        // Three cases: logo hidden; a custom logo, which needs both allowCustomLogo and a themed
        // image; or the default drawable.
        if (!LivenessSdk.getComponent().showLogo()) {
            with(views.imageView) {
                visibility = View.GONE
            }
        } else if (LivenessSdk.getComponent().allowCustomLogo() && imageIndex != null) {
            views.imageView.visibility = View.VISIBLE
            val size = imageIndex.size
            with(views.imageView) {
                layoutParams = layoutParams.apply {
                    // The themed size is in dp and is converted to pixels for the layout params.
                    height = dpToPxInt(size.height, views.root.context)
                    width = dpToPxInt(size.width, views.root.context)
                }
                with(imageIndex.source) {
                    when (this) {
                        is FrameValue.FrameIndex -> {
                            setImageResource(this.resId)
                        }
                        is FrameValue.FrameBitmap -> {
                            setImageBitmap(this.bitmap)
                        }
                    }
                }
            }
        } else {
            views.imageView.visibility = View.VISIBLE
            views.imageView.setImageResource(Drawables.defaultLogo)
        }
    }

    private fun bindHint(views: LivenessCameraBinding) {
        val scheme = themeConfig.capture
        TextViewCompat.setTextAppearance(views.titleText, scheme.textAppearance())

        // Registered before any hint text is set, so empty text hides the hint from then on.
        views.titleText.addTextChangedListener(HintTextWatcher(views))

        views.titleText.setTextColor(
            scheme.textColor().resolveColor(views.root.context, scheme.textAlpha()),
        )
        views.titleText.background = GradientDrawable().apply {
            cornerRadius = dpOffsetToPx(scheme.cornerRadius(), views.root.context).toFloat()
            val hoverColor = scheme.backgroundColor().resolveColor(views.root.context, scheme.backgroundAlpha())
            setColor(ColorStateList.valueOf(hoverColor))
        }
        scheme.font()?.let {
            views.titleText.typeface = ResourcesCompat.getFont(views.root.context, it)
        }
        scheme.textSize()?.let {
            views.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat())
        }
        scheme.verticalPosition().let { postHintPosition(views, it ?: 45) }
    }

    /**
     * The Boolean result of post is ignored by every caller.
     */
    private fun postHintPosition(
        views: LivenessCameraBinding,
        positionPercent: Int,
    ): Boolean = views.root.post { setHintPosition(views, positionPercent) }

    private fun showHintText(views: LivenessCameraBinding) {
        val positionPercent = themeConfig.capture.verticalPosition() ?: 45
        postHintPosition(views, positionPercent)
        views.titleText.text = getLocalizedString(ItemKind.defaultHint)
    }

    /**
     * For example, a root 2000 px tall with 45 percent gives y = 900. When neither the root nor
     * the window has a height yet, the hint sits at 0.
     */
    private fun setHintPosition(views: LivenessCameraBinding, positionPercent: Int) {
        // Falls back to the window height while the root has not been laid out yet
        val parentHeight = views.root.height.takeIf { it > 0 }
            ?: hostActivity?.window?.decorView?.height
            ?: 0
        views.titleText.y = parentHeight.toFloat() * (positionPercent / 100f)
    }

    private fun getLocalizedString(itemKindId: Int): String {
        // Both contexts look up the same resource id; hostContext is used first.
        val sdkResources = hostContext?.getString(itemKindId)
        return sdkResources ?: baseContext.getString(itemKindId)
    }

    private fun updateFrameLayout(vh: LivenessCameraBinding, scale: Float) {
        // The frame takes three quarters of the scale; for example, scale 1.0 gives a relative
        // width of 0.75.
        vh.faceFrame.setRelativeWidth(scale * 3 / 4)

        if (!LivenessSdk.settings.isEmbeddedMode()) {
            // In non-embedded mode the hint is kept 16 dp narrower than the face frame.
            vh.titleText.maxWidth = (vh.faceFrame.frameRect.width() - dpToPx(16f, vh.root.context)).toInt()
        }

        themeConfig.banner?.let {
            // Once the controls are visible they are not moved again, so the placement and the
            // animation start happen once.
            if (vh.controls.visibility == View.VISIBLE) return@let

            // Puts the controls 24 dp above the frame. For example, frame top 400, 24 dp at
            // density 2 = 48 and a height of 100 give y = 252.
            vh.controls.y = vh.faceFrame.frameRect.top -
                dpOffsetToPx(24, vh.root.context) -
                vh.controls.height
            vh.controls.visibility = View.VISIBLE
            vh.firstAnimation.playAnimation()
        }
    }

    /**
     * Keeps the hint's visibility tied to its text: GONE when empty or null, VISIBLE otherwise.
     */
    class HintTextWatcher(private val views: LivenessCameraBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            views.titleText.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
