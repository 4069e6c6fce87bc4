/*
 * Shows a three-level loyalty screen in which one shared value, viewModel.progress (0, 0.5 or 1),
 * drives an animated image, two paged lists, three indicator dots, two buttons and a progress bar.
 * The next and previous buttons and swipes on the image both go through goToNextLevel and
 * goToPreviousLevel. Those methods check the animation state and the button flags, then set the
 * image's animation range, the pagers, the stored progress, the dots and the level details, in
 * that order. Level data comes from viewModel.levels and is shown for the page that matches the
 * current progress.
 */
package com.ixmetix.fast_and_shift.presentation.screen.my_loyalty_program

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.FragmentLoyaltyLevelsBinding
import app.lifecycle.flows.setOnSafeClickListener as click
import app.lifecycle.flows.collectWhenStarted as collectIn
import app.lifecycle.flows.onSwipe
import app.loyalty.LoyaltyLevelAdapter
import app.loyalty.LoyaltyLevel as LoyaltyLevelType
import app.loyalty.LoyaltyViewModel
import app.loyalty.PromptItem
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoyaltyLevelsFragment : BaseVmFragment<LoyaltyViewModel, FragmentLoyaltyLevelsBinding>() {

    override val viewModel: LoyaltyViewModel by viewModel()

    companion object {

        // Navigates from the given activity, and does nothing when it is null.
        fun show(fm: FragmentActivity?) {
            fm?.navigateToDestination(R.id.loyaltyLevelsFragment)
        }
    }

    /**
     * Moves the fill of the dot_progress scale layer from one dot to another over the
     * ScaleDrawable range 0..10000. With animate false the fill jumps straight to the end state. A
     * background that is not a LayerDrawable, or has no such layer, gives a null scale, and that
     * dot is left unchanged.
     */
    private fun animateDotTransition(
        fromView: View,
        toView: View,
        toRight: Boolean,
        animate: Boolean
    ) {
        val fromDrawable = fromView.background as? LayerDrawable
        val fromScale = fromDrawable?.findDrawableByLayerId(R.id.dot_progress) as? ScaleDrawable

        val toDrawable = toView.background as? LayerDrawable
        val toScale = toDrawable?.findDrawableByLayerId(R.id.dot_progress) as? ScaleDrawable

        if (!animate) {
            fromScale?.level = 0
            toScale?.level = 10000
            return
        }

        // 380 ms matches the duration used for the progress bar and passed to the pager layout
        // managers, so all of them move together.
        val animator = ValueAnimator.ofInt(0, 10000).apply {
            duration = 380
            addUpdateListener { anim ->
                updateDotLevels(toRight, fromScale, toScale, anim)
            }
        }
        animator.start()
    }

    private fun updateDotLevels(
        toRight: Boolean,
        fromScale: ScaleDrawable?,
        toScale: ScaleDrawable?,
        anim: ValueAnimator
    ) {
        // At an animated value of 2500, the old dot is set to 7500 and the new dot to 2500. Both
        // branches write the same values and differ only in order.
        val level = anim.animatedValue as Int
        if (toRight) {
            fromScale?.level = 10000 - level
            toScale?.level = level
        } else {
            toScale?.level = level
            fromScale?.level = 10000 - level
        }
    }

    // Progress moves in steps of 0.5, so 0, 0.5 and 1 map to pages 0, 1 and 2.
    private fun getCurrentLevelIndex(): Int {
        val progress = viewModel.progress
        // toInt truncates, so a value between steps such as 0.7 gives 1 (0.7 / 0.5 = 1.4).
        return (progress / 0.5f).toInt()
    }

    /**
     * Gives null when the fragment is detached. For "3" and "10" it builds "3/10" with only "3"
     * highlighted, and a null current value colours nothing.
     */
    private fun buildProgressText(currentValue: String?, maxValue: String?): SpannableStringBuilder? {
        val context = context ?: return null
        val green = context.getColor(R.color.highlight)
        val colored = ForegroundColorSpan(green)

        val builder = SpannableStringBuilder("$currentValue/$maxValue")
        builder.setSpan(
            colored,
            0,
            currentValue?.length ?: 0,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        return builder
    }

    private fun setupIconPager() {
        val iconList = listOf(
            R.drawable.level_one_icon,
            R.drawable.level_two_icon,
            R.drawable.level_three_icon
        )
        // With user input off, pages change only through the level methods, which keeps both
        // pagers in step with progress.
        binding.levelsPager.isUserInputEnabled = false
        binding.levelsPager.adapter = PromptItem(iconList)

        // ViewPager2 keeps its pages in a RecyclerView as its first child. That view's layout
        // manager is replaced here, with 380 passed in, the same figure as the animation
        // durations.
        val recyclerView = binding.levelsPager.getChildAt(0) as? RecyclerView
        recyclerView?.let {
            val context = binding.rewardsPager.context
            val layoutManager = FSViewPagerLayoutManager(context, 380)
            it.layoutManager = layoutManager
        }

        // The page is set after the adapter so the screen opens on the level that matches the
        // stored progress.
        binding.levelsPager.currentItem = getCurrentLevelIndex()
    }

    private fun setupRewardsPager() {
        val rewardList = listOf(
            R.string.level_one_title to R.drawable.level_one_icon,
            R.string.level_two_title to R.drawable.level_two_icon,
            R.string.level_three_title to R.drawable.level_three_icon
        )
        binding.rewardsPager.isUserInputEnabled = false
        binding.rewardsPager.adapter = LoyaltyLevelAdapter(rewardList)

        val recyclerView = binding.rewardsPager.getChildAt(0) as? RecyclerView
        recyclerView?.let {
            val context = binding.rewardsPager.context
            val layoutManager = FSViewPagerLayoutManager(context, 380)
            it.layoutManager = layoutManager
        }

        binding.rewardsPager.currentItem = getCurrentLevelIndex()
    }

    private fun initViews() {
        setupRewardsPager()
        setupIconPager()
        // false makes the dots snap to their state on first draw instead of animating.
        updateDotIndicators(false)

        // The buttons are disabled at the ends of the range: progress 0 disables previous and
        // progress 1 disables next.
        binding.previous.isEnabled = viewModel.progress != 0f
        binding.next.isEnabled = viewModel.progress != 1f

        binding.image.onSwipe { backward ->
            if (backward) {
                goToPreviousLevel()
            } else {
                goToNextLevel()
            }
        }
        // Sets the image to the stored progress without playing it, so its frame matches the
        // current level.
        binding.image.progress = viewModel.progress
    }

    private fun bindClickListeners() {
        binding.appBar.setOnBackClickListener { finishHost() }

        binding.previous.click {
            goToPreviousLevel()
        }

        binding.next.click {
            goToNextLevel()
        }

        binding.benefits.click {
            BenefitsFragment.navigateTo(mainActivity)
        }
    }

    private fun goToNextLevel() {
        // The guards stop overlapping animations, and on a swipe they also stop a step past the
        // last level, because swipes skip the button click.
        if (binding.image.isAnimating) return
        if (!binding.next.isEnabled) return

        // A negative speed left by a backward step is flipped so this range plays forward.
        if (binding.image.speed < 0f) {
            binding.image.reverseAnimationSpeed()
        }

        // From 0.5 this gives 1, so the image plays from 0.5 to 1.
        val nextProgress = minOf(viewModel.progress + 0.5f, 1f)
        binding.image.setMinAndMaxProgress(viewModel.progress, nextProgress)
        binding.image.playAnimation()

        binding.next.isEnabled = (nextProgress != 1f)
        binding.previous.isEnabled = true

        val nextIndex = minOf(binding.rewardsPager.currentItem + 1, 2)
        binding.rewardsPager.currentItem = nextIndex
        binding.levelsPager.currentItem = nextIndex

        // This must be stored before updateDotIndicators runs, because that method picks its case
        // from the new value.
        viewModel.progress = nextProgress
        updateDotIndicators(true)
        showLevelDetails(nextIndex, true)
    }

    private fun goToPreviousLevel() {
        if (binding.image.isAnimating) return
        if (!binding.previous.isEnabled) return

        // From 1 this gives 0.5. The range is set low to high and the speed is made negative, so
        // it plays from 1 down to 0.5.
        val previousProgress = maxOf(viewModel.progress - 0.5f, 0f)
        binding.image.setMinAndMaxProgress(previousProgress, viewModel.progress)

        if (binding.image.speed > 0f) {
            binding.image.reverseAnimationSpeed()
        }
        binding.image.playAnimation()

        binding.previous.isEnabled = (previousProgress != 0f)
        binding.next.isEnabled = true

        val previousIndex = maxOf(binding.rewardsPager.currentItem - 1, 0)
        binding.rewardsPager.currentItem = previousIndex
        binding.levelsPager.currentItem = previousIndex

        viewModel.progress = previousProgress
        updateDotIndicators(true)
        showLevelDetails(previousIndex, true)
    }

    private fun resetDotLevel(view: View) {
        val drawable = view.background as? LayerDrawable
        val scale = drawable?.findDrawableByLayerId(R.id.dot_progress) as? ScaleDrawable
        scale?.level = 0
    }

    private fun updateDotIndicators(animate: Boolean) {
        val progress = viewModel.progress

        val dot1 = binding.dotOne
        val dot2 = binding.dotTwo
        val dot3 = binding.dotThree

        // Matches exact floats only, so any value other than 0, 0.5 or 1 leaves the dots
        // unchanged.
        when (progress) {
            0f -> {
                dot2.rotation = 0f
                animateDotTransition(dot2, dot1, false, animate)

                dot1.isSelected = true
                dot2.isSelected = false
                dot3.isSelected = false

                // Without animation, as on first setup, the far dot is also cleared. An animated
                // step touches only the two dots involved.
                if (!animate) {
                    resetDotLevel(dot3)
                }
            }

            0.5f -> {
                // If dot1 is still selected, the move to 0.5 comes from level 0. Otherwise it
                // comes from dot3, and dot2 is rotated 180 degrees.
                if (dot1.isSelected) {
                    dot2.rotation = 0f
                    animateDotTransition(dot1, dot2, true, animate)
                    if (!animate) resetDotLevel(dot3)
                } else {
                    dot2.rotation = 180f
                    animateDotTransition(dot3, dot2, false, animate)
                    if (!animate) resetDotLevel(dot1)
                }

                dot1.isSelected = false
                dot2.isSelected = true
                dot3.isSelected = false
            }

            1f -> {
                dot2.rotation = 180f
                animateDotTransition(dot2, dot3, true, animate)

                dot1.isSelected = false
                dot2.isSelected = false
                dot3.isSelected = true

                if (!animate) {
                    resetDotLevel(dot1)
                }
            }
        }
    }

    /**
     * ObjectAnimator drives the bar's "progress" property from its current value to the target
     * over 380 ms.
     */
    private fun setProgressAnimated(to: Int, animate: Boolean) {
        val progressBar = binding.progressBar
        if (animate) {
            val animator = ObjectAnimator.ofInt(
                progressBar,
                "progress",
                progressBar.progress,
                to
            )
            animator.duration = 380
            animator.start()
        } else {
            progressBar.progress = to
        }
    }

    private fun showLevelDetails(index: Int, animate: Boolean) {
        val levels = viewModel.levels.value

        // An index that matches neither the RisingStar nor the Champion rank falls through to
        // legend. Without loaded levels, nothing below runs and the views are unchanged.
        val selectedLevel = when (index) {
            LoyaltyLevelType.RisingStar.rank -> levels?.risingStar
            LoyaltyLevelType.Champion.rank -> levels?.champion
            else -> levels?.legend
        }

        selectedLevel?.let {
            binding.statusText.text = buildProgressText(
                it.userCount,
                it.maxCount
            )
            binding.nextLevelText.text = buildProgressText(
                it.userAmountInfo,
                it.maxAmountInfo
            )
            // A missing percentage sets the bar to 0.
            setProgressAnimated(it.progressPercent?.toInt() ?: 0, animate)
        }
    }

    private fun observeViewModel() {
        // The emitted value is not used. showLevelDetails reads levels.value itself, for the page
        // matching the current progress, without animation.
        viewModel.levels.collectIn(
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) { levels ->
            showLevelDetails(getCurrentLevelIndex(), false)
        }

        val loadingView = binding.loadingView.loadingView
        profileViewModel.observeLoading(viewModel.connectionStatus)
        // Each connection state is passed on with the loading view taken above.
        viewModel.connectionStatus.observe(viewLifecycleOwner) { state ->
            handleLoadingState(state, loadingView)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, so it runs when the fragment is created and not each time its view
        // is rebuilt.
        viewModel.refresh(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are set up before the listeners and observers are attached, so collected data
        // and clicks always find the pagers and dots ready.
        initViews()
        bindClickListeners()
        observeViewModel()
    }

    override fun getScreenName(): String = "loyalty_levels"
}
