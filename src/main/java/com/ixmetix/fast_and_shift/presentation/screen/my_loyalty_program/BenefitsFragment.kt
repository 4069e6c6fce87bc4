/*
 * Shows loyalty benefits in three recyclers, one per level, while the view model holds the lists,
 * the paging counters, the selected level and one shared loading flag. With no level in the
 * arguments the screen builds three tabs. Picking a tab slides that level's list in and asks for
 * its first page if the list is empty. With a level given, only that level's list is shown and
 * paged. Pages come back on the view model's events flow, are merged by onBenefitsLoaded and are
 * resubmitted to the adapter of the current level.
 */
package com.ixmetix.fast_and_shift.presentation.screen.my_loyalty_program

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseVmFragment
import app.constants.EndlessScrollListener
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.dp
import app.loyalty.BenefitsAdapter
import app.loyalty.BenefitsViewModel
import app.loyalty.DividerItemDecoration
import app.loyalty.LoyaltyLevel
import app.navigation.bottom.navigateToDestination
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.FragmentBenefitsBinding
import com.ixmetix.fast_and_shift.presentation.custom_views.FSRecyclerView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BenefitsFragment : BaseVmFragment<BenefitsViewModel, FragmentBenefitsBinding>() {
    companion object {
        /**
         * Without a status the bundle is empty, so the view model factory below receives a null
         * status.
         */
        fun navigateTo(fm: FragmentActivity?, status: LoyaltyLevel? = null) {
            val args = status?.let { bundleOf("loyalty_status" to status) } ?: bundleOf()

            fm?.navigateToDestination(R.id.benefits, args)
        }
    }

    /**
     * The listeners are kept so that onDestroyView can detach them from the recyclers they were
     * added to.
     */
    private var risingStarScrollListener: EndlessScrollListener? = null
    private var championScrollListener: EndlessScrollListener? = null
    private var legendScrollListener: EndlessScrollListener? = null
    /**
     * This is a fragment field, so it outlives a view recreation and keeps the first-page request
     * to once per fragment instance.
     */
    private var firstPageAsked = false

    // Lazy-инициализация VM с Koin и параметром loyaltyStatus из arguments
    override val viewModel: BenefitsViewModel by viewModel {
        // On API 33+ the typed getter is used; below that, the deprecated getter plus a safe cast
        // turns a value of another type into null rather than throwing.
        val status = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                BundleCompat.getParcelable(
                    it,
                    "loyalty_status",
                    LoyaltyLevel::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("loyalty_status") as? LoyaltyLevel
            }
        }

        parametersOf(status) // Передаём статус в параметры
    }

    /**
     * Used in no-level mode: every recycler gets its own listener. Each lastPageCheck reads the
     * counters when it is called, not when it is created.
     */
    private fun setupScrollListeners() {
        risingStarScrollListener = createPaginationListener(binding.risingStarRecycler) {
            viewModel.risingStar.current >= viewModel.risingStar.total
        }

        championScrollListener = createPaginationListener(binding.championRecycler) {
            viewModel.champion.current >= viewModel.champion.total
        }

        legendScrollListener = createPaginationListener(binding.legendRecycler) {
            viewModel.legend.current >= viewModel.legend.total
        }
    }

    /**
     * Used when a level was passed in: only the recycler of that level gets a pagination listener.
     */
    private fun setupStatusListener(status: LoyaltyLevel) {
        when (status) {

            LoyaltyLevel.Legend -> {
                legendScrollListener = createPaginationListener(
                    recyclerView = binding.legendRecycler,
                    lastPageCheck = { viewModel.legend.current >= viewModel.legend.total }
                )
            }

            LoyaltyLevel.Champion -> {
                championScrollListener = createPaginationListener(
                    recyclerView = binding.championRecycler,
                    lastPageCheck = { viewModel.champion.current >= viewModel.champion.total }
                )
            }

            LoyaltyLevel.RisingStar -> {
                risingStarScrollListener = createPaginationListener(
                    recyclerView = binding.risingStarRecycler,
                    lastPageCheck = { viewModel.risingStar.current >= viewModel.risingStar.total }
                )
            }

        }
    }

    /**
     * Example: infoLayout 1080 px wide and toLeft true, so inView starts at +1080 and moves to 0
     * while outView moves to -1080 and is then hidden. With toLeft false the signs swap.
     */
    private fun slideBenefitLists(inView: RecyclerView, outView: RecyclerView, toLeft: Boolean) {
        val offset = if (toLeft) binding.infoLayout.width.toFloat() else -binding.infoLayout.width.toFloat()

        inView.visibility = View.VISIBLE
        inView.translationX = offset
        inView.animate().translationX(0f)

        outView.translationX = 0f
        outView.animate().translationX(-offset).withEndAction {
            outView.visibility = View.GONE
        }
    }

    /**
     * Dispatches on the level stored in the view model, so that level must be set before calling;
     * null falls through to RisingStar.
     */
    private fun loadStatusPage(isFirstPage: Boolean) {
        when (viewModel.level) {
            LoyaltyLevel.Champion -> viewModel.loadMoreChampion(isFirstPage)
            LoyaltyLevel.Legend -> viewModel.loadMoreLegend(isFirstPage)
            else -> viewModel.loadMoreRisingStar(isFirstPage)
        }
    }

    /**
     * A null level maps to the RisingStar recycler, the same default that showSelectedRecycler and
     * loadStatusPage use.
     */
    private fun getRecyclerFor(loyaltyStatus: LoyaltyLevel?): FSRecyclerView {
        return when (loyaltyStatus) {
            LoyaltyLevel.Champion -> binding.championRecycler
            LoyaltyLevel.Legend -> binding.legendRecycler
            else -> binding.risingStarRecycler
        }
    }

    private fun createPaginationListener(
        recyclerView: RecyclerView,
        lastPageCheck: () -> Boolean
    ): EndlessScrollListener {
        // The cast fails unless the recycler already has a LinearLayoutManager when this runs.
        val listener = object : EndlessScrollListener(recyclerView.layoutManager as LinearLayoutManager) {
            override fun isLastPage(): Boolean = lastPageCheck()

            // The loading flag is shared by all three listeners, so while any page is loading,
            // none of them asks for more.
            override fun isLoading(): Boolean = viewModel.loading

            override fun loadMore() {
                // The flag is raised before the request so that further scroll callbacks during
                // the same load don't send duplicate requests.
                viewModel.loading = true
                // Loads the next page of the level currently stored in the view model, not of the
                // recycler this listener is attached to.
                loadStatusPage(false)
            }
        }

        recyclerView.addOnScrollListener(listener)
        return listener
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The listeners capture this fragment and its view model, so they are detached when the
        // view goes away.
        risingStarScrollListener?.let { binding.risingStarRecycler.removeOnScrollListener(it) }
        championScrollListener?.let { binding.championRecycler.removeOnScrollListener(it) }
        legendScrollListener?.let { binding.legendRecycler.removeOnScrollListener(it) }
    }

    private fun setupTabs() {
        binding.appBar.setOnBackClickListener { finishHost() }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab tag is matched against level keys; a null or unknown tag falls back to
                // RisingStar.
                val status: LoyaltyLevel? = when(tab?.tag) {
                    LoyaltyLevel.Champion.key -> LoyaltyLevel.Champion
                    LoyaltyLevel.Legend.key -> LoyaltyLevel.Legend
                    else -> LoyaltyLevel.RisingStar
                }

                applyLoyaltyStatus(status)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}

        })
        // Called here, the link text is set up in both modes, with tabs and without.
        setupLinkText()
    }

    private fun setupRecyclerViews() {
        // New adapters are made on each view creation and filled from the view model's lists
        // below, so the loaded items survive a view recreation.
        binding.risingStarRecycler.adapter = BenefitsAdapter()
        binding.legendRecycler.adapter = BenefitsAdapter()
        binding.championRecycler.adapter = BenefitsAdapter()

        // One decoration instance is shared by all three recyclers.
        val divider = DividerItemDecoration(context, R.drawable.benefitDivider, 16.dp)
        binding.risingStarRecycler.addItemDecoration(divider)
        binding.championRecycler.addItemDecoration(divider)
        binding.legendRecycler.addItemDecoration(divider)

        (binding.risingStarRecycler.adapter as BenefitsAdapter).submitList(viewModel.risingStarBenefits)
        (binding.legendRecycler.adapter as BenefitsAdapter).submitList(viewModel.legendBenefits)
        (binding.championRecycler.adapter as BenefitsAdapter).submitList(viewModel.championBenefits)
    }

    private fun setupAppBar() {
        // setupAppBar runs before setupTabs adds its listener. The first addTab selects that tab
        // without firing onTabSelected, so nothing is loaded or slid for the initial tab.
        if (viewModel.noLevel) {
            binding.appBar.title = context?.getString(R.string.loyaltyTitle) ?: ""

            binding.tabLayout.visibility = View.VISIBLE
            binding.tabLayout.addTab(binding.tabLayout.newTab()
                .setText(binding.tabLayout.context.getString(LoyaltyLevel.RisingStar.titleRes))
                .setTag(LoyaltyLevel.RisingStar.key)
            )
            binding.tabLayout.addTab(binding.tabLayout.newTab()
                .setText(binding.tabLayout.context.getString(LoyaltyLevel.Champion.titleRes))
                .setTag(LoyaltyLevel.Champion.key)
            )
            binding.tabLayout.addTab(binding.tabLayout.newTab()
                .setText(binding.tabLayout.context.getString(LoyaltyLevel.Legend.titleRes))
                .setTag(LoyaltyLevel.Legend.key)
            )

            // Matches the first tab, which TabLayout selects by default, so the visible list and
            // the paging target agree from the start.
            viewModel.level = LoyaltyLevel.RisingStar

        } else {
            binding.appBar.title = context?.getString(R.string.benefitsTitle) ?: ""
        }
    }

    private fun applyLoyaltyStatus(loyaltyStatus: LoyaltyLevel?) {
        val toLoad = when (loyaltyStatus) {
            LoyaltyLevel.Champion -> viewModel.championBenefits.isEmpty()
            LoyaltyLevel.Legend -> viewModel.legendBenefits.isEmpty()
            else -> viewModel.risingStarBenefits.isEmpty()
        }
        val inView = getRecyclerFor(loyaltyStatus)
        val outView = getRecyclerFor(viewModel.level)

        // If Legend's rank is above RisingStar's, going from RisingStar to Legend gives toLeft
        // true, so the new list enters from the right. A null level counts as rank 0.
        val toLeft =
            (loyaltyStatus?.rank ?: 0) > (viewModel.level?.rank ?: 0)

        viewModel.level = loyaltyStatus

        if (toLoad) loadStatusPage(true)
        slideBenefitLists(inView, outView, toLeft)
    }

    private fun openWebView() {
        val args = bundleOf(
            "web_view_url_bundle_key" to viewModel.yoMoneyPolicy,
            "web_view_title_key" to getString(R.string.webViewTitle)
        )
        // The named arguments resolve to a navigateTo that takes destinationId and args, not to
        // the companion's navigateTo.
        navigateTo(destinationId = R.id.webView, args = args)
    }

    /**
     * All lists are hidden first, so exactly one is visible whatever was shown before a view
     * recreation.
     */
    private fun showSelectedRecycler() {
        binding.risingStarRecycler.visibility = View.GONE
        binding.championRecycler.visibility = View.GONE
        binding.legendRecycler.visibility = View.GONE

        when(viewModel.level) {
            LoyaltyLevel.Champion -> binding.championRecycler.visibility = View.VISIBLE
            LoyaltyLevel.Legend -> binding.legendRecycler.visibility = View.VISIBLE
            else -> binding.risingStarRecycler.visibility = View.VISIBLE
        }
    }

    private fun setupLinkText() {
        val label = getString(R.string.linkText)
        val fullText = getString(R.string.linkMessage, label)

        // The span covers the first place the label occurs in the formatted message.
        val linkStart = fullText.indexOf(label)
        val linkEnd = linkStart + label.length

        val spannable = SpannableString(fullText).apply {
            setSpan(
                ForegroundColorSpan(resources.getColor(R.color.linkColor, null)),
                linkStart,
                linkEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        openWebView()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false // убираем стандартное подчёркивание
                    }
                },
                linkStart,
                linkEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.titleText.text = spannable
        // Without LinkMovementMethod the ClickableSpan would get no clicks.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        binding.titleText.highlightColor = Color.TRANSPARENT // убираем подсветку при клике
    }

    private fun observeViewModel() {
        val loadingView = binding.loading.loadingView
        profileViewModel.observeLoading(viewModel.connectionStatus)
        // Observed with the view lifecycle owner, so the observer is dropped when the view is
        // destroyed.
        viewModel.connectionStatus.observe(viewLifecycleOwner) { handleLoadingState(it, loadingView) }
        // Collected only while RESUMED. After merging, only the adapter of the level current at
        // that moment is resubmitted, so a page arriving after a tab switch is submitted to the
        // newly selected level's adapter.
        viewModel.events.collectLatestWhenStarted(viewLifecycleOwner, Lifecycle.State.RESUMED) { data ->
            viewModel.onBenefitsLoaded(data)
            when (viewModel.level) {
                LoyaltyLevel.Champion -> (binding.championRecycler.adapter as BenefitsAdapter).submitList(viewModel.championBenefits)
                LoyaltyLevel.Legend -> (binding.legendRecycler.adapter as BenefitsAdapter).submitList(viewModel.legendBenefits)
                else -> (binding.risingStarRecycler.adapter as BenefitsAdapter).submitList(viewModel.risingStarBenefits)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the app bar sets the level and tabs before the tab listener exists, the
        // collector is set up before the first page is asked, and adapters exist before visibility
        // is chosen.
        setupAppBar()
        setupTabs()
        observeViewModel()
        setupRecyclerViews()
        showSelectedRecycler()
        // The benefits come on a flow without replay, collected from RESUMED: the first page is
        // asked when the view is RESUMED, once the collector is subscribed, and only once per
        // screen (not again when only the view is recreated).
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.withResumed { if (!firstPageAsked) loadStatusPage(true); firstPageAsked = true } }

        // Listeners are attached after setupRecyclerViews. Each one's isLastPage reads the view
        // model's counters, and a null level with a level-mode screen attaches none.
        if (viewModel.noLevel) setupScrollListeners()
        else {
            viewModel.level?.let { setupStatusListener(it) }
        }
    }

    override fun getScreenName(): String =
        "benefits"
}
