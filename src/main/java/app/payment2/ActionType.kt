package app.payment2

/**
 * What a web view was opened for; its key travels as the web view's "key_action" argument, and the
 * web view answers under the request key that belongs to it.
 */
enum class ActionType(val key: String) {
    CREATE_ACCOUNT("create_account"),
    CREATE_CUSTOMER("create_customer"),
    ADD_ACCOUNT("add_account"),
    ADD_CARD("add_card"),
    OTHER_CARD("other_card"),
    PAYMENT_WEB("payment_web"),
    REFILL_ACCOUNT("refill_account"),
    REMOVE_ACCOUNT("remove_account")
}
