/*
 * Lets the user write a description for one chosen problem and submit it. launch stores the
 * Problem in the arguments under "problem_model", and the viewModel delegate reads it back and
 * passes it to ProblemSubmitViewModel through Koin parametersOf. onViewCreated shows the problem's
 * title and message, wires the input and button, then observes loading and events. The submit
 * button follows the debounced text. Any event from the view model opens a dialog whose callback
 * closes the host.
 */
package com.ixmetix.fast_and_shift.presentation.screen.problem.problem_submit

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.Strings
import com.ixmetix.fast_and_shift.databinding.FragmentProblemSubmitBinding
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.onTextChangedDebounced as deb
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.getFragmentString as stringOf
import app.core.showInfoDialog
import app.base.BaseFragment
import app.base.BaseVmFragment
import problemdata.Problem
import viewmodels.ProblemSubmitViewModel

class ProblemSubmitFragment : BaseVmFragment<ProblemSubmitViewModel, FragmentProblemSubmitBinding>() {

    override val viewModel by viewModel<ProblemSubmitViewModel> {
        val problem = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable("problem_model", Problem::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("problem_model") as? Problem
            }
        }
        parametersOf(problem)
    }

    override fun getScreenName(): String = "have_a_problem_submit"
    override fun shouldApplyStatusBarPadding(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindProblem()
        setupListeners()
        observeViewModel()
    }

    private fun observeViewModel() {
        val loadingView = binding.loadingView.loadingView

        // The same loading state goes both to profileViewModel and to the local handler below.
        profileViewModel.observeLoading(viewModel.loadingState())

        viewModel.loadingState().observe(viewLifecycleOwner) { loadState ->
            handleLoadingState(loadState, loadingView)
        }

        // Collection is tied to viewLifecycleOwner, so it follows the view rather than the
        // fragment.
        viewModel.events().collectLatestWhenStarted(viewLifecycleOwner) { event ->
            onEventReceived(event)
        }
    }

    /**
     * The event's content is ignored, so every event shows the same confirm dialog.
     */
    private fun onEventReceived(event: String) {
        showConfirmDialog()
    }

    private fun setupListeners() = binding.run {
        appBar.setOnBackClickListener { finishHost() }

        // The button is updated only after a debounced text change, so its state before the first
        // edit comes from the layout.
        editText.deb(onTextChanged = { updateSubmitButton(it) } )

        submitButton.setOnClickListener {
            getMainActivity()?.let { v -> v.hideKeyboard() }
            getMainActivity()?.let { AnalyticsEvents.logSelectContent(it, "problem_submit_click") }

            // The raw text is passed, possibly null, without the blank check used for enabling the
            // button.
            viewModel.submit(editText.text?.toString())
        }
    }

    private fun updateSubmitButton(input: String?) = binding.run {
        // For example, null gives false, "   " gives false and "a" gives true.
        val valid = input?.isNotBlank() == true
        submitButton.isEnabled = valid
    }

    private fun bindProblem() = binding.run {
        // A null problem leaves both text views empty.
        val problem = viewModel.problem()
        messageText.text = problem?.message
        titleText.text = problem?.title
    }

    private fun showConfirmDialog() {
        getMainActivity()?.let {
            it.showInfoDialog(
                description = stringOf(Strings.problemSubmitDialogText)
            ) { finishHost() }
        }
    }

    companion object {

        fun launch(fragment: BaseFragment, problem: Problem) {
            // The key must match the one read in the viewModel delegate, or the view model gets a
            // null problem.
            fragment.navigateTo(Destinations.problemSubmit, bundleOf("problem_model" to problem))
        }
    }
}
