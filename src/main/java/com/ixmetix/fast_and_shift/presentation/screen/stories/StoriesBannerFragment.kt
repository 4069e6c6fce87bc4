/*
 * A bottom sheet that shows the banners passed in its arguments as a swipeable pager, opened at a
 * given page. It closes itself when the close button is tapped, when the progress bar reports its
 * end, or after a banner is picked. A picked banner is sent back as a fragment result before the
 * sheet closes. onCreate applies the sheet's theme, and onViewCreated builds the pager before it
 * attaches the listeners.
 */
package com.ixmetix.fast_and_shift.presentation.screen.stories

import app.ui.adapter.StoryBannerAdapter as StoryFragmentAdapter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.ixmetix.fast_and_shift.ThemeIds
import com.ixmetix.fast_and_shift.data.model.response.HomeBannerResponse
import com.ixmetix.fast_and_shift.databinding.FragmentStoriesBannerBinding
import app.lifecycle.flows.setOnSafeClickListener as setOnClickAction
import app.screen.base.BaseBottomSheet
import app.ui.decoration.DepthPageTransformer

class StoriesBannerFragment: BaseBottomSheet<FragmentStoriesBannerBinding>() {

    private fun setupListeners() {
        binding.close.setOnClickAction { closeSheet() }
        binding.progressBar.setOnEndListener { closeSheet() }
    }

    private fun setupPager() {
        val arg = arguments ?: return
        // The typed getter is only available from API 33, so older versions fall back to the
        // deprecated untyped call.
        val banners = if (Build.VERSION.SDK_INT >= 33) {
            arg.getParcelableArrayList(BANNERS_KEY, HomeBannerResponse::class.java)
        } else {
            @Suppress("DEPRECATION")
            arg.getParcelableArrayList<HomeBannerResponse>(BANNERS_KEY)
        }
        // A missing index reads as 0, which is the first page.
        val index = arg.getInt(INDEX_KEY)

        // With no list or an empty one, the pager gets no adapter and stays blank, but the close
        // listeners are still attached.
        if (banners.isNullOrEmpty()) return

                binding.pagerView.adapter = StoryFragmentAdapter { homeBanner ->
                    setFragmentResult(HOME_BANNER, bundleOf(HOME_BANNER_KEY to homeBanner))
                    closeSheet()
                }
            binding.pagerView.setPageTransformer(DepthPageTransformer())
                // This reads back the adapter that was just assigned, so the cast matches.
                val adapter = binding.pagerView.adapter as StoryFragmentAdapter
                adapter.submitList(banners)
                // Passing false jumps straight to the page without a scroll animation.
                binding.pagerView.setCurrentItem(index, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, ThemeIds.storiesTheme)
    }

    override val screenName = "story_banner"
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPager()
        setupListeners()
    }

    companion object {

        /**
         * BANNERS_KEY and INDEX_KEY are the argument keys read in setupPager. HOME_BANNER is the
         * result request key and HOME_BANNER_KEY is the key inside the result bundle.
         */
        const val BANNERS_KEY = "STORY_BANNERS"
        const val INDEX_KEY = "banner position"

        const val HOME_BANNER = "home banner key"
        const val HOME_BANNER_KEY = "home banner"
    }

}
