/*
 * Runs the welcome screen: a pager of banner slides with a dot indicator, a next/create-account
 * button, a skip link and three language options. On view creation it installs an empty adapter,
 * styles the language labels, wires debounced clicks and observes the view model. It then calls
 * startSplash; slide lists from the view model's flow are handed to the adapter. The page-selected
 * callback sets the button text and the notOnLastPage flag, and finishIntro reads that flag to
 * pick an analytics event. Choosing a language logs it, switches the activity language, restyles
 * the labels and calls startSplash again.
 */
package com.ixmetix.fast_and_shift.presentation.screen.intro

import app.core.changeLanguage
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import app.base.BaseVmFragment
import app.base.LoadState
import app.constants.LanguageCode
import app.core.getLanguage
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.onPageSelected
import app.lifecycle.flows.setOnSafeClickListener as setDebouncedClickListener
import app.splash.SplashViewModel
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.ResourceIds2
import com.ixmetix.fast_and_shift.ViewIds
import com.ixmetix.fast_and_shift.databinding.FragmentSplashIntroBinding
import com.ixmetix.fast_and_shift.data.model.response.SplashBannersResponse
import ui.intro.IntroBannerAdapter as IntroViewPagerAdapter
import com.ixmetix.fast_and_shift.presentation.screen.login.LoginFragment
import com.ixmetix.fast_and_shift.presentation.screen.registration.PhoneAuthFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashIntroFragment : BaseVmFragment<SplashViewModel, FragmentSplashIntroBinding>() {

    override val viewModel: SplashViewModel by viewModel()

    override fun getScreenName(): String =
        "welcome"

    // Cleared while the last intro page is shown; decides which analytics event a skip logs.
    private var notOnLastPage = true

    /**
     * setupAdapter must run before observeViewModel, because showSlides casts the pager's adapter
     * to IntroViewPagerAdapter and would fail if no adapter were set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        setupLanguage()
        setupClickListeners()
        observeViewModel()
        requestInitialData()
    }

    private fun observeViewModel() {
        val loadingView = binding.loadingLayout.loadingView
        profileViewModel.observeLoading(viewModel.connectionStatus)

        viewModel.connectionStatus.observe(viewLifecycleOwner) { state ->
            handleLoadingState(state, loadingView)
        }

        // Each emission is a whole slide list that replaces what the adapter shows; with
        // collect-latest, a newer list cancels handling of an older one still in progress.
        viewModel.stateFlow.collectLatestWhenStarted(viewLifecycleOwner) { slides ->
            showSlides(slides)
        }
    }

    private fun showSlides(slides: List<SplashBannersResponse>) {
        (binding.viewPager.adapter as IntroViewPagerAdapter).submitList(slides)
        // The indicator is attached after the list is submitted, so it follows the pager's current
        // item count.
        binding.dotsIndicator.setViewPager2(binding.viewPager)
        setupViewPager()
    }

    private fun setupViewPager() {
        binding.viewPager.onPageSelected { position ->
            updateButtonText(position)
        }
    }

    private fun setupLanguage() {
        val language = mainActivity?.getLanguage()
        // Armenian is used when there is no activity or it reports no language.
        updateLanguageLabels(language ?: LanguageCode.ARMENIAN.code)
    }

    private fun setupClickListeners() = with(binding) {
        skipLayout.setDebouncedClickListener { openLogin() }
        next.setDebouncedClickListener { onNextAction() }
        armenian.setDebouncedClickListener { selectLanguage(LanguageCode.ARMENIAN.code) }
        english.setDebouncedClickListener { selectLanguage(LanguageCode.ENGLISH.code) }
        russian.setDebouncedClickListener { selectLanguage(LanguageCode.RUSSIAN.code) }
    }

    private fun requestInitialData() {
        viewModel.startSplash()
    }

    private fun setupAdapter() {
        binding.viewPager.adapter = IntroViewPagerAdapter()
    }

    /**
     * Example: with 3 items and currentItem 2, 2 + 1 == 3, so this is true. With no adapter or an
     * empty one (0 + 1 != 0), it is false.
     */
    private fun isLastPage(): Boolean {
        val adapter = binding.viewPager.adapter ?: return false
        return binding.viewPager.currentItem + 1 == adapter.itemCount
    }

    private fun updateButtonText(position: Int) {
        // The last index comes from the adapter's item count. With 3 items,
        // position 2 shows "create account" and every other position shows "next".
        val lastIndex = (binding.viewPager.adapter?.itemCount ?: 0) - 1
        // With no items lastIndex is -1, so no position matches and the button keeps the "next"
        // text.
        when (position) {
            lastIndex -> {
                notOnLastPage = false
                binding.next.text = mainActivity?.getString(ResourceIds2.intro_create_account)
            }
            else -> {
                notOnLastPage = true
                binding.next.text = mainActivity?.getString(ResourceIds2.splash_next)
            }
        }
    }

    private fun openLogin() {
        // Logs before navigating, so the event reflects the page the user left from.
        finishIntro()
        LoginFragment.show(activity = mainActivity)
    }

    private fun onNextAction() {
        // This reads the adapter's count, the same count the button text follows.
        if (isLastPage()) {
            // On the last page the button registers instead of advancing, so currentItem + 1 never
            // runs past the final index.
            mainActivity?.let { AnalyticsEvents.logWelcomeRegister(it) }
            PhoneAuthFragment.show(mainActivity, true)
        } else {
            mainActivity?.let { AnalyticsEvents.logWelcomeNext(it) }
            binding.viewPager.currentItem = binding.viewPager.currentItem + 1
        }
    }

    private fun selectLanguage(langCode: String) = with(binding) {
        mainActivity?.let { AnalyticsEvents.logWelcomeLanguage(it, langCode) }
        mainActivity?.changeLanguage(langCode)
        updateLanguageLabels(langCode)
        requestInitialData()
    }

    private fun finishIntro() {
        // The flag starts true, so skipping before any page callback fires is logged as a skip.
        // After the last page has been shown it logs a login.
        if (notOnLastPage) {
            mainActivity?.let { AnalyticsEvents.logWelcomeSkip(it) }
        } else {
            mainActivity?.let { AnalyticsEvents.logWelcomeLogin(it) }
        }
    }

    /**
     * Selected options use 14 sp semibold and others 12 sp regular. The branch reads isSelected
     * back right after setting it.
     */
    private fun styleLanguageOption(textView: AppCompatTextView, selected: Boolean) {
        textView.isSelected = selected
        if (textView.isSelected) {
            textView.textSize = 14f
            textView.typeface = ResourcesCompat.getFont(textView.context, ViewIds.google_sans_semibold)
        } else {
            textView.textSize = 12f
            textView.typeface = ResourcesCompat.getFont(textView.context, ViewIds.google_sans_regular)
        }
    }

    /**
     * The static texts are set again from resources so they pick up the newly applied language.
     * Only an option whose code equals langCode is styled as selected; an unknown code leaves all
     * three unselected.
     */
    private fun updateLanguageLabels(langCode: String) = with(binding) {
        next.setText(ResourceIds2.splash_next)
        titleText.setText(ResourceIds2.splash_hint)
        nextText.setText(ResourceIds2.common_or)
        styleLanguageOption(armenian, langCode == LanguageCode.ARMENIAN.code)
        styleLanguageOption(english, langCode == LanguageCode.ENGLISH.code)
        styleLanguageOption(russian, langCode == LanguageCode.RUSSIAN.code)
    }

    private fun handleLoadingState(loadState: LoadState, loadingView: FrameLayout) {
        // Passes straight to the base class, which handles showing and hiding loadingView for the
        // given state.
        super.handleLoadingState(loadState, loadingView)
    }
}
