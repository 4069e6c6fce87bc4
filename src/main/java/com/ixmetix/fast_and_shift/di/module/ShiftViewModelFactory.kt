/*
 * Builds a DashboardViewModel from twelve unqualified lookups in the calling scope, one for each
 * constructor argument, and ignores the ParametersHolder it is given. The arguments are named, so
 * their order here need not match the constructor's declaration order. Kotlin evaluates named
 * arguments in the order they are written, so the lookups run from splashRepo down to preferences.
 * The first missing definition throws and skips every lookup after it.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.dashboard.DashboardViewModel
import app.repository.AppConfigRepository
import app.repository.AutoFillRepository
import app.repository.BankingRepository
import app.repository.ContextRepository
import app.repository.PosRepository
import app.repository.PowerFullRepository
import app.repository.ProfileViewModel
import repository.ProvidersRepository
import app.repository.SplashRepository
import app.repository.WalletRepository
import app.identification.IdentificationRepository
import app.prefs.Preferences
import org.koin.core.parameter.ParametersHolder

/**
 * Every type listed below must have a definition registered with no qualifier, including the ones
 * from app.identification, app.prefs and the top-level repository package. A lookup that returns
 * some other type fails at its cast with ClassCastException.
 */
val ShiftViewModelFactory: Scope.(ParametersHolder) -> ViewModel = {
    DashboardViewModel(
        splashRepo = get(SplashRepository::class, null, null) as SplashRepository,
        mainRepo = get(AppConfigRepository::class, null, null) as AppConfigRepository,
        profileRepo = get(ProfileViewModel::class, null, null) as ProfileViewModel,
        bankingRepo = get(BankingRepository::class, null, null) as BankingRepository,
        fastexRepo = get(AutoFillRepository::class, null, null) as AutoFillRepository,
        identRepo = get(IdentificationRepository::class, null, null) as IdentificationRepository,
        providersRepo = get(ProvidersRepository::class, null, null) as ProvidersRepository,
        requestWalletRepo = get(WalletRepository::class, null, null) as WalletRepository,
        posRepo = get(PosRepository::class, null, null) as PosRepository,
        pwfRepo = get(PowerFullRepository::class, null, null) as PowerFullRepository,
        evocaLoanRepo = get(ContextRepository::class, null, null) as ContextRepository,
        preferences = get(Preferences::class, null, null) as Preferences
    )
}
