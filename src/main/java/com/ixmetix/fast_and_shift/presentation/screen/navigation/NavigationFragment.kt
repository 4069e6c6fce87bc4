/*
 * Hosts the dashboard's nested navigation graph and bottom bar, and turns events from an
 * activity-scoped DashboardViewModel into dialogs or screen launches. When the view is created and
 * profileViewModel.processing is not set, it registers fragment-result listeners, handles launcher
 * shortcuts and the activity intent, starts collecting the view model's flows and asks the view
 * model to load everything. In both cases it then builds the graph. Every flow is collected
 * against viewLifecycleOwner, so handlers run only while the view is started. Each destination
 * change runs a notification-permission check, which on the home screen waits until HomeFragment
 * calls back.
 */
package com.ixmetix.fast_and_shift.presentation.screen.navigation

import app.core.showQuestDialog
import app.core.showIconStatusDialog
import app.core.showInfoDialog
import app.core.showSimpleDialog
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.App
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanConfirmResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanCreateResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanIntroResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanStatusResponse
import com.ixmetix.fast_and_shift.data.model.response.Provider
import com.ixmetix.fast_and_shift.data.model.response.ResponseVPosOrder
import com.ixmetix.fast_and_shift.data.model.response.VPosOrder
import com.ixmetix.fast_and_shift.databinding.FragmentNewNavigationBinding
import com.ixmetix.fast_and_shift.presentation.screen.evoca_loan.EvocaLoanConfirmPercentFragment
import com.ixmetix.fast_and_shift.presentation.screen.evoca_loan.EvocaLoanIntroFragment
import com.ixmetix.fast_and_shift.presentation.screen.evoca_loan.EvocaLoanSelectDurationFragment
import com.ixmetix.fast_and_shift.presentation.screen.home.HomeFragment
import com.ixmetix.fast_and_shift.presentation.screen.service_search.ServiceSearchFragment
import com.ixmetix.fast_and_shift.presentation.screen.transfer_vpos.TransferVPosFragment
import app.lifecycle.flows.collectWhenStarted
import timber.log.Timber
import app.constants.AdapterType
import app.constants.EvocaLoanStep
import app.navigation.bottom.bindNavigationBar
import app.navigation.bottom.navigateWithDirection
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.core.AppState
import app.core.ClickableItem
import app.dashboard.DashboardViewModel

class NavigationFragment : BaseVmFragment<DashboardViewModel, FragmentNewNavigationBinding>() {

    companion object {}

    override fun getScreenName(): String =
        "navigation"
    /**
     * Koin's activityViewModel scopes this instance to the host activity, so other fragments of
     * that activity get the same DashboardViewModel.
     */
    override val viewModel: DashboardViewModel by activityViewModel()
    override val shouldApplyNavBarPadding: Boolean = false

    /**
     * Kept so the previous listener can be removed before setupNavGraph adds a new one;
     * setupNavGraph runs again from setupBottomMenu, and without the removal each destination
     * change would check permissions twice.
     */
    private var destinationListener: NavController.OnDestinationChangedListener? = null

    override fun onStart() {
        super.onStart()
        // Runs on every start, but handleNavDirectionArgument removes the key once it is used, so
        // a pending navigation happens only once.
        handleNavDirectionArgument()
    }

    override fun onResume() {
        super.onResume()
        // The app flag is true between onResume and onPause and false outside that span.
        App.context.setFlag(true)
    }

