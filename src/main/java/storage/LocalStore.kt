package storage

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.screen.transfer_qr.TransferQrFragment

/**
 * Opens the payment that a scanned code or an order link names: a PowerFull station opens the
 * PowerFull order screen, a money request shown as a QR code the QR transfer screen, any other
 * type the pending point-of-sale screen, which loads the order by its guid.
 */
class LocalStore {

    fun saveLocalData(activity: FragmentActivity, type: String, guid: String, amount: String) {
        val navController = Navigation.findNavController(activity, R.id.navHostFragment)
        if (type == POWER_FULL) {
            navController.navigate(R.id.powerFullCreateOrderFragment, bundleOf("qr_key" to guid))
        } else if (type == TRANSFER_REQUEST) {
            TransferQrFragment.launch(activity, paymentId = guid, title = type)
        } else {
            navController.navigate(
                R.id.pendingPosFragment,
                bundleOf(
                    "transfer_qr_key" to guid,
                    "transfer_qr_type_key" to type,
                    "transfer_qr_amount_key" to amount
                )
            )
        }
    }

    /**
     * Like saveLocalData; onDone runs once the screen is opened.
     */
    fun processQrPayment(
        activity: FragmentActivity,
        type: String,
        guid: String,
        amount: String,
        onDone: () -> Unit
    ) {
        saveLocalData(activity, type, guid, amount)
        onDone()
    }

    private companion object {
        const val POWER_FULL = "POWER_FULL"
        const val TRANSFER_REQUEST = "transfer_request"
    }
}
