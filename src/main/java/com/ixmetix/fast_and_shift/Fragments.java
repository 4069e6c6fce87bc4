package com.ixmetix.fast_and_shift;

/**
 * Holder of the resource ids that its callers read by name, taken from R at class load.
 */
public final class Fragments {
    private Fragments() {
    }

    public static int split_bill_done = R.id.split_bill_done;
}
