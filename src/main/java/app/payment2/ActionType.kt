package app.payment2

/**
 * What a web view page was opened for. The key travels in the "key_action" argument; the web view
 * reads it back to choose the request key its result is reported under.
 */
enum class ActionType(val key: String) {
    CREATE_ACCOUNT("create_account"),
    CREATE_CUSTOMER("create_customer"),
    ADD_ACCOUNT("add_account"),
    ADD_CARD("add_card"),
    OTHER_CARD("other_card"),
    PAYMENT_WEB("payment_web"),
    REFILL_ACCOUNT("refill_account"),
    REMOVE_ACCOUNT("remove_account"),
}
