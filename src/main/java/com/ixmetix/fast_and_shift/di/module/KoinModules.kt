/*
 * Builds two Koin modules that wrap the app.api data sources into app-layer repositories, plus an
 * ApiCallExecutor factory. coreModule registers mostly singletons, each built from types that
 * other loaded modules must provide, including Retrofit and timeout instances looked up by string
 * qualifier. Koin resolves each definition lazily on its first get, so the order of declarations
 * inside a block does not matter. factoryModule is separate, so it can be loaded or left out on
 * its own.
 */
package com.ixmetix.fast_and_shift.di.module

import app.api.AuthRepository as ApiAuthRepository
import app.api.BankAccountRepository
import app.api.BeneficiariesRepository
import app.api.CardRepository
import app.api.CarRepository
import app.api.ContactsRepository as ApiContactsRepository
import app.api.EvocaLoanRepository
import app.api.FastExRepository
import app.api.FaqRepository as ApiFaqRepository
import app.api.FriendsRepository as ApiFriendsRepository
import app.api.HistoryRepository as ApiHistoryRepository
import app.api.HomeRepository as ApiHomeRepository
import app.api.IdentificationRepository as ApiIdentificationRepository
import app.api.LoansRepository
import app.api.LoyaltyRepository as ApiLoyaltyRepository
import app.api.NotificationRepository as ApiNotificationRepository
import app.api.PaymentAutofillRepository
import app.api.PowerFullRepository as ApiPowerFullRepository
import app.api.ProviderCheckRepository
import app.api.ProvidersRepository as ApiProvidersRepository
import app.api.ScheduleRepository
import app.api.SplashRepository as ApiSplashRepository
import app.api.SplitBillRepository as ApiSplitBillRepository
import app.api.TerminalRepository
import app.api.UserProfileRemote
import app.api.VPosRepository
import app.api.VersionCheckRemote
import app.api.WalletApiRepository
import app.api.WalletRepository as ApiWalletRepository
import app.api.AtmApiRepository
import app.api.JuniorRepository
import app.repository.AtmCashOutRepository
import app.repository.AppConfigRepository
import app.repository.AutoFillRepository
import app.repository.BankingRepository
import app.repository.BeneficiaryRepository
import app.repository.CarsRepository
import app.repository.ContextRepository
import app.repository.ContactsRepository
import app.repository.CreditRepository
import app.repository.ExpressLoanRepository
import app.repository.FaqRepository
import app.repository.FriendsRepository
import app.repository.GroupRepository
import app.repository.HistoryRepository
import app.repository.HomeRepository
import app.repository.LoyaltyRepository
import app.repository.NotificationRepository
import app.repository.PaymentAutoFillRepository
import app.repository.PaymentRepository
import app.repository.PaymentScheduleRepository
import app.repository.PosRepository
import app.repository.PowerFullRepository
import app.repository.ProfileViewModel
import repository.ProvidersRepository
import app.repository.SplashRepository
import app.repository.SplitBillRepository
import app.repository.TerminalsRepository
import app.repository.TransactionRepository
import app.repository.VerificationRepository
import app.repository.WalletRepository
import app.repository.WalletXRepository
import app.repository.AuthRepository
import repository.RateRepository as DebugLog
import app.identification.IdentificationRepository
import app.prefs.PinRepository
import app.core2.ApiCallExecutor
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.koin.core.parameter.ParametersHolder

/**
 * KoinModules - application bindings for the repositories and the PIN factory.
 */
object KoinModules {
    /**
     * Must be loaded with the modules that declare the app.api types and the named instances. If
     * one is missing, Koin fails at the first injection that needs it, not at startup.
     */
    val coreModule = module {
        defineCoreBindings()
    }

    val factoryModule = module {
        defineFactoryBindings()
    }

