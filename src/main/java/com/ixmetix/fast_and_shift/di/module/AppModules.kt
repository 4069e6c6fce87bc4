/*
 * Builds the Koin dependency graph for the app's networking layer. It registers the API
 * configuration and HTTP-inspector singletons, several Retrofit instances that differ only in
 * their OkHttp timeout, and one repository per API service. getModules returns the modules that
 * must be loaded together. Definitions resolve lazily, so a Retrofit is built only when a
 * repository first asks for it. Each Retrofit is made from an OkHttpClient.Builder singleton with
 * the same qualifier, and that builder pulls ApiConfig and SessionInterceptor from the global Koin
 * context, so appModule must live in that same started context before any client is built.
 */
package com.ixmetix.fast_and_shift.di.module

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.google.gson.reflect.TypeToken
import com.ixmetix.fast_and_shift.data.api.service.ATMApiService
import com.ixmetix.fast_and_shift.data.api.service.AuthApiService
import com.ixmetix.fast_and_shift.data.api.service.BankAccountApiService
import com.ixmetix.fast_and_shift.data.api.service.BeneficiariesApiService
import com.ixmetix.fast_and_shift.data.api.service.CardApiService
import com.ixmetix.fast_and_shift.data.api.service.CarsApiService
import com.ixmetix.fast_and_shift.data.api.service.ContactsApiService
import com.ixmetix.fast_and_shift.data.api.service.EvocaLoanApiService
import com.ixmetix.fast_and_shift.data.api.service.ExpressLoanApiService
import com.ixmetix.fast_and_shift.data.api.service.FaqApiService
import com.ixmetix.fast_and_shift.data.api.service.FastExService
import com.ixmetix.fast_and_shift.data.api.service.FavoriteGroupApiService
import com.ixmetix.fast_and_shift.data.api.service.FriendsApiService
import com.ixmetix.fast_and_shift.data.api.service.HistoryApiService
import com.ixmetix.fast_and_shift.data.api.service.HomeApiService
import com.ixmetix.fast_and_shift.data.api.service.IdentificationService
import com.ixmetix.fast_and_shift.data.api.service.JuniorService
import com.ixmetix.fast_and_shift.data.api.service.LoansApiService
import com.ixmetix.fast_and_shift.data.api.service.LoyaltyApiService
import com.ixmetix.fast_and_shift.data.api.service.NotificationApiService
import com.ixmetix.fast_and_shift.data.api.service.PaymentAutofillService
import com.ixmetix.fast_and_shift.data.api.service.PowerFullApiService
import com.ixmetix.fast_and_shift.data.api.service.ProviderCheckApiService
import com.ixmetix.fast_and_shift.data.api.service.ProvidersApiService
import com.ixmetix.fast_and_shift.data.api.service.RateApiService
import com.ixmetix.fast_and_shift.data.api.service.RequestFSWalletApiService
import com.ixmetix.fast_and_shift.data.api.service.RequestQrApiService
import com.ixmetix.fast_and_shift.data.api.service.RequestVPosApiService
import com.ixmetix.fast_and_shift.data.api.service.ScheduleApiService
import com.ixmetix.fast_and_shift.data.api.service.SplashApiService
import com.ixmetix.fast_and_shift.data.api.service.SplitBillsApiService
import com.ixmetix.fast_and_shift.data.api.service.TerminalsApiService
import com.ixmetix.fast_and_shift.data.api.service.UserProfileApiService
import com.ixmetix.fast_and_shift.data.api.service.VersionCheckApiService
import com.ixmetix.fast_and_shift.data.api.service.WalletXService
import com.ixmetix.fast_and_shift.data.model.adapter.TransactionSubTypeAdapter
import com.ixmetix.fast_and_shift.utils.helper.ExceptionAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import interceptor.ApiConfig
import interceptor.SessionInterceptor
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.koin.mp.KoinPlatformTools
import app.api.AtmApiRepository
import app.api.AuthRepository
import app.api.BankAccountRepository
import app.api.BeneficiariesRepository
import app.api.CardRepository
import app.api.CarRepository as CarsRepository
import app.api.ContactsRepository
import app.api.EvocaLoanRepository
import app.api.ExpressLoanRepository
import app.api.FaqRepository
import app.api.FastExRepository
import app.api.FavoriteGroupRemote as FavoriteGroupRepository
import app.api.FriendsRepository
import app.api.HistoryRepository
import app.api.HomeRepository
import app.api.IdentificationRepository
import app.api.JuniorRepository
import app.api.LoansRepository
import app.api.LoyaltyRepository
import app.api.NotificationRepository
import app.api.PaymentAutofillRepository
import app.api.PowerFullRepository
import app.api.ProviderCheckRepository
import app.api.ProvidersRepository
import app.api.RateRepository
import app.api.WalletRepository as RequestFSWalletRepository
import app.api.QrRepository as RequestQrRepository
import app.api.VPosRepository as RequestVPosRepository
import app.api.ScheduleRepository
import app.api.SplashRepository
import app.api.SplitBillRepository as SplitBillsRepository
import app.api.TerminalRepository as TerminalsRepository
import app.api.UserProfileRemote as UserProfileRepository
import app.api.VersionCheckRemote as VersionCheckRepository
import app.api.WalletApiRepository as WalletXRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.create
import storage.LocalStore
import java.util.concurrent.TimeUnit

