/*
 * Hosts the app's navigation container and runs startup. On create it subscribes to the dashboard
 * view model's flows, applies the night mode and requests main data; the single update answer then
 * either shows an update dialog or starts the graph at login or splash. Links that arrive as
 * intent extras, URI data or new intents are parsed and routed to fragments or nav destinations,
 * many of them gated by requireVerified on the cached profile type. A failed load queues
 * checkForUpdate as a pending action that the error page's retry runs again, and config, theme
 * mode and two flags go into the shared AppState.
 */
package com.ixmetix.fast_and_shift.presentation.activity

import android.graphics.drawable.BitmapDrawable
import app.core.showIconStatusDialog
import app.core.showSimpleDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.ConfigResponse
import com.ixmetix.fast_and_shift.data.model.response.Provider
import com.ixmetix.fast_and_shift.data.model.response.TransferRequestWalletResponse
import com.ixmetix.fast_and_shift.data.model.response.UpdateData
import com.ixmetix.fast_and_shift.presentation.screen.child_service.ChildServiceFragment
import com.ixmetix.fast_and_shift.presentation.screen.errors.ErrorPageFragment
import com.ixmetix.fast_and_shift.presentation.screen.get_loan.SelectLoanAmountFragment
import com.ixmetix.fast_and_shift.presentation.screen.history.yerevan_city.YerevanCityHistoryFragment
import com.ixmetix.fast_and_shift.presentation.screen.login.identification.TakeSelfieFragment
import com.ixmetix.fast_and_shift.presentation.screen.notification.NotificationsFragment
import com.ixmetix.fast_and_shift.presentation.screen.payment.PaymentActionsFragment
import com.ixmetix.fast_and_shift.presentation.screen.service_search.ServiceSearchFragment
import com.ixmetix.fast_and_shift.presentation.screen.settings.SettingsFragment
import com.ixmetix.fast_and_shift.presentation.screen.transfer_pay.TransferPayFragment
import com.ixmetix.fast_and_shift.presentation.screen.transfer_qr.TransferQrFragment
import com.ixmetix.fast_and_shift.presentation.screen.transfers.TransfersActionFragment
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.crashlytics.internal.common.CommonUtils
import app.core.AppState
import app.core.ClickableItem
import app.core.DeepLinkParser
import app.core.getLanguage
import app.core.showAppUpdateDialog
import app.core.showAttachCardDialog
import app.core.showErrorDialog
import app.core.showInfoDialog
import app.core.showUpdateDialogWithActions
import app.core.showIdentificationDialog as showVerificationDialog
import app.core.wrapContext
import app.dashboard.DashboardViewModel
import app.lifecycle.flows.captureDrawable
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setupStatusBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.navigation.currentDestinationId
import app.navigation.bottom.navigateToDestination
import app.navigation.bottom.navigateWithDirection
import timber.log.Timber
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.Preferences
import storage.LocalStore
import app.constants.ThemeMode

class MainActivity : AppCompatActivity() {
    /**
     * Token storage read by continueStartup, and user preferences where the install referrer is
     * saved.
     */
    private val sessionStore: Preferences by inject()
    private val viewModel: DashboardViewModel by viewModel()
    /**
     * Despite its name, used only by handleDeeplink to store point-of-sale link data via
     * saveLocalData.
     */
    private val dialogManager: LocalStore by inject()

    /**
     * Stores the config emitted by mainFlow in the shared AppState, so later readers of
     * AppState.config see the latest emission.
     */
    private fun applyConfig(it: ConfigResponse) {
        AppState.config = it
    }

    private fun showErrorPage(errorType: ErrorPageFragment.ErrorType) {
        // With no current destination the graph has not been set yet, so the error page becomes
        // the graph's start destination and gets its type as an ordinal argument. Otherwise it is
        // shown over the current screen with a retry hook.
        if (currentDestinationId() == null) {
            val args = bundleOf(
                "error_type" to errorType.ordinal
            )
            navigateTo(R.id.errorPageFragment, args)
        } else {
            ErrorPageFragment.show(this, errorType) { retryLoad() }
        }
    }

    /**
     * Reruns whatever the view model queued; checkForUpdate queues itself this way, so a retry
     * repeats the main data request.
     */
    private fun retryLoad() {
        viewModel.runPendingActions()
    }

