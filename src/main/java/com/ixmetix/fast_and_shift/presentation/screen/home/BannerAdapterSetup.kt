package com.ixmetix.fast_and_shift.presentation.screen.home

import app.ui.adapter.PromotionAdapter
import android.content.res.Resources
import androidx.recyclerview.widget.ListAdapter
import com.ixmetix.fast_and_shift.DimenIds
import com.ixmetix.fast_and_shift.data.model.response.HomeBannerResponse
import app.constants.SpaceItemDecoration
import app.lifecycle.flows.getBannerRatio

/**
 * Sets up the promotion/banner RecyclerView adapter with the given banners.
 *
 * Reads the banner ratio for bannerType (0.6 when the fragment has no context),
 * creates a PromotionAdapter whose click handler tracks "promotion_click" and
 * forwards the banner to onBannerTapped. Attaches a SpaceItemDecoration only if
 * the RecyclerView has no existing decorations, then submits the banner list.
 */
suspend fun HomeFragment.setupBannerAdapter(
    banners: List<HomeBannerResponse>,
    bannerType: String,
) {
    // Falls back to 0.6 when the fragment is detached, because no context is available to look up
    // the ratio by name.
    val ratio: Double =
        context
            ?.let {
                it.getBannerRatio(resourceName = bannerType).toDouble()
            } ?: 0.6

    // A new adapter is built on every call. The decoration check below keeps the spacing from
    // stacking across calls.
    val deliveryPromotionAdapter: ListAdapter<Any, *> =
        PromotionAdapter(
            ratio,
            fun(it: HomeBannerResponse) {
                trackClick(name = "promotion_click")
                handleBannerTap(banner = it)
            },
        )

    binding.promotionsRecycler.adapter = deliveryPromotionAdapter

    val dimenResId: Int = DimenIds.dimenId7
    val resources: Resources = this.resources
    val dimenSize: Float = resources.getDimension(dimenResId)

    // Repeated calls would otherwise add one more spacing decoration each time, widening the gaps
    // between banners.
    if (binding.promotionsRecycler.itemDecorationCount == 0) {
        // getDimension returns pixels, and toInt truncates them, so 7.5px becomes 7.
        val spaceItemDecoration = SpaceItemDecoration(spaceValue = dimenSize.toInt())
        binding.promotionsRecycler.addItemDecoration(spaceItemDecoration)
    }

    // The list is submitted after the adapter is attached, so the first diff renders straight into
    // the RecyclerView.
    deliveryPromotionAdapter.submitList(banners)
}
