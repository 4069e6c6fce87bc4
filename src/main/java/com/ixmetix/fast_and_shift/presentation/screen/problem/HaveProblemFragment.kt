/*
 * Shows the list of problems loaded from ProblemRepository, and when one is tapped it logs a
 * select-content analytics event with that problem's id and opens ProblemSubmitFragment for it.
 * The list is filled in onCreate, before onViewCreated hands it to the adapter in setupViews.
 */
package com.ixmetix.fast_and_shift.presentation.screen.problem

import android.os.Bundle
import android.view.View
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.databinding.FragmentHaveProblemBinding
import com.ixmetix.fast_and_shift.presentation.screen.problem.problem_submit.ProblemSubmitFragment
import app.base.BaseBindingFragment
import app.base.BaseFragment
import problemdata.Problem
import problemdata.ProblemAdapter
import problemdata.ProblemRepository

class HaveProblemFragment : BaseBindingFragment<FragmentHaveProblemBinding>() {

    /**
     * Filled once per fragment instance, so a view rebuilt after returning from the submit screen
     * binds the same items without reloading them.
     */
    private val problems = mutableListOf<Problem>()

    override fun getScreenName(): String = "have_a_problem"
    override fun shouldApplyStatusBarPadding(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If no context is attached yet, nothing is loaded and the screen shows an empty list.
        context?.let { ctx ->
            problems.addAll(ProblemRepository.getProblems(ctx))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() = binding.run {
        appBar.setOnBackClickListener { finishHost() }

        // The tap handler logs the problem id and then navigates, passing the tapped Problem along
        // as the navigation argument.
        val problemAdapter = ProblemAdapter { problem ->
            getMainActivity()?.let { AnalyticsEvents.logSelectContent(it, problem.id) }

            ProblemSubmitFragment.launch(this@HaveProblemFragment, problem)
        }

        problemList.adapter = problemAdapter
        problemAdapter.submitList(problems)
    }

    companion object {

        /**
         * Entry point for other screens; it only navigates to Destinations.haveProblem and passes
         * no arguments.
         */
        fun start(fragment: BaseFragment) {
            fragment.navigateTo(Destinations.haveProblem)
        }
    }
}
