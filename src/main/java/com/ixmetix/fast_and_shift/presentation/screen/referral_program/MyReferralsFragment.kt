/*
 * Shows the user's referrals in a list and offers an install link to share when there are none. On
 * view creation it sets up the list and buttons, observes the view model's load state and
 * referrals flow, asks the view model to fetch, and renders the visibility state from what the
 * view model already holds. Each emitted list is stored back in the view model and handed to the
 * adapter, and it decides which layout is visible: nothing for null, the empty layout with the
 * share button for an empty list, or the list itself.
 */
package com.ixmetix.fast_and_shift.presentation.screen.referral_program

import app.ui.adapter.MyReferralAdapter
import androidx.fragment.app.FragmentActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.FragmentMyReferralsBinding
import app.core.AppState
import app.ui.decoration.DividerDecoration
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.dp
import app.lifecycle.flows.setOnSafeClickListener as setOnDebouncedClick
import com.ixmetix.fast_and_shift.data.model.response.MyReferral
import viewmodel.ReferralsViewModel

class MyReferralsFragment : BaseVmFragment<ReferralsViewModel, FragmentMyReferralsBinding>() {

    override val viewModel: ReferralsViewModel by viewModel()

    /**
     * This is looked up from the RecyclerView on each access, so it stays null until setupRecycler
     * installs the adapter, and the safe calls on it do nothing until then.
     */
    private val referralAdapter: MyReferralAdapter?
        get() = binding.referralRecycler.adapter as? MyReferralAdapter

    override fun getScreenName(): String = "my_referrals"

    companion object {
        fun navigate(host: FragmentActivity?) {
            host?.navigateToDestination(R.id.ic)
        }
    }

    /**
     * setupRecycler runs first so that referrals delivered by the observers already find an
     * adapter. The final updateEmptyState sets the initial visibility before any emission arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecycler()
        setupButtons()
        observeViewModel()
        loadReferrals()
        updateEmptyState()
    }

    private fun loadReferrals() {
        viewModel.fetch()
    }

    private fun observeViewModel() {
        val progressBar = binding.loadingState.loadingView

        viewModel.loadState.observe(viewLifecycleOwner) { loadState ->
            handleLoadingState(loadState, progressBar)
        }

        // collectLatest cancels an unfinished handler when a newer list arrives, so only the most
        // recent list gets rendered.
        viewModel.referralsFlow.collectLatestWhenStarted(viewLifecycleOwner) { referrals ->
            showReferrals(referrals)
        }
    }

    private fun setupButtons() = with(binding) {
        appBar.setOnBackClickListener {
            finishHost()
        }

        button.setOnDebouncedClick {
            shareReferral()
        }
    }

    private fun setupRecycler() = with(binding) {
        val dividerColor = resources.getColor(R.color.divider, null)
        val paddingHorizontal = 28f

        val dividerDecoration = DividerDecoration(
            color = dividerColor,
            inset = paddingHorizontal
        )

        referralRecycler.addItemDecoration(dividerDecoration)
        referralRecycler.adapter = MyReferralAdapter()

        // Display the referrals the view model already holds
        referralAdapter?.submitList(viewModel.referrals)
    }

    private fun showReferrals(referrals: List<MyReferral>) {
        // The list is stored in the view model before updateEmptyState runs, because that method
        // reads viewModel.referrals rather than this parameter. Swapping the order would show the
        // visibility for the previous list.
        viewModel.updateReferrals(referrals)
        referralAdapter?.submitList(referrals)
        updateEmptyState()
    }

    private fun updateEmptyState() = with(binding) {
        val referrals = viewModel.referrals
        // For example, an empty list shows emptyLayout and the share button and hides the
        // recycler. A list of three referrals hides both and shows the recycler. Null hides all
        // three.
        when {
            referrals == null -> {
                emptyLayout.visibility = View.GONE
                button.visibility = View.GONE
                referralRecycler.visibility = View.GONE
            }
            referrals.isEmpty() -> {
                emptyLayout.visibility = View.VISIBLE
                button.visibility = View.VISIBLE
                referralRecycler.visibility = View.GONE
            }
            else -> {
                emptyLayout.visibility = View.GONE
                button.visibility = View.GONE
                referralRecycler.visibility = View.VISIBLE
            }
        }
    }

    private fun shareReferral() {
        trackClick("share_referral_click")
        val url = AppState.installUrl

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.referral_share_subject))
            putExtra(Intent.EXTRA_TEXT, url)
        }

        // createChooser shows the app picker on every share instead of going straight to a default
        // handler.
        val chooser = Intent.createChooser(shareIntent, getString(R.string.share_via))
        startActivity(chooser)
    }
}