    override fun onPause() {
        super.onPause()
        App.context.setFlag(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // While processing is true, observation, intent handling and loading are skipped and the
        // flag is reset, so the next view creation does the full setup; the old bar listener is
        // cleared before setupNavGraph binds it again.
        if (!profileViewModel.processing) {
            handleFragmentResult()
            handleShortcutAction()
            consumeIntent()
            observeViewModel()
            loadInitialData()
        } else {
            profileViewModel.processing = false
            clearBottomNavListener()
        }
        setupNavGraph()
    }

    private fun loadInitialData() {
        viewModel.loadAll()
    }

    private fun observeViewModel() {
        observeProfileData()
        observeVPosOrder()
        observeVPosUpdates()
        observeMessages()
        observePayments()
        observeEvocaStatus()
        observeEvocaUpdates()
        observeEvocaResults()
        observeEvocaErrors()
        observeErrorMessages()
    }

    private fun observeProfileData() {
        // Only a non-null balance list triggers intent handling, so deep links wait until profile
        // balances have arrived; null emissions are ignored.
        profileViewModel.balanceItems.collectWhenStarted(viewLifecycleOwner) { list ->
            if (list != null) {
                handlePendingIntent()
            }
        }
    }

    private fun observeProviders() {
        // Opens service search with the first transfer-to-card child found. For example, providers
        // [A with no match, B with children [x] where x has that adapter] opens x. A null response
        // or no match opens nothing.
        viewModel.providerList.collectWhenStarted(viewLifecycleOwner) { response ->
            response?.transfer?.providers.orEmpty()
                .asSequence()
                .mapNotNull { findTransferProvider(it) }
                .firstOrNull()
                ?.let(::openServiceSearch)
        }
    }

    private fun observeVPosOrder() {
        // Orders and card updates share one dialog handler, so both go through its dismissed-GUID
        // check.
        viewModel.ordersFlow.collectWhenStarted(viewLifecycleOwner, block = ::showVPosOrderDialog)
    }

    private fun observeVPosUpdates() {
        viewModel.cardsFlow.collectWhenStarted(viewLifecycleOwner, block = ::showVPosOrderDialog)
    }

    private fun observeMessages() {
        viewModel.messageFlow.collectWhenStarted(viewLifecycleOwner, block = ::logMessage)
    }

    private fun observePayments() {
        // The emission is destructured into an order and a return URL; nothing opens unless the
        // nested order is non-null, and the URL becomes the redirect.
        viewModel.successFlow.collectWhenStarted(viewLifecycleOwner) { (order, returnUrl) ->
            order?.order?.let { openTransferVPos(it, returnUrl) }
        }
    }

    private fun observeEvocaStatus() {
        viewModel.evocaFlow.collectWhenStarted(viewLifecycleOwner, block = ::handleEvocaStatus)
    }

    private fun observeEvocaUpdates() {
        viewModel.evocaUpdates.collectWhenStarted(viewLifecycleOwner, block = ::openEvocaIntro)
    }

    private fun observeEvocaResults() {
        viewModel.evocaResults.collectWhenStarted(viewLifecycleOwner, block = ::openEvocaSelectDuration)
    }

    private fun observeEvocaErrors() {
        viewModel.evocaErrors.collectWhenStarted(viewLifecycleOwner, block = ::openEvocaConfirm)
    }

    private fun observeErrorMessages() {
        viewModel.errorMessages.collectWhenStarted(viewLifecycleOwner, block = ::showErrorDialog)
    }

    private fun handleFragmentResult() {
        // Listeners sit on the activity's fragment manager but are bound to this view's lifecycle,
        // so they are dropped when the view is destroyed; without a main activity none are
        // registered.
        val mainActivity = getMainActivity() ?: return
        mainActivity.supportFragmentManager.setFragmentResultListener("qr_payment_cancel", viewLifecycleOwner) { _, _ ->
            mainActivity.navigateWithDirection(R.id.qrPaymentFragment)
        }
        mainActivity.supportFragmentManager.setFragmentResultListener("to_home", viewLifecycleOwner) { _, _ ->
            mainActivity.navigateWithDirection(R.id.homeFragment)
        }
        mainActivity.supportFragmentManager.setFragmentResultListener("language_change", viewLifecycleOwner) { _, _ ->
            reloadBottomNav()
        }
    }

    private fun reloadBottomNav() {
        // Reloads profile data, then clears and re-inflates the menu and rebuilds the graph, so
        // the bar comes back from resources after a language change.
        profileViewModel.reloadData()
        setupBottomMenu()
    }

    private fun findTransferProvider(provider: Provider): Provider? {
        // Returns the first child whose adapter name matches, or null when the provider has no
        // child list or nothing matches.
        return provider.providers?.find { it.adapter == AdapterType.TransferToCard.adapterName }
    }

    private fun openTransferVPos(order: VPosOrder, redirectUrl: String? = null) {
        TransferVPosFragment(this, order, redirectUrl)
    }

    private fun openEvocaConfirm(response: EvocaLoanConfirmResponse) {
        EvocaLoanConfirmPercentFragment.show(getMainActivity(), response)
    }

    private fun openEvocaSelectDuration(response: EvocaLoanCreateResponse) {
        EvocaLoanSelectDurationFragment.show(getMainActivity(), response)
    }

    private fun openEvocaIntro(response: EvocaLoanIntroResponse) {
        EvocaLoanIntroFragment.launch(getMainActivity(), response)
    }

    private fun openServiceSearch(provider: Provider) {
        ServiceSearchFragment.show(getMainActivity(), provider)
    }

    private fun clearBottomNavListener() {
        binding.bottomNavView.setOnItemSelectedListener(null)
    }

    private fun setupBottomMenu() {
        // The menu is cleared before inflating so items are not added twice, and the listener is
        // cleared before setupNavGraph binds the bar again.
        binding.bottomNavView.menu.clear()
        binding.bottomNavView.inflateMenu(R.menu.bottom_nav_menu)
        clearBottomNavListener()
        setupNavGraph()
    }

    /**
     * Shows the loan step dialog: the primary action runs the given step in the view model, the
     * secondary reports the dialog closed, and the OK action has no listener.
     */
    private fun observeEvocaStatus(loanDetail: EvocaLoanStep) {
        val activity = getMainActivity() ?: return
        activity.showIconStatusDialog(
            resId = R.drawable.evoca_loan_banner,
            title = getString(R.string.evoca_loan_title),
            message = getString(R.string.evoca_loan_message),
            primaryAction = ClickableItem(
                text = getString(R.string.evoca_loan_positive),
                onClickListener = { viewModel.runEvocaStep(loanDetail) }
            ),
            secondaryAction = ClickableItem(
                text = getString(R.string.evoca_loan_secondary),
                onClickListener = { viewModel.onDialogClosed() }
            ),
            tertiaryAction = ClickableItem(
                text = getString(R.string.ok)
            )
        )
    }

    private fun handleNavDirectionArgument() {
        // getInt returns 0 for a missing key, so 0 means nothing is pending. If the value is the
        // home fragment id, setupNavGraph, which runs earlier in onViewCreated, has already
        // removed it, so this finds 0 and does not navigate again.
        arguments?.getInt("nav_direction")?.takeIf { it != 0 }?.let { dest ->
            arguments?.remove("nav_direction")
            getMainActivity()?.navigateWithDirection(dest, arguments)
        }
    }

    private fun setupNavGraph() = with(binding) {
        val navGraph = getNavController().navInflater.inflate(R.navigation.dashboard_graph)
        // getFromRegistration gives null when the fragment has no arguments, and that null is
        // stored as is.
        val startArgs = bundleOf("from_registration" to getFromRegistration())
        // Only the home fragment id becomes the start destination; the key is removed first and
        // the remaining arguments are merged into the start arguments.
        arguments?.getInt("nav_direction")?.takeIf { it == R.id.homeFragment }?.let {
            arguments?.remove("nav_direction")
            arguments?.let { original -> startArgs.putAll(original) }
            navGraph.setStartDestination(it)
        }
        getNavController().setGraph(navGraph, startArgs)
        // The lambda decides per item whether the selection is allowed; see
        // handleBottomNavSelection.
        bindNavigationBar(bottomNavView, getNavController()) { item -> handleBottomNavSelection(item) }
        destinationListener?.let { getNavController().removeOnDestinationChangedListener(it) }
        val listener = NavController.OnDestinationChangedListener { controller, _, _ ->
            if (controller.currentDestination?.id != R.id.homeFragment) {
                proceedAfterPermissionCheck()
                return@OnDestinationChangedListener
            }
            // On the home screen the permission check waits for HomeFragment
            val hostFragment = childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            // The first child of the host's fragment manager is taken as the shown screen; if it
            // is not a HomeFragment, the safe cast gives null and the check runs at once.
            val homeFragment = hostFragment.childFragmentManager.fragments.firstOrNull() as? HomeFragment
            if (homeFragment != null) {
                homeFragment.runWhenReady { proceedAfterHomeCallback() }
            } else {
                proceedAfterPermissionCheck()
            }
        }
        destinationListener = listener
        getNavController().addOnDestinationChangedListener(listener)
        bottomNavView.setBackgroundColor(resources.getColor(R.color.colorBackground, null))
    }

    private fun proceedAfterHomeCallback() {
        proceedAfterPermissionCheck()
    }

    private fun handleBottomNavSelection(id: Int): Boolean {
        // The QR tab is selectable only when isProfileVerified returns true; every other item is
        // always allowed.
        return if (id == R.id.qrPaymentFragment) {
            isProfileVerified()
        } else {
            true
        }
    }
    private fun proceedAfterPermissionCheck() {
        // The view model is asked to request permission only when it is missing, so repeated
        // destination changes do not ask again once it is granted.
        if (!hasNotificationPermission()) {
            viewModel.requestNotificationPermission()
        }
    }

    private fun hasNotificationPermission(): Boolean {
        // checkSelfPermission returns either granted or denied, so anything not denied counts as
        // having the permission.
        return ContextCompat.checkSelfPermission(
            App.context,
            Manifest.permission.POST_NOTIFICATIONS
        ) != PackageManager.PERMISSION_DENIED
    }

    private fun handleEvocaStatus(response: EvocaLoanStatusResponse) {
        // Completed shows the done dialog, First through Third show the step dialog carrying that
        // step, and any other value is ignored.
        val loanDetail = EvocaLoanStep.fromResponse(response)
        when (loanDetail) {
            EvocaLoanStep.Completed -> showCompletedLoanDialog()
            EvocaLoanStep.First,
            EvocaLoanStep.Second,
            EvocaLoanStep.Third -> observeEvocaStatus(loanDetail)
            else -> return
        }
    }

    private fun showCompletedLoanDialog() {
        val activity = getMainActivity() ?: return
        // Closing the dialog reports it to profileViewModel.
        activity.showInfoDialog(
            description = getString(R.string.evoca_loan_done),
            call = { profileViewModel.onDialogClosed() }
        )
    }

    private fun showErrorDialog(message: String) {
        val activity = getMainActivity() ?: return
        activity.showSimpleDialog(
            message = message,
            positiveButton = ClickableItem(
                text = getString(R.string.ok),
                onClickListener = { profileViewModel.onDialogClosed() }
            )
        )
    }

    private fun handlePendingIntent() {
        // Skipped while processing is set; otherwise the current activity intent is passed to both
        // the deep-link handler and the intent-data handler.
        if (!profileViewModel.processing) {
            getMainActivity()?.handleDeeplinkIntent(getMainActivity()?.intent)
            getMainActivity()?.handleIntentData(getMainActivity()?.intent)
        }
    }

    private fun consumeIntent() {
        // Runs during onViewCreated, before balances load, and passes the current intent only to
        // the deep-link handler.
        getMainActivity()?.intent?.let { intent ->
            getMainActivity()?.handleDeeplinkIntent(intent)
        }
    }

    private fun handleShortcutAction() {
        // Each branch clears the intent action first so a recreated view does not repeat the
        // shortcut. The card branch starts collecting providers instead of navigating, and the
        // screen opens when a matching provider arrives.
        val action = getMainActivity()?.intent?.action ?: return
        when (action) {
            "INTENT_ACTION_SHORTCUT_HISTORY" -> {
                getMainActivity()?.intent?.action = null
                context?.let { AnalyticsEvents.logHistoryQuickAction(it) }
                getMainActivity()?.navigateWithDirection(R.id.historyFragment)
            }
            "INTENT_ACTION_SHORTCUT_QR" -> {
                getMainActivity()?.intent?.action = null
                context?.let { AnalyticsEvents.logQrQuickAction(it) }
                getMainActivity()?.navigateWithDirection(R.id.qrPaymentFragment)
            }
            "INTENT_ACTION_SHORTCUT_CARD" -> {
                getMainActivity()?.intent?.action = null
                context?.let { AnalyticsEvents.logCardQuickAction(it) }
                observeProviders()
            }
        }
    }

    private fun logMessage(result: com.ixmetix.fast_and_shift.data.model.response.Message?) {
        Timber.tag("")
        Timber.d(result?.message.toString())
    }

    private fun showVPosOrderDialog(requestOrder: ResponseVPosOrder?) {
        // AppState.cache marks order GUIDs whose dialog was dismissed; a marked order is skipped
        // on later emissions from either flow.
        val order = requestOrder?.order ?: return
        if (AppState.cache[order.orderGuid] == true) return

        // The description exists only when the order number is non-blank, and the format string is
        // filled with the merchant name; otherwise it is null.
        val merchantName = order.orderNumber?.takeIf { it.isNotBlank() }
            ?.let { getString(R.string.dialog_order_vpos_desc).format(order.merchantName) }

        // Confirming opens the payment screen; closing reloads the order by GUID; dismissing marks
        // the GUID so the dialog is not shown again.
        getMainActivity()?.let {
            it.showQuestDialog(
                title = getString(R.string.dialog_order_vpos_title),
                description = merchantName,
                onClick = { openTransferVPos(order) },
                onClose = { order.orderGuid?.let { guid -> viewModel.loadOrder(guid) } },
                onDismiss = { order.orderGuid?.let { guid -> AppState.cache[guid] = true } }
            )
        }
    }

    private fun getNavController(): NavController {
        // Expects the view with id nav_host_fragment to hold a NavHostFragment, because the hard
        // cast throws for any other fragment or none.
        val host = childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.navController
    }
    /**
     * Null when there are no arguments, false when the key is absent.
     */
    private fun getFromRegistration(): Boolean? = arguments?.getBoolean("from_registration", false)
}
