/*
 * Shows the service categories for the id passed in the fragment arguments, with a header icon,
 * the group name as subtitle and a fixed title. onViewCreated wires the back button, subscribes to
 * the view model's loading, state and error streams, then creates the adapter. Each state emission
 * replaces the adapter list and rebinds the header, and any error closes the host. A category
 * click tries a deeplink first, then an external browser, and otherwise opens the in-app web view.
 */
package com.ixmetix.fast_and_shift.presentation.screen.partner

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import app.base.BaseVmFragment
import app.base.LoadState
import app.category.ui.CategoryAdapter as CategoriesAdapter
import app.category.ui.CategoryViewModel as ServiceCategoriesViewModel
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.load
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.Category
import com.ixmetix.fast_and_shift.data.model.response.ServiceCategories
import com.ixmetix.fast_and_shift.databinding.FragmentServiceCategoriesBinding
import app.lifecycle.flows.collectWhenStarted
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ServiceCategoriesFragment : BaseVmFragment<ServiceCategoriesViewModel, FragmentServiceCategoriesBinding>() {
    /**
     * The view model gets the "service_categories_id" argument string, which is null when there
     * are no arguments or the key is absent.
     */
    override val viewModel: ServiceCategoriesViewModel by viewModel { parametersOf(arguments?.getString("service_categories_id")) }

    override fun getScreenName(): String = "service_categories"

    /**
     * Set only in setupAdapter, which runs after observeViewModel, so any state emission handled
     * before that point is dropped by the safe call in handleCategoriesLoaded.
     */
    private var categoriesAdapter: CategoriesAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBackButton()
        observeViewModel()
        setupAdapter()
    }

    private fun setupAdapter() {
        categoriesAdapter = CategoriesAdapter(::handleCategoryClick)
        binding.recyclerView.adapter = categoriesAdapter
    }

    fun setupBackButton() {
        binding.appBar.setOnBackClickListener { handleBackClick(it) }
    }

    private fun handleBackClick(view: View) {
        finishHost()
    }

    fun observeViewModel() {
        val loadingView = binding.loadingView.loadingView

        viewModel
            .connectionStatus
            .observe(viewLifecycleOwner) { state ->
                handleLoadState(loadingView, state)
            }

        viewModel
            .state
            .collectWhenStarted(viewLifecycleOwner) { categories ->
                handleCategoriesLoaded(categories)
            }

        viewModel
            .errorFlow
            .collectWhenStarted(viewLifecycleOwner) { error ->
                handleError(error)
            }
    }

    private fun handleLoadState(
        loadingView: FrameLayout,
        state: LoadState
    ) {
        handleLoadingState(state, loadingView)
    }

    private fun handleCategoriesLoaded(categories: ServiceCategories?) {
        // A null state submits a null list, while the header is still rebound with null icon and
        // name.
        categoriesAdapter?.submitList(categories?.categories)
        bindHeader(categories)
    }

    private fun bindHeader(serviceCategories: ServiceCategories?) {
        with(binding.logo) {
            // A new ImageLoader with an animated-image decoder is built on every header bind
            // instead of using a shared loader.
            load(
                serviceCategories?.icon,
                ImageLoader.Builder(context)
                    .components {
                        // Animated icons: ImageDecoder is available from API 28, older devices fall back to the GIF decoder
                        if (Build.VERSION.SDK_INT >= 28) {
                            add(ImageDecoderDecoder.Factory())
                        } else {
                            add(GifDecoder.Factory())
                        }
                    }
                    .build()
            )
        }

        binding.subtitleText.text = serviceCategories?.name

        // The title is always the same string resource; only the icon and the subtitle depend on
        // the loaded data.
        binding.titleText.setText(R.string.services_categories)
    }


    private fun handleError(error: AppError) {
        finishHost()
    }

    private fun handleCategoryClick(category: Category) {
        // handled is true only when the main activity exists and handleDeeplink returns true; a
        // null activity or a false or null result falls through.
        val handled = getMainActivity()?.handleDeeplink(
            category.actionUrl?.toUri()
        ) == true
        if (handled) {
            return
        }
        // Only clicks not consumed as a deeplink are tracked.
        trackClick(
            "service_category_item_click"
        )
        // The flag is nullable, so only an explicit true opens the browser: true goes to
        // ACTION_VIEW, while false or null falls through to the web view below.
        if (category.isExternalBrowserRequired == true) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(category.actionUrl)
                )
            )
            return
        }
        // The web view receives the category's action URL under the "HOME_BANNER_URL" key, and
        // that URL may be null.
        navigateTo(
            R.id.webViewFragment,
            bundleOf(
                "HOME_BANNER_URL" to category.actionUrl
            )
        )
    }

    companion object {
    }
}
