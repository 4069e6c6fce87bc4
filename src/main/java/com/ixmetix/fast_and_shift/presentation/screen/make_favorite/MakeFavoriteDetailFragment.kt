/*
 * Shows the details of a checked payment and saves it as a favorite or adds it to a group. The
 * fragment is opened through the companion's navigation helper, which packs a CheckResult and two
 * strings into arguments. Those arguments are read once to build the view model. onViewCreated
 * then renders the result's title, logo, main rows and summed payment amount, and asks the view
 * model for fees. The fee, bookmark and group flows drive the summary and dialogs. The next button
 * picks group or favorite creation depending on whether the view model holds a currentId, and
 * either success leads to a dialog and then navigation to the saved screen.
 */
package com.ixmetix.fast_and_shift.presentation.screen.make_favorite

import app.core.showErrorDialog
import app.core.showInfoDialog
import app.lifecycle.flows.parseAmount
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import coil.load
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.ResourceIds2
import com.ixmetix.fast_and_shift.data.exceptions.MapError
import com.ixmetix.fast_and_shift.data.model.request.AddFavoriteBody
import com.ixmetix.fast_and_shift.data.model.request.AddGroupBody
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import com.ixmetix.fast_and_shift.data.model.response.FeeResponse
import com.ixmetix.fast_and_shift.data.model.response.ProviderInfo
import com.ixmetix.fast_and_shift.data.model.response.ServiceDetails
import com.ixmetix.fast_and_shift.data.model.response.ServiceMain
import com.ixmetix.fast_and_shift.databinding.FragmentMakeFavoriteDetailBinding
import com.ixmetix.fast_and_shift.databinding.ItemMainDetailBinding
import app.core.AppState
import app.constants.Currency
import app.navigation.bottom.navigateToDestination
import app.constants.formatWithCurrency
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.dp
import app.lifecycle.flows.toDoubleOrZero as intToDouble
import app.lifecycle.flows.orZero
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.setOnSafeClickListener as setClickAndReturn
import app.lifecycle.flows.setErrorText
import app.lifecycle.flows.toDoubleOrZero
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.favorites.viewmodel.FavoritesViewModel

