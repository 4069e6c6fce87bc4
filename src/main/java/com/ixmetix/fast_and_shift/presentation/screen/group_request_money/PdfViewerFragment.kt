/*
 * Displays an attachment, whose URI comes from the fragment arguments, in a PDF renderer view,
 * with a transfer button that appears only when a request id is present. The view model is built
 * from the request id and URI in the arguments. onViewCreated wires the listeners, then
 * updateTransferButton sets the button and margin and calls loadDocument, then the load state is
 * observed. A URI containing ".pdf" goes straight to the renderer. Any other attachment is fetched
 * with Coil, drawn into a one-page PDF file on the IO dispatcher, and shown from that file, which
 * onDestroyView deletes.
 */
package com.ixmetix.fast_and_shift.presentation.screen.group_request_money

import app.navigation.bottom.navigateToDestination
import app.base.BaseVmFragment
import app.base.LoadState
import app.friends.vm.WalletRequestViewModel
import app.lifecycle.flows.dp
import app.lifecycle.flows.setOnSafeClickListener
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.FragmentPdfViewerBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PdfViewerFragment :
    BaseVmFragment<WalletRequestViewModel, FragmentPdfViewerBinding>() {

    /**
     * Assigned only in the image branch of loadDocument, after a bitmap loads. It stays null for
     * PDF URLs or failed image loads, so onDestroyView then has nothing to delete.
     */
    private var pdfFile: File? = null


    companion object {
        /**
         * Stores both values under the keys the viewModel delegate reads back. A null activity
         * makes this do nothing.
         */
        fun open(activity: AppCompatActivity?, uri: String?, transferRequestId: Int? = null) {
            val bundle = bundleOf(
                "uri_key" to uri,
                "transfer_request_id_key" to transferRequestId
            )
            activity?.navigateToDestination(R.id.nav_to_request_money_to_group, bundle)
        }
    }

    override fun getScreenName(): String = "attachment_receipt"

    /**
     * A missing transfer id becomes -1 through the getInt default, or null when arguments are
     * absent. updateTransferButton treats both as having no request.
     */
    override val viewModel: WalletRequestViewModel by viewModel {
        parametersOf(
            arguments?.getInt("transfer_request_id_key", -1),
            arguments?.getString("uri_key")
        )
    }

    private suspend fun loadBitmap(context: Context?, uri: String?): Bitmap? {
        if (context == null) return null
        val loader = Coil.imageLoader(context)
        // Turning hardware bitmaps off returns a software bitmap that can be drawn on a
        // PdfDocument canvas. The result is null on failure or when the drawable is not a
        // BitmapDrawable.
        val request = ImageRequest.Builder(context)
            .data(uri)
            .allowHardware(false)
            .build()
        return ((loader.execute(request) as? SuccessResult)?.drawable as? BitmapDrawable)?.bitmap
    }

    private fun createPdfFile(): File {
        val context = requireContext()
        // Uses internal storage when the external files directory is unavailable. The millisecond
        // timestamp keeps file names apart between loads.
        return File(context.getExternalFilesDir(null) ?: context.filesDir,
            "image_name_${System.currentTimeMillis()}.pdf").apply { createNewFile() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        updateTransferButton()
        observeViewModel()
    }

    private fun setupListeners() {
        binding.appBar.setOnBackClickListener { finishHost() }
        binding.transferButton.setOnSafeClickListener { requestTransfer() }
    }

    private fun requestTransfer() {
        viewModel.requestTransferWallet()
    }

    private fun isPdfUrl(url: String): Boolean {
        return url.lowercase().contains(".pdf")
    }

    private fun savePdf(bitmap: Bitmap, file: File) {
        val document = PdfDocument()

        // The page matches the bitmap's pixel size, so a 1080x1920 image gives a 1080x1920 page.
        // Drawing at 0,0 then fills the page without scaling.
        val pageInfo = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, 1).create()

        val page = document.startPage(pageInfo)
        page.canvas.drawBitmap(bitmap, 0f, 0f, null)
        document.finishPage(page)

        try {
            FileOutputStream(file).use { out ->
                document.writeTo(out)
            }
        } catch (e: IOException) {
            // A write failure is only logged. The file already created is kept and still used by
            // loadDocument.
            e.printStackTrace()
        } finally {
            document.close()
        }
    }

    private fun updateTransferButton() {
        // Only a real id shows the button, with a 12dp margin above it. Both branches still load
        // the document.
        if (viewModel.requestId != null && viewModel.requestId != -1) {
            binding.transferButton.visibility = View.VISIBLE
            (binding.pdfRendererView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = 12.dp
            }
            loadDocument()
        } else {
            binding.transferButton.visibility = View.GONE
            (binding.pdfRendererView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = 0
            }
            loadDocument()
        }
    }

    private fun loadDocument() {
        // Nothing loads and no state is posted when requestTitle is null.
        val uri = viewModel.requestTitle ?: return

        if (isPdfUrl(uri)) {

            viewModel.connectionStatus.value = LoadState.Loading

            binding.pdfRendererView.initWithUrl(
                url = uri,
                lifecycleCoroutineScope = lifecycleScope,
                lifecycle = lifecycle
            )

            viewModel.connectionStatus.value = LoadState.Complete

        } else {

            // Other attachments are loaded as an image and converted into a single-page PDF
            lifecycleScope.launch {
                viewModel.connectionStatus.postValue(LoadState.Loading)
                withContext(Dispatchers.IO) {
                    // A failed load leaves pdfFile unchanged, so the Main step shows nothing.
                    // Complete is still posted afterwards.
                    val bitmap = loadBitmap(context, uri) ?: return@withContext
                    pdfFile = createPdfFile().also { savePdf(bitmap, it) }
                }
                withContext(Dispatchers.Main) {
                    pdfFile?.let { binding.pdfRendererView.initWithFile(it) }
                }
                viewModel.connectionStatus.postValue(LoadState.Complete)
            }
        }
    }

    private fun observeViewModel() = with(binding.loadingLayout) {
        loadingView.let {
            profileViewModel.observeLoading(viewModel.connectionStatus)
            // The !! assumes no null state is ever posted to connectionStatus.
            viewModel.connectionStatus.observe(viewLifecycleOwner) { loadState ->
                handleLoadingState(loadState!!, it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pdfFile?.takeIf { it.exists() }?.delete()
    }
}
