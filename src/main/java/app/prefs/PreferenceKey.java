/*
 * Names each stored preference by a fixed string that getKey returns. Constant names and strings
 * are independent and some differ, as AI_ASSIST_CONVERSATION_ID does, so renaming a constant
 * leaves its key untouched while editing a string changes the key callers receive.
 */
package app.prefs;

public enum PreferenceKey {
    CYPHER_DATA_AES_GCM("c_data_AES_GCM"),
    USER_IV("user iv"),
    USER_BIO("user bio"),
    DISPLAY_MODE("display mode"),
    AI_ASSIST_CONVERSATION_ID("AI_ASSIST_CONVERSATION_ID permission asked"),
    USERNAME("USERNAME"),
    LAST_NOTIFICATION_PERMISSION_ASK_TIME_FROM_PROFILE("LAST_NOTIFICATION_PERMISSION_ASK_TIME_FROM_PROFILE"),
    LAST_NOTIFICATION_PERMISSION_ASK_TIME_FROM_HOME("LAST_NOTIFICATION_PERMISSION_ASK_TIME_FROM_HOME"),
    LAST_SHOW_TEASER_ID("LAST_SHOW_TEASER_ID"),
    ENCRYPTED_PRIVATE_KEY("ENCRYPTED_PRIVATE_KEY"),
    APP_PREFERENCES("APP_PREFERENCES"),
    WALLET_BALANCE_SHOW_KEY("WALLET_BALANCE_SHOW_KEY"),
    CARD_BALANCE_VISIBILITIES("CARD_BALANCE_VISIBILITIES"),
    REFERRAL_ID("REFERRAL_ID"),
    LOCATION_PERMISSION_REQUEST_COUNT("LOCATION_PERMISSION_REQUEST_COUNT");
    private final String key;

    public final String getKey() {
        return this.key;
    }

    PreferenceKey(String key) {
        this.key = key;
    }

}
