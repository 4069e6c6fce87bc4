package com.ixmetix.fast_and_shift.di.module

import scope.KoinScope
import androidx.lifecycle.ViewModel
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.PinCodeViewModel
import parameters.ParametersHolder

/**
 * PinCodeViewModel needs no dependencies, so nothing is looked up in scope.
 */
val PinCodeViewModelFactory: KoinScope.(ParametersHolder) -> ViewModel = {
    PinCodeViewModel()
}