    private fun handleUpdate(data: UpdateData) {
        AppState.run {
            // A null flag counts as false, so both AppState fields end up false unless the server
            // sent true.
            isLoaded = data.letItSnow == true
            isRefreshing = data.loyaltyEnabled == true
        }
        when {
            // Force update takes precedence over soft update, and its dialog only opens the store,
            // so startup never continues past it. Only the soft-update skip path and the no-update
            // branch reach continueStartup.
            data.forceUpdate == true -> {
                showAppUpdateDialog(data.title, data.message) { openForceUpdateUrl(data) }
            }

            data.softUpdate == true -> {
                showUpdateDialogWithActions(
                    data.title,
                    data.message,
                    { openSoftUpdateUrl(data) },
                    { skipSoftUpdate() })
            }

            else -> {
                continueStartup()
            }
        }
    }

    private fun openForceUpdateUrl(data: UpdateData) {
        openMarketPage(data.url.orEmpty())
    }

    private fun openSoftUpdateUrl(data: UpdateData) {
        openMarketPage(data.url.orEmpty())
    }

    private fun skipSoftUpdate() {
        continueStartup()
    }

    private fun handleProviderDeeplink(action: DeepLinkParser.DeepLinkAction.ProviderAction, uri: Uri) {
        // Получаем текущее значение providerState
        val providers: List<Provider> = viewModel.providerState.replayCache.firstOrNull() ?: return

        // Находим нужный Provider по ID
        val provider = providers.find { it.id == action.providerId } ?: return

        // Отображаем фрагмент
        ServiceSearchFragment.show(
            activity = this,
            provider = provider,
            accountType = R.id.returnDestination,
            uri = uri
        )
    }

    private fun openProviderService(action: DeepLinkParser.DeepLinkAction.ProvidersAction) {
        openChildService(action.providersId)
    }

    private fun openLoanAmount() {
        SelectLoanAmountFragment.show(this, R.id.returnDestination)
    }

    private fun openPaymentScreen() {
        navigateToDestination(
            R.id.cashOutFragment,
            popUpTarget = R.id.returnDestination
        )
    }

    private fun openReceiverScreen(action: DeepLinkParser.DeepLinkAction.MessagingAction) {
        navigateToDestination(
            R.id.transferReceiverFragment,
            bundleOf(
                "RECEIVER" to action.receiver
            )
        )
    }

    private fun observeViewModel() {
        viewModel.run {
            mainFlow.collectWhenStarted(this@MainActivity) { applyConfig(it) }
            eventFlow.collectWhenStarted(this@MainActivity) { handleUpdate(it) }
            noConnectionFlow.collectWhenStarted(this@MainActivity) { showErrorPage(ErrorPageFragment.ErrorType.NO_CONNECTION) }
            serverErrorFlow.collectWhenStarted(this@MainActivity) { showErrorPage(ErrorPageFragment.ErrorType.SERVER_UNAVAILABLE) }
            errorFlow.collectWhenStarted(this@MainActivity) { e ->
                e?.let {
                    it.message?.let { message -> this@MainActivity.showErrorDialog(it, message) }
                }
            }
            requestState.collectWhenStarted(this@MainActivity) { showTransferPay(it) }
        }
    }

    private fun openDeeplink(deeplink: String? = null) {
        // Opens the web view screen with an optional key; null is passed through as the argument
        // value when no deeplink is given.
        navigateWithDirection(
            R.id.webViewServiceFragment,
            bundleOf(
                "deeplink_key" to deeplink
            )
        )
    }

    private fun openChildService(providerServiceId: Int) {
        var serviceType: Provider? = null
        // ✅ Поиск на обоих уровнях
        val providers = viewModel.providerList.value?.pay?.providers
        if (providers != null) {
            // Уровень 0: прямые провайдеры
            serviceType = providers.firstOrNull { it.id == providerServiceId }

            // Если не нашли на уровне 0 - ищем в children
            if (serviceType == null) {
                for (provider in providers) {
                    val child = provider.children?.find { it.id == providerServiceId }
                    if (child != null) {
                        serviceType = child
                        break
                    }
                }
            }
        }

        // Если не нашли тип
        if (serviceType == null) {
            return
        }

        // Перемещаем providers В children
        if (serviceType.children == null) {
            // The found Provider is the instance held in the view model's list, so these steps
            // change that shared object. Its providers are appended to children and then cleared;
            // on a second call providers is empty, so children gains no duplicates.
            serviceType.children = mutableListOf()
        }
        serviceType.providers?.let {
            serviceType.children?.addAll(it)
        }
        serviceType.providers?.clear()

        // Показываем ChildServiceFragment
        ChildServiceFragment.show(
            activity = this,
            provider = serviceType,  // ← type с children внутри
            containerViewId = R.id.returnDestination,
            callback = { s, b ->
                // При выборе провайдера
                openServiceSearchFromChild(s, b)
            }
        )
    }

