package com.ixmetix.fast_and_shift;

/**
 * Holder of the resource ids that its callers read by name, taken from R at class load.
 */
public final class AppStrings {
    private AppStrings() {
    }

    public static int retry = R.string.retry;
    public static int scanErrorMessage = R.string.scan_error_message;
    public static int scanErrorTitle = R.string.scan_error_title;
    public static int walletXBalanceName = R.string.wallet_x_balance_name;
}