object AppModules {
    /**
     * A system property that points the app at another backend (tests and the start command set it
     * to the stand-in on this machine); without it the literal below is used.
     */
    const val BASE_URL_PROPERTY = "fast_and_shift.base_url"

    /**
     * Holds the unqualified OkHttpClient.Builder and Retrofit; every get<Retrofit>() without a
     * qualifier in the repository factories below resolves to this 20-second Retrofit.
     */
    private val networkModule = module {
        defineNetworkModule()
    }

    private val appModule = module {
        defineAppModule()
    }

    private val unusedInstance = object : TypeToken<Any>() {}

    private val serviceModule = module {
        defineApiModule()
    }

    /**
     * JvmStatic lets Java callers write AppModules.getModules() without going through INSTANCE.
     */
    @JvmStatic
    fun getModules(): List<Module> {
        // Each timeoutModule call yields a separate module with its own builder and Retrofit under
        // the given name; for example "mid_timeout" gives 40-second connect, read and write
        // timeouts.
        return listOf(
            appModule,
            networkModule,

            // Timeout-specific qualifiers
            timeoutModule("defaultRetrofit", 20L),
            timeoutModule("WITH_TIMEOUT_160_SEC", 160L),
            timeoutModule("WITH_TIMEOUT_60_SEC", 60L),
            timeoutModule("mid_timeout", 40L),

            serviceModule
        )
    }

    /**
     * These singletons are shared by the network layer; ApiConfig and SessionInterceptor
     * registered here are the objects createOkHttpBuilder fetches from the global context.
     */
    private fun Module.defineAppModule() {
        // Configuration & Monitoring
        single { createApiConfig() }
        // The constructor argument is resolved by type from the graph when the interceptor is
        // first requested.
        single { SessionInterceptor(get()) }
        single { createCacheConfig() }
        single { createHttpClientConfig() }
        // Declared as a factory, so each get returns a new LocalStore instead of a shared
        // instance.
        factory { LocalStore() }
    }

    /**
     * The base URL system property is read once, when this singleton is first resolved; changing
     * the property afterwards does not affect this ApiConfig.
     */
    private fun Scope.createApiConfig() = ApiConfig(
        context = get<Context>(),
        baseUrl = System.getProperty(BASE_URL_PROPERTY, "https://new-api.payments.example/api/"),
        versionName = "4.11.1",
        versionCode = 331,
        packageName = "com.example.wallet"
    )

    /**
     * The collector's notification flag is set to true, and captured transactions are kept for one
     * hour.
     */
    private fun Scope.createCacheConfig() = ChuckerCollector(
        get<Context>(),
        true,
        RetentionManager.Period.ONE_HOUR
    )