    private fun openServiceSearchFromChild(s: String, bundle: Bundle) {
        // The picked child arrives as a Parcelable under the key below. From API 33 it is read
        // with the typed BundleCompat call; on older versions the untyped read is cast, giving
        // null for a missing value or a different type, and then nothing opens.
        val provider =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BundleCompat.getParcelable(bundle, "child bundle key", Provider::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("child bundle key") as? Provider
            }
        provider?.let {
            ServiceSearchFragment.show(
                activity = this,
                provider = it
            )
        }
    }

    private fun openNotifications() {
        NotificationsFragment.show(this)
    }

    private fun showTransferPay(response: TransferRequestWalletResponse?) {
        // Null responses from requestState are ignored; a non-null one opens the pay screen only
        // for a verified profile.
        response ?: return

        requireVerified {
            TransferPayFragment.launch(
                activity = this,
                requestWallet = response
            )
        }
    }

    private fun openMarketPage(url: String) {
        try {
            // The store page is built from the package name with ".dev" removed, so
            // "com.example.app.dev" opens the listing of "com.example.app". The url from the
            // update data is used only when no app handles the market scheme.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "market://details?id=${packageName.replace(".dev", "")}".toUri()
                )
            )
        } catch (_: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    url.toUri()
                )
            )
        }
    }

    /**
     * Without an argument, the mode comes from the view model's default. Follow-system is resolved
     * from the current configuration's night bits to the ThemeMode saved in AppState, while
     * AppCompat still receives the original mode. For example, follow-system on a device in night
     * mode stores Dark and keeps follow-system as the delegate setting.
     */
    fun applyNightMode(desiredMode: Int = viewModel.defaultNightMode()) {
        val mode = when (desiredMode) {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                val currentNight = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                if (currentNight == Configuration.UI_MODE_NIGHT_YES) ThemeMode.Dark else ThemeMode.Light
            }
            AppCompatDelegate.MODE_NIGHT_YES -> ThemeMode.Dark
            else -> ThemeMode.Light
        }
        AppState.themeMode = mode
        AppCompatDelegate.setDefaultNightMode(desiredMode)
        // Reread after the mode change so the navigation bar picks up the color resource for the
        // active theme.
        window.navigationBarColor = ContextCompat.getColor(this, R.color.navigation_bar)
    }

    private fun navigateTo(startDestination: Int, arguments: Bundle? = null) {
        try {
            // The graph is inflated fresh and set again, which replaces the back stack with just
            // the new start destination and its arguments. findNavController throws
            // IllegalStateException when the container has no controller yet, and that case is
            // only logged.
            val navController = findNavController(R.id.navHostFragment)
            val inflater = navController.navInflater
            val graph = inflater.inflate(R.navigation.main_graph)
            graph.setStartDestination(startDestination)
            navController.setGraph(graph = graph, startDestinationArgs = arguments)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun showAddCardOrAccount() {
        // Offered to identified users from requireVerified; both choices open the web view screen
        // with a fixed key.
        showAttachCardDialog(::openAddCard, ::openAddAccount)
    }

    private fun openAddCard() {
        navigateWithDirection(
            R.id.webViewServiceFragment,
            bundleOf(
                "deeplink_key" to "add_card"
            )
        )
    }

    private fun openAddAccount() {
        navigateWithDirection(
            R.id.webViewServiceFragment,
            bundleOf(
                "deeplink_key" to "add_account"
            )
        )
    }

    fun showMigrationDialog(
        onPositiveButtonClick: () -> Unit,
        onNegativeButtonClick: () -> Unit = {}
    ) {
        // The screen view is logged before the dialog appears; the negative button does nothing
        // unless a handler is passed.
        AnalyticsEvents.logScreenView(this, "popup_powerfull_migration")

        this.showSimpleDialog(
            message = getString(R.string.migrate_user_desc),
            positiveButton = ClickableItem(
                getString(R.string.run_migration_popup),
                onPositiveButtonClick
            ),
            negativeButton = ClickableItem(
                getString(R.string.close),
                onNegativeButtonClick
            )
        )
    }

    private fun checkForUpdate() {
        // The lambda queues checkForUpdate as a pending action, which is how retryLoad from the
        // error page reaches it again.
        viewModel.loadMainData(getLanguage()) {
            viewModel.addPendingAction(::checkForUpdate)
        }
    }

    // Выбор стартового экрана по сохранённому значению
    private fun continueStartup() {
        // A non-blank saved token starts the graph at login, a blank one at splash; in both cases
        // main data is then loaded in the current language.
        navigateTo(
            if (!sessionStore.getAuthPreferences().getSavedToken().isBlank()) R.id.loginFragment
            else R.id.splashFragment
        )
        viewModel.loadMain(getLanguage())
    }

    fun showMigrationSuccess(
        onCloseButtonClick: () -> Unit
    ) {
        // Logs its own screen view, then shows a success icon dialog whose only button runs the
        // caller's close handler.
        AnalyticsEvents.logScreenView(this, "popup_powerfull_migration_success")

        this.showIconStatusDialog(
            resId = R.drawable.ic_success,
            title = null,
            message = getString(R.string.successfully_migrated),
            primaryAction = ClickableItem(
                getString(R.string.close),
                onCloseButtonClick
            ),
            secondaryAction = null,
            tertiaryAction = null
        )
    }

    /**
     * Used only by onCreate's root check: a single button runs the given callback, which there
     * finishes the activity.
     */
    private fun showLogoutConfirm(call: () -> Unit) {
        showSimpleDialog(
            title = getString(R.string.migrate_user_title),
            message = getString(R.string.attach_card_and_make_payments),
            positiveButton = ClickableItem(getString(R.string.close)) { call() }
        )
    }

    fun requireVerified(onVerified: () -> Unit) {
        Timber.tag("OzLiveness").d("checkVerificationStatus")
        // Decides from the cached profile type only, without fetching it. A null profile asks the
        // user to retry later, "verified" runs the action, "identified" offers to attach a card or
        // account, and any other value starts identification with a selfie. In none of the
        // non-verified cases is the action kept for later.
        when (viewModel.profileState.value?.profileType) {
            null -> showInfoDialog(getString(R.string.try_again_later))
            "verified" -> onVerified()
            "identified" -> showAddCardOrAccount()
            else -> showVerificationDialog({ startSelfie() })
        }
    }

    private fun startSelfie() {
        AnalyticsEvents.logSelectContent(this, "identification_start_click")
        TakeSelfieFragment.launch(this)
    }

    /**
     * A silent form of requireVerified: when the profile is not "verified", or not loaded yet,
     * nothing happens and no dialog appears.
     */
    fun runIfVerified(onVerified: () -> Unit) {
        if (viewModel.profileState.value?.profileType == "verified") {
            onVerified()
        }
    }

    private fun startInstallReferrer() {
        val referrerClient = InstallReferrerClient.newBuilder(this).build()
        // The listener runs once setup finishes; the connection is closed inside the try after any
        // response code, including codes no branch handles.
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                try {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            val response: ReferrerDetails = referrerClient.installReferrer
                            val referrerUrl: String? = response.installReferrer
                            // The referrer string is read before endConnection, and the coroutine
                            // only uses that captured value, so closing the client does not affect
                            // it.
                            this@MainActivity.lifecycleScope.launch(Dispatchers.IO) {
                                Firebase.crashlytics.log("referrerUrl = $referrerUrl")
                                if (referrerUrl!!.contains("referrer=")) {
                                    // Keeps everything after the first "referrer=" marker, so
                                    // "utm_source=x&referrer=abc" is stored and logged as "abc".
                                    // URLs without the marker are only logged.
                                    val referrer = referrerUrl.substringAfter("referrer=")
                                    sessionStore.userPreferences.saveInstallReferrer(referrer)
                                    Timber.tag("InstallReferrer").d("Install Referrer value is: $referrer")
                                    AnalyticsEvents.logReferralInstall(this@MainActivity, referrer)
                                }
                            }
                        }

                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                            Timber.tag("InstallReferrer").d("Install Referrer Feature Not Supported")
                        }

                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                            Timber.tag("InstallReferrer").d("Install Referrer Service Unavailable")
                        }
                    }
                    referrerClient.endConnection()
                } catch (e: Exception) {
                    // Records failures from the referrer client calls made on this thread; the
                    // launched coroutine's own work runs outside this try.
                    Firebase.crashlytics.recordException(e)
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
                Timber.tag("InstallReferrer").d("Install Referrer Service Disconnected")
            }
        })
    }

    override fun attachBaseContext(newBase: Context?) {
        // The base context is replaced by its wrapped form before the activity uses it; a null
        // base is passed on as null.
        super.attachBaseContext(newBase?.wrapContext())
    }

    fun handleDeeplinkIntent(intent: Intent?) {
        // URL extras win over command extras, and only one of them is handled per intent. The URL
        // extra is removed after handling so a redelivered intent does not open it again.
        val extras = intent?.extras ?: return

        // Приоритет 1: Проверяем deeplink_url (кастомные URL схемы)
        extras.getString("deeplink_url")?.let { url ->
            handleDeeplink(url.toUri())
            removeExtra(intent, "deeplink_url")
            return
        }

        // Приоритет 2: Проверяем deeplink_data (внутренние команды)
        extras.getString("deeplink_data")?.let { deeplinkData ->
            when (deeplinkData) {
                "FAST_BANK_CUSTOMER_SUCCESS" -> {
                    // Opens the web view screen with no key, and the command extra is left on the
                    // intent.
                    openDeeplink()
                }
                "PAY_BY_IXMETIX" -> {
                    val orderGuid = extras.getString("order_guid")
                    removeExtra(intent, "deeplink_data")
                    // Handing the order guid to the view model loads it; the guid may be null when
                    // the extra is absent.
                    viewModel.load(orderGuid)
                }
                "MASS" -> {
                    removeExtra(intent, "deeplink_data")
                    openNotifications()
                }
                else -> return
            }
        }
    }

    private fun removeExtra(intent: Intent, key: String) {
        // Intent.getExtras returns a copy, so removing the key from that copy changes nothing
        // until replaceExtras writes it back.
        val extras = intent.extras
        extras?.remove(key)
        intent.replaceExtras(extras)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Each touch clears focus from the focused view before normal dispatch.
        currentFocus?.clearFocus()
        return super.dispatchTouchEvent(ev)
    }

    fun handleIntentData(intent: Intent?) {
        intent?.data?.let { uri ->

            intent.data = null

            handleDeeplink(uri)
        }
    }

    fun handleDeeplink(uri: Uri?): Boolean {
        // Returns true for every recognised action, even when the action does nothing, for example
        // a pay-order link without a token; false for a null URI or an unmatched action.
        val parser = DeepLinkParser()
        if (uri == null) return false
        val action = parser.parse(uri)

        when (action) {
            is DeepLinkParser.DeepLinkAction.PayOrderAction -> {
                // Только при наличии сохранённого токена
                val hasToken = AppState.token.takeUnless { it.isNullOrBlank() } != null
                if (hasToken) {
                    viewModel.fetchWithDetails(action.orderId, action.redirectUrl)
                    // This clears the activity's own intent, not the one passed to onNewIntent.
                    intent.data = null
                }
            }

            is DeepLinkParser.DeepLinkAction.PayAction -> {
                TransferQrFragment.launch(this, paymentId = action.data)
            }

            is DeepLinkParser.DeepLinkAction.PaymentsAction -> {
                PaymentActionsFragment.launch(this, providerId = action.providerId)
            }

            is DeepLinkParser.DeepLinkAction.TransfersAction -> {
                TransfersActionFragment.launch(this, providerId = action.providerId)
            }

            is DeepLinkParser.DeepLinkAction.WalletTransferRequestAction -> {
                // Запрос данных
                viewModel.requestWallet(action.id)
            }

            is DeepLinkParser.DeepLinkAction.BankingAction -> {
                // Прочие или сторонние ссылки
                openDeeplink(uri.toString())
            }

            is DeepLinkParser.DeepLinkAction.PointOfSalePayAction -> {
                // A missing amount is stored as an empty string; the other action fields are
                // passed unchanged.
                dialogManager.saveLocalData(this, action.type, action.guid, action.amount.orEmpty())
            }

            is DeepLinkParser.DeepLinkAction.ProviderAction -> {
                // Provider links need a verified profile, and the provider lookup in the cached
                // list happens only after the check passes.
                requireVerified {
                    handleProviderDeeplink(action, uri)
                }
            }

            is DeepLinkParser.DeepLinkAction.ProvidersAction -> {
                requireVerified {
                    openProviderService(action)
                }
            }

            is DeepLinkParser.DeepLinkAction.OnlineLoanAction -> {
                requireVerified { openLoanAmount() }
            }

            is DeepLinkParser.DeepLinkAction.CashOutAction -> {
                requireVerified { openPaymentScreen() }
            }

            is DeepLinkParser.DeepLinkAction.GroupsFavoritesAction -> {
                navigateToDestination(R.id.groupsFavoritesFragment)
            }

            is DeepLinkParser.DeepLinkAction.CarsAndFinesAction -> {
                navigateToDestination(R.id.carsAndFinesFragment)
            }

            is DeepLinkParser.DeepLinkAction.YerevanCityHistoryAction -> {
                YerevanCityHistoryFragment.show(this)
            }

            is DeepLinkParser.DeepLinkAction.MessagingAction -> {
                requireVerified { openReceiverScreen(action) }
            }

            is DeepLinkParser.DeepLinkAction.PromoAction -> {
                navigateToDestination(R.id.promoFragment)
            }

            is DeepLinkParser.DeepLinkAction.ServiceCategoriesAction -> {
                navigateToDestination(
                    R.id.serviceCategoriesFragment,
                    bundleOf("service_categories_id" to action.id)
                )
            }

            is DeepLinkParser.DeepLinkAction.PowerfullHistoryAction -> {
                navigateToDestination(R.id.powerfullHistoryFragment)
            }

            is DeepLinkParser.DeepLinkAction.PowerfullMapAction -> {
                navigateToDestination(R.id.powerfullMapFragment)
            }

            is DeepLinkParser.DeepLinkAction.NotificationHistoryAction -> {
                navigateToDestination(R.id.notificationHistoryFragment)
            }

            else -> return false
        }
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // 1. Находим NavHostFragment по ID контейнера
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

        // 2. Получаем текущий фрагмент (например, SettingsFragment)
        val currentFragment = navHostFragment.childFragmentManager.fragments.firstOrNull()

        // Only the settings screen gets the animated theme switch; other screens just receive the
        // new configuration.
        if (currentFragment is SettingsFragment) {
            // 3. Получаем координаты переключателя и размеры фрагмента
            val darkModeY = currentFragment.darkModeSwitchY
            // Missing views end the method before the fragment is touched, so no animation starts.
            val width = currentFragment.view?.width ?: return
            val height = currentFragment.view?.height ?: return

            // 4. Делаем ОДИН скриншот фрагмента
            val frozenBitmap = currentFragment.view?.captureDrawable() ?: return

            // 5. Пересоздаём фрагмент
            navHostFragment.childFragmentManager.beginTransaction()
                .detach(currentFragment)
                .commit()

            // Detach then attach rebuilds the fragment's view with the new configuration, while
            // the bitmap captured earlier still holds the old look for the reveal to animate over.
            navHostFragment.childFragmentManager.beginTransaction()
                .attach(currentFragment)
                .commit()

            // 6. Запускаем анимацию с тем же bitmap
            currentFragment.animateCircularReveal(BitmapDrawable(resources, frozenBitmap), darkModeY, width, height)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null instead of the saved state means fragments saved before recreation are not
        // restored, and the graph is set again on each create.
        super.onCreate(null)

        when {
            // Проверка из Crashlytics: при срабатывании показываем диалог и закрываем экран
            CommonUtils.isRooted() -> {
                // The activity returns before setContentView, so only the dialog is shown and its
                // button finishes the activity.
                showLogoutConfirm {
                    finish()
                }
                return
            }

            else -> {
                // 1. Настраиваем статус бар
                setupStatusBar(R.color.status_bar)

                // 2. Устанавливаем MainActivity layout
                setContentView(R.layout.activity_main)

                // 3. Инициализируем основные компоненты
                observeViewModel()

                // Runs after the collectors are set up and before the main data request, so
                // AppState.themeMode is set by the time startup continues.
                applyNightMode()

                // The update answer is emitted once, without replay: the check starts when the
                // lifecycle is CREATED, once the collectors set up above are subscribed.
                lifecycleScope.launch { withCreated { checkForUpdate() } }

                // Started on every normal create; its results are only logged, saved and sent to
                // analytics, and never affect navigation.
                startInstallReferrer()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Links from new intents are handled only while the main destination is current; otherwise
        // the intent is ignored.
        if (currentDestinationId() != R.id.mainDestination) return

        // Extras are handled before URI data; both can act on the same intent, as they are checked
        // independently.
        handleDeeplinkIntent(intent)
        handleIntentData(intent)
    }
}
