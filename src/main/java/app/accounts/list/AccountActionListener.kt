package app.accounts.list

import com.ixmetix.fast_and_shift.data.model.response.AccountItem

/** What a row of the bank-accounts list asks its screen to do. */
interface AccountActionListener {
    /** The trailing "add" row: attach or open an account. */
    fun onAddAccount()

    fun onTopUp(item: AccountItem)

    fun onRefill(item: AccountItem)

    fun onDelete(item: AccountItem)
}