class MakeFavoriteDetailFragment :
    BaseVmFragment<FavoritesViewModel, FragmentMakeFavoriteDetailBinding>() {


    /**
     * Constant true, so shouldApplyStatusBarPadding always asks for status bar padding.
     */
    private val backEnabled: Boolean = true
    override fun shouldApplyStatusBarPadding(): Boolean = backEnabled

    /**
     * The three values are passed by position (check result, favorite name, then name), so the
     * view model's parameter order must match this order. The bundle keys must match the ones
     * written in newInstance.
     */
    override val viewModel: FavoritesViewModel by viewModel {
        val checkResult = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                BundleCompat.getParcelable(bundle, "CHECK_RESULT", CheckResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("CHECK_RESULT") as? CheckResult
            }
        }
        parametersOf(
            checkResult,
            arguments?.getString("favorite_name_key"),
            arguments?.getString("name_name_key"),
        )
    }

    override fun getScreenName(): String = "add_favorite_details"


    /**
     * The order matters: observeState fills editText with the summed payment amount before
     * bindProviderAmount reads it to request fees.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCardLayout()
        setupClickListeners()
        observeState()
        showMinAmountHint()

        viewModel.provider?.let { provider ->
            bindProviderAmount(provider)
        }
    }

    private fun setupCardLayout() {
        binding.cardLayout.setErrorText(getString(ResourceIds2.cardLayoutError))
    }

    /**
     * Prefers the provider's minimum, then the configured wallet minimum, and falls back to 0.0
     * when neither is present.
     */
    private fun showMinAmountHint() = with(binding) {
        val min = viewModel.provider?.minAmount
            ?: AppState.config?.transferRequest?.wallet?.minAmount ?: 0.0
        cardLayout.helperText = getString(
            ResourceIds2.minAmountHint,
            min.formatWithCurrency(),
        )
    }

    private fun setupClickListeners() = with(binding) {
        appBar.setOnBackClickListener { finishHost() }
        button.setClickAndReturn { onNextClicked() }
    }

    private fun observeState() = with(viewModel) {
        val loadingBinding = binding.loadingView.loadingView
        profileViewModel.observeLoading(connectionStatus)

        connectionStatus.observe(viewLifecycleOwner) { handleLoadingState(it, loadingBinding) }
        bookmarkFlow.collectLatestWhenStarted(viewLifecycleOwner) { showMessage(getString(ResourceIds2.favoriteAddedMessage)) }
        groupsFlow.collectLatestWhenStarted(viewLifecycleOwner) { showMessage(getString(ResourceIds2.groupAddedMessage)) }
        providersFlow.collectLatestWhenStarted(viewLifecycleOwner) { response -> bindFee(response) }
        errorLiveData.observe(viewLifecycleOwner) { showErrors(it) }
        bindCheckResult()
    }

    /**
     * The title comes from info when present, otherwise from the provider name. The logo follows
     * the same fallback.
     */
    private fun bindCheckResult() = binding.apply {
        viewModel.checkResult?.let { result ->
            result.details?.let { collectDetails(it) }
            result.main?.let { addMainViews(it) }

            imageView.load(result.info?.logo ?: result.provider?.logo)

            val title = result.info?.title
            if (title != null) {
                appBar.title = title
                textView.text = title
            } else {
                result.provider?.name?.let { appBar.title = it }
                textView.text = result.provider?.name
            }
        }

        // Payment values that are missing or not numeric count as zero. For example, values "1000"
        // and "abc" give 1000.0, and editText then shows "1000.0".
        var totalAmount = 0.0
        viewModel.checkResult?.payment?.forEach { payments ->
            totalAmount += payments.value?.toDoubleOrNull().orZero()
        }

        editText.setText(totalAmount.toString())
        paymentSummary.amount.setAmountTextWithDefaults(totalAmount, Currency.Amd)


    }

    /**
     * The amount text is parsed as a double and truncated to Int, so "1000.0" becomes 1000 and
     * "12.9" becomes 12, while empty or non-numeric text becomes 0. Fees are requested only when
     * the provider has an id.
     */
    private fun bindProviderAmount(it: ProviderInfo?) = with(viewModel) {
        val amount = binding.editText.text.toString().toDoubleOrNull()?.toInt() ?: 0
        it?.id?.let { loadFees(amount, it) }
    }

    /**
     * A null response leaves the summary unchanged. The total is the parsed entered amount plus
     * the calculated fee: for example, 1000 entered with a calculated fee of 50 shows 1050.
     */
    private fun bindFee(response: FeeResponse?) = with(binding) {
        if (response == null) return@with

        paymentSummary.commission.setAmountTextWithDefaults(response.calculated?.toDouble(), Currency.Amd)

        val amount = parseAmount(editText.text.toString())
        val total = amount + response.calculated.intToDouble()
        paymentSummary.total.setAmountTextWithDefaults(total, Currency.Amd)
    }

    /**
     * Only entries for the "name" field open an error dialog, one dialog per matching entry.
     * Errors for other fields are not shown here.
     */
    private fun showErrors(errors: MapError?) {
        errors?.errors?.forEach { (field, message) ->
            if (field == "name") {
                getMainActivity()?.let { it.showErrorDialog(errors, message) }
            }
        }

    }

    /**
     * With no currentId the payment is added to a group. Otherwise currentId is used as the
     * favorite's name.
     */
    private fun onNextClicked() {
        val name = viewModel.currentId
        if (name == null) addToGroup() else createFavorite()
    }

    /**
     * Returns without a request if the provider id or checkLogId is missing. The group call is
     * also skipped when currentName is null.
     */
    private fun addToGroup() {
        val id = viewModel.provider?.id ?: return

        val group = AddGroupBody(
            providerId = id,
            checkLogId = viewModel.checkResult?.checkLogId?.toInt() ?: return,
        )
        viewModel.currentName?.let { name ->
            viewModel.addGroup(name, group)
        }
    }

    /**
     * A favorite body is built only when the provider id, checkLogId and currentId are all
     * present. Otherwise nothing is sent.
     */
    private fun createFavorite() {
        val favorite = viewModel.provider?.id?.let { id ->
            viewModel.checkResult?.checkLogId?.let { logId ->
                viewModel.currentId?.let { name ->
                    AddFavoriteBody(
                        providerId = id,
                        name = name,
                        checkLogId = logId.toInt(),
                    )
                }
            }
        }

        favorite?.let {
            viewModel.addFavorite(it)
        }
    }

    /**
     * Used for both bookmark and group success. Closing the info dialog triggers navigation, and
     * nothing is shown if there is no main activity.
     */
    private fun showMessage(message: String) {
        getMainActivity()?.let { it.showInfoDialog(description = message) { showSuccessDialog() } }
    }

    private fun showSuccessDialog() {
        // Goes to the saved-favorite screen and pops the back stack to the configured target, so
        // back does not return to this form.
        navigateTo(
            ResourceIds.favoriteSavedDestination,
            popUpBackStackTo = ResourceIds.favoriteSavedPopUpTarget,
        )
    }

    private fun addMainViews(main: List<ServiceMain>) = with(binding) {
        main.forEach { item ->
            linearLayout.addView(createDetailRow(item))
        }
    }

    /**
     * Flattens the data entries of every detail into one list.
     */
    private fun collectDetails(details: List<ServiceDetails>) = with(binding) {
        val detailList = buildList {
            details.forEach { detail ->
                detail.data?.forEach { item ->
                    add(item)
                }
            }
        }
    }

    private fun createDetailRow(item: ServiceMain): LinearLayoutCompat {
        val binding = ItemMainDetailBinding.inflate(layoutInflater).apply {
            titleText.text = item.key
            valueText.text = item.value
        }
        // The value width depends on the row's measured width, which is only known after layout,
        // hence the listener.
        binding.addLayoutListener()
        return binding.root
    }

    private fun ItemMainDetailBinding.addLayoutListener() =
        root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {

                // Removing the listener first means the width is set only once, on the first
                // layout pass.
                root.removeOnLayoutChangeListener(this)

                // The value column gets half of the row width left after a 30dp margin. For
                // example, a 360px row where 30.dp is 60px gives a maxWidth of 150px.
                val maxWidth = (root.measuredWidth - 30.dp) / 2
                valueText.maxWidth = maxWidth
            }
        })


    companion object {

        // Despite its name this returns nothing. It navigates with a bundle whose keys are the
        // ones read when building the view model, and it does nothing when the activity is null.
        fun newInstance(
            fragmentManager: FragmentActivity?,
            checkResult: CheckResult?,
            currentName: String? = null,
            favoriteName: String? = null,
        ) {
            val bundle = bundleOf(
                "CHECK_RESULT" to checkResult,
                "name_name_key" to currentName,
                "favorite_name_key" to favoriteName,
            )

            fragmentManager?.navigateToDestination(
                ResourceIds.makeFavoriteDetailDestination,
                bundle,
            )


        }
    }
}
