/*
 * Shows the user's current membership above a list of purchasable packages and starts payment for
 * a chosen one. onViewCreated subscribes to the view model, builds the two adapters and then
 * requests a load. Each stateFlow response fills both lists. A tapped package is checked through
 * checkMembership, and the resulting resultFlow emission opens the pay screen. connectionStatus
 * drives the loading overlay through handleLoadingState.
 */
package com.ixmetix.fast_and_shift.presentation.screen.powerfull

import app.membership.CurrentPackageAdapter
import app.membership.MembershipPackageAdapter
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.ConcatAdapter
import app.base.BaseVmFragment
import app.base.LoadState
import com.ixmetix.fast_and_shift.data.model.response.PowerfullPackagesResponse
import com.ixmetix.fast_and_shift.data.model.response.ServiceCheckResult
import com.ixmetix.fast_and_shift.databinding.FragmentPowerfullPackagesBinding
import com.ixmetix.fast_and_shift.presentation.screen.pay.PayFragment
import app.constants.AdapterType
import app.lifecycle.flows.collectLatestWhenStarted
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.powerfull.MembershipViewModel

class PowerfullPackagesFragment : BaseVmFragment<MembershipViewModel, FragmentPowerfullPackagesBinding>() {

    override val viewModel: MembershipViewModel by viewModel()
    /**
     * Set in setupRecyclerView; the callbacks reach them only through ?. calls.
     */
    private var currentMembershipAdapter: CurrentPackageAdapter? = null
    private var membershipsAdapter: MembershipPackageAdapter? = null


    private fun setupRecyclerView() {
        val membershipAdapter = CurrentPackageAdapter()
            .also { currentMembershipAdapter = it }

        val mAdapter = MembershipPackageAdapter { membershipId -> onMembershipClicked(membershipId) }
            .also { membershipsAdapter = it }

        // The current-membership row comes before the package rows in the same list.
        binding.packagesList.adapter = ConcatAdapter(
            membershipAdapter,
            mAdapter
        )
    }

    private fun onMembershipClicked(membershipId: Long) {
        // Sends the fixed PowerFull adapter name together with the tapped id.
        viewModel.checkMembership(
            AdapterType.PowerFullMembershipAdapter.adapterName,
            membershipId
        )
    }

    private fun onFetchStateChanged(layout: FrameLayout, loading: LoadState?) {
        // connectionStatus must not emit null, because the !! throws a NullPointerException.
        handleLoadingState(loading!!, layout)
    }

    private fun onMembershipsLoaded(memberships: PowerfullPackagesResponse?) {
        // A null response is ignored, and both lists keep their previous contents.
        if (memberships == null) return

        binding.message.visibility = View.VISIBLE
        // When currentMembership is null, the current adapter is not updated and keeps whatever
        // row it last showed.
        memberships.currentMembership?.let {
            currentMembershipAdapter?.submitList(listOf(it))
        }
        membershipsAdapter?.submitList(memberships.memberships)
    }

    private fun onServiceChecked(checkResult: ServiceCheckResult) {
        startPayment(checkResult)
    }

    private fun startPayment(checkResult: ServiceCheckResult) {
        // A null or empty result opens nothing. With results [a, b], only a is passed to
        // PayFragment.
        if (checkResult.checkResult.isNullOrEmpty()) return
        PayFragment.show(
            mainActivity,
            checkResult.checkResult!![0]
        )
    }

    fun observeViewModel() {
        // Read once, then captured by the connectionStatus callback.
        val loadingView = binding.layoutLoading.loadingView
        with(viewModel) {
            // connectionStatus is observed as LiveData, while the other two streams are collected
            // as flows, all bound to the view lifecycle.
            connectionStatus.observe(viewLifecycleOwner) { onFetchStateChanged(loadingView, it) }

            stateFlow.collectLatestWhenStarted(viewLifecycleOwner) { onMembershipsLoaded(it) }

            resultFlow.collectLatestWhenStarted(viewLifecycleOwner) { onServiceChecked(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupRecyclerView()
        // Requests the first load after the observers and adapters are set up.
        viewModel.refreshOrders()
    }

    override fun getScreenName(): String = "powerfull_packages"

    companion object {
        fun create() = PowerfullPackagesFragment()
    }
}
