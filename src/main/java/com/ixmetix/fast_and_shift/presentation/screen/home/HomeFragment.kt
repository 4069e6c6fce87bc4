/*
 * Drives the home screen: a collapsible MotionLayout header with pull-to-refresh, a five-tab
 * balance area, shortcut actions, story banners, promotions, groups and favorites, and recent
 * transactions. onViewCreated builds the card and account lists, wires the clicks, starts
 * observeViewModel and then loadData. After that, collectors of HomeViewModel and profileViewModel
 * flows redraw each section, and loadData reuses values the view models already hold before it
 * asks for a refresh. State is shared through the view models, AppState and user preferences; for
 * example, one balance-visibility preference is read by three tabs. Most navigation passes through
 * requireVerification or runWithConfirmation before a screen or dialog opens.
 */
package com.ixmetix.fast_and_shift.presentation.screen.home

import app.core.showConfirmDialog
import androidx.core.view.isVisible
import actions.ActionItem
import actions.ActionsAdapter
import app.ui.adapter.AccountAdapter
import app.ui.adapter.CardAdapter
import app.ui.adapter.BookmarkType as GroupFavoriteType
import app.ui.adapter.UiModel as GroupFavoriteUiModel
import app.ui.adapter.HomeBannerAdapter
import app.ui.adapter.HomeGroupsFavoritesAdapter
import app.ui.adapter.PromotionAdapter
import app.ui.adapter.SelectionItem
import app.ui.adapter.TransactionAdapter
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseVmFragment
import cache.CacheKey
import cache.CacheState
import coil.Coil
import coil.request.ImageRequest
import androidx.fragment.app.DialogFragment
import app.util.copyToClipboard
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.App
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.AccountItem
import com.ixmetix.fast_and_shift.data.model.response.Balance
import com.ixmetix.fast_and_shift.data.model.response.CardItem
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import com.ixmetix.fast_and_shift.data.model.response.FastExBalance
import com.ixmetix.fast_and_shift.data.model.response.FastExResponse
import com.ixmetix.fast_and_shift.data.model.response.FavoriteResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupResponse
import com.ixmetix.fast_and_shift.data.model.response.HistoryResponse
import com.ixmetix.fast_and_shift.data.model.response.HomeBannerResponse
import com.ixmetix.fast_and_shift.data.model.response.Profile
import com.ixmetix.fast_and_shift.data.model.response.Provider
import com.ixmetix.fast_and_shift.data.model.response.ServiceCheckResult
import com.ixmetix.fast_and_shift.data.model.response.Transactions
import com.ixmetix.fast_and_shift.data.model.response.WalletXBalance
import com.ixmetix.fast_and_shift.data.model.response.WalletXResponse
import com.ixmetix.fast_and_shift.databinding.FragmentHomeBinding
import com.ixmetix.fast_and_shift.presentation.screen.add_favorite_or_group.AddFavoritesOrGroupFragment
import com.ixmetix.fast_and_shift.presentation.screen.credit_card.ReplenishFragment
import com.ixmetix.fast_and_shift.presentation.screen.evoca_loan.SelectLoanProviderFragment
import com.ixmetix.fast_and_shift.presentation.screen.fastex.BindFastexAccountFragment
import com.ixmetix.fast_and_shift.presentation.screen.fastex.CreateFastexAccountFragment
import com.ixmetix.fast_and_shift.presentation.screen.group_request_money.GroupMoneyRequestFragment
import com.ixmetix.fast_and_shift.presentation.screen.login.identification.TakeSelfieFragment
import com.ixmetix.fast_and_shift.presentation.screen.my_loyalty_program.LoyaltyChampionFragment
import com.ixmetix.fast_and_shift.presentation.screen.notification.NotificationsFragment
import com.ixmetix.fast_and_shift.presentation.screen.pay.PayFragment
import com.ixmetix.fast_and_shift.presentation.screen.payment.PaymentActionsFragment
import com.ixmetix.fast_and_shift.presentation.screen.request_qr.RequestQrFragment
import com.ixmetix.fast_and_shift.presentation.screen.request_wallet.RequestWalletFragment
import com.ixmetix.fast_and_shift.presentation.screen.service_search.ServiceSearchFragment
import com.ixmetix.fast_and_shift.presentation.screen.transfers.TransfersActionFragment
import com.ixmetix.fast_and_shift.presentation.screen.walletX.WalletXIntroFragment
import com.google.android.material.tabs.TabLayout
import app.constants.Currency
import app.constants.FetchStatus
import app.constants.PaymentInfo as IdentificationStatus
import app.constants.PaymentSourceType
import app.constants.SpaceItemDecoration
import app.constants.ThemeMode
import app.core.AppState
import app.core.events
import app.core.showCreateFavoriteAndGroupDialog as showAddFavoriteOrGroupDialog
import app.core.showErrorDialog
import app.core.showCreateOrBindAccountDialog as showFastexAccountDialog
import app.core.showPermissionDialog as showNotificationPermissionDialog
import app.core.showSelectionDialogByRes as showReplenishOptionsDialog
import app.core.showTeaserDialog
import app.core.showSelectionDialogByRes as showWalletXOptionsDialog
import decorations.ActionsItemDecoration
import app.lifecycle.flows.collectWhenStarted as observe
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.lifecycle.flows.setAmountText as setAmount
import app.lifecycle.flows.setImageRes as setImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import app.loyalty.getLevelIcon
import app.navigation.bottom.navigateWithDirection
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import org.koin.core.parameter.parametersOf
import app.screen.BankingScreen
import app.home.HomeViewModel
import app.wallet2.SchemaMode
import java.time.LocalTime
import java.util.Calendar

/**
 * Its view model is the Koin-created homeViewModel, exposed through the viewModel override, so the
 * base class and this class work on one instance.
 */
class HomeFragment : BaseVmFragment<HomeViewModel, FragmentHomeBinding>(), BankingScreen {
    /**
     * Set to true when a walletx response arrives through viewModel.walletXFlow. Tab 2 uses this
     * flag, not the response's content, to decide whether its balance row and plus button show.
     * Nothing in this class sets it back to false.
     */
    private var walletXLoaded = false

    /**
     * Position of the last selected tab, written in onTabSelected and applied again by
     * restoreSelectedTab. As a plain field it lasts as long as the fragment instance, so it
     * survives a rebuild of the view.
     */
    private var selectedTabIndex = 0

    /**
     * Koin passes the from_registration argument as the view model's parameter. With no arguments
     * bundle the parameter is null; with a bundle that lacks the key it is false.
     */
    private val homeViewModel: HomeViewModel by koinViewModel {
        parametersOf(arguments?.getBoolean("from_registration", false))
    }

    /**
     * Limits the identified-user migration prompt in applyProfile to one showing per view;
     * onViewCreated sets it back to true.
     */
    private var showIdentificationPopup = true
    /**
     * Constant true, so isImmersiveMode always reports true.
     */
    private val bottomNavEnabled = true

    /**
     * Provider id of the favorite opened last. onProvidersLoaded opens payment only for providers
     * with this id. It starts at 0 and becomes null when a favorite has no providerId.
     */
    private var selectedProviderId: Int? = 0

    /**
     * Collector of providers for the latest service check result.
     */
    private var providersJob: Job? = null

    /**
     * Main-thread handler, used only to schedule and cancel refreshRunnable, the fallback that
     * stops the pull-to-refresh spinner.
     */
    private var mainHandler = Handler(Looper.getMainLooper())
    private val refreshRunnable = Runnable { stopRefreshing() }
    /**
     * Three seconds: the longest the refresh spinner stays up when the combined home flows do not
     * emit first.
     */
    private val refreshDelayMillis = 3000L

    /**
     * Registered when the fragment is constructed, because registerForActivityResult must be
     * called before the fragment is created. It is launched from
     * requestNotificationPermissionIfNeeded.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isAllowed ->
            if (!isAllowed) {
                // A denial only shows an error dialog; no token is fetched.
                mainActivity?.showErrorDialog(getString(R.string.permission_denied))
            } else {
                // The token fetch runs on the IO dispatcher, off the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    fetchFcmToken()
                }
            }
            // Both outcomes are logged as a notification permission result while an activity is
            // present.
            mainActivity?.let {
                AnalyticsEvents.logPermission(
                    it,
                    isAllowed,
                    AnalyticsEvents.PermissionType.Notification
                )
            }
        }

    /**
     * The base class reads viewModel; this returns the same instance as homeViewModel.
     */
    override val viewModel: HomeViewModel
        get() = homeViewModel

    override fun onPause() {
        super.onPause()
        // Saves how far the header is collapsed, so that onResume can restore it. The view model
        // outlives the view, and setupRefresh treats 0f as fully expanded.
        viewModel.scale = binding.motionLayout.progress
    }

