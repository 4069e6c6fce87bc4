package com.ixmetix.fast_and_shift.presentation.screen.home

import androidx.fragment.app.Fragment

/**
 * FragmentProvider
 *
 * Simple lambda that returns the host Fragment.
 */
class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    /**
     * Returns the same fragment instance on every call.
     */
    override fun invoke(): Fragment = fragment
}
