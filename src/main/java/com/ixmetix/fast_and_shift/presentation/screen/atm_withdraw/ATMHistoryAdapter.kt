package com.ixmetix.fast_and_shift.presentation.screen.atm_withdraw

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.constants.Currency
import app.lifecycle.flows.setAmountText
import com.ixmetix.fast_and_shift.data.model.request.ATMCashOutTransaction
import com.ixmetix.fast_and_shift.databinding.ItemAtmHistoryBinding

/** The ATM cash-out orders of ATMHistoryFragment, one row each: bank, amount, status and date. */
class ATMHistoryAdapter :
    ListAdapter<ATMCashOutTransaction, ATMHistoryAdapter.ViewHolder>(DiffCallback()) {

    class ViewHolder(private val binding: ItemAtmHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ATMCashOutTransaction) = with(binding) {
            titleText.text = item.bank
            amountText.setAmountText(item.amount, Currency.Amd)
            statusText.text = item.status
            dateText.text = item.createdAt
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemAtmHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    private class DiffCallback : DiffUtil.ItemCallback<ATMCashOutTransaction>() {
        override fun areItemsTheSame(oldItem: ATMCashOutTransaction, newItem: ATMCashOutTransaction) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ATMCashOutTransaction, newItem: ATMCashOutTransaction) =
            oldItem == newItem
    }
}
