/*
 * Shows a web page for account, card and payment flows and turns the page's JavaScript callbacks
 * into dialogs and a fragment result for the screen that opened it. launch() packs the URL, title,
 * analytics key and action key into arguments and navigates here. It listens under the result key
 * that requestKeyFor picks for that action, and sendResult later reads the same action back from
 * the arguments, so both sides use the same key. Each callback waits a second, then shows a dialog
 * or runs handleResult; most paths send a result bundle and then either return home or close the
 * host.
 */
package com.ixmetix.fast_and_shift.presentation.screen.web_view

import app.core.showPendingDialog
import app.core.showConfirmDialog
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.FragmentActivity
import app.base.WebViewFragment2
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.databinding.FragmentWebViewBinding
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar
import com.ixmetix.fast_and_shift.presentation.screen.service_search.ServiceSearchFragment
import app.navigation.bottom.navigateToDestination
import app.navigation.bottom.navigateWithDirection
import app.core.showErrorDialog
import app.core.showInfoDialog
import app.payment2.ActionType
import app.payment2.EventResult
import payment.PaymentBridge
import app.lifecycle.flows.runOnFragmentDelayed as runDelayed

class WebViewFragment : WebViewFragment2<FragmentWebViewBinding>(), PaymentBridge {

    companion object {

        /**
         * Several actions share one key: ADD_CARD, OTHER_CARD and any unknown or null action (for
         * example a missing "key_action" argument) all map to the add-card key.
         */
        private fun requestKeyFor(action: String?): String =
            when (action) {
                ActionType.CREATE_ACCOUNT.key -> "create account vewb view request code"
                ActionType.CREATE_CUSTOMER.key -> "create customer vewb view request code"
                ActionType.ADD_ACCOUNT.key -> "add account vewb view request code"
                ActionType.ADD_CARD.key -> "add card vewb view request code"
                ActionType.OTHER_CARD.key -> "add card vewb view request code"
                ActionType.PAYMENT_WEB.key -> "payment_request_key"
                ActionType.REFILL_ACCOUNT.key -> "refill account"
                ActionType.REMOVE_ACCOUNT.key -> "remove account vewb view request code"
                else -> "add card vewb view request code"
            }

        /**
         * The callbacks run only if the result bundle arrives under the key chosen from actionKey;
         * nothing fires when fragmentManager is null, because navigation is skipped.
         */
        fun launch(
            fragmentManager: FragmentActivity?,
            url: String?,
            title: String,
            analyticsKey: String,
            actionKey: ActionType,
            onSuccess: () -> Unit,
            onError: (String) -> Unit
        ) {
            val bundle = bundleOf(
                "web_view_url_bundle_key" to url,
                "web_view_title_key" to title,
                "web_view_analytics_key" to analyticsKey,
                "key_action" to actionKey.key
            )

            fragmentManager?.navigateToDestination(
                destinationId = ResourceIds.webViewFragment,
                args = bundle,
                resultKeys = arrayOf(requestKeyFor(actionKey.key))
            ) { _, bundle ->

                if (bundle.getBoolean("key customer") || bundle.getBoolean("isSucceed")) {
                    // Either flag counts as success: "key customer" comes from the
                    // FAST_BANK_CUSTOMER_SUCCESS branch, and "isSucceed" true comes from the
                    // success and pending dialogs.
                    onSuccess()
                } else {
                    // A missing message becomes an empty string. For example, cancelling the
                    // non-customer dialog sends "key customer" false plus the message, so onError
                    // receives that message.
                    onError(bundle.getString("key message") ?: "")
                }
            }
        }
    }

    /* ---------------- Payment callbacks ---------------- */

    @JavascriptInterface
    override fun paymentFailed(message: String) =
        postDelayed {
            showFailureDialog(this, message)
        }

    @JavascriptInterface
    override fun paymentPending(message: String) =
        postDelayed {
            showPendingDialog(this, message)
        }

    @JavascriptInterface
    override fun paymentSuccess(message: String) =
        postDelayed {
            showSuccessDialog(this, message)
        }