    /**
     * Fills each section from data the view models already hold. A refresh is requested only for
     * sections with nothing cached, in this order: profile, history, story banners, promotions,
     * then groups and favorites.
     */
    fun loadData(showLoading: Boolean = true) {
        // A null profile means none has been loaded yet, so the profile is refreshed and the
        // splash state is set up again.
        if (profileViewModel.profileState.value == null) {
            profileViewModel.refreshProfile()
            profileViewModel.initSplash()
        }
        // History is kept on profileViewModel. A cached copy is drawn at once; otherwise the
        // refreshed result arrives through historyFlow and onHistoryUpdated.
        if (profileViewModel.history != null)
            updateTransactions()
        else
            viewModel.refreshHistory()

        // banners is set by onStoryBannersUpdated. Null means userFlow has not delivered them yet
        // to this view model.
        if (viewModel.banners != null)
            setupStoryBanners()
        else
            viewModel.refreshHomeData()

        // promotions is set by onPromotionsUpdated from homeState; a null value asks for the home
        // extras instead.
        if (viewModel.promotions != null)
            updatePromotions()
        else
            viewModel.refreshHomeExtras()

        // Favorites are fetched again unless both conditions hold: the cache entry is still fresh
        // and favoriteFlow has already replayed a value. An expired key or an empty replay cache
        // leads to refreshFavorites.
        if (!CacheState.isExpired(CacheKey.GroupsAndFavorites) && viewModel.favoriteFlow.replayCache.isNotEmpty())
            return
        viewModel.refreshFavorites()
    }

    override fun onResume() {
        super.onResume()
        // Restores the header's collapse from viewModel.scale. Then, on every return to the
        // screen, it checks for a pending walletx migrate request and for the notification
        // permission.
        binding.motionLayout.progress = viewModel.scale
        restoreWalletXMigrate()
        checkNotificationPermission()
    }

    override fun getScreenName(): String = "navigation_home"

    override val isImmersiveMode get() = bottomNavEnabled

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showIdentificationPopup = true

        // The adapters are created before observeViewModel because its card and account collectors
        // capture them.
        val cardsAdapter = CardAdapter { onBankCardClick(it) }
        setupCardsList(cardsAdapter)

        val accountsAdapter = AccountAdapter { onBankAccountClick(it) }
        setupAccountsList(accountsAdapter)

        observeViewModel(cardsAdapter = cardsAdapter, accountsAdapter = accountsAdapter)
        setupClickListeners()
        loadData()

        setupTabs()
        setupActions()
        setupRefresh()
        updateSnowEffect()

