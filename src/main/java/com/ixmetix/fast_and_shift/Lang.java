package com.ixmetix.fast_and_shift;

/**
 * Holder of the resource ids that its callers read by name, taken from R at class load.
 */
public final class Lang {
    private Lang() {
    }

    public static int cancel = R.string.cancel;
    public static int confirm = R.string.confirm;
    public static int enter_amount = R.string.enter_amount;
    public static int invalid_number_message = R.string.invalid_number_message;
    public static int invalid_number_title = R.string.invalid_number_title;
    public static int min_amount_error = R.string.min_amount_error;
    public static int ok = R.string.ok;
    public static int split_bill_confirm = R.string.split_bill_confirm;
    public static int split_bill_success = R.string.split_bill_success;
    public static int tab_group = R.string.tab_group;
    public static int tab_phone_number = R.string.tab_phone_number;
}
