/*
 * Produces HomeViewModel through Koin when invoked, usable wherever a ViewModel producer lambda is
 * expected. Each call gets the store owner and builds extras afresh, then lets resolveViewModel
 * return the model held in that store or create it.
 */
package com.ixmetix.fast_and_shift.presentation.screen.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.home.HomeViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * ViewModelProviderFactory
 *
 * Resolves HomeViewModel from the owner's ViewModelStore, using the given
 * creation extras or, if none are given, the fragment's default ones.
 */
class ViewModelProviderFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: Function0<*>?,
) : () -> ViewModel {
    @OptIn(KoinInternalApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ViewModel {
        val store = ownerProducer().viewModelStore
        // When extrasProducer is null, the fragment's default extras are used instead.
        val creationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scopeResolver = fragment.getKoinScope()

        // The null argument is the key, so Koin chooses the store key itself; parameters is cast
        // unchecked to a ParametersHolder producer.
        return resolveViewModel(
            HomeViewModel::class,
            store, null, creationExtras, qualifier, scopeResolver, parameters as (() -> ParametersHolder)?
        )
    }
}
