/*
 * Shows a QR code that encodes a transfer request for the wallet whose data arrives in the
 * fragment arguments under "qr data", and offers a way out or onward. onViewCreated wires the two
 * buttons first and then reads the arguments, builds a bitmap sized to the screen and hands it to
 * Coil to put into the image view. Back closes the host, and next moves on to the wallet request
 * detail screen.
 */
package com.ixmetix.fast_and_shift.presentation.screen.request_qr_detail

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import app.base.BaseBindingFragment
import app.lifecycle.flows.setOnSafeClickListener as onSingleClick
import app.lifecycle.flows.screenWidth
import coil.imageLoader
import coil.request.ImageRequest
import qr.QrCodeGenerator
import app.navigation.bottom.navigateToDestination
import androidx.core.os.BundleCompat
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.QrData
import com.ixmetix.fast_and_shift.databinding.FragmentRequestQrDeatailBinding

class RequestQrDetailFragment : BaseBindingFragment<FragmentRequestQrDeatailBinding>() {

    companion object {}
    override fun getScreenName(): String = "replenish_by_qr_request_qr_display"

    /**
     * On API 33 and above the typed BundleCompat lookup is used, and below it the untyped lookup.
     * Either way the safe cast turns a missing or wrongly typed value into null.
     */
    private fun readQrData(): QrData? =
        (arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                BundleCompat.getParcelable(this, "qr data", QrData::class.java)
            else
                getParcelable<Parcelable>("qr data")
        } as? QrData)

    private fun setupButtons() {
        binding.appBar.setOnBackClickListener(::onBackClicked)
        binding.nextButton.onSingleClick(::onNextClicked)
    }

    private fun onBackClicked(view: View) {
        finishHost()
    }

    private fun onNextClicked(view: View) {
        mainActivity?.let { activity ->
            activity.navigateToDestination(
                R.id.action_requestQrDetailFragment_to_requestWalletDetailFragment
            )
        }
    }

    private fun showQrCode() {
        // Without QR data the method returns before generating anything, so the image view stays
        // empty.
        val data = readQrData() ?: return
        val target = data.guid
        // The QR side is 80% of the screen width. With no context it falls back to 900, giving 720
        // px, and a 1080 px screen gives 864 px.
        val width =
            ((context?.screenWidth() ?: 900) * 0.8).toInt()

        val qrBitmap = QrCodeGenerator().generate(
            size = width,
            data = "type=transfer_request&guid=$target",
            isDarkMode = context.isDarkMode()
        )

        // The bitmap is not set on the view directly. Coil's request loads it into the view
        // asynchronously through the context's shared image loader.
        val qrImaageView: ImageView = binding.qrImage
        // Create a new ImageLoader request
        val request = ImageRequest.Builder(qrImaageView.context)
            .data(qrBitmap)
            .target(qrImaageView)
            .build()

        // Enqueue the request
        qrImaageView.context.imageLoader.enqueue(request)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
        showQrCode()
    }
}
