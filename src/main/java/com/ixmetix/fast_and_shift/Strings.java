package com.ixmetix.fast_and_shift;

/**
 * Holder of the resource ids that its callers read by name, taken from R at class load.
 */
public final class Strings {
    private Strings() {
    }

    public static int problemSubmitDialogText = R.string.problem_submit_dialog_text;
}
