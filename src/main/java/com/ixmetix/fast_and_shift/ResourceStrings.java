package com.ixmetix.fast_and_shift;

/**
 * Holder of the resource ids that its callers read by name, taken from R at class load.
 */
public final class ResourceStrings {
    private ResourceStrings() {
    }

    public static int addCardEventMessage = R.string.add_card_event_message;
    public static int addCardTitle = R.string.add_card_title;
}
