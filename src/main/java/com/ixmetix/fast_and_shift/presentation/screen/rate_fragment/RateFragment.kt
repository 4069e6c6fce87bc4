package com.ixmetix.fast_and_shift.presentation.screen.rate_fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import app.lifecycle.flows.setOnSafeClickListener as createClickListener
import app.navigation.bottom.navigateToDestination
import app.screen.base.BaseBottomSheet
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.request.RateAppRequest
import com.ixmetix.fast_and_shift.databinding.FragmentRateBinding

/**
 * Asks the user to rate the app after a payment: one of five marks, and for a mark below five the
 * reasons ticked. Sending hands the rating to the caller; closing the sheet hands nothing.
 */
class RateFragment : BaseBottomSheet<FragmentRateBinding>() {

    override val screenName: String get() = "rate_app"

    private var rating = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            listOf(animation1, animation2, animation3, animation4, animation5).forEachIndexed { index, star ->
                star.createClickListener { selectRating(index + 1) }
            }
            button.isEnabled = false
            button.createClickListener { sendRating() }
        }
    }

    /** Marks the first [value] stars. */
    private fun selectRating(value: Int) = with(binding) {
        rating = value
        listOf(animation1, animation2, animation3, animation4, animation5).forEachIndexed { index, star ->
            if (index < value) star.playAnimation() else star.progress = 0f
        }
        button.isEnabled = true
    }

    /** The review is the labels of the ticked reasons, comma separated; none gives no review. */
    private fun sendRating() {
        val reasons = with(binding) { listOf(checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6) }
            .filter { rating < 5 && it.isChecked }
            .joinToString(",") { FeedbackReason.fromCode(it.id).label }
        setFragmentResult(RATE_REQUEST_KEY, bundleOf(RATE_RESULT to RateAppRequest(rating, reasons.ifEmpty { null })))
        closeSheet()
    }

    companion object {
        private const val RATE_REQUEST_KEY = "rate_request_key"
        private const val RATE_RESULT = "rate_result"

        /** Opens the sheet; [callback] gets the rating the user sends. */
        fun show(activity: FragmentActivity?, callback: (RateAppRequest?) -> Unit) {
            activity?.navigateToDestination(
                R.id.rateFragment,
                resultKeys = arrayOf(RATE_REQUEST_KEY),
                resultCallback = { _, result ->
                    callback(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            BundleCompat.getParcelable(result, RATE_RESULT, RateAppRequest::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            result.getParcelable(RATE_RESULT)
                        }
                    )
                }
            )
        }
    }
}