    /**
     * Written as an extension on Module, so each single and factory call adds to the module the
     * DSL block is building.
     */
    private fun Module.defineCoreBindings() {
        // Repositories
        single { AuthRepository(get<ApiAuthRepository>()) }
        single { SplashRepository(get<ApiSplashRepository>()) }
        single { HomeRepository(get<ApiHomeRepository>()) }
        single { TerminalsRepository(get<TerminalRepository>()) }
        // The AutoFillRepository it receives is the app-layer singleton declared further down.
        // This works because nothing is resolved until BankingRepository itself is first
        // requested.
        single {
            BankingRepository(
                get<CardRepository>(),
                get<BankAccountRepository>(),
                get<UserProfileRemote>(),
                get<WalletApiRepository>(),
                get<FastExRepository>(),
                get<AutoFillRepository>()
            )
        }
        // Shares the ApiSplashRepository instance with SplashRepository, since both resolve the
        // same definition.
        single {
            AppConfigRepository(
                get<ApiSplashRepository>(),
                get<VersionCheckRemote>()
            )
        }
        single { ProfileViewModel(get<UserProfileRemote>()) }
        single { ContactsRepository(get<ApiContactsRepository>()) }
        single { FaqRepository(get<ApiFaqRepository>()) }
        single { ProvidersRepository(get<ApiProvidersRepository>()) }
        // Declared as factory, not single, so every injection builds a fresh
        // TransactionRepository, while the singles are reused.
        factory { TransactionRepository(get<ProviderCheckRepository>()) }
        single { WalletRepository(get<ApiWalletRepository>()) }
        // Inside the definition lambda, this is the resolving Scope and it is the
        // ParametersHolder. Both go to the helper, and the GroupRepository it returns is then
        // cached as a singleton.
        single { createNetworkBundle(this, it) }
        single { HistoryRepository(get<ApiHistoryRepository>()) }
        single { createAuthBundle(this, it) }
        single { NotificationRepository(get<ApiNotificationRepository>()) }
        single { IdentificationRepository(get<ApiIdentificationRepository>()) }
        single { PosRepository(get<VPosRepository>()) }
        single { BeneficiaryRepository(get<BeneficiariesRepository>()) }
        single { CreditRepository(get<LoansRepository>()) }
        single { CarsRepository(get<CarRepository>()) }
        single { PaymentScheduleRepository(get<ScheduleRepository>()) }
        single { WalletXRepository(get<WalletApiRepository>()) }
        single { AutoFillRepository(get<FastExRepository>()) }
        single { AtmCashOutRepository(get<AtmApiRepository>()) }
        single { SplashRepository(get<ApiSplashRepository>()) }
        single { SplitBillRepository(get<ApiSplitBillRepository>()) }
        single { PowerFullRepository(get<ApiPowerFullRepository>()) }
        single { ContextRepository(get<EvocaLoanRepository>()) }
        // DebugLog is the import alias for repository.RateRepository. Its api-layer dependency is
        // written fully qualified because the short name RateRepository is not imported.
        single { DebugLog(get<app.api.RateRepository>()) }
        single { LoyaltyRepository(get<ApiLoyaltyRepository>()) }
        single { FriendsRepository(get<ApiFriendsRepository>()) }
        // Receives the same BankingRepository singleton declared above, so both share its state.
        single {
            PaymentAutoFillRepository(
                get<PaymentAutofillRepository>(),
                get<BankingRepository>()
            )
        }
        single { createLoanBundle(this, it) }
        // Built from JuniorRepository and cached like the other singles.
        single { VerificationRepository(get<JuniorRepository>()) }
    }

    private fun Module.defineFactoryBindings() {
        // The binding type is ApiCallExecutor, so only requests for ApiCallExecutor match this
        // definition, and each one gets a new PinRepository. A request for PinRepository by its
        // own type does not match it.
        factory<ApiCallExecutor> { PinRepository() }
    }

    /**
     * The qualifier strings must match the names used where those instances are declared. The
     * third argument has no qualifier and is resolved by the type of the constructor parameter.
     */
    private fun createNetworkBundle(scope: Scope, params: ParametersHolder): GroupRepository {
        return GroupRepository(
            scope.get(named("defaultRetrofit")),
            scope.get(named("mid_timeout")),
            scope.get()
        )
    }

    /**
     * Same Retrofit qualifier as the network helper, but the second dependency is looked up under
     * a different timeout qualifier.
     */
    private fun createAuthBundle(scope: Scope, params: ParametersHolder): PaymentRepository {
        return PaymentRepository(
            scope.get(named("defaultRetrofit")),
            scope.get(named("WITH_TIMEOUT_160_SEC"))
        )
    }

    /**
     * Follows the same two-argument pattern as the payment helper, paired with its own timeout
     * qualifier. The result is cached as the ExpressLoanRepository singleton.
     */
    private fun createLoanBundle(scope: Scope, params: ParametersHolder): ExpressLoanRepository {
        return ExpressLoanRepository(
            scope.get(named("defaultRetrofit")),
            scope.get(named("WITH_TIMEOUT_60_SEC"))
        )
    }
}
