/*
 * Maps the integer view types used by the accounts list to row kinds; the reverse lookup returns
 * null for any unlisted integer.
 */
package app.accounts.list

enum class AccountItemType(val value: Int) {
    ADD(0),
    ACCOUNT_FAST(1),
    ACCOUNT_EVOCA(2),
    ACCOUNT_IN_PROCESS(3);

    companion object {
        fun fromValue(value: Int): AccountItemType? {
            for (item in values())
                if (item.value == value)
                    return item
            return null
        }
    }
}
