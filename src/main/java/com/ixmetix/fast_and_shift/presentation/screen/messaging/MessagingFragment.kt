/*
 * A messaging screen that sends typed text to one receiver through a Koin-provided view model
 * built from the fragment's RECEIVER argument. After the view is created it sets up views, starts
 * observing state and attaches listeners, in that order. Connection status drives the loading
 * overlay, and any message text from the view model appears in a dialog that closes the host. A
 * text watcher keeps a 200-character counter, its colour and the send button in step with the
 * input.
 */
package com.ixmetix.fast_and_shift.presentation.screen.messaging

import app.core.showInfoDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import app.base.BaseVmFragment
import app.core.getLanguage
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setOnSafeClickListener as onSingleClick
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.databinding.FragmentMessagingBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import viewmodel.MessagingViewModel

class MessagingFragment : BaseVmFragment<MessagingViewModel, FragmentMessagingBinding>() {

    /**
     * The view model is created lazily with createParams, so the arguments must be set before its
     * first access.
     */
    override val viewModel: MessagingViewModel by viewModel { createParams() }

    override fun getScreenName(): String =
        "messaging"

    override val shouldApplyStatusBarPadding: Boolean = true

    override fun onKeyboardResized(resized: Boolean) {
        // The animation is hidden while the keyboard has resized the layout.
        binding.lottieAnim.isVisible = !resized
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        bindListeners()
    }

    private fun setupViews() {
        with(binding) {
            // The path uses the activity's language, with a fixed default when there is no
            // activity, plus the view model's receiverId.
            lottieAnim.setAnimationFromUrl(
                "https://api.example/api/${mainActivity?.getLanguage() ?: "hy"}/message/image/${viewModel.receiverId}"
            )
            // The initial counter matches the 200-character LengthFilter and the 200 in
            // updateCharCount, so all three limits must change together.
            descriptionView.text = "0/200"
            inputText.filters = arrayOf(InputFilter.LengthFilter(200))
        }
    }

    private fun observeViewModel() {
        with(binding) {
            viewModel.connectionStatus.observe(viewLifecycleOwner) { handleLoadingState(it, layoutLoading.loadingView) }
            // Only non-null message text opens the dialog, and closing it finishes the host.
            viewModel.messageFlow.collectWhenStarted(viewLifecycleOwner) { message ->
                message?.message?.let { message ->
                    mainActivity?.let { activity ->
                        activity.showInfoDialog(
                            description = message, call = { finishHost() }
                        )
                    }
                }
            }
        }
    }

    private fun bindListeners(): TextWatcher {
        with(binding) {
            appBar.setOnBackClickListener { finishHost() }
            // The text is read when the click happens, not when the listener is bound.
            send.onSingleClick { viewModel.sendMessage(inputText.text.toString()) }
            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    updateCharCount(s.toString())
                }
            }
            inputText.addTextChangedListener(textWatcher)
            return textWatcher
        }
    }

    private fun updateCharCount(input: String) {
        val length = input.length
        binding.send.isEnabled = input.isNotEmpty()
        binding.descriptionView.text = "$length/200"
        mainActivity?.let {
            binding.descriptionView.setTextColor(
                it.getColorStateList(if (length >= 200) ColorIds.errorText else ColorIds.secondaryText)
            )
        }
    }

    /**
     * The receiver id is null when the argument is absent, and it is passed to the view model
     * factory as is.
     */
    private fun createParams() = parametersOf(arguments?.getString("RECEIVER"))

    companion object
}
