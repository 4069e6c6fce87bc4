/*
 * Provides a generic bottom-sheet dialog fragment base that inflates its view binding by
 * reflection and closes on back press. Each time the dialog is shown, it applies a peek height,
 * skip-collapsed and optional full-screen height to the Material sheet. On Android 12 and later, a
 * background animator from the host activity starts when the dialog shows and reverses when it is
 * dismissed. The show and dismiss listeners are created in onCreateView and cleared in
 * onDestroyView.
 */
package app.screen.base

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.ThemeIds
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.dashboard.DashboardViewModel
import app.lifecycle.flows.createBackgroundAnimator
import app.lifecycle.flows.dpToPx
import app.lifecycle.flows.hideKeyboard
import timber.log.Timber
import org.koin.android.ext.android.inject
import app.prefs.Preferences
import app.resources.ViewIds
import java.lang.reflect.ParameterizedType

/**
 * A concrete subclass must extend this class directly with a concrete binding type, because
 * bindingClass casts the direct generic superclass to ParameterizedType.
 */
abstract class BaseBottomSheet<B : ViewBinding> : BottomSheetDialogFragment() {
    protected lateinit var binding: B

    private var applyImeInsets = false
    private var topOffset = 0
    /**
     * The value is in pixels, as BottomSheetBehavior.peekHeight expects, and skipCollapsed keeps
     * the sheet from resting in the collapsed state.
     */
    protected open val peekHeight: Int = 3
    protected open val themeResId: Int
        get() = ThemeIds.bottomSheetTheme
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var showListener: DialogInterface.OnShowListener? = null

    protected val logAnalytics by inject<Preferences>()
    protected abstract val screenName: String
    protected val sessionManager by activityViewModels<DashboardViewModel>()
    protected val mainActivity get() = (activity as? MainActivity)

    protected open val shouldFitToContent: Boolean = true
    open fun canDismissOnBack(): Boolean = false

    // Resolves the binding class from the first generic type argument of the subclass.
    @Suppress("UNCHECKED_CAST")
    open val bindingClass: Class<B> get() =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<B>

    /**
     * Runs from configureSheet on every show. When shouldFitToContent is true, the sheet's height
     * is set to the display height minus topOffset dp, so with topOffset 0 a 2400 px display gives
     * 2400.
     */
    protected open fun applyBehavior(bottomSheet: View, behavior: BottomSheetBehavior<*>) {
        behavior.apply {
            peekHeight = this@BaseBottomSheet.peekHeight
            skipCollapsed = true
        }
        if (shouldFitToContent) {
            bottomSheet.layoutParams?.let {
                it.height = computeSheetHeight()
                bottomSheet.layoutParams = it
            }
        }
    }
    /**
     * The close goes through the activity's back dispatcher, so the callback registered in
     * onViewCreated decides whether the sheet is dismissed.
     */
    protected fun closeSheet() {
        mainActivity?.hideKeyboard()
        mainActivity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * The callback starts enabled. When canDismissOnBack returns false, it disables itself before
     * dismissing, so later back presses reach other callbacks.
     */
    private fun createBackCallback() = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if(!canDismissOnBack()) {
                isEnabled = false
                dismiss()
            }
        }
    }

    /**
     * Falls back to zero height pixels if no activity display is available, since the metrics stay
     * unfilled.
     */
    private fun computeSheetHeight(): Int {
        val displayMetrics = DisplayMetrics().also {
            mainActivity?.windowManager?.defaultDisplay?.getMetrics(it)
        }
        return displayMetrics.heightPixels - requireContext().dpToPx(topOffset)
    }

    /**
     * On Android 11 and later, pads the root's bottom by the keyboard inset and returns the insets
     * unchanged.
     */
    private fun setupInsets() {
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insets.getInsets(WindowInsets.Type.ime()).bottom.also {
                    binding.root.setPadding(0, 0, 0, it)
                }
                insets.getInsets(WindowInsets.Type.ime() or WindowInsets.Type.systemGestures())
            }
            insets
        }
    }

    private fun reverseAnimatorOnDismiss(animator: ValueAnimator?, di: DialogInterface) {
        animator?.reverse()
    }
    private fun startAnimatorOnShow(animator: ValueAnimator?, di: DialogInterface) {
        animator?.start()
        (dialog as? BottomSheetDialog)?.let { configureSheet(it) }
    }
    private fun onShowSheet(di: DialogInterface) {
        (dialog as? BottomSheetDialog)?.let { configureSheet(it) }
    }
    /**
     * Does nothing if the view with ViewIds.bottomSheet is absent. The container background is
     * cleared so the layout's own background shows.
     */
    private fun configureSheet(dialog: BottomSheetDialog) {
        val bottomSheet = dialog.findViewById<View>(ViewIds.bottomSheet)
        bottomSheet?.let {
            it.setBackgroundColor(Color.TRANSPARENT)
            val behavior = BottomSheetBehavior.from(it)
            applyBehavior(it, behavior)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, which is why it runs in onCreate.
        setStyle(STYLE_NORMAL, themeResId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Invokes the static inflate(LayoutInflater) method of the binding class, so the receiver
        // passed to invoke is null.
        @Suppress("UNCHECKED_CAST")
        binding = bindingClass
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, inflater) as B
        binding.root.isClickable = true
        binding.root.isFocusable = true

        // Both listeners capture the same animator, so the start on show and the reverse on
        // dismiss act on one instance, which is null if there is no MainActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val animator = mainActivity?.createBackgroundAnimator()
            dismissListener = DialogInterface.OnDismissListener { di -> reverseAnimatorOnDismiss(animator, di) }
            showListener = DialogInterface.OnShowListener { di -> startAnimatorOnShow(animator, di) }
        } else {
            showListener = DialogInterface.OnShowListener { di -> onShowSheet(di) }
        }
        // The dialog already exists here, so the listener is attached before the dialog is shown.
        dialog?.setOnShowListener(showListener)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let { AnalyticsEvents.logScreenView(it, screenName) }
        Timber.tag("Bottom sheet page")
        Timber.d(javaClass.name)
        if (applyImeInsets) {
            setupInsets()
        }
        // The callback is bound to viewLifecycleOwner, so it is removed together with the view.
        mainActivity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, createBackCallback())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissListener = null
        showListener = null
    }

    /**
     * The stored listener runs first, reversing the background animator before the base fragment
     * handles the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.onDismiss(dialog)
        super.onDismiss(dialog)
    }

    override fun dismiss() {
        dialog?.dismiss()
        super.dismiss()
    }
}
