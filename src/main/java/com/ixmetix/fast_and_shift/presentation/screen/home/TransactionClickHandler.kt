/*
 * Wraps a HomeFragment as a function over Transactions, so each call opens that transaction's
 * details on the held fragment.
 */
package com.ixmetix.fast_and_shift.presentation.screen.home

import com.ixmetix.fast_and_shift.data.model.response.Transactions

/**
 * TransactionClickHandler
 *
 * Forwards a clicked transaction to HomeFragment.onTransactionItemClick.
 */
class TransactionClickHandler(
    private val receiver: HomeFragment,
) : (Transactions) -> Unit {
    override fun invoke(transactions: Transactions) {
        receiver.openTransactionDetails(transactions)
    }
}
