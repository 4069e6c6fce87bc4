/*
 * Shows the help screen: a list of FAQ entries supplied by the view model, plus shortcuts to
 * terminals, a problem-report screen and support chat. onViewCreated subscribes to the view
 * model's FAQ flow, installs the list adapter, starts the load and then wires the click handlers.
 * Each list the flow emits is pushed straight into the adapter. Everything is read through
 * binding, so the view must exist.
 */
package com.ixmetix.fast_and_shift.presentation.screen.faq

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.databinding.FragmentFaqBinding
import app.ui.adapter.FaqAdapter
import com.ixmetix.fast_and_shift.data.model.response.FaqResponse
import com.ixmetix.fast_and_shift.presentation.screen.problem.HaveProblemFragment
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import faq.FaqViewModel
import kotlinx.coroutines.Job
import org.koin.androidx.viewmodel.ext.android.viewModel

class FaqFragment : BaseVmFragment<FaqViewModel, FragmentFaqBinding>() {

    override val viewModel: FaqViewModel by viewModel()
    override val shouldApplyStatusBarPadding = true

    override fun getScreenName(): String = "help"
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        observeViewModel()
        setupRecyclerView()
        // The Job that loadFaqs returns is not kept, so nothing here cancels the load.
        collectJob()
        setupClickListeners()
    }

    private fun collectJob(): Job {
        return viewModel.loadFaqs()
    }

    private fun setupClickListeners() = with(binding) {
        appBar.setOnBackClickListener {
            finishHost()
        }
        terminals.setOnClick {
            openTerminals()
        }
        haveProblemText.setOnClick {
            HaveProblemFragment.start(this@FaqFragment)
        }
        chat.setOnClick {
            navigateTo(Destinations.CHAT_SUPPORT)
        }
    }

    private fun observeViewModel() {
        viewModel.faqs.collectWhenStarted(viewLifecycleOwner) { faqList ->
            submitFaqList(faqList)
        }
    }

    private fun setupRecyclerView() {
        binding.faqList.apply {
            // Turning off change animations makes rows that are updated in place redraw without
            // the default cross-fade. The cast assumes the RecyclerView's animator is a
            // SimpleItemAnimator, such as the default one; any other animator would throw
            // ClassCastException.
            adapter = FaqAdapter()
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }
    private fun openTerminals() {
        // The analytics event is logged only when mainActivity is non-null, but navigation to
        // terminals happens either way.
        mainActivity?.let {
            AnalyticsEvents.logTerminals(it)
        }
        navigateTo(Destinations.TERMINALS)
    }

    private fun submitFaqList(faqList: List<FaqResponse>) {
        (binding.faqList.adapter as FaqAdapter).submitList(faqList)
    }
}