    /**
     * Writes captured traffic to the ChuckerCollector singleton. Stored bodies are cut at 3000
     * bytes, values of headers named Authorization or Bearer are redacted, and response bodies are
     * read even when the caller does not consume them.
     */
    private fun Scope.createHttpClientConfig() = ChuckerInterceptor.Builder(get<Context>())
        .collector(get<ChuckerCollector>())
        .maxContentLength(3000L)
        .redactHeaders(
            "Authorization", "Bearer"
        )
        .alwaysReadResponseBody(true)
        .build()

    /**
     * Both definitions share one qualifier; Koin keys a definition by type plus qualifier, so the
     * OkHttpClient.Builder and the Retrofit do not collide.
     */
    private fun timeoutModule(name: String, timeout: Long) = module {
        single(named(name)) { createTimeoutOkHttpBuilder(timeout) }
        // createTimeoutRetrofit looks up the builder under the same name, so this Retrofit always
        // carries its module's timeout.
        single(named(name)) { createTimeoutRetrofit(name) }
    }

    private fun Scope.createTimeoutOkHttpBuilder(timeout: Long) =
        createOkHttpBuilder(timeout)

    private fun Scope.createTimeoutRetrofit(name: String) =
        buildRetrofit(get(named(name)))

    /**
     * addLast places the reflective Kotlin factory behind the custom adapters, so ExceptionAdapter
     * and TransactionSubTypeAdapter are consulted first for their types. Reflection handles only
     * the remaining types. A fresh Moshi is built for every Retrofit.
     */
    private fun createMoshi(): Moshi = Moshi.Builder()
        .addLast(KotlinJsonAdapterFactory())
        .add(ExceptionAdapter.create())
        .add(TransactionSubTypeAdapter())
        .build()

    // Interceptors are taken from the global Koin context, not from the calling scope
    private fun createOkHttpBuilder(timeout: Long) =
        OkHttpClient.Builder().apply {
            // Application interceptors run in the order they are added, so ApiConfig sees each
            // request before SessionInterceptor. Koin must already be started with appModule
            // loaded, or this lookup throws.
            addInterceptor(KoinPlatformTools.defaultContext().get().get<ApiConfig>())
            addInterceptor(KoinPlatformTools.defaultContext().get().get<SessionInterceptor>())
            // The same value applies to all three phases; for example, 160 allows up to 160
            // seconds each for connecting, reading and writing.
            readTimeout(timeout, TimeUnit.SECONDS)
            connectTimeout(timeout, TimeUnit.SECONDS)
            writeTimeout(timeout, TimeUnit.SECONDS)
        }

    /**
     * build() is called on the shared builder singleton each time, so every Retrofit gets its own
     * OkHttpClient, holding the builder's settings at that moment.
     */
    private fun Retrofit.Builder.retrofitBuilder(builder: OkHttpClient.Builder): Retrofit.Builder =
        this.addConverterFactory(MoshiConverterFactory.create(createMoshi()))
            .client(builder.build())

    /**
     * The system property is read on every build and falls back to the literal; Retrofit requires
     * a base URL that ends in "/".
     */
    private fun buildRetrofit(builder: OkHttpClient.Builder): Retrofit =
        Retrofit.Builder()
            .retrofitBuilder(builder)
            .baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://new-api.payments.example/api/"))
            .build()

    /**
     * These two are registered without a qualifier, so plain get<OkHttpClient.Builder>() and
     * get<Retrofit>() resolve here.
     */
    private fun Module.defineNetworkModule() {
        single { createOkHttpBuilderDefault() }
        single { defaultRetrofit() }
    }

    private fun Scope.createOkHttpBuilderDefault() = createOkHttpBuilder(20L)

    /**
     * Uses the unqualified 20-second builder; the "defaultRetrofit" qualifier in timeoutModule
     * also has 20 seconds but is a separate builder and Retrofit.
     */
    private fun Scope.defaultRetrofit() = buildRetrofit(get<OkHttpClient.Builder>())

