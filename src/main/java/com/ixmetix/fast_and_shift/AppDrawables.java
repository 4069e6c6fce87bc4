package com.ixmetix.fast_and_shift;

/**
 * Holder of the resource ids that its callers read by name, taken from R at class load.
 */
public final class AppDrawables {
    private AppDrawables() {
    }

    public static int deleteIcon = R.drawable.delete_icon;
    public static int editIcon = R.drawable.edit_icon;
    public static int emptyStateImage = R.drawable.empty_state_image;
    public static int ic_autofill_check = R.drawable.ic_autofill_check;
    public static int ic_bank_account = R.drawable.ic_bank_account;
    public static int ic_baseline_add_24 = R.drawable.ic_baseline_add_24;
    public static int ic_evoca_account = R.drawable.ic_evoca_account;
    public static int ic_fast_ex = R.drawable.ic_fast_ex;
    public static int ic_payment_default = R.drawable.ic_payment_default;
    public static int ic_wallet_x = R.drawable.ic_wallet_x;
    public static int lampOff = R.drawable.lamp_off;
    public static int lampOn = R.drawable.lamp_on;
    public static int noHistoryImage = R.drawable.no_history_image;
}
