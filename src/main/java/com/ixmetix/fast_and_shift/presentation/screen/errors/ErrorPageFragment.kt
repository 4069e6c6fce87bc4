/*
 * Shows a full-screen error page for a lost connection or an unavailable server, and reports the
 * user's retry to whoever opened it. The companion's show puts the error type's ordinal into the
 * arguments and navigates to the page, passing a callback tied to the result key. onViewCreated
 * reads that ordinal to choose the image and texts. The button sends an empty result under that
 * key, then either restarts the activity or, on the splash screen, closes the host.
 */
package com.ixmetix.fast_and_shift.presentation.screen.errors

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.FragmentActivity
import app.base.BaseBindingFragment
import coil.load
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.FragmentErrorPageBinding
import app.navigation.bottom.navigateToDestination
import app.navigation.currentDestinationId
import app.lifecycle.flows.setOnSafeClickListener as clicks

class ErrorPageFragment : BaseBindingFragment<FragmentErrorPageBinding>() {

    // Tracks whether the user initiated a retry - used to allow back navigation after retry.
    private var retried = false

    override fun shouldApplyStatusBarPadding() = true

    /**
     * Back is intercepted only while retried is false, and it becomes true only on the
     * splash-screen retry path.
     */
    override fun shouldInterceptBack() = !retried

    /**
     * getInt returns 0 for a missing key, so absent arguments read as NO_CONNECTION's ordinal 0;
     * the value is null only when arguments itself is null.
     */
    private val errorType: Int?
        get() = arguments?.getInt(KEY_ERROR_TYPE)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null ordinal or one matching neither entry leaves the layout's default image and
        // texts.
        when (errorType) {
            ErrorType.NO_CONNECTION.ordinal -> {
                binding.imageView.load(R.drawable.ic_no_connection)
                binding.messageView.text = getString(R.string.error_message_no_connection)
                binding.titleView.text = getString(R.string.error_title_no_connection)
            }
            ErrorType.SERVER_UNAVAILABLE.ordinal -> {
                binding.imageView.load(R.drawable.ic_server_unavailable)
                binding.messageView.text = getString(R.string.error_message_server_unavailable)
                binding.titleView.text = getString(R.string.error_title_server_unavailable)
            }
        }

        binding.button.clicks {
            // The empty bundle carries no data, and only the arrival of the key signals the retry.
            setFragmentResult(
                REQUEST_KEY,
                bundleOf(),
            )

            val activity = mainActivity

            if (activity != null) {
                val currentScreen = activity.currentDestinationId()

                // Away from the splash screen, the activity is finished and relaunched with its
                // own intent.
                if (currentScreen != R.id.splashFragment) {
                    val intent = activity.intent
                    activity.finish()
                    activity.startActivity(intent)
                } else {
                    // Mark user-initiated retry so back navigation is allowed.
                    retried = true
                    finishHost()
                }
            }
        }
    }

    /**
     * Any other value, including null, reports the server-unavailable name.
     */
    override fun getScreenName(): String = if (errorType == ErrorType.NO_CONNECTION.ordinal) {
        "error_page_no_connection"
    } else {
        "error_page_server_unavailable"
    }

    enum class ErrorType {
        NO_CONNECTION,
        SERVER_UNAVAILABLE,
    }

    companion object {
        private const val KEY_ERROR_TYPE = "error_type"
        private const val REQUEST_KEY = "error_page_result"

        fun show(
            host: FragmentActivity?,
            errorType: ErrorType,
            onRetry: () -> Unit,
        ) {
            val args = bundleOf(KEY_ERROR_TYPE to errorType.ordinal)

            // With a null host nothing is navigated, so onRetry is never wired up.
            host?.navigateToDestination(
                destinationId = R.id.errorPageFragment,
                args = args,
                resultKeys = arrayOf(REQUEST_KEY),
                resultCallback = { _, _ -> onRetry() },
            )
        }
    }
}