    /**
     * Some repository types are registered twice under different qualifiers, each backed by a
     * different Retrofit. Consumers must request them with the matching named(...) qualifier to
     * get the intended timeout.
     */
    private fun Module.defineApiModule() {
        // Version & Auth
        single { versionCheckRepository() }
        single { authRepository() }

        single { splashRepository() }
        single { terminalsRepository() }
        single { homeRepository() }
        single { cardRepository() }
        single { bankAccountRepository() }
        single { userProfileRepository() }
        single { contactsRepository() }
        single { faqRepository() }
        single { providersRepository() }
        single { providerCheckRepository() }

        // Backed by the 40-second "mid_timeout" Retrofit.
        single(named("mid_timeout")) { favoriteGroupRepositoryMidTimeout() }
        // The qualifier names this binding only; favoriteGroupRepository itself calls the
        // unqualified Retrofit from networkModule.
        single(named("defaultRetrofit")) { favoriteGroupRepository() }
        single { requestFsWalletRepository() }
        single { historyRepository() }
        single { identificationRepository() }
        // Uses the 160-second Retrofit; the next line registers the same type on the 20-second
        // "defaultRetrofit" one.
        single(named("WITH_TIMEOUT_160_SEC")) { requestQrRepositoryWithTimeout160() }
        single(named("defaultRetrofit")) { requestQrRepository() }
        single { requestVPosRepository() }
        single { notificationRepository() }

        single { beneficiariesRepository() }
        single { loansRepository() }
        single { carsRepository() }

        single { loyaltyRepository() }
        single { paymentAutofillRepository() }
        single { scheduleRepository() }
        single { atmRepository() }
        single { splitBillsRepository() }

        single { walletXRepository() }
        single { fastExRepository() }

        single { powerFullRepository() }
        single { rateRepository() }

        // Friends & Loans
        single { friendsRepository() }
        single { evocaLoanRepository() }
        // Uses the 60-second Retrofit; the next line registers the same type on the
        // "defaultRetrofit" qualifier.
        single(named("WITH_TIMEOUT_60_SEC")) { expressLoanRepositoryWithTimeout60() }
        single(named("defaultRetrofit")) { expressLoanRepository() }
        single { juniorRepository() }
    }

