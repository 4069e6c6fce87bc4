/*
 * Shows a saved group of payable services, lets the user choose which services to pay and how
 * much, and pays the chosen ones in one request. The group arrives as a Serializable argument that
 * is handed to the Koin view model. Amount edits, checkbox changes and server responses change the
 * GroupService objects in viewModel.items in place or replace them. After each change the adapter
 * and the amount/fee/total summary are refreshed. Pay goes through PIN entry, then submitPayment,
 * and the outcome comes back through summaryFlow into handlePayResponse, which either closes the
 * screen or marks each row as paid, failed or pending.
 */
package com.ixmetix.fast_and_shift.presentation.screen.group_pay

import app.core.showConfirmDialog
import app.core.showErrorDialog
import app.core.showSimpleDialog
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.base.BaseFragment
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.Errors
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.request.FeeRequest
import com.ixmetix.fast_and_shift.data.model.request.GroupPayService
import com.ixmetix.fast_and_shift.data.model.response.FeeResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupItemResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupPayResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupService
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.databinding.FragmentGroupPayBinding
import com.ixmetix.fast_and_shift.databinding.PaymentSummaryBinding
import com.ixmetix.fast_and_shift.databinding.SelectedPaymentMethodBinding
import com.ixmetix.fast_and_shift.presentation.adapter.groups.GroupPayAdapter
import com.ixmetix.fast_and_shift.presentation.screen.add_group_from_favorites.AddGroupFromFavoritesFragment
import com.ixmetix.fast_and_shift.presentation.screen.add_group_from_history.AddGroupFromHistoryFragment
import com.ixmetix.fast_and_shift.presentation.screen.payment.PaymentActionsFragment
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.EnterPinCodeFragment
import com.ixmetix.fast_and_shift.presentation.screen.transfers.TransfersActionFragment
import app.constants.BankCode
import app.constants.MenuSection as PopupType
import app.constants.Currency
import app.core.ClickableItem
import app.core.showCreateGroupDialog as showAddServicePopup
import app.core.showInputDialog as showEditTextDialog
import app.core.showInfoDialog
import app.lifecycle.flows.collectWhenStarted as collectWithLifecycle
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.setAmountText as showAmount
import app.lifecycle.flows.getFragmentString as stringRes
import app.lifecycle.flows.setOnSafeClickListener as throttleClick
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import payment.summary.BasePaymentSummaryFragment
import retrofit2.HttpException
import app.group.GroupViewModel

class GroupPayFragment : BasePaymentSummaryFragment<GroupViewModel, FragmentGroupPayBinding>() {

  companion object {
    private const val GROUP_ARG = " group item bundle key"
    private const val UPDATE_GROUP = "group update request key"
    private const val DELETE_GROUP = "group deleted handler request key"

    /**
     * The group travels in the bundle under GROUP_ARG as a Serializable and is read back in the
     * viewModel initializer under the same key.
     */
    fun open(from: BaseFragment, group: GroupResponse) {
      val args = bundleOf(GROUP_ARG to group)
      from.navigateTo(
        R.id.groupPayFragment,
        args,
        requestKey = arrayOf(DELETE_GROUP, UPDATE_GROUP)
      )
    }
  }

  override val viewModel: GroupViewModel by viewModel {
    // Uses the typed getSerializable on API 33 and later, and a safe cast on older versions. With
    // missing arguments or a value of another type, group is null, and null is what parametersOf
    // passes to the view model.
    val group = arguments?.let { bundle ->
      if (Build.VERSION.SDK_INT >= 33) {
        bundle.getSerializable(GROUP_ARG, GroupResponse::class.java)
      } else {
        bundle.getSerializable(GROUP_ARG) as? GroupResponse
      }
    }
    parametersOf(group)
  }

  override fun getScreenName(): String =
    "group_pay"

  override val payButton: AppCompatButton get() = binding.payButton

  override val summaryBinding: PaymentSummaryBinding get() = binding.paymentSummary

