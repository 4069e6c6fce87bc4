/*
 * Drives the screen shown while a point-of-sale payment waits to be resolved. The QR string, type
 * and amount from the arguments become the view model's parameters. On view creation it first
 * subscribes to the view model's streams and wires the buttons, then uses the POS name to either
 * send a guide action or fetch the POS by guid. Loaded POS data either opens the transfer QR
 * screen or keeps this screen showing a pending message. Error, not-found and timeout results each
 * show a dialog whose button finishes the host.
 */
package com.ixmetix.fast_and_shift.presentation.screen.pos_pending

import app.core.showErrorDialog
import app.core.showSimpleDialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.NotFoundError
import com.ixmetix.fast_and_shift.data.model.response.PosQrData
import com.ixmetix.fast_and_shift.data.model.response.PosType
import com.ixmetix.fast_and_shift.databinding.FragmentPendingPosBinding
import com.ixmetix.fast_and_shift.presentation.screen.transfer_qr.TransferQrFragment
import app.constants.WalletProvider as GuideType
import app.core.ClickableItem
import app.navigation.bottom.navigateToDestination
import app.navigation.bottom.popBackStackTo
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setOnSafeClickListener as setSafeClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.pos.PosViewModel
import utils.QrChecker

class PendingPosFragment :
    BaseVmFragment<PosViewModel, FragmentPendingPosBinding>() {

    companion object {
        /**
         * The bundle keys must match the ones read in the viewModel delegate below. When fm is
         * null, no navigation happens.
         */
        fun navigateTo(fm: FragmentActivity?, transferQr: String, type: String?, amount: String?) {
            val bundle = bundleOf(
                "transfer_qr_key" to transferQr,
                "transfer_qr_type_key" to type,
                "transfer_qr_amount_key" to amount
            )
            fm?.let {
                fm.navigateToDestination(R.id.pendingPosFragment, bundle)
            }
        }

        /**
         * Returns false when there is no activity, otherwise whatever popBackStackTo reports.
         */
        fun popToPending(fm: FragmentActivity?, inclusive: Boolean): Boolean {
            return if (fm != null) {
                fm.popBackStackTo(R.id.pendingPosFragment, inclusive)
            } else false
        }
    }

    override fun getScreenName(): String =
        "pending_pos"

    /**
     * The three arguments are passed by position (QR, type, amount), so their order must stay in
     * step with what the view model expects. An argument that is absent arrives as null.
     */
    override val viewModel: PosViewModel by viewModel() {
        parametersOf(
            arguments?.getString("transfer_qr_key"),
            arguments?.getString("transfer_qr_type_key"),
            arguments?.getString("transfer_qr_amount_key")
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupButtons()
        handlePendingGuide()
    }

    /**
     * Does nothing when posId is null. For IDRAM, the guide action is sent whether or not
     * QrChecker reports pending. A pending IDRAM QR also shows the no-terminal message and hides
     * the return button. VENDOTEC_ECR only sends its guide action, and any other name, including
     * null, fetches by guid instead.
     */
    private fun handlePendingGuide() {
        viewModel.posId?.let { posId ->
            when (viewModel.posName) {
                "IDRAM" -> {
                    if (QrChecker.isPending(posId)) {
                        binding.pendingMessage.visibility = View.VISIBLE
                        binding.pendingMessage.text = getString(R.string.idram_no_terminal)
                        binding.returnTo.visibility = View.GONE
                    }
                    sendGuideAction(GuideType.Idram.code, posId)
                }
                "VENDOTEC_ECR" -> sendGuideAction(GuideType.Vendotec.code, posId)
                else -> openGuide(posId)
            }
        }
    }

    private fun openGuide(guide: String) {
        viewModel.fetchByGuid(guide)
    }

    private fun handlePosData(posQrData: PosQrData) {
        // Vending machines and cashboxes without an order keep the user here with the pending
        // message and return button. With an order, or for any other type (including a null
        // pointOfSale), the transfer QR screen opens.
        when (posQrData.pointOfSale?.type) {
            PosType.VENDING_MACHINE.type, PosType.CASHBOX.type -> {
                if (posQrData.order != null) openTransferQr(posQrData)
                else {
                    binding.pendingMessage.visibility = View.VISIBLE
                    binding.returnTo.visibility = View.VISIBLE
                }
            }
            else -> openTransferQr(posQrData)
        }
    }

    private fun showNotFound(error: NotFoundError) {
        mainActivity?.let { activity ->
            activity.showErrorDialog(error, error.message.toString()) { finishHost() }
        }
    }

    private fun showPaymentError() {
        mainActivity?.let { activity ->
            activity.showSimpleDialog(
                message = getString(R.string.pos_payment_error),
                positiveButton = ClickableItem(getString(R.string.close)) { finishHost() }
            )
        }
    }

    /**
     * Both the app bar back action and the return button end the host. The returned view is not
     * used by onViewCreated.
     */
    private fun setupButtons(): View {
        binding.appBar.setOnBackClickListener { finishHost() }
        return binding.returnTo.setSafeClickListener {
            finishHost()
        }
    }

    private fun openTransferQr(posQrData: PosQrData) {
        TransferQrFragment.launch(mainActivity, posQrData, viewModel.posCode)
    }

    private fun sendGuideAction(id: String, data: String) {
        viewModel.updatePos(id, data)
    }

    private fun observeViewModel() {
        // The loading view is looked up once and reused for every connection status update.
        val loadingView = binding.loadingLayout.loadingView
        viewModel.connectionStatus.observe(viewLifecycleOwner) {
            handleLoadingState(it, loadingView)
        }
        viewModel.itemsFlow.collectWhenStarted(viewLifecycleOwner) {
            handlePosData(it)
        }
        viewModel.notFoundFlow.collectWhenStarted(viewLifecycleOwner) {
            showNotFound(it)
        }
        viewModel.timeoutFlow.collectWhenStarted(viewLifecycleOwner) {
            showPaymentError()
        }
        // The error's message is shown as the dialog text. Because of toString, a null message
        // appears as the text "null".
        viewModel.errorFlow.collectWhenStarted(viewLifecycleOwner) {
            mainActivity?.let { activity ->
                activity.showSimpleDialog(
                    message = it.message.toString(),
                    positiveButton = ClickableItem(getString(R.string.close)) {
                        finishHost()
                    }
                )
            }
        }
    }
}