    /**
     * create<T>() is Retrofit's reified extension that returns a proxy implementing the service
     * interface. Here the Retrofit comes from the "defaultRetrofit" timeout module, not from the
     * unqualified networkModule one.
     */
    private fun Scope.versionCheckRepository() = VersionCheckRepository(get<Retrofit>(named("defaultRetrofit")).create<VersionCheckApiService>())
    /**
     * An unqualified get resolves the networkModule Retrofit with its 20-second timeouts; the same
     * holds for every factory below that passes no qualifier.
     */
    private fun Scope.authRepository() = AuthRepository(get<Retrofit>().create<AuthApiService>())
    private fun Scope.splashRepository() = SplashRepository(get<Retrofit>().create<SplashApiService>())
    private fun Scope.terminalsRepository() = TerminalsRepository(get<Retrofit>().create<TerminalsApiService>())
    private fun Scope.homeRepository() = HomeRepository(get<Retrofit>().create<HomeApiService>())
    private fun Scope.cardRepository() = CardRepository(get<Retrofit>().create<CardApiService>())
    private fun Scope.bankAccountRepository() = BankAccountRepository(get<Retrofit>().create<BankAccountApiService>())
    private fun Scope.userProfileRepository() = UserProfileRepository(get<Retrofit>().create<UserProfileApiService>())
    private fun Scope.contactsRepository() = ContactsRepository(get<Retrofit>().create<ContactsApiService>())
    private fun Scope.faqRepository() = FaqRepository(get<Retrofit>().create<FaqApiService>())
    /**
     * Providers calls run on the 40-second "mid_timeout" client rather than the default 20-second
     * one.
     */
    private fun Scope.providersRepository() = ProvidersRepository(get<Retrofit>(named("mid_timeout")).create<ProvidersApiService>())
    private fun Scope.providerCheckRepository() = ProviderCheckRepository(get<Retrofit>().create<ProviderCheckApiService>())
    /**
     * Same service interface as favoriteGroupRepository on the next line; the two differ only in
     * the Retrofit, and therefore the timeout, they are built on.
     */
    private fun Scope.favoriteGroupRepositoryMidTimeout() = FavoriteGroupRepository(get<Retrofit>(named("mid_timeout")).create<FavoriteGroupApiService>())
    private fun Scope.favoriteGroupRepository() = FavoriteGroupRepository(get<Retrofit>().create<FavoriteGroupApiService>())
    private fun Scope.requestFsWalletRepository() = RequestFSWalletRepository(get<Retrofit>().create<RequestFSWalletApiService>())
    private fun Scope.historyRepository() = HistoryRepository(get<Retrofit>().create<HistoryApiService>())
    private fun Scope.identificationRepository() = IdentificationRepository(get<Retrofit>().create<IdentificationService>())
    /**
     * Each call of a factory like this creates a new service proxy, but as a Koin single it runs
     * once per qualifier.
     */
    private fun Scope.requestQrRepositoryWithTimeout160() = RequestQrRepository(get<Retrofit>(named("WITH_TIMEOUT_160_SEC")).create<RequestQrApiService>())
    private fun Scope.requestQrRepository() = RequestQrRepository(get<Retrofit>(named("defaultRetrofit")).create<RequestQrApiService>())
    /**
     * VPos calls use the 40-second "mid_timeout" client.
     */
    private fun Scope.requestVPosRepository() = RequestVPosRepository(get<Retrofit>(named("mid_timeout")).create<RequestVPosApiService>())
    private fun Scope.notificationRepository() = NotificationRepository(get<Retrofit>().create<NotificationApiService>())
    private fun Scope.beneficiariesRepository() = BeneficiariesRepository(get<Retrofit>().create<BeneficiariesApiService>())
    private fun Scope.loansRepository() = LoansRepository(get<Retrofit>().create<LoansApiService>())
    private fun Scope.carsRepository() = CarsRepository(get<Retrofit>().create<CarsApiService>())
    private fun Scope.loyaltyRepository() = LoyaltyRepository(get<Retrofit>().create<LoyaltyApiService>())
    private fun Scope.paymentAutofillRepository() = PaymentAutofillRepository(get<Retrofit>().create<PaymentAutofillService>())
    private fun Scope.scheduleRepository() = ScheduleRepository(get<Retrofit>().create<ScheduleApiService>())
    private fun Scope.atmRepository() = AtmApiRepository(get<Retrofit>().create<ATMApiService>())
    private fun Scope.splitBillsRepository() = SplitBillsRepository(get<Retrofit>().create<SplitBillsApiService>())

    private fun Scope.walletXRepository() = WalletXRepository(get<Retrofit>().create<WalletXService>())
    private fun Scope.fastExRepository() = FastExRepository(get<Retrofit>().create<FastExService>())

    private fun Scope.powerFullRepository() = PowerFullRepository(get<Retrofit>().create<PowerFullApiService>())
    private fun Scope.rateRepository() = RateRepository(get<Retrofit>().create<RateApiService>())

    // Friends & Loans
    private fun Scope.friendsRepository() = FriendsRepository(get<Retrofit>().create<FriendsApiService>())
    private fun Scope.evocaLoanRepository() = EvocaLoanRepository(get<Retrofit>().create<EvocaLoanApiService>())
    /**
     * The 60-second client; expressLoanRepository below uses the qualified 20-second one.
     */
    private fun Scope.expressLoanRepositoryWithTimeout60() = ExpressLoanRepository(get<Retrofit>(named("WITH_TIMEOUT_60_SEC")).create<ExpressLoanApiService>())
    private fun Scope.expressLoanRepository() = ExpressLoanRepository(get<Retrofit>(named("defaultRetrofit")).create<ExpressLoanApiService>())
    private fun Scope.juniorRepository() = JuniorRepository(get<Retrofit>().create<JuniorService>())
}