  override val selectedMethodBinding: SelectedPaymentMethodBinding get() = binding.selectedMethod

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // setupAdapter must run before observeViewModel, because the collectors call getAdapter(),
    // whose cast throws while the RecyclerView has no adapter. When the view model already holds
    // items, the totals, payment method and empty state are restored at once instead of waiting
    // for a flow to emit.
    super.onViewCreated(view, savedInstanceState)
    setupAdapter()
    observeViewModel()
    setupListeners()
    updateTitle()
    val list = viewModel.items
    if (list != null) {
      updateTotals(list)
      onPaymentItemsUpdated(profileViewModel.balanceItems.value)
      setEmptyState(list.isEmpty())
    }
  }

  // снимаем фокус и пересчитываем отложенные комиссии
  override fun onResume() {
    super.onResume()
    mainActivity?.currentFocus?.clearFocus()
    // feeRequests holds the requests queued by onAmountChanged, so amounts typed before leaving
    // the screen get their fees sent again on return.
    val list = viewModel.feeRequests
    if (list.isNotEmpty()) {
      viewModel.submitItems(list)
    }
  }

  private fun setupAdapter() {
    val listener = object : GroupPayAdapter.Listener {
      // Changes the matching item in place and then recomputes the summary. An unknown id changes
      // nothing, but the totals are still refreshed.
      override fun onCheckedChange(serviceId: Int, checked: Boolean) {
        val list = viewModel.items
        val item: GroupService? = if (list != null) {
          list.firstOrNull { it.id == serviceId
          }
        }else{
          null
        }

        item?.isChecked = checked

        updateTotals(viewModel.items)
      }

      override fun onAmountClick(serviceId: Int) {
        val list = viewModel.items
        val item: GroupService? = if (list != null) {
          list.firstOrNull { it.id == serviceId
          }
        }else{
          null
        }
        // Inside the callback the item is looked up again by id, because onAmountChanged may have
        // replaced viewModel.items with copies in the meantime. This way the new amount lands on
        // the instance the list currently holds. An amount of 0 unchecks the row.
        InsertAmountFragment.show(mainActivity, item) { args ->
          if (item != null) {
            val amount = args.getInt("insert_amount")

            val localItem = viewModel.items?.firstOrNull { it.id == item.id }
            localItem?.insertedAmount = amount
            localItem?.isChecked = amount > 0
            getAdapter().setItems(viewModel.items)

            viewModel.submitItems(
              listOf(
                FeeRequest(itemId = item.id, amount = amount, inputs = item.details?.searchParams)
              )
            )
          }
        }
      }

      override fun onAmountChanged(serviceId: Int, amount: Int) {
        // Swaps the edited row for a copy with fee reset to 0, so an old fee is not counted for
        // the new amount. For example, amount 0 gives an unchecked row. All other rows stay the
        // same instances. The fee request is only queued here, and onResume sends it.
        viewModel.items = (viewModel.items?.map {
          if (it.id == serviceId) {
            val copy = it.copy(isChecked = amount > 0, fee = 0, insertedAmount = amount)
            val insertedAmount = copy.insertedAmount ?: 0
            viewModel.addFeeRequest(
              FeeRequest(
                itemId = copy.id,
                amount = insertedAmount,
                inputs = copy.details?.searchParams
              )
            )
            copy
          } else {
            it
          }
        }?.toMutableList())
      }


      override fun onDeleteClick(serviceId: Int) {
        // Nothing changes unless the user confirms. The row is taken out of the list later, when
        // itemsFlow emits its id to removeService.
        mainActivity?.showConfirmDialog(message = getString(R.string.delete_service_confirm)) {
          viewModel.updateStatus(serviceId)
        }
      }

      override fun onItemChanged(item: GroupService) {
        viewModel.addService(item)
      }

      override fun onHideKeyboard() {
        mainActivity?.hideKeyboard()
      }
    }
    val adapter: GroupPayAdapter = GroupPayAdapter(listener)
    binding.recyclerView.adapter = adapter
    val list = viewModel.items
    if (list != null)
      adapter.setItems(list)
  }

  private fun observeViewModel() {
    val model = viewModel
    val loadingView = binding.loadingView.loadingView
    model.connectionStatus.observe(viewLifecycleOwner) { state ->
      this.handleLoadingState(state!!, loadingView)
    }
    model.detailsFlow.collectWithLifecycle(viewLifecycleOwner) { group ->
      applyGroupResponse(group)
    }
    model.groupsFlow.collectWithLifecycle(viewLifecycleOwner) { group ->
      applyGroupItem(group)
    }
    model.summaryFlow.collectWithLifecycle(viewLifecycleOwner) { result ->
      handlePayResponse(result)
    }
    model.itemsFlow.collectWithLifecycle(viewLifecycleOwner) { id ->
      removeService(id)
    }
    // Only FeeResponse elements are passed on, and any other element type in the emission is
    // dropped.
    model.feesFlow.collectWithLifecycle(viewLifecycleOwner) { fees ->
      applyFees(fees.filterIsInstance<FeeResponse>())
    }
    model.fieldErrorFlow.collectWithLifecycle(viewLifecycleOwner) { errors ->
      showPaymentErrors(errors)
    }
    model.payLoadingFlow.collectWithLifecycle(viewLifecycleOwner) {
      showConfirmPayment()
    }

    model.loadingFlow.collectWithLifecycle(viewLifecycleOwner) {
      showNoFundsDialog()
    }
    // The new group name is written into viewModel.group before updateTitle reads it, so a rename
    // done in showRenameDialog appears in the app bar.
    model.paymentFlow.collectWithLifecycle(viewLifecycleOwner) { newName ->
      viewModel.group?.name = newName
      updateTitle()
    }
    model.errorEvent.observe(viewLifecycleOwner) { e ->
      e?.let { showError(it) }
    }
    model.totalFlow.collectWithLifecycle(viewLifecycleOwner) {
      updateService(it)
    }
  }

  private fun setupListeners() {
    binding.appBar.setOnBackClickListener {
      finishHost()
    }
    binding.payButton.throttleClick {
      // Payment is submitted only from the PIN dialog's verified callback, never directly from the
      // button.
      EnterPinCodeFragment.showDialog(mainActivity, verified = {
        submitPayment()
      })
    }
    binding.appBar.setOnFirstActionBtnClickListener {
      showRenameDialog()
    }

    binding.appBar.setOnSecondActionBtnClickListener {
      // Добавить услугу
      showAddPaymentOptions()
    }

    binding.selectedMethod.root.throttleClick {
      // The card picker is given filterPayableItems, so Fast bank accounts and WalletX items are
      // not offered as payment methods.
      openCardsFragment(viewModel.selectedItem) { list ->
        filterPayableItems(list)
      }
    }
  }

  //Обновляем сумму и выбор услуг группы по долгу
  private fun applyGroupItem(groupItem: GroupItemResponse) {
    val group = groupItem.providers
    if (group != null) {
      // toMutableList copies only the list. The GroupService objects are shared, so the debt
      // prefill below also shows up in viewModel.items.
      viewModel.items = group.toMutableList()
    }

    group?.forEach { groupService ->
      val debt = groupService.details?.debt ?: 0
      // Example: a debt of 1200 gives insertedAmount 1200 and a checked row, while a missing debt
      // gives 0 and an unchecked row.
      groupService.insertedAmount = debt.toInt()
      groupService.isChecked = (groupService.insertedAmount ?: 0) > 0
    }

    group?.let { sendFeeRequests(it) }
    //обновляем список сервисов
    group?.let { list ->
      showGroup(groupItem.name ?: "", list)
    }
  }

  //берем группу которую выбрали и показываем группу из нее
  private fun applyGroupResponse(group: GroupItemResponse) {
    val isEmpty = group.providers.isNullOrEmpty()
    setEmptyState(isEmpty)
    // On an empty group the options layout is shown and viewModel.items keeps its previous value.
    if (isEmpty) return
    val providers = group.providers
    if (providers != null) {
      viewModel.items = providers.toMutableList()
    }

    showGroup(group.name ?: "", providers)

    /* Выбор метода платежа при поступлении списка методов платежа */
    profileViewModel.balanceItems.collectWithLifecycle(viewLifecycleOwner) { payments ->
      onPaymentItemsUpdated(payments)
    }
  }

  //Обновляем title
  private fun updateTitle() {
    val target = viewModel.group ?: return
    // If either the group or its name is null, the current title is left unchanged.
    binding.appBar.title = target.name ?: return
  }

  // Функция, чтобы поманять значения у чекбоксов
  private fun applyPayResults(result: GroupPayResponse) {
    val items = viewModel.items

    // Paid rows are reset to unchecked with amount 0, so they drop out of totals and out of a
    // repeated payment. Failed rows keep their check and amount, so they can be paid again.
    // Pending rows only lose their messages. Ids not found in items are skipped.
    result.paid?.forEach { paid ->
      val target = items?.firstOrNull { it.id == paid.id } ?: return@forEach
      target.successMessage = paid.message
      target.error = null
      target.isChecked = false
      target.insertedAmount = 0
    }

    result.failed?.forEach { failed ->
      val target = items?.firstOrNull { it.id == failed.id } ?: return@forEach
      target.successMessage = null
      target.error = failed.message
    }

    result.pending?.forEach { pending ->
      val target = items?.firstOrNull { it.id == pending.id } ?: return@forEach
      target.successMessage = null
      target.error = null
    }
    getAdapter().setItems(items)
  }

  //Функция отображения сумма и комисии для кнопки оплатить
  private fun updateTotals(providers: List<GroupService>?) {
    val (total, totalFee) = sumCheckedTotals(providers)
    updateSummary(total,totalFee)
  }
  //функция для подсчета сумма и комиссии для кнопки оплатить
  private fun sumCheckedTotals(list: List<GroupService>?): Pair<Double, Double> {
    // Only checked rows count, and a null amount or fee counts as 0. Example: checked rows 1000
    // with fee 50 and 500 with no fee, plus an unchecked row of 300, give (1500.0, 50.0).
    return (list.orEmpty())
      .filter { it.isChecked == true }
      .fold(0.0 to 0.0) { acc, item ->
        acc.first + (item.insertedAmount?.toDouble() ?: 0.0) to
          acc.second + (item.fee?.toDouble() ?: 0.0)
      }
  }

  //функция обновления UI для кнопки оплатить и сумма к оплатить и итоговая комисия
  private fun updateSummary(amount: Double, fee: Double) {
    val summary = binding.paymentSummary
    // The range is set to amount plus fee before the total line is filled, and that line shows
    // viewModel.getTotal() rather than a sum computed here.
    viewModel.setRange(null, amount + fee)

    //общий формат отображения суммы и коммиссии
    val formatted = Currency.Amd

    summary.amount.showAmount(amount.toDouble(), formatted)
    summary.commission.showAmount(fee.toDouble(), formatted)

    //итог сумма и коммиссии
    summary.total.showAmount(viewModel.getTotal(), formatted)

    // Redraws the payment method block so it matches the new total.
    showSelectedItem(viewModel.selectedItem)
  }

  //окно обновления данных группы
  private fun showGroup(name: String, list: List<GroupService>?) {
    binding.appBar.title = name
    getAdapter().setItems(list)
  }

  /**
   * The cast throws if called before setupAdapter has installed a GroupPayAdapter.
   */
  fun getAdapter(): GroupPayAdapter = binding.recyclerView.adapter as GroupPayAdapter

  //обновляем и отображаем комисии от сервера
  private fun applyFees(fees: List<FeeResponse>?) {
    fees?.forEach { item ->
      val target = viewModel.items?.firstOrNull { it.id == item.itemId } ?: return@forEach
      target.fee = item.calculated
    }

    val (total, totalFee) = sumCheckedTotals(viewModel.items)
    updateSummary(total, totalFee)
  }

  // отправляем ошибку оплаты в аналитику
  private fun showError(appError: AppError) {
    // When the error is not an HttpException, code() is skipped and toString on the null result
    // gives the text "null".
    val statusCode = (appError.exception as? HttpException)?.code().toString()
    mainActivity?.let { activity ->
      AnalyticsEvents.logGroupPaymentFail(
        activity,
        viewModel.groupIdLong,
        viewModel.selectedItem?.itemType(),
        statusCode,
        appError.message
      )
    }
  }

  //функция проверки текущего вида группы
  private fun setEmptyState(isEmpty: Boolean): FragmentGroupPayBinding {
    // Shows either the payment content or the add-service options, never both. The returned
    // binding is only useful for chaining.
    return binding.apply {
      scrollView.isVisible = !isEmpty
      selectedMethod.root.isVisible = !isEmpty
      payButton.isVisible = !isEmpty
      footerLayout.isVisible = !isEmpty
      optionsLayout.isVisible = isEmpty
    }
  }

  //функция удаления услуги из группы
  private fun removeService(groupId:Int?) {
    val group = viewModel.items ?: return

    // removeIf needs viewModel.items to be a mutable list, which every assignment in this class
    // provides through toMutableList. Nothing is redrawn when no id matches.
    val removed = group.removeIf { it.id == groupId }

    if (removed) {
      getAdapter().setItems(group)
      val isEmpty = group.isEmpty()
      setEmptyState(isEmpty)

      // The totals are only recomputed when rows remain, because an empty group hides the summary
      // anyway.
      if (!isEmpty) {
        updateTotals(group)
      }
    }
  }

  //функция запроса на отправку комиссии на сервак
  private fun sendFeeRequests(providers: List<GroupService>) {
    if (providers.isEmpty()) return

    // One request per provider, with a missing amount sent as 0.
    val list: List<FeeRequest> = providers.map { item ->
      FeeRequest(
        itemId = item.id,
        amount = item.insertedAmount ?: 0,
        inputs = item.details?.searchParams
      )
    }

    viewModel.submitItems(list)
  }

  //показываем выбранный метод оплаты
  override fun showSelectedItem(item: PaymentItem?) {
    showSelectedPaymentMethod(item)
  }

  // Открыть окно если запрос не успешен
  private fun showPaymentErrors(errors: Errors) {
    // An error without an amount passes an empty string to the dialog.
    mainActivity?.showErrorDialog(errors, errors.amount ?: "")
  }

  //отображаем диалоговое окно если средств недостаточно
  private fun showNoFundsDialog() {
    mainActivity?.let {
      val message = getString(R.string.insufficient_funds)
      val close = ClickableItem(getString(R.string.close)) {
        // The only button closes the whole host screen rather than just the dialog.
        finishHost()
      }
      it.showSimpleDialog(
        message = message,
        positiveButton = close
      )
    }
  }


  // далаем оплату в классе группы
  private fun submitPayment() {
    val payServices = mutableListOf<GroupPayService>()
    viewModel.items
      ?.filter { it.isChecked == true && (it.insertedAmount ?: 0) > 0 }
      ?.forEach { item ->
        payServices += GroupPayService().apply {
          id = item.id?.toLong()
          val params = item.details
          val amount = item.insertedAmount ?: params?.debt?.toInt() ?: 0
          this.params = mapOf("amount" to "$amount")
        }
      }
    mainActivity?.let {
      // The start event is logged with the view model's total before payGroup is called.
      AnalyticsEvents.logGroupPaymentStart(
        it,
        viewModel.groupIdLong.toString(),
        viewModel.getTotal().toString(),
        viewModel.selectedItem?.itemType()
      )
    }
    viewModel.payGroup(payServices)
  }

  //отображаем диалоговое окно подтвердить платеж
  private fun showConfirmPayment() {
    mainActivity?.let {
      val title = getString(R.string.confirm_payment_title)
      val message = getString(R.string.confirm_payment_message)
      // This dialog appears when payLoadingFlow emits. Confirm moves on to the confirmation
      // screen, and Close finishes the host.
      val confirm = ClickableItem(getString(R.string.confirm)) {
        navigateTo(R.id.paymentConfirmationFragment)
      }
      val cancel = ClickableItem(getString(R.string.close)) {
        finishHost()
      }
      it.showSimpleDialog(
        title = title,
        message = message,
        positiveButton = confirm,
        negativeButton = cancel
      )
    }
  }

  private fun filterPayableItems(items: List<PaymentItem>?): List<PaymentItem>? {
    // Keeps every item that is neither a bank account of BankCode.Fast nor a WalletX. A null list
    // stays null.
    return items?.filterNot { isFastBankAccount(it) || isWallet(it) }
  }

  private fun isFastBankAccount(item: PaymentItem): Boolean {
    return item.itemType() == PayItemType.BankAccount && item.bank() == BankCode.Fast.code
  }

  private fun isWallet(item: PaymentItem): Boolean {
    return item.itemType() == PayItemType.WalletX
  }

  // выбираем метод оплаты из полученного списка
  private fun onPaymentItemsUpdated(items: List<PaymentItem>?) {
    // A null or empty list leaves the current method untouched.
    if (items.isNullOrEmpty()) return

    // A method already chosen in the view model wins. Otherwise the default among payable items is
    // used, then a Balance item. If neither exists, nothing is shown.
    var selected = viewModel.selectedItem

    if (selected == null) {
      selected = items.findDefaultItem() ?: items.findBalanceItem()
    }

    selected?.let(::showSelectedItem)
  }

  //функция обработаки метода списания
  private fun List<PaymentItem>.findDefaultItem(): PaymentItem? {
    val filteredList = filterPayableItems(this)
    val items = filteredList
    val result = items?.find { it.isDefault }
    return result
  }

  // ищем баланс среди методов оплаты
  private fun List<PaymentItem>.findBalanceItem(): PaymentItem? {
    // This search runs on the unfiltered list, so it is not limited by filterPayableItems.
    return find { it.itemType() == PayItemType.Balance }
  }

  // показываем меню добавления услуги
  private fun showAddPaymentOptions() {
    mainActivity?.let { activity ->
      activity.showAddServicePopup(
        mainActivity?.getString(R.string.add_service).toString()
      ) { label ->
        openSelectedFlow(label)
      }
    }
  }

  // открываем выбранный способ добавления услуги
  private fun openSelectedFlow(label: String) {
    // The picked label is matched against the PopupType titles, and each flow receives the group
    // id as a string. An unmatched label does nothing.
    when (label) {
      PopupType.PAYMENT.title -> {
        PaymentActionsFragment.launch(mainActivity, favoriteName = viewModel.groupIdLong.toString())
      }

      PopupType.TRANSFER_HISTORY.title -> {
        AddGroupFromHistoryFragment.show(mainActivity, viewModel.groupIdLong.toString())
      }

      PopupType.TRANSFER.title -> {
        TransfersActionFragment.launch(mainActivity, favoriteName = viewModel.groupIdLong.toString())
      }

      PopupType.FAVORITES.title -> {
        AddGroupFromFavoritesFragment.launch(mainActivity, viewModel.groupIdLong.toString())
      }
      else -> {}
    }
  }

  //функция открыть дилог для переименовнаи названия группы
  private fun showRenameDialog() {
    val hint = stringRes(R.string.group_name_hint)
    val name = viewModel.group?.name ?: ""

    mainActivity?.showEditTextDialog(hint, name) { newName ->
      viewModel.group?.id?.let { id -> viewModel.renameGroup(id, newName) }
    }
  }

  //функция обновления услуги в списке
  private fun updateService(item: GroupService?) {
    if (item == null) return

    // Replaces the row with the same id in a copy of the list. If the id is not found, the copy
    // keeps the old contents but is still assigned and redrawn.
    val list = viewModel.items?.toMutableList()
    if (list != null) {
      val index = list.indexOfFirst { it.id == item.id }
      if (index != -1) {
        list[index] = item
      }
    }
    viewModel.items = list
    getAdapter().setItems(viewModel.items)

    setEmptyState(list.isNullOrEmpty())
  }

  //функция обработки результата оплаты
  private fun handlePayResponse(data: GroupPayResponse) {
    // Pending results take priority: the dialog text depends on whether some rows were also paid,
    // and dismissing it refreshes banking data and closes the screen.
    if (data.providerAttempted == true) {
      if (!data.pending.isNullOrEmpty()) {
        val message = when {
          !data.paid.isNullOrEmpty() -> R.string.group_pay_partially_pending
          else -> R.string.group_pay_pending
        }
        mainActivity?.showInfoDialog(getString(message)) {
          profileViewModel.syncBanking()
          finishHost()
        }
        return
      }
      // Failures show a partial or full failure dialog, and the rows are marked only after the
      // dialog is dismissed. Example: paid [1] and failed [2] show the partial-failure message,
      // then row 1 is cleared and row 2 shows its error.
      if (!data.failed.isNullOrEmpty()) {
        val message = if (!data.paid.isNullOrEmpty()) {
          R.string.group_pay_partially_failed
        } else {
          R.string.group_pay_failed
        }

        mainActivity?.showInfoDialog(getString(message)) {
          applyPayResults(data)
        }
      } else if (data.paid.isNullOrEmpty()) {
        profileViewModel.syncBanking()
        applyPayResults(data)
      } else {
        // Full success: after dismissal, banking data is refreshed and the screen closes. The
        // success event is logged right away, without waiting for the dialog.
        mainActivity?.showInfoDialog(description = getString(R.string.group_pay_success)) {
          profileViewModel.syncBanking()
          finishHost()
        }
        mainActivity?.let { activity ->
          AnalyticsEvents.logGroupPaymentSuccess(
            activity,
            viewModel.groupIdLong,
            viewModel.selectedItem?.itemType(),
            true
          )
        }
      }
      return
    }
    // When providerAttempted is not true, no dialog is shown. Banking data is refreshed and the
    // per-row results are applied in place.
    profileViewModel.syncBanking()
    applyPayResults(data)
  }
}
