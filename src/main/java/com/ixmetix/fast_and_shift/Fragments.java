package com.ixmetix.fast_and_shift;

/** Navigation destinations the code reads through this holder (res/navigation). */
public final class Fragments {
    private Fragments() {
    }

    /** The split bill that was just created, shown with its details. */
    public static int split_bill_done = R.id.split_details_graph;
}