    /**
     * With a mode, a failure is routed through handleResult's mode branches instead of the plain
     * error dialog.
     */
    @JavascriptInterface
    override fun paymentFailed(message: String, mode: String?) =
        postDelayed {
            handleResultCallback(this, mode, message)
        }

    @JavascriptInterface
    override fun paymentSuccess(message: String, mode: String?) =
        postDelayed {
            showEventSuccessDialog(this, mode, message)
        }

    /**
     * The failure result carrying the error code is sent first, and then handleResult may send
     * another result under the same key.
     */
    @JavascriptInterface
    override fun paymentFailed(message: String, mode: String?, code: String?) =
        postDelayed {
            handleFailureWithCode(this, message, code, mode)
        }

    /**
     * type is not used; this callback behaves like the one-argument success.
     */
    @JavascriptInterface
    override fun paymentSuccess(message: String, mode: String?, type: String?) =
        postDelayed {
            showSuccessOnly(this, message)
        }

    /* ---------------- Core Logic ---------------- */

    private fun postDelayed(action: () -> Unit) {
        // Every JavaScript callback goes through here, so all dialogs appear one second (1000 ms)
        // after the page calls in.
        runDelayed(1000L, action)
    }

    /**
     * Parses only when mode holds both "&" and "card_type". The first "&" piece becomes bankName
     * and the second becomes cardType as raw text, so "X&card_type=debit" gives "X" and
     * "card_type=debit"; any later pieces are dropped.
     */
    private fun parseEventResult(mode: String): EventResult =
        if (mode.contains("&") && mode.contains("card_type")) {
            mode.split("&").let {
                EventResult(
                    bankName = it[0],
                    cardType = it[1]
                )
            }
        } else {
            EventResult()
        }

    /**
     * Returns null when there is no main activity, and skips navigation while
     * ServiceSearchFragment is shown.
     */
    private fun navigateHome(): Unit? =
        getMainActivity()?.let {
            if (!ServiceSearchFragment.isShown(getMainActivity())) {
                it.navigateWithDirection(ResourceIds.homeItem)
            }
        }

    /**
     * Because infix to groups from the left, "Declined" yields (("isSucceed", false), ("key
     * message", "Declined")), and callers spread both inner pairs into bundleOf.
     */
    private fun buildResultPairs(
        message: String
    ): Pair<Pair<String, Boolean>, Pair<String, String>> =
        "isSucceed" to false to
                ("key message" to message)


    /**
     * When the argument is absent, the action is null, which falls back to the add-card key.
     */
    private fun resolveRequestKey(): String {
        val action = (arguments?.getString("key_action"))
        return requestKeyFor(action)
    }

    /**
     * Only the two FAST_BANK modes close the host through their own logic. ERROR goes home after
     * its dialog, and any other mode, including null, depends on the message.
     */
    private fun handleResult(mode: String?, message: String) {
        when (mode) {
            "FAST_BANK_CUSTOMER_SUCCESS" -> {
                sendResult(
                    bundleOf(
                        "key customer" to true,
                        "key message" to message
                    )
                )
                finishHost()
            }

            "FAST_BANK_NON_CUSTOMER" -> {
                // Confirming closes the host without sending a result from here, while cancelling
                // sends "key customer" false before closing.
                getMainActivity()?.let {
                    it.showConfirmDialog(
                        message = message,
                        onConfirm = {
                            finishHost()
                        },
                        onCancel = {
                            sendResult(
                                bundleOf(
                                    "key customer" to false,
                                    "key message" to message
                                )
                            )
                            finishHost()
                        }
                    )
                }
            }

            "ERROR" -> {
                getMainActivity()?.let {
                    it.showErrorDialog(
                        message = message,
                        call = {
                            navigateHome()
                        }
                    )
                }
            }

            else -> {
                // A blank message goes home with no result from this branch. Otherwise an
                // "isSucceed" false result carrying the message is sent and the host is closed.
                if (message.isBlank()) {
                    navigateHome()
                } else {
                    sendResult(
                        buildResultPairs(message).let {
                            bundleOf(it.first, it.second)
                        }
                    )
                    finishHost()
                }
            }
        }
    }

