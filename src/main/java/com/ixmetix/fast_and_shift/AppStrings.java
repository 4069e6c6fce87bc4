package com.ixmetix.fast_and_shift;

/**
 * String resource ids that the code reads by name.
 */
public final class AppStrings {
    public static int walletXBalanceName = R.string.wallet_x_balance_name;

    private AppStrings() {
    }
}
