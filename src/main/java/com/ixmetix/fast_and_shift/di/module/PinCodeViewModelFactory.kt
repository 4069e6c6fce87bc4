/*
 * Builds a PinCodeViewModel, which takes no dependencies, so the factory resolves nothing from the
 * scope and ignores its parameters.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.PinCodeViewModel
import org.koin.core.parameter.ParametersHolder

val PinCodeViewModelFactory: Scope.(ParametersHolder) -> ViewModel = {
    PinCodeViewModel()
}
