package com.ixmetix.fast_and_shift.presentation.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The progress strip above the story pager (FragmentStoriesBannerBinding.storyProgressBar); no
 * caller drives it, so it is a plain view.
 */
class FSViewPagerProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs)
