/*
 * Runs the wallet setup screen in one of two modes taken from the arguments: creating a new key
 * pair and showing its private key for copying, or importing a wallet from a pasted private key.
 * The mode is resolved once into the WalletViewModel parameters, and setupFlowUi branches on
 * viewModel.router to wire the input field, the keyboard action and the primary button. Results
 * arrive through the view model's flows: balanceFlow drives creation, stateFlow drives migration,
 * and errorEvents closes the screen after an error dialog. Both success paths store the private
 * key under the returned wallet address and update the profile.
 */
package com.ixmetix.fast_and_shift.presentation.screen.walletX

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import app.base.LoadState
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.WalletXResponse
import com.ixmetix.fast_and_shift.databinding.FragmentWalletxSetupBinding
import app.navigation.bottom.navigateToDestination
import app.core.showCloseListenerDialog
import app.core.showErrorDialog
import app.core.showInfoDialog
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setImageRes as setIcon
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import org.koin.android.ext.android.getKoinScope
import timber.log.Timber
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import app.dashboard.CreateWalletInput
import app.dashboard.WalletManager as WalletProvider
import app.util.copyToClipboard
import app.util.getClipboardText
import org.koin.androidx.viewmodel.resolveViewModel
import app.wallet2.SchemaMode
import app.wallet2.WalletViewModel

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class WalletXSetupFragment : BaseVmFragment<WalletViewModel, FragmentWalletxSetupBinding>() {
    override fun getScreenName(): String = "walletX_setup"
    override val viewModel: WalletViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            WalletViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = { resolveFlow(this) }
        )
    }


    /**
     * Set before the wallet is generated and never reset. Creation is therefore attempted at most
     * once per fragment instance, even when the view is rebuilt from the back stack.
     */
    private var walletCreationRequested = false

    private fun createWallet() {
        trackClick("create_walletX_click")
        walletCreationRequested = true
        // If generation returns null, nothing is sent to the view model, and the flag above still
        // blocks a retry. The generated address is sent as the name and the private key as the
        // password.
        WalletProvider.generateWallet()?.let {
            viewModel.createWallet(
                CreateWalletInput(name = it.address, password = it.privateKey)
            )
        }
    }

    private fun setupBackButton() {
        binding.appBar.setOnBackClickListener { finishHost() }
    }

    private fun onWalletCreated(
        responseAndPrivateKey: Pair<WalletXResponse?, String>
    ) {
        showFlowViews(SchemaMode.Create)
        Timber.tag("Wallet_X_tag").d("createWalletXFlow, response -> ${responseAndPrivateKey.first}")
        // The key is shown even when the response is null. It is only stored for a non-null
        // response.
        binding.inputField.setText(responseAndPrivateKey.second)
        val responseWallet = responseAndPrivateKey.first
        responseWallet?.let {
            val privateKey = responseAndPrivateKey.second
            profileViewModel.updateWalletX(responseWallet)
            saveWallet(responseWallet, privateKey)
        }
    }

    private fun onMigrationSuccess(
        responseAndPrivateKey: Pair<WalletXResponse?, String>
    ) {

        val privateKey = responseAndPrivateKey.second
        val responseWallet = responseAndPrivateKey.first
        responseWallet?.let {
            profileViewModel.updateWalletX(responseWallet)
            saveWallet(responseWallet, privateKey)
        }

        // The dialog appears even when no response was saved. Dismissing it leads on to the done
        // destination.
        mainActivity?.let { it.showCloseListenerDialog { onSuccessDialogDismissed() } }
    }

    private fun onSuccessDialogDismissed() {
        showSuccessDialog()
    }

    private fun onError(error: AppError) {
        // Falls back to the generic text when the error carries no message. Dismissing the dialog
        // closes the host.
        val errorMessage = error.message ?: getString(R.string.something_wrong)
        mainActivity?.let { it.showErrorDialog(error, errorMessage) { onErrorDismissed() } }
    }

    private fun onErrorDismissed() {
        finishHost()
    }

    private fun onLoadingState(
        loadingFrame: FrameLayout,
        state: LoadState
    ) {
        handleLoadingState(state, loadingFrame)
    }

    private fun migrateWallet() {
        trackClick("migrate_walletX_click")
        val privateKey = binding.inputField.text.toString()
        // A key that cannot be turned into an address gives null here.
        val address = WalletProvider.deriveAddress(privateKey)

        if (address != null) {

            Timber.tag("Wallet_X_tag")
                .d("migrateWalletX, address -> $address")

            // call ViewModel logic
            if (viewModel
                    .importWallet(
                        address = address,
                        privateKey = privateKey
                    ) != null
            ) {
                // Only a non-null import result stops here. A null address or a null import result
                // both fall through to the wrong-key dialog.
                return
            }
        }

        Timber.tag("Wallet_X_tag")
            .d("migrateWalletX, address is null")

        mainActivity?.let {


            it.showInfoDialog(
                    getString(R.string.wrong_private_key)
                )

        }
    }

    private fun showSuccessDialog() {
        mainActivity?.let {
            it.navigateToDestination(
                destinationId = R.id.walletXDoneFragment
            )
        }
    }

    private fun setupFlowUi(
    ) {
        // Anything other than Migrate, including a null mode from an unknown argument, gets the
        // create layout.
        val mode = viewModel.router
        if (mode == SchemaMode.Migrate) {
            showFlowViews(SchemaMode.Migrate)
            binding.appBar.showBackButton()
            binding.appBar.title = getString(R.string.migrate_wallet_X)


            binding. inputField.isFocusable = true
            binding. title.setText(R.string.enter_private_key)
            binding.keyboardAction.setIcon(R.drawable.ic_paste)
            binding.keyboardAction.setOnClick {
                val clipboardText = context?.getClipboardText()
                binding.inputField.setText(clipboardText)
            }
            binding.primaryBtn.setText(R.string.migrate_wallet_X)
            binding.primaryBtn.setOnClick { migrateWallet() }
        } else {
            binding.appBar.hideBackButton()
            binding.appBar.title = getString(R.string.what_is_wallet_x)
            binding. inputField.hint = ""
            // In create mode the field only displays the generated key, so it cannot take focus
            // and the action button copies its text.
            binding. inputField.isFocusable = false
            binding.title.setText(R.string.copy_this_key)
            binding.keyboardAction.setIcon(R.drawable.ic_share)
            binding.keyboardAction.setOnClick {
                context?.copyToClipboard(
                    binding.inputField.text.toString()
                )
            }

            binding.primaryBtn.setText(R.string.close)
            // Close shows no dialog and goes straight to the done destination.
            binding.primaryBtn.setOnClick { showSuccessDialog() }
        }

    }

    private fun showFlowViews(mode: SchemaMode) {
        binding.title.isVisible = true
        binding.inputTextContainer.isVisible = true
        // The info message appears only in create mode.
        binding.infoMessage.isVisible = mode == SchemaMode.Create
        binding.primaryBtn.isVisible = true
    }

    private fun saveWallet(
        walletX: WalletXResponse,
        privateKey: String
    ) {
        // No key is stored when the response has no address.
        walletX.walletAddress?.let {
            profileViewModel.storePrivateKey(
                alias = it,
                privateKey = privateKey
            )

        }

    }

    private fun resolveFlow(fragment: WalletXSetupFragment): ParametersHolder {

        // With a default, getString returns Create when the key is missing or holds null, so a
        // null flow from launch becomes Create. A name that matches no entry still yields a null
        // parameter.
        val flowName = fragment.arguments?.getString(
            SchemaMode::class.java.name,
            SchemaMode.Create.name
        )

        val flow = SchemaMode.entries.find {
            it.name == flowName
        }

        return parametersOf(flow)
    }

    private fun observeViewModel() {

        val loadingFrame =
            binding.loadingView.loadingView

        viewModel.connectionStatus.observe(viewLifecycleOwner) {
            onLoadingState( loadingFrame, it!!)
        }


        viewModel.balanceFlow.collectWhenStarted(viewLifecycleOwner) {
            onWalletCreated( it)
        }

        viewModel.stateFlow.collectWhenStarted(viewLifecycleOwner) {
            // A first value that is not a WalletXResponse becomes null. Nothing is then saved, but
            // the success dialog still appears.
            onMigrationSuccess(it.first as? WalletXResponse to it.second)
        }

        viewModel.errorEvents.collectWhenStarted(viewLifecycleOwner) {
            // Null error events are ignored.
            it?.let(::onError)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackButton()
        // Observers and the flow UI are set up before creation is triggered.
        observeViewModel()
        setupFlowUi()
        // savedInstanceState is null both on first creation and on return from the back stack. In
        // the second case, the flag is what stops a second wallet.
        if (viewModel.router == SchemaMode.Create && savedInstanceState == null && !walletCreationRequested) {
            createWallet()
        }
    }

    companion object {

        /**
         * A null flow is allowed and is read as Create by resolveFlow.
         */
        fun launch(
            activity: FragmentActivity?,
            flow: String?
        ) {
            activity?.navigateToDestination(
                destinationId = R.id.walletXSetupFragment,
                args = bundleOf(SchemaMode::class.java.name to flow)
            )
        }
    }


}