        // When AppState already holds fetched fastex data, it is drawn at once instead of waiting
        // for fastExFlow.
        if (AppState.status == FetchStatus.RECEIVED) {
            updateFastExBalance(AppState.fastExBalance)
            updateFastExSection(AppState.fastExResponse)
        }
    }

    /**
     * Runs on every resume. Without the permission, the view model's daily reset check runs. The
     * FCM token sync runs in either case on the IO dispatcher and is told whether notifications
     * are allowed.
     */
    private fun checkNotificationPermission() {
        val granted = isNotificationPermissionGranted()
        if (!granted) {
            viewModel.checkDailyReset()
        }
        lifecycleScope.launch(Dispatchers.IO) { syncFcmToken(granted) }
    }

    private fun isNotificationPermissionGranted(): Boolean {
        // POST_NOTIFICATIONS is a runtime permission only from API 33; on earlier versions it
        // counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(
                App.context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        }
        return true
    }

    /**
     * Horizontal list of bank accounts, with the same label fade as the cards list over 80% of an
     * item's width.
     */
    private fun setupAccountsList(accountsAdapter: AccountAdapter) {
        with(binding.tabs) {
            accountsRv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            accountsRv.adapter = accountsAdapter
            accountsRv.setGradientLabel(0.8f)
        }
    }

    /**
     * Horizontal list of bank cards; tapping an item goes to onBankCardClick.
     */
    private fun setupCardsList(cardsAdapter: CardAdapter) {
        with(binding.tabs) {
            cardsRv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            cardsRv.adapter = cardsAdapter
            cardsRv.setGradientLabel(0.8f)
        }
    }

    /**
     * While the list scrolls, fades the label of the leftmost visible item in proportion to how
     * far that item has moved past the left edge.
     */
    private fun RecyclerView.setGradientLabel(fadePercent: Float) {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any missing piece ends the callback and leaves the alpha unchanged: a different
                // layout manager, no view at the first position, or no label view.
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

                val firstVisibleView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition()) ?: return
                val label = firstVisibleView.findViewById<AppCompatTextView>(R.id.label) ?: return

                // Example: item width 200 and fadePercent 0.8 give 160. At x = -80 the ratio is
                // 0.5 and alpha is 0.5; at x = -160 or less alpha is 0. A positive x gives a
                // negative ratio, which the clamp turns into alpha 1.
                val fadeRatio = -firstVisibleView.x / (firstVisibleView.width * fadePercent)

                label.alpha = (1f - fadeRatio).coerceIn(0f, 1f)
            }
        })
    }

    /**
     * Adds five tabs in a fixed order. Their positions 0 to 4 are the indexes that the when
     * branches and the selectedTabPosition checks in this class compare against. Tabs 0 and 2 use
     * custom layouts whose icon and label views the listener recolors.
     */
    private fun setupTabs() {
        val tabLayout = binding.tabs.tabLayout

        // TabLayout selects the first tab added by itself, before the listener below is attached,
        // so onTabSelected is not called for that selection.
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.tab_fastex).setId(0))
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.wallet)).setId(1))
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.tab_walletx).setId(2))
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.card)).setId(3))
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.account)).setId(4))

        tabLayout.addOnTabSelectedListener(createTabListener())

        // Posted so the margins are set after the tab views exist in the strip; the saved tab is
        // reselected from there.
        tabLayout.post { applyTabMargins(tabLayout) }
    }

    /**
     * Wires the clicks in the tab area and the header. The plus button's handler set here serves
     * tab 0, and onTabSelected replaces it whenever a tab is chosen.
     */
    private fun setupClickListeners(): View {
        with(binding.tabs) {
            plus.onClick { onFastExPlusClick() }
            walletBalance.onClick { onSecureBalanceClick() }
            hiddenBalance.onClick { onUnsecureBalanceClick() }
            walletXBalance.onClick { onSecureWalletXBalanceClick() }
            hiddenWalletXBalance.onClick { onUnsecureWalletXBalanceClick() }
            // Both fastex balance texts share one hide handler, so tapping either one hides both.
            val secureFastExClick: (View) -> Unit = { onSecureFastExBalanceClick() }
            fastexAmdBalance.onClick(secureFastExClick)
            fastexFtnBalance.onClick(secureFastExClick)
            hiddenFastexBalance.onClick { onUnsecureFastExBalanceClick() }
        }
        // The search button opens payment actions with the search bar focused.
        binding.search.onClick {
            openPaymentActions(focusSearchBar = true)
            trackClick("search_click")
        }
        binding.notification.onClick {
            openNotifications()
            trackClick("notification_click")
        }
        binding.addFavOrGroup.onClick {
            addFavoriteOrGroup()
            trackClick("create_favorite_or_group_click")
        }
        binding.groupsAndFavsViewAll.onClick { onSeeAllFavoritesClick() }

        binding.transactionsViewAll.onClick { onTransactionSellAllClick() }
        return binding.emptyTransactionsActionButton.onClick { onAddTransactionClick() }
    }


    private fun setupRefresh() {
        binding.swipeRefresh.setColorSchemeColors(binding.swipeRefresh.context.getColor(R.color.accent))
        binding.swipeRefresh.setOnRefreshListener { onRefreshTriggered() }
        // At start, pull-to-refresh is enabled only if the restored header is fully expanded,
        // meaning scale is 0f.
        binding.swipeRefresh.isEnabled = viewModel.scale == 0f

        binding.motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(p0: MotionLayout?, p1: Int, p2: Int) {
                with(binding.swipeRefresh) {
                    // Any header movement disables and stops the spinner and drops the pending
                    // stop timer, so the spinner does not stay shown while the header moves.
                    isEnabled = false
                    isRefreshing = false
                }
                mainHandler.removeCallbacks(refreshRunnable)
            }

            override fun onTransitionChange(p0: MotionLayout?, p1: Int, p2: Int, p3: Float) = Unit

            // Pull-to-refresh only works while the header is fully expanded
            override fun onTransitionCompleted(p0: MotionLayout?, currentId: Int) {
                binding.swipeRefresh.isEnabled = currentId == R.id.transitionToCollapse
            }

            override fun onTransitionTrigger(p0: MotionLayout?, triggerId: Int, pos: Boolean, triggerProgress: Float) = Unit
        })
    }

    /**
     * Pull-to-refresh handler. It marks the profile view model as processing, resets the splash
     * state and reloads everything through loadAll(false). A stop is then scheduled after
     * refreshDelayMillis in case the combined flows do not emit first.
     */
    private fun onRefreshTriggered() {
        profileViewModel.processing = true
        profileViewModel.initSplash()
        viewModel.loadAll(false)

        mainHandler.postDelayed(refreshRunnable, refreshDelayMillis)
    }

    private fun stopRefreshing() {
        // Run by refreshRunnable after the delay.
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * Chooses the header animation. When AppState.isLoaded is true, the new_year_cold animation is
     * shown. Otherwise the night snow shows only in dark theme during night hours. In all other
     * cases the view is hidden.
     */
    private fun updateSnowEffect() {
        if (AppState.isLoaded) {
            binding.snowLottie.setLottiRes(R.raw.new_year_cold)
            binding.snowLottie.visibility = View.VISIBLE
            return
        }
        if (isNightTheme()) {
            binding.snowLottie.setLottiRes(R.raw.snow_night)
            binding.snowLottie.visibility = View.VISIBLE
            return
        }
        binding.snowLottie.visibility = View.GONE
    }

    /**
     * Dark theme alone is not enough; the current time must also fall in the night window.
     */
    private fun isNightTheme() = AppState.themeMode == ThemeMode.Dark && isNightTime()

    /**
     * Night is strictly after 20:00 or strictly before 06:00. Exactly 20:00:00 and exactly 06:00
     * are not night; 23:10 and 05:59 are.
     */
    private fun isNightTime(): Boolean {
        val currentTime = LocalTime.now()
        val firstTime = LocalTime.of(20, 0)
        val secondTime = LocalTime.of(6, 0)
        return currentTime.isAfter(firstTime) || currentTime.isBefore(secondTime)
    }

    /**
     * Starts the collectors for the view's lifetime through the observe alias bound to
     * viewLifecycleOwner. Each flow drives one section, and the casts give the handlers their list
     * or pair types.
     */
    private fun observeViewModel(cardsAdapter: CardAdapter, accountsAdapter: AccountAdapter) {
        profileViewModel.bankingStatus.observe(viewLifecycleOwner) { updateWalletBalance(it) }
        viewModel.userFlow.observe(viewLifecycleOwner) { onStoryBannersUpdated(it as List<HomeBannerResponse>?) }
        viewModel.homeBannerState.observe(viewLifecycleOwner) { onTeaserListChanged(it as List<HomeBannerResponse>?) }
        viewModel.homeState.observe(viewLifecycleOwner) { onPromotionsUpdated(it as List<HomeBannerResponse>?) }
        // History results are stored on profileViewModel and the list is redrawn.
        viewModel.historyFlow.observe(viewLifecycleOwner) { onHistoryUpdated(it) }
        // repoState carries the unread notification count for the header badge.
        viewModel.repoState.observe(viewLifecycleOwner) { onNotificationCountUpdated(it) }
        viewModel.favoriteFlow.observe(viewLifecycleOwner) { updateGroupsAndFavorites(it as Pair<List<GroupResponse>?, List<FavoriteResponse>?>?) }
        profileViewModel.profileState.observe(viewLifecycleOwner) { profile ->
            if (profile != null) updateProfileInfo(profile)
        }
        // Each service check result replaces the provider collector; see observeServiceCheck.
        viewModel.checkFlow.observe(viewLifecycleOwner) { observeServiceCheck(it) }
        viewModel.eventFlow.observe(viewLifecycleOwner) { message ->
            mainActivity?.showErrorDialog(message)
        }

        val loadingView = binding.loading.loadingView
        // profileViewModel observes the same connection status, and here the loading overlay
        // follows it.
        profileViewModel.observeLoading(viewModel.connectionStatus)
        viewModel.connectionStatus.observe(viewLifecycleOwner) { state ->
            handleLoadingState(state!!, loadingView)
        }

        profileViewModel.walletXFlow.observe(viewLifecycleOwner) { onWalletXUpdated(it) }
        viewModel.walletXBalanceFlow.observe(viewLifecycleOwner) { onWalletXBalanceUpdated(it) }
        // fastExBalanceFlow has two collectors. This one writes only the AMD text;
        // onFastExBalanceFlow below also stores the balance, writes both texts and can show the
        // tab.
        viewModel.fastExBalanceFlow.observe(viewLifecycleOwner) { onFastExBalanceUpdated(it) }
        viewModel.powerFlow.observe(viewLifecycleOwner) { it?.let { status -> onVerificationStatusChanged(status) } }
        // Only non-null values that are a WalletXResponse reach onWalletXLoaded.
        viewModel.walletXFlow.observe(viewLifecycleOwner) { (it as? WalletXResponse)?.let { response -> onWalletXLoaded(response) } }
        // Values that are neither a FastExResponse nor null are dropped.
        viewModel.fastExFlow.observe(viewLifecycleOwner) { if (it is FastExResponse?) onFastExResponse(it) }
        viewModel.fastExBalanceFlow.observe(viewLifecycleOwner) { onFastExBalanceFlow(it) }
        // The card and account collectors receive the adapters created in onViewCreated.
        profileViewModel.cardItemsFlow.observe(viewLifecycleOwner) { onCardsUpdated(cardsAdapter, it) }
        profileViewModel.accountsFlow.observe(viewLifecycleOwner) { onAccountsUpdated(accountsAdapter, it) }

        // Any of the home sections emitting ends the pull-to-refresh indicator
        combine(
            viewModel.historyFlow,
            viewModel.userFlow,
            viewModel.homeBannerState,
            viewModel.favoriteFlow,
            viewModel.repoState,
            profileViewModel.bankingStatus
        ) { }.observe(viewLifecycleOwner) { onRefreshFinished(it) }

        // events reports whether a dialog is open; while it is, the banners' featureBanner icons
        // are hidden.
        events.observe(viewLifecycleOwner) { updateBannerImages(it) }
        // Any errorFlow2 emission, whatever its value, leads to the notification permission prompt
        // on API 33 and up.
        viewModel.errorFlow2.observe(viewLifecycleOwner) {
            requestNotificationPermissionIfNeeded()
        }
    }

    /**
     * Runs behind verification. Without a fastex account in AppState, the user chooses to create
     * or bind one; with an account, the replenish screen opens targeting FT_WALLET.
     */
    private fun onFastExPlusClick() {
        trackClick("fastex_plus_button_click")
        requireVerification {
            if (AppState.fastExResponse == null) {
                mainActivity?.showFastexAccountDialog(
                    { CreateFastexAccountFragment.show(mainActivity) },
                    { BindFastexAccountFragment.showDialog(mainActivity) }
                )
            } else {
                ReplenishFragment.open(mainActivity, replenishTo = PaymentSourceType.FT_WALLET)
            }
        }
    }

    private fun onWalletXPlusClick() {
        trackClick("walletX_plus_button_click")
        // The choice between intro, options and replenish is made in onWalletXPlusAction.
        requireVerification { onWalletXPlusAction() }
    }

    private fun addFavoriteOrGroup() {
        requireVerification {
            // The dialog passes the chosen kind to AddFavoritesOrGroupFragment.
            mainActivity?.showAddFavoriteOrGroupDialog { type ->
                AddFavoritesOrGroupFragment.show(mainActivity, type)
            }
        }
    }

    private fun onBankCardPlus() {
        trackClick("card_plus_click")
        // Cards and accounts share the add-card destination; the deeplink_key argument tells it
        // which one to add.
        mainActivity?.navigateWithDirection(R.id.navigation_add_card, bundleOf("deeplink_key" to "add_card"))
    }

    private fun onBankAccountPlus() {
        trackClick("account_plus_button_click")
        mainActivity?.navigateWithDirection(R.id.navigation_add_card, bundleOf("deeplink_key" to "add_account"))
    }

    private fun onWalletPlusClick() {
        trackClick("wallet_plus_button_click")
        requireVerification { openReplenishOptions() }
    }

    /**
     * Both the loan and the withdraw actions require verification first.
     */
    private fun loanClick() {
        trackClick("loan_click")
        requireVerification { SelectLoanProviderFragment.show(mainActivity) }
    }

    private fun withdrawClick() {
        trackClick("withdraw_click")
        requireVerification { navigateTo(R.id.withdrawFragment) }
    }

    /**
     * Below API 33 nothing is shown, because the permission needs no runtime request there. On
     * newer versions the launcher runs only from the callback of the explanatory dialog.
     */
    private fun requestNotificationPermissionIfNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mainActivity?.let { activity ->
                activity.showNotificationPermissionDialog {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    /**
     * combine emits only after all six flows have produced a value, and after that once per
     * emission of any of them. The Unit carries no data and only marks that point.
     */
    private fun onRefreshFinished(event: Unit) {
        binding.swipeRefresh.isRefreshing = false
        // Also cancels the fallback timer, so a stale runnable cannot stop a later refresh early.
        mainHandler.removeCallbacks(refreshRunnable)
    }

    private fun onFastExBalanceFlow(balance: FastExBalance?) {
        // Null balances are skipped, so the values last shown stay on screen.
        if (balance == null) return
        updateFastExBalance(balance)
    }

    private fun onFastExBalanceUpdated(balance: FastExBalance?) {
        balance?.balance?.let {
            // Writes only the AMD figure; the FTN figure is left to updateFastExBalance.
            binding.tabs.fastexAmdBalance.setAmount(it.toDouble(), Currency.Amd, R.color.secondary_text)
        }
    }

    private fun onWalletXBalanceUpdated(balance: WalletXBalance?) {
        Timber.tag("Wallet_X_tag").d("getWalletXBalanceFlow -> $balance")
        balance?.balance?.let {
            // AmdC is the currency used for every walletx amount in this class.
            binding.tabs.walletXBalance.setAmount(it.toDouble(), Currency.AmdC, R.color.secondary_text)
        }
    }

    private fun onWalletXUpdated(response: WalletXResponse?) {
        Timber.tag("Wallet_X_tag").d("updateWalletX, walletXUpdateFlow -> $response")
        updateWalletX(response)
    }

    /**
     * Keeps the response in both the view model and AppState and sets walletXLoaded. If tab 2 is
     * showing, it reveals that tab's balance row and plus button. The section and the balance text
     * are refreshed whichever tab is selected.
     */
    private fun onWalletXLoaded(response: WalletXResponse) {
        walletXLoaded = true
        viewModel.walletX = response
        AppState.walletXResponse = response
        if (binding.tabs.tabLayout.selectedTabPosition == 2) {
            binding.tabs.walletXBalanceTab.visibility = View.VISIBLE
            updateTabActions(isVisible = true, selectedTabPosition = 2)
        }
        updateWalletXSection(response)
        binding.tabs.walletXBalance.setAmount(viewModel.walletX?.balance, Currency.AmdC, R.color.secondary_text)
    }

    private fun onFastExResponse(fastEx: FastExResponse?) {
        // Falls back to the AppState fastex balance when the response carries none.
        updateFastExBalance(fastEx?.balanceInfo ?: AppState.fastExBalance)
        updateFastExSection(fastEx)
    }

    /**
     * Called for each non-null powerFlow status. Once that flow has replayed a status,
     * shouldShowIdentificationPrompt no longer offers the migration prompt.
     */
    private fun onVerificationStatusChanged(status: IdentificationStatus) {
        profileViewModel.processing = true
        mainActivity?.showMigrationSuccess {
            // As on the profile header: a not identified user goes on to identification, an
            // identified one gets the verification options.
            if (status == IdentificationStatus.Identified) showVerificationOptions() else openIdentification()
        }
    }

    private fun onHistoryUpdated(response: HistoryResponse?) {
        // History is stored on profileViewModel, so loadData can redraw it later without fetching
        // it again.
        profileViewModel.history = response
        updateTransactions()
    }

    private fun onNotificationCountUpdated(count: Int?) {
        // The unread count is kept in viewModel.selectedId and read back by
        // updateNotificationBadge.
        viewModel.selectedId = count
        updateNotificationBadge()
    }

    /**
     * Counts above 99 show as 99. Null, zero and negative counts hide the dot. Example: 150 shows
     * 99 and 7 shows 7.
     */
    private fun updateNotificationBadge() {
        val count = viewModel.selectedId
        if (count != null && count > 0) {
            binding.notificationCount.text = if (count > 99) "99" else count.toString()
            binding.notificationDotLayout.visibility = View.VISIBLE
            return
        }
        binding.notificationDotLayout.visibility = View.GONE
    }

    /**
     * Also stores the card ids as strings in user preferences, or null when the list is null. If
     * tab 3 is selected, the cards row and plus are shown.
     */
    private fun onCardsUpdated(adapter: CardAdapter, cards: List<CardItem>?) {
        preferences.userPreferences.setItems(cards?.map { it.id.toString() })
        if (binding.tabs.tabLayout.selectedTabPosition == 3) {
            binding.tabs.cardsTab.visibility = View.VISIBLE
            updateTabActions(isVisible = true)
        }
        // A null list and an empty list both show the empty components instead of the list.
        val isEmpty = cards.isNullOrEmpty()
        with(binding.tabs) {
            cardsRv.visibility = if (isEmpty) View.GONE else View.VISIBLE
            cardsEmptyComponents.visibility = if (isEmpty) View.VISIBLE else View.GONE
        }
        adapter.submitList(cards)
    }

    /**
     * Accounts still in process are removed before the empty state is decided. When none remain,
     * the list view is hidden and the adapter is not updated.
     */
    private fun onAccountsUpdated(adapter: AccountAdapter, accounts: List<AccountItem>?) {
        if (binding.tabs.tabLayout.selectedTabPosition == 4) {
            binding.tabs.accountsTab.visibility = View.VISIBLE
            updateTabActions(isVisible = true)
        }

        val displayAccounts = accounts?.filter { !it.isInProcess }
        val isEmpty = displayAccounts.isNullOrEmpty()

        with(binding.tabs) {
            accountsRv.visibility = if (isEmpty) View.GONE else View.VISIBLE
            accountsEmptyComponents.visibility = if (isEmpty) View.VISIBLE else View.GONE
        }

        if (!isEmpty) {
            adapter.submitList(displayAccounts)
        }
    }

    /**
     * A null response changes nothing. Otherwise the response is stored, the plus icon is set for
     * the selected tab, the walletx section is redrawn only when tab 2 is showing, and the balance
     * text is written in every case.
     */
    private fun updateWalletX(walletX: WalletXResponse?) {

        walletX?.let {
            viewModel.walletX = it
            AppState.walletXResponse = it

            val tabPosition = binding.tabs.tabLayout.selectedTabPosition

            updatePlusButton(tabPosition)

            if (tabPosition == 2) {
                updateWalletXSection(it)
            }

            binding.tabs.walletXBalance.setAmount(it.balance, Currency.AmdC, R.color.secondary_text)
        }
    }

    private fun onStoryBannersUpdated(banners: List<HomeBannerResponse>?) {
        viewModel.banners = banners
        setupStoryBanners()
    }

    /**
     * A new adapter is made on each call, and its click lambda captures the banners list of that
     * moment. The spacing decoration is added only once, because this runs on every emission.
     */
    private fun setupStoryBanners() {
        val banners = viewModel.banners
        val adapter = HomeBannerAdapter { position -> onBannerClick(banners, position) }
        binding.bannersRv.adapter = adapter
        val space = resources.getDimension(R.dimen.spacing_24)
        if (binding.bannersRv.itemDecorationCount == 0)
            binding.bannersRv.addItemDecoration(SpaceItemDecoration(space.toInt()))
        adapter.submitList(banners)
    }

    /**
     * Opens the story viewer at the tapped index and listens under home banner key for a banner
     * whose action should then run.
     */
    private fun onBannerClick(banners: List<HomeBannerResponse>?, position: Int) {
        trackClick("banner_click")
        navigateTo(
            R.id.storyBannersFragment,
            bundleOf("STORY_BANNERS" to banners, "banner position" to position),
            arrayOf("home banner key"),
            listener = { requestKey, value -> onBannerResult(requestKey, value) }
        )
    }

    private fun onBannerResult(requestKey: String, value: Bundle) {
        // Results under any other key are ignored.
        if (requestKey != "home banner key") return
        // From API 33 the typed BundleCompat call is used; older versions use the deprecated
        // untyped getParcelable.
        val banner = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BundleCompat.getParcelable(value, "home banner", HomeBannerResponse::class.java)
        } else {
            @Suppress("DEPRECATION")
            value.getParcelable<HomeBannerResponse>("home banner") as? HomeBannerResponse
        }
        if (banner == null) return
        handleBannerTap(banner)
    }

    /**
     * Runs under requireSecureVerification. It picks the first teaser with a non-empty id that
     * differs from the one stored in userSecurePreferences.bio, passes that id to saveAccountId
     * and shows the teaser.
     */
    private fun onTeaserListChanged(teaserList: List<HomeBannerResponse>?) {
        requireSecureVerification {
            val lastTeaserId = preferences.userSecurePreferences.bio
            // Example: with stored id A and teasers [A, B, C], B is chosen; with [A] alone,
            // nothing is shown.
            val teaser = teaserList?.firstOrNull { !it.id.isNullOrEmpty() && it.id != lastTeaserId }
            teaser?.let { banner ->
                viewModel.saveAccountId(banner.id!!)
                showTeaserImage(banner)
            }
        }
    }

    private fun onPromotionsUpdated(promotions: List<HomeBannerResponse>?) {
        viewModel.promotions = promotions
        updatePromotions()
    }

    /**
     * Shows both promotion views when the list has items and hides both when it is null or empty.
     */
    private fun updatePromotions() {
        val promotions = viewModel.promotions
        if (!promotions.isNullOrEmpty()) {
            binding.promotions.visibility = View.VISIBLE
            binding.promotionsRecycler.visibility = View.VISIBLE
            val firstImage = promotions.first().image
            if (firstImage != null) {
                // The first promotion's image is loaded on the IO dispatcher to measure its ratio.
                // The adapter is built on the main thread once the ratio is known, so the cards
                // appear only after that load finishes.
                lifecycleScope.launch(Dispatchers.IO) {
                    val ratio = imageRatio(firstImage)
                    withContext(Dispatchers.Main) {
                        val adapter = PromotionAdapter(ratio) { banner -> handleBannerTap(banner) }
                        binding.promotionsRecycler.adapter = adapter
                        adapter.submitList(promotions)
                    }
                }
            }
            return
        }
        binding.promotions.visibility = View.GONE
        binding.promotionsRecycler.visibility = View.GONE
    }

    private fun observeServiceCheck(serviceCheckResult: ServiceCheckResult) {
        // The observer is replaced for each service check result, and it compares the providers
        // with the selected favorite's provider.
        providersJob?.cancel()
        providersJob = viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle(CREATED) collects while the view lifecycle is at least CREATED and
            // starts again if it drops below and comes back. Cancelling providersJob ends the
            // collection.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.providersFlow.collect { providers ->
                    onProvidersLoaded(serviceCheckResult, providers)
                }
            }
        }
    }

    /**
     * For each provider whose non-null id equals selectedProviderId, the payment screen opens with
     * the first check result.
     */
    private fun onProvidersLoaded(serviceCheckResult: ServiceCheckResult, providers: List<Provider>?) {
        providers?.filter { it.id != null && it.id == selectedProviderId }?.map {
            PayFragment.show(mainActivity, getFirstCheckResult(serviceCheckResult), true)
        }
    }

    /**
     * A null list and an empty list both give null; otherwise the result is element 0.
     */
    private fun getFirstCheckResult(result: ServiceCheckResult): CheckResult? {
        val checkResult = result.checkResult
        if (checkResult != null && checkResult.isEmpty()) return null
        return result.checkResult?.get(0)
    }

    /**
     * With no walletx, the intro opens in Create mode. A walletx that offers migration gets the
     * create or migrate choice. Any other walletx goes straight to replenishing X_WALLET.
     */
    private fun onWalletXPlusAction() {
        val walletX = viewModel.walletX
        if (walletX == null) {
            openWalletXIntro(flow = SchemaMode.Create)
        } else if (walletX.migrateOption == true) {
            showWalletXOptions()
        } else {
            ReplenishFragment.open(mainActivity, replenishTo = PaymentSourceType.X_WALLET)
        }
    }

    /**
     * Two choices, create and migrate, and each opens the walletx intro in the matching
     * SchemaMode.
     */
    private fun showWalletXOptions() {
        val options = listOf(
            SelectionItem(R.string.create_walletx, R.drawable.ic_walletx_create) { openWalletXIntro(SchemaMode.Create) },
            SelectionItem(R.string.migrate_walletx, R.drawable.ic_walletx_migrate) { openWalletXIntro(SchemaMode.Migrate) },
        )
        mainActivity?.showWalletXOptionsDialog(R.string.walletx, options)
    }

    private fun openWalletXIntro(flow: SchemaMode) = WalletXIntroFragment.launch(mainActivity, flow)

    private fun openServiceSearch(provider: Provider) =
        ServiceSearchFragment.show(mainActivity, provider)

    /**
     * Each selection hides the other four tabs' sections and shows its own only when its data has
     * arrived. It also gives the single plus button a new click handler and switches between plus
     * and notFoundData.
     */
    private fun createTabListener() = object : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab) {
            selectedTabIndex = tab.position
            // The shared balance-visibility preference. Tabs 0, 1 and 2 read it, so hiding a
            // balance in one tab also hides the others when they are next selected.
            val isBalanceVisible = preferences.userPreferences.isEnabled
            when (tab.position) {
                0 -> {
                    trackClick("fastex_segment_click")
                    // Selecting an icon tab gives its label the primary color and clears the icon
                    // tint; onTabUnselected undoes both.
                    tab.view.findViewById<TextView>(R.id.asLabel)?.setTextColor(resources.getColor(R.color.primary_text))
                    tab.view.findViewById<AppCompatImageView>(R.id.asIcon)?.clearColorFilter()
                    // Fastex data counts as loaded when AppState's status is RECEIVED.
                    val isRefreshed = AppState.status == FetchStatus.RECEIVED
                    with(binding.tabs) {
                        walletXBalanceTab.visibility = View.GONE
                        fastexBalanceTab.visibility = if (isRefreshed) View.VISIBLE else View.GONE
                        balanceTab.visibility = View.GONE
                        cardsTab.visibility = View.GONE
                        accountsTab.visibility = View.GONE
                        plus.onClick { onFastExPlusClick() }
                    }
                    updateFastExSection(AppState.fastExResponse, isBalanceVisible)
                    updateTabActions(isRefreshed, selectedTabPosition = 0)
                }

                1 -> {
                    trackClick("wallet_segment_click")
                    // The wallet tab counts as loaded once bankingStatus has any value.
                    val isRefreshed = profileViewModel.bankingStatus.value != null
                    with(binding.tabs) {
                        walletXBalanceTab.visibility = View.GONE
                        fastexBalanceTab.visibility = View.GONE
                        cardsTab.visibility = View.GONE
                        accountsTab.visibility = View.GONE
                        balanceTab.visibility = if (isRefreshed) View.VISIBLE else View.GONE
                        walletBalance.visibility = if (isBalanceVisible) View.VISIBLE else View.GONE
                        hiddenBalance.visibility = if (isBalanceVisible) View.GONE else View.VISIBLE
                        plus.onClick { onWalletPlusClick() }
                    }
                    updateTabActions(isRefreshed)
                }

                2 -> {
                    trackClick("walletX_segment_click")
                    tab.view.findViewById<TextView>(R.id.asLabel)?.setTextColor(resources.getColor(R.color.primary_text))
                    tab.view.findViewById<AppCompatImageView>(R.id.asIcon)?.clearColorFilter()
                    // Loaded here means walletXLoaded, which only onWalletXLoaded sets.
                    val walletXResponse = walletXLoaded
                    with(binding.tabs) {
                        fastexBalanceTab.visibility = View.GONE
                        balanceTab.visibility = View.GONE
                        cardsTab.visibility = View.GONE
                        accountsTab.visibility = View.GONE
                        walletXBalanceTab.visibility = if (walletXResponse) View.VISIBLE else View.GONE
                        plus.onClick { onWalletXPlusClick() }
                    }

                    updateWalletXSection(viewModel.walletX, isBalanceVisible)
                    updateTabActions(isVisible = walletXResponse, selectedTabPosition = 2)
                }

                3 -> {
                    trackClick("card_segment_click")
                    // The card tab counts as loaded once cardItemsFlow has a value, even an empty
                    // list.
                    val isRefreshed = profileViewModel.cardItemsFlow.value != null
                    with(binding.tabs) {
                        walletXBalanceTab.visibility = View.GONE
                        fastexBalanceTab.visibility = View.GONE
                        balanceTab.visibility = View.GONE
                        accountsTab.visibility = View.GONE
                        cardsTab.visibility = if (isRefreshed) View.VISIBLE else View.GONE
                        plus.onClick { onBankCardPlus() }
                    }
                    updateTabActions(isRefreshed)
                }

                4 -> {
                    trackClick("account_segment_click")
                    // The account tab counts as loaded once accountsFlow has a value, even an
                    // empty list.
                    val isRefreshed = profileViewModel.accountsFlow.value != null
                    with(binding.tabs) {
                        walletXBalanceTab.visibility = View.GONE
                        fastexBalanceTab.visibility = View.GONE
                        balanceTab.visibility = View.GONE
                        cardsTab.visibility = View.GONE
                        accountsTab.visibility = if (isRefreshed) View.VISIBLE else View.GONE
                        plus.onClick { onBankAccountPlus() }
                    }
                    updateTabActions(isRefreshed)
                }
            }

        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        // Icon tabs get their muted colors back when they lose the selection
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            if (tab == null) return
            when (tab.position) {
                0, 2 -> {
                    tab.view.findViewById<AppCompatTextView>(R.id.asLabel)?.setTextColor(resources.getColorStateList(R.color.secondary_text, null))
                    context?.let {
                        tab.view.findViewById<AppCompatImageView>(R.id.asIcon)?.setColorFilter(ContextCompat.getColor(it, R.color.secondary_text))
                    }
                }
            }
        }
    }

    /**
     * plus and notFoundData are always shown opposite to each other. selectedTabPosition affects
     * only the icon: any value but 2 gives ic_plus, so callers for tabs 1, 3 and 4 rely on the
     * default 0.
     */
    private fun updateTabActions(isVisible: Boolean, selectedTabPosition: Int = 0) {
        with(binding.tabs) {
            plus.visibility = if (isVisible) View.VISIBLE else View.GONE
            notFoundData.visibility = if (!isVisible) View.VISIBLE else View.GONE
        }
        updatePlusButton(selectedTabPosition)
    }

    /**
     * Returns early when there is no context, because the dimension lookups below need resources.
     */
    private fun applyTabMargins(tabLayout: TabLayout) {
        if (context == null) return
        val totalTabs = tabLayout.tabCount

        for (i in 0 until totalTabs) {
            // Child 0 of the TabLayout is its inner strip, which holds one view per tab, indexed
            // like the tabs.
            val child = tabLayout.getChildAt(0) as ViewGroup
            val tabView = child.getChildAt(i)

            val layoutParams = tabView.layoutParams as? ViewGroup.MarginLayoutParams
            if (layoutParams != null) {
                // The first tab gets a start margin, and every tab gets an end margin of
                // spacing_16.
                if (i == 0) layoutParams.marginStart = resources.getDimensionPixelSize(R.dimen.spacing_16)
                layoutParams.marginEnd = resources.getDimensionPixelSize(R.dimen.spacing_16)
                tabView.layoutParams = layoutParams
            }
        }
        restoreSelectedTab()
    }

    private fun restoreSelectedTab() {
        binding.tabs.tabLayout.selectTab(binding.tabs.tabLayout.getTabAt(selectedTabIndex))
    }

    /**
     * Example: on tab 2, a null walletx or one with migrateOption true shows ic_migrate. On tab 2
     * with migrateOption false or null, and on every other tab, the icon is ic_plus.
     */
    private fun updatePlusButton(selectedTabPosition: Int) {
        val walletX = viewModel.walletX
        val changeIcon = selectedTabPosition == 2 && (walletX == null || walletX.migrateOption == true)

        with(binding.tabs) {
            val iconRes = if (changeIcon) R.drawable.ic_migrate else R.drawable.ic_plus
            plus.setImage(iconRes)
        }
    }

    /**
     * Without a fastex account only the empty text shows. With an account, either both balance
     * texts or the hidden placeholder show, depending on the flag. The default value reads the
     * preference at the time of the call.
     */
    private fun updateFastExSection(
        fastEx: FastExResponse?,
        isBalanceVisible: Boolean = preferences.userPreferences.isEnabled
    ) {
        if (fastEx == null) {
            binding.tabs.fastexEmptyText.visibility = View.VISIBLE
            binding.tabs.fastexAmdBalance.visibility = View.GONE
            binding.tabs.fastexFtnBalance.visibility = View.GONE
            binding.tabs.hiddenFastexBalance.visibility = View.GONE
        } else {
            binding.tabs.run {
                fastexEmptyText.visibility = View.GONE
                fastexAmdBalance.visibility = if (isBalanceVisible) View.VISIBLE else View.GONE
                fastexFtnBalance.visibility = if (isBalanceVisible) View.VISIBLE else View.GONE
                hiddenFastexBalance.visibility = if (isBalanceVisible) View.GONE else View.VISIBLE
            }
        }
    }

    private fun updateWalletXSection(
        walletX: WalletXResponse?,
        isBalanceVisible: Boolean = preferences.userPreferences.isEnabled
    ) {
        // A walletx that still offers migration is treated like having no walletx, so the empty
        // text shows.
        if (walletX == null || walletX.migrateOption == true) {
            binding.tabs.walletXEmptyText.visibility = View.VISIBLE
            binding.tabs.walletXBalance.visibility = View.GONE
            binding.tabs.hiddenWalletXBalance.visibility = View.GONE
        } else {
            binding.tabs.run {
                walletXEmptyText.visibility = View.GONE
                walletXBalance.visibility = if (isBalanceVisible) View.VISIBLE else View.GONE
                hiddenWalletXBalance.visibility = if (isBalanceVisible) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Stores the balance in viewModel.fastExBalance, which the unhide handler reads back; FTN is
     * shown with four decimals.
     */
    private fun updateFastExBalance(fastEx: FastExBalance?) {
        fastEx?.let { info ->
            viewModel.fastExBalance = info
            binding.tabs.fastexAmdBalance.setAmount(info.balance, Currency.Amd, R.color.secondary_text)
            binding.tabs.fastexFtnBalance.setAmount(
                info.ftBalance,
                Currency.Ftn,
                R.color.secondary_text,
                decimalPlaces = 4
            )
        }
        // When tab 0 is selected, its row and plus are shown even if the argument was null.
        if (binding.tabs.tabLayout.selectedTabPosition == 0) {
            binding.tabs.fastexBalanceTab.visibility = View.VISIBLE
            updateTabActions(isVisible = true, selectedTabPosition = 0)
        }
    }

    private fun updateWalletBalance(balance: Balance?) {
        val tabPosition = binding.tabs.tabLayout.selectedTabPosition

        // The wallet row is revealed only while tab 1 is selected; the balance text below is
        // written in every case, even for a null balance.
        if (tabPosition == 1) {
            binding.tabs.balanceTab.visibility = View.VISIBLE
            updateTabActions(isVisible = true)
        }
        binding.tabs.walletBalance.setAmount(balance?.balance, Currency.Amd, R.color.secondary_text)

    }

    /**
     * Asks for a profile refresh when none is given; for null, applyProfile does nothing beyond
     * that.
     */
    private fun updateProfileInfo(profile: Profile?) {
        if (profile == null)
            profileViewModel.refreshProfile()
        applyProfile(profile)
    }

    /**
     * Shows a greeting by name, then sets up the verification area by profileType. not_identified
     * and identified show a warning with links to identification or verification options. verified
     * hides the area and shows either the loyalty line or the copyable id. Any other type leaves
     * the views unchanged.
     */
    private fun applyProfile(profile: Profile?) {
        profile?.name?.let { binding.statusText.text = getGreeting(it) }
        if (profile == null) return
        when (profile.profileType) {
            "not_identified" -> {
                // For this type the migration prompt is offered on every profile emission that
                // passes the check, with no once-per-view guard.
                if (shouldShowIdentificationPrompt(profile))
                    mainActivity?.showMigrationDialog({ viewModel.collectUserFlow(IdentificationStatus.NotIdentified) })
                binding.groupVerificationInfo.visibility = View.VISIBLE
                binding.dateText.text = getString(R.string.your_account_not_identified_warning)
                binding.userInfo.onClick { openIdentification() }
                binding.userInfo.text = getString(R.string.identify_now)
                binding.userInfo.setTextColor(resources.getColor(R.color.info_text, null))
                binding.userInfoUnderline.visibility = View.GONE
                binding.groupVerificationInfo.onClick { openIdentification() }
            }
            "identified" -> {
                // The guard is cleared before the check, so even a failed check uses up the one
                // chance for this view.
                if (showIdentificationPopup) {
                    showIdentificationPopup = false
                    if (shouldShowIdentificationPrompt(profile)) {
                        mainActivity?.showMigrationDialog(
                            { viewModel.collectUserFlow(IdentificationStatus.Identified) },
                            { showVerificationOptions() }
                        )
                    }
                }
                binding.groupVerificationInfo.visibility = View.VISIBLE
                binding.dateText.text = getString(R.string.your_account_identified_warning)
                binding.userInfo.onClick { openIdentification() }
                binding.userInfo.text = getString(R.string.prompt)
                binding.userInfo.setTextColor(resources.getColor(R.color.info_text, null))
                binding.userInfoUnderline.visibility = View.GONE
                binding.groupVerificationInfo.onClick { showVerificationOptions() }
            }
            "verified" -> {
                // AppState.isRefreshing decides whether a verified user sees the loyalty line or
                // the id line.
                if (AppState.isRefreshing) {
                    updateLoyaltyIcon(true)
                    binding.userInfo.setTextColor(resources.getColorStateList(R.color.secondary_text, null))
                    binding.userInfoUnderline.visibility = View.VISIBLE
                    binding.userInfo.text = getString(R.string.informatin_loyalty_champion)
                    binding.userInfo.onClick { LoyaltyChampionFragment.show(mainActivity) }
                } else {
                    updateLoyaltyIcon(false)
                    binding.userInfo.setTextColor(resources.getColor(R.color.info_text, null))
                    binding.userInfoUnderline.visibility = View.GONE
                    // Without loyalty, the user's id is shown, and tapping copies it to the
                    // clipboard when it is present.
                    binding.userInfo.text = "ID - " + profile.ixmeTixId
                    binding.userInfo.onClick {
                        profile.ixmeTixId?.let { id ->
                            context?.copyToClipboard(id)
                        }
                    }
                }
                binding.groupVerificationInfo.visibility = View.GONE
                binding.groupVerificationInfo.setOnKeyListener(null)
            }
        }
    }

    /**
     * Puts the loyalty level icon at the end of userInfo, or clears all compound drawables
     * together with the underline.
     */
    private fun updateLoyaltyIcon(loyaltyEnable: Boolean) {
        if (loyaltyEnable) {
            binding.userInfoUnderline.visibility = View.VISIBLE
            val drawable = context.getLevelIcon(AppState.profile?.loyaltyLevel)
            binding.userInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            return
        }
        binding.userInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.userInfoUnderline.visibility = View.GONE
    }

    /**
     * Only users with isPwfUser true and isPwfMigrated exactly false qualify, and only while
     * powerFlow has not replayed a status. A null isPwfMigrated does not qualify.
     */
    private fun shouldShowIdentificationPrompt(profile: Profile): Boolean {
        val noPendingStatus = viewModel.powerFlow.replayCache.isEmpty()
        return profile.isPwfUser == true && profile.isPwfMigrated == false && noPendingStatus
    }

    /**
     * Hours 6 to 11 give the morning text and 12 to 20 the noon text; 21 to 5 give the night text.
     * Example: 20:45 is hour 20, so the noon text is used.
     */
    private fun getGreeting(name: String): String {
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]

        return when {
            hour in 6..11 -> getString(R.string.good_morning, name)
            hour in 12..20 -> getString(R.string.good_noon, name)
            else -> getString(R.string.good_night, name)
        }
    }

    /**
     * A null pair or null parts become empty lists. A new adapter is built on every emission, with
     * click lambdas over these lists. The spacing is twice spacing_24 and is added only once.
     */
    private fun updateGroupsAndFavorites(groupsAndFavorites: Pair<List<GroupResponse>?, List<FavoriteResponse>?>?) {

        val groups = groupsAndFavorites?.first ?: emptyList()
        val favorites = groupsAndFavorites?.second ?: emptyList()

        with(binding) {
            val mergedItems: List<GroupFavoriteUiModel> = mergeGroupsAndFavorites(groups, favorites)

            // See all is hidden when there are no groups and no favorites.
            groupsAndFavsViewAll.visibility = if (mergedItems.isEmpty()) View.GONE else View.VISIBLE

            val adapter = HomeGroupsFavoritesAdapter { onItemClicked(groups, favorites, it) }
            val width = resources.getDimension(R.dimen.spacing_24) * 2
            if (groupFirstList.itemDecorationCount == 0)
                groupFirstList.addItemDecoration(SpaceItemDecoration(width.toInt()))
            groupFirstList.adapter = adapter
            adapter.submitList(mergedItems)
        }
    }

    // At most six items in total: up to three of each kind, the rest filled from the other kind
    private fun mergeGroupsAndFavorites(groups: List<GroupResponse>, favorites: List<FavoriteResponse>): List<GroupFavoriteUiModel> {

        // Groups keep their id and get an empty logo. Favorites' numeric ids become strings, so
        // both kinds fit one UI model.
        val groupItems = groups.map { GroupFavoriteUiModel(it.id, GroupFavoriteType.Group, it.name, "") }
        val favoriteItems = favorites.map { GroupFavoriteUiModel(it.id.toString(), GroupFavoriteType.Favorite, it.name, it.logo) }

        // Examples: 5 groups and 4 favorites give 3 plus 3; 2 and 10 give 2 plus 4; 3 and 1 give 3
        // plus 1; 10 and 2 reach the last branch and give 4 plus 2. Groups always come before
        // favorites.
        return when {
            groupItems.size >= 3 && favoriteItems.size >= 3 -> groupItems.take(3) + favoriteItems.take(3)
            groupItems.size <= 3 -> groupItems.take(groupItems.size) + favoriteItems.take(minOf(6 - groupItems.size, favoriteItems.size))
            else -> groupItems.take(minOf(6 - favoriteItems.size, groupItems.size)) + favoriteItems.take(favoriteItems.size)
        }
    }

    /**
     * Runs under runWithConfirmation. The UI model is matched back to its source item by id, and
     * nothing opens when no source item matches.
     */
    private fun onItemClicked(groups: List<GroupResponse>, favorites: List<FavoriteResponse>, item: GroupFavoriteUiModel) {
        runWithConfirmation {
            if (item.bookmarkType == GroupFavoriteType.Group) {
                trackClick("group_item_click")
                groups.firstOrNull { it.id == item.id }?.let { group -> openGroup(group) }
            } else {
                trackClick("favorite_item_click")
                // Favorites are compared by their id as text against the UI model's id.
                favorites.firstOrNull { it.id.toString() == (item.id ?: 0) }?.let { favorite -> openFavoriteSearch(favorite) }
            }
        }
    }

    private fun openFavoriteSearch(item: FavoriteResponse?) {
        // selectedProviderId is set before the null check, so a null item sets it to null.
        selectedProviderId = item?.providerId
        if (item == null) return
        checkFavoriteService(item)
    }

    /**
     * Copies the favorite's search parameters as strings in their original order, skipping pairs
     * with a null key or value, and submits them for the provider. The answer comes back through
     * checkFlow to observeServiceCheck, which opens payment for the provider matching
     * selectedProviderId.
     */
    private fun checkFavoriteService(item: FavoriteResponse) {
        val params = LinkedHashMap<String, String>()
        val providerId = item.providerId
        item.details?.searchParams?.forEach { (key, value) ->
            if (key != null && value != null) {
                params[key.toString()] = value.toString()
            }
        }
        viewModel.submitWithParams(providerId, params)
    }

    /**
     * Opens the group screen with the group and listens for the deleted and update result keys.
     */
    private fun openGroup(it: GroupResponse) {
        navigateTo(
            R.id.groupFragment,
            bundleOf(" group item bundle key" to it),
            arrayOf(
                "group deleted handler request key",
                "group update request key"
            )
        )
    }

    private fun onSeeAllFavoritesClick() {
        navigateTo(R.id.groupsAndFavoritesFragment)
        trackClick("see_all_favorites_click")
    }

    private fun onTransactionSellAllClick() {
        mainActivity?.navigateWithDirection(R.id.navigation_history)
        trackClick("transaction_sell_all_click")
    }

    private fun onAddTransactionClick() {
        requireVerification { openPaymentActions() }
        trackClick("add_transaction_item_click")
    }

    /**
     * Reads history from profileViewModel, so it serves both the cached path in loadData and fresh
     * results from onHistoryUpdated. A null or empty list shows the empty state with its action
     * button.
     */
    private fun updateTransactions() {
        val transactions = profileViewModel.history?.transactions
        if (!transactions.isNullOrEmpty()) {
            binding.groupEmptyTransactions.visibility = View.GONE
            binding.groupTransaction.visibility = View.VISIBLE

            with(binding.historyList) {
                val adapter = TransactionAdapter { openTransactionDetails(it) }
                this.adapter = adapter
                adapter.submitList(transactions)
            }
            return
        }
        binding.groupEmptyTransactions.visibility = View.VISIBLE
        binding.groupTransaction.visibility = View.GONE
    }

    fun openTransactionDetails(item: Transactions) {
        trackClick("transaction_item_click")
        // The click is logged first; failed transactions then open nothing.
        if (item.status == "failed") return

        // Example: shareable true with isShared null or false can be split; shareable true with
        // isShared true cannot, nor can shareable null.
        val isSplittable = item.shareable == true && item.isShared != true

        navigateTo(
            R.id.transactionItemFragment,
            bundleOf(
                "history item id bundle key" to item.id,
                "history item total amount bundle key" to item.totalAmount,
                "history item is splittable bundle key" to isSplittable,
                "history item is walletX bundle key" to PaymentSourceType.isXWallet(item.paymentMethod)
            )
        )
    }

    /**
     * Builds the shortcut actions row from the configured items and sends taps to onActionClick.
     */
    private fun setupActions() {
        val adapter = ActionsAdapter { position -> onActionClick(position) }
        val actions = getActionItems()
        val recycler = binding.actionsRv
        recycler.adapter = adapter
        recycler.addItemDecoration(ActionsItemDecoration())
        // With few actions the list wraps its content instead of filling the width
        recycler.post {
            val layoutParams = recycler.layoutParams
            // Example: pay and transfer alone, or with loan, make three or fewer items and wrap;
            // all four items fill the width. Posted so the layout params exist when they are
            // changed.
            layoutParams.width = if (actions.size <= 3) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
            recycler.layoutParams = layoutParams
        }
        adapter.submitList(actions)
    }

    /**
     * Pay and transfer are always present. Loan needs either credit flag to be true, and cash out
     * needs cashoutEnabled to be true. With no config, only the first two appear.
     */
    private fun getActionItems(): List<ActionItem> {
        val list = ArrayList<ActionItem>()
        list.add(ActionItem(0, R.drawable.ic_pay, getString(R.string.pay)))
        list.add(ActionItem(1, R.drawable.ic_transfer, getString(R.string.transfer)))
        val config = AppState.config
        if (config != null) {
            if (config.globalCreditEnabled == true || config.evocaCreditEnabled == true) {
                list.add(ActionItem(2, R.drawable.ic_loan, getString(R.string.loan)))
            }
            if (config.cashoutEnabled == true) {
                list.add(ActionItem(3, R.drawable.ic_cash_out, getString(R.string.cash_out)))
            }
        }
        return list
    }

    /**
     * 0 opens pay, 1 transfer and 2 loan; any other value goes to withdraw.
     */
    private fun onActionClick(position: Int) {
        when (position) {
            0 -> openPaymentActions()
            1 -> openTransferScreen()
            2 -> loanClick()
            else -> withdrawClick()
        }
    }

    /**
     * Offers five ways to replenish the wallet and logs the popup as a screen view before showing
     * it.
     */
    private fun openReplenishOptions() {
        val payOptions = listOf(
            SelectionItem(R.string.replenish_via_card, R.drawable.ic_card) {
                trackClick("replenish_via_card_click")
                ReplenishFragment.open(mainActivity, replenishTo = PaymentSourceType.BALANCE)
            },
            SelectionItem(R.string.replenish_from_fastex, R.drawable.ic_fastex) {
                trackClick("replenish_via_card_click")
                // Passes the id of the AppState fastex balance, which is null when no balance has
                // been loaded.
                ReplenishFragment.open(mainActivity, AppState.fastExBalance?.id())
            },
            SelectionItem(R.string.group_money_request, R.drawable.ic_group, true) {
                trackClick("group_money_request_click")
                GroupMoneyRequestFragment.show(mainActivity)
            },
            SelectionItem(R.string.replenish_from_another_wallet, R.drawable.ic_wallet) {
                trackClick("replenish_another_wallet_click")
                RequestWalletFragment.open(mainActivity, PaymentSourceType.BALANCE)
            },
            SelectionItem(R.string.request_via_qr, R.drawable.ic_qr) {
                trackClick("request_via_qr_click")
                RequestQrFragment.show(mainActivity)
            },
        )

        mainActivity?.let { AnalyticsEvents.logScreenView(it, "popup_replenish") }
        mainActivity?.showReplenishOptionsDialog(R.string.replenish, payOptions)
    }

    private fun openPaymentActions(focusSearchBar: Boolean = false) {
        trackClick("pay_click")
        PaymentActionsFragment.launch(mainActivity, focusSearch = focusSearchBar)
    }

    private fun openTransferScreen() {
        trackClick("transfer_click")
        TransfersActionFragment.launch(mainActivity)
    }

    private fun openIdentification() {
        trackClick("identification_start_click")
        TakeSelfieFragment.launch(mainActivity)
    }

    private fun openNotifications() {
        // When the notifications screen reports back, whatever values it sends,
        // viewModel.refreshRepository runs.
        NotificationsFragment.open(mainActivity) { _, _ -> viewModel.refreshRepository() }
    }

    /**
     * Walks only the banner views currently attached to the list; views bound later are not
     * changed here.
     */
    private fun updateBannerImages(isDialogOpen: Boolean) {
        binding.bannersRv.children.forEach { view ->
            val playIcon = view.findViewById<ImageView>(R.id.featureBanner)
            playIcon?.isVisible = !isDialogOpen
        }
    }

    /**
     * Shown only when an activity and an image url both exist. Tapping the teaser runs the same
     * handler as other banner taps.
     */
    private fun showTeaserImage(teaser: HomeBannerResponse) {
        mainActivity?.let { activity ->
            teaser.image?.let { url ->
                activity.showTeaserDialog(url) {
                    handleBannerTap(teaser)
                }
            }
        }
    }

    /**
     * Logs the carousel click with the banner id, then routes the banner's URL.
     */
    private fun openBannerUrl(banner: HomeBannerResponse) {
        mainActivity?.let { AnalyticsEvents.logScreenMainCarouselClick(it, banner.id) }
        val actionUrl = banner.url
        // A null or empty URL stops after the analytics event.
        if (actionUrl.isNullOrEmpty()) return

        // URLs with this app's scheme are resolved by the view model to a provider, and that
        // provider's service search then opens.
        if (actionUrl.startsWith("ixmetix://")) {
            viewModel.onBannerClick(banner) { provider -> openServiceSearch(provider) }
            return
        }
        if (banner.isExternalBrowserRequired == true) {
            // When no installed app can handle the URL, startActivity throws
            // ActivityNotFoundException and a toast is shown instead.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl)))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, R.string.invalid_wallet_address, Toast.LENGTH_LONG).show()
            }
            return
        }
        // All other URLs open in the in-app web screen.
        openUrlInApp(actionUrl)
    }

    private fun openUrlInApp(url: String) = navigateTo(R.id.webFragment, bundleOf("HOME_BANNER_URL" to url))

    /**
     * Banners marked onlyIdentified pass through requireVerification first. On both paths the
     * activity first gets the URL as a deep link, and only when it does not handle it does
     * openBannerUrl run, under runWithConfirmation.
     */
    fun handleBannerTap(banner: HomeBannerResponse) {
        if (banner.onlyIdentified == true) {
            requireVerification {
                val activity = mainActivity
                if (activity != null && activity.handleDeeplink(banner.url?.let { Uri.parse(it) }))
                    return@requireVerification
                runWithConfirmation { openBannerUrl(banner) }
            }
            return
        }
        val activity = mainActivity
        if (activity != null && activity.handleDeeplink(banner.url?.let { Uri.parse(it) })) return
        runWithConfirmation { openBannerUrl(banner) }
    }

    /**
     * The flag is removed after reading, so the options dialog opens on the first resume after
     * openWalletXMigrate and not on later ones.
     */
    private fun restoreWalletXMigrate() {
        val args = arguments ?: return
        val openMigrate = args.getBoolean("OPEN_WALLET_X_MIGRATE", false)
        arguments?.remove("OPEN_WALLET_X_MIGRATE")
        if (openMigrate) {
            showWalletXOptions()
        }
    }

    /**
     * When viewModel.firstLaunch is true, it closes every open dialog and asks for confirmation:
     * cancel runs the block, while confirm opens identification instead. Otherwise the block runs
     * at once. A null firstLaunch counts as false.
     */
    fun runWithConfirmation(negative: () -> Unit) {
        if (viewModel.firstLaunch == true) {
            dismissDialog(null)
            mainActivity?.let { activity ->
                activity.showConfirmDialog(
                    message = getString(R.string.cash_out_requires_identification_status),
                    onCancel = { negative() },
                    onConfirm = { openIdentification() }
                )
            }
            return
        }
        negative()
    }

    /**
     * Card and account taps both go to the add-card destination with no arguments; the tapped item
     * is not passed on.
     */
    private fun onBankCardClick(item: CardItem) {
        trackClick("bank_card_click")
        mainActivity?.navigateWithDirection(R.id.navigation_add_card)
    }

    private fun onBankAccountClick(it: AccountItem) {
        trackClick("bank_account_click")
        mainActivity?.navigateWithDirection(R.id.navigation_add_card)
    }

    /**
     * Hiding sets the shared preference to false and swaps the amount for the placeholder; the
     * amount text itself is kept.
     */
    private fun onSecureBalanceClick() {
        setBalanceVisible(false)
        binding.tabs.hiddenBalance.visibility = View.VISIBLE
        binding.tabs.walletBalance.visibility = View.GONE
        trackClick("secure_balance_click")
    }

    /**
     * Unhiding writes the amount again from AppState.balance, not from the last bankingStatus
     * value.
     */
    private fun onUnsecureBalanceClick() {
        setBalanceVisible(true)
        binding.tabs.hiddenBalance.visibility = View.GONE
        binding.tabs.walletBalance.visibility = View.VISIBLE
        binding.tabs.walletBalance.setAmount(AppState.balance?.balance, Currency.Amd, R.color.secondary_text)
        trackClick("unsecure_balance_click")
    }

    private fun onSecureWalletXBalanceClick() {
        setBalanceVisible(false)
        binding.tabs.hiddenWalletXBalance.visibility = View.VISIBLE
        binding.tabs.walletXBalance.visibility = View.GONE
        trackClick("secure_walletX_click")
    }

    /**
     * The walletx amount is written again from viewModel.walletX.
     */
    private fun onUnsecureWalletXBalanceClick() {
        setBalanceVisible(true)
        binding.tabs.hiddenWalletXBalance.visibility = View.GONE
        binding.tabs.walletXBalance.visibility = View.VISIBLE
        binding.tabs.walletXBalance.setAmount(viewModel.walletX?.balance, Currency.AmdC, R.color.secondary_text)
        trackClick("unsecure_walletX_click")
    }

    /**
     * Both fastex amounts are written again from viewModel.fastExBalance, which
     * updateFastExBalance sets.
     */
    private fun onUnsecureFastExBalanceClick() {
        setBalanceVisible(true)
        binding.tabs.hiddenFastexBalance.visibility = View.GONE
        binding.tabs.fastexAmdBalance.visibility = View.VISIBLE
        binding.tabs.fastexFtnBalance.visibility = View.VISIBLE
        binding.tabs.fastexAmdBalance.setAmount(viewModel.fastExBalance?.balance, Currency.Amd, R.color.secondary_text)
        binding.tabs.fastexFtnBalance.setAmount(
            viewModel.fastExBalance?.ftBalance,
            Currency.Ftn,
            R.color.secondary_text,
            decimalPlaces = 4
        )
        trackClick("unsecure_fastex_click")
    }

    private fun onSecureFastExBalanceClick() {
        setBalanceVisible(false)
        binding.tabs.hiddenFastexBalance.visibility = View.VISIBLE
        binding.tabs.fastexAmdBalance.visibility = View.GONE
        binding.tabs.fastexFtnBalance.visibility = View.GONE
        trackClick("secure_walletX_click")
    }

    /**
     * One preference holds the visibility for all balance tabs.
     */
    private fun setBalanceVisible(show: Boolean) {
        preferences.userPreferences.isEnabled = show
    }

    /** Runs block once home is resumed, at once when it already is. */
    fun runWhenReady(block: () -> Unit) {
        // Uses the fragment's own lifecycle, not the view's; the block is dropped if
        // lifecycleScope is cancelled before the fragment is resumed.
        lifecycleScope.launchWhenResumed { block() }
    }

    /**
     * Height over width of the image at url, the shape the promotions are shown in; 0.6 when it
     * cannot be loaded.
     */
    private suspend fun imageRatio(url: String): Double {
        // Coil's execute suspends until the request finishes; without a context, the drawable is
        // null.
        val drawable = context?.let { Coil.imageLoader(it).execute(ImageRequest.Builder(it).data(url).build()).drawable }
        // Example: a 1200 by 600 image gives 0.5. A missing drawable or a zero width gives 0.6.
        return if (drawable != null && drawable.intrinsicWidth > 0) drawable.intrinsicHeight.toDouble() / drawable.intrinsicWidth else 0.6
    }

    /** Closes the dialog fragment shown under tag, or every shown one when tag is null. */
    private fun dismissDialog(tag: String?) {
        // Only dialogs in the activity's own fragment manager are in this list; dialogs held by
        // child fragment managers are not.
        activity?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()
            ?.filter { tag == null || it.tag == tag }?.forEach { it.dismiss() }
    }

    companion object {
        /**
         * Navigates to home with OPEN_WALLET_X_MIGRATE set, which restoreWalletXMigrate turns into
         * the walletx options dialog on resume. A null activity does nothing.
         */
        fun openWalletXMigrate(activity: FragmentActivity?) {
            if (activity != null) {
                activity.navigateWithDirection(R.id.navigation_home, bundleOf("OPEN_WALLET_X_MIGRATE" to true))
            }
        }
    }
}
