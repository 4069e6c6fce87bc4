package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.dashboard.DashboardViewModel
import app.repository.AppConfigRepository
import app.repository.AutoFillRepository
import repository.BankingRepository
import app.repository.ContextRepository
import app.repository.PosRepository
import app.repository.PowerFullRepository
import app.repository.ProfileViewModel
import app.repository.ProvidersRepository
import app.repository.SplashRepository
import app.repository.WalletRepository
import app.identification.IdentificationRepository
import app.prefs.Preferences
import org.koin.core.parameter.ParametersHolder

/**
 * Builds DashboardViewModel from twelve scoped lookups; each get takes no qualifier and no
 * parameters, so every dependency must be registered under its plain type. The ParametersHolder
 * argument is ignored. Note that dashboardRepository is filled with a ProfileViewModel and
 * digitalWalletRepository with a PowerFullRepository, so swapping either binding changes what the
 * dashboard receives.
 */
val ShiftViewModelFactory: Scope.(ParametersHolder) -> ViewModel = {
    DashboardViewModel(
        splashCacheRepository = get(SplashRepository::class, null, null) as SplashRepository,
        appConfigRepository = get(AppConfigRepository::class, null, null) as AppConfigRepository,
        dashboardRepository = get(ProfileViewModel::class, null, null) as ProfileViewModel,
        bankingRepository = get(BankingRepository::class, null, null) as BankingRepository,
        autoFillRepository = get(AutoFillRepository::class, null, null) as AutoFillRepository,
        identificationRepository = get(IdentificationRepository::class, null, null) as IdentificationRepository,
        providersRepository = get(ProvidersRepository::class, null, null) as ProvidersRepository,
        walletRepository = get(WalletRepository::class, null, null) as WalletRepository,
        posRepository = get(PosRepository::class, null, null) as PosRepository,
        digitalWalletRepository = get(PowerFullRepository::class, null, null) as PowerFullRepository,
        contextRepository = get(ContextRepository::class, null, null) as ContextRepository,
        preferences = get(Preferences::class, null, null) as Preferences
    )
}