    /**
     * The key is re-derived from the arguments each time, so it matches the key that launch
     * registered for the same action.
     */
    private fun sendResult(bundle: Bundle) =
        setFragmentResult(resolveRequestKey(), bundle)

    /* ---------------- Dialogs ---------------- */

    private fun showFailureDialog(fragment: WebViewFragment, message: String) {
        fragment.getMainActivity()?.let {
            // The failure result is sent only when the error dialog's callback runs, and then the
            // app goes home.
            it.showErrorDialog(message = message, call = {
                finishFailure(fragment, message)
            })
        }
    }

    private fun finishFailure(fragment: WebViewFragment, message: String) {
        fragment.sendResult(
            fragment.buildResultPairs(message).let {
                bundleOf(it.first, it.second)
            }
        )
        fragment.navigateHome()
    }


    private fun showPendingDialog(fragment: WebViewFragment, message: String) {
        fragment.getMainActivity()?.let {
            it.showPendingDialog(message = message) {
                finishPending(fragment)
            }
        }
    }

    private fun finishPending(fragment: WebViewFragment) {
        // A pending payment is reported as success, so the launcher's onSuccess runs for it.
        fragment.sendResult(bundleOf("isSucceed" to true))
        fragment.navigateHome()
    }


    private fun showSuccessDialog(fragment: WebViewFragment, message: String) {
        fragment.getMainActivity()?.let {
            it.showInfoDialog(description = message) {
                finishSuccess(fragment)
            }
        }
    }

    private fun finishSuccess(fragment: WebViewFragment) {
        fragment.sendResult(bundleOf("isSucceed" to true))
        fragment.navigateHome()
    }


    private fun showEventSuccessDialog(
        fragment: WebViewFragment,
        mode: String?,
        message: String
    ) {
        // toString turns a null mode into "null", which has no "&", so the result is an empty
        // EventResult.
        val result = fragment.parseEventResult(mode.toString())

        fragment.getMainActivity()?.let {
            it.showInfoDialog(description = message) {
                // The parsed bank and card details travel under "key event result" next to
                // "isSucceed" true.
                finishEventSuccess(fragment, result)
            }
        }
    }

    private fun finishEventSuccess(
        fragment: WebViewFragment,
        result: EventResult
    ) {
        fragment.sendResult(
            bundleOf(
                "isSucceed" to true,
                "key event result" to result
            )
        )
        fragment.navigateHome()
    }

    private fun showSuccessOnly(fragment: WebViewFragment, message: String) {
        fragment.getMainActivity()?.let {
            it.showInfoDialog(description = message) {
                finishSuccessOnly(fragment)
            }
        }
    }

    private fun finishSuccessOnly(fragment: WebViewFragment) {
        fragment.sendResult(bundleOf("isSucceed" to true))
        fragment.navigateHome()
    }


    private fun handleFailureWithCode(
        fragment: WebViewFragment,
        message: String,
        code: String?,
        mode: String?
    ) {
        val base = fragment.buildResultPairs(message)
        // The error code is the text after the first "=". "error=42" gives "42", "a=b=c" gives
        // "b", and a null code becomes "null" with no "=", so it gives "".
        val failureCode = code.toString().split("=").getOrElse(1) { "" }
        val eventPair = "key event result" to EventResult(errorCode = failureCode)

        fragment.sendResult(
            bundleOf(base.first, base.second, eventPair)
        )

        // Runs after the coded failure result is sent, so this branch may post a second result
        // under the same key.
        fragment.handleResult(mode, message)
    }

    private fun handleResultCallback(
        fragment: WebViewFragment,
        mode: String?,
        message: String
    ) {
        fragment.handleResult(mode, message)
    }


    /* ---------------- Overrides ---------------- */

    override val webView: WebView
        get() = binding.webView

    val backEnabled: Boolean = true

    /**
     * Fixed screen name "web_view", which every launch shares whatever the action.
     */
    override fun getScreenName(): String = "web_view"

    override val appBar: FSAppBar
        get() = binding.appBar
}
