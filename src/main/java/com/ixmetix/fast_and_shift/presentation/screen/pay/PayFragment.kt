/*
 * Runs a payment screen for one provider check result. The check result is read from the arguments
 * and handed to the view model. The fragment builds the amount summary, the extra input rows and
 * the app-bar actions from it. Typing an amount goes through updateAmounts into the view model and
 * redraws the summary; hiding the keyboard requests a fee estimate, which returns on a flow as the
 * commission. Next asks for a PIN, then collects every tagged input row into a PayRequest. Results
 * come back on the flows wired in observeViewModel, and several handlers write into the shared
 * CheckResult (bookmarkId, scheduleId, isScheduled, beneficiary) before refreshing the matching
 * views.
 */
package com.ixmetix.fast_and_shift.presentation.screen.pay

import app.core.showPaymentSuccessDialog
import app.core.showPayDetailsDialog
import app.core.showInfoDialog
import app.core.showSimpleDialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import coil.load
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.request.AddFavoriteBody
import com.ixmetix.fast_and_shift.data.model.request.AddGroupBody
import com.ixmetix.fast_and_shift.data.model.request.AddScheduleRequest
import com.ixmetix.fast_and_shift.data.model.request.PayRequest
import com.ixmetix.fast_and_shift.data.model.request.PaymentScheduleResponse
import com.ixmetix.fast_and_shift.data.model.request.UpdateScheduleRequest
import com.ixmetix.fast_and_shift.data.model.response.BeneficiaryCheckModel
import com.ixmetix.fast_and_shift.data.model.response.BeneficiaryModel
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import com.ixmetix.fast_and_shift.data.model.response.FeeResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupCreateResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupResponse
import com.ixmetix.fast_and_shift.data.model.response.PayServiceResponse
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.data.model.response.ProviderInfo
import com.ixmetix.fast_and_shift.data.model.response.ServiceMain
import com.ixmetix.fast_and_shift.data.model.response.ServicePayment
import com.ixmetix.fast_and_shift.databinding.FragmentPayBinding
import com.ixmetix.fast_and_shift.databinding.ItemMainDetailBinding
import com.ixmetix.fast_and_shift.databinding.PaymentSummaryBinding
import com.ixmetix.fast_and_shift.databinding.SelectedPaymentMethodBinding
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.EnterPinCodeFragment
import com.ixmetix.fast_and_shift.presentation.screen.rate_fragment.RateFragment
import com.ixmetix.fast_and_shift.presentation.screen.web_view.WebViewFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.constants.Currency
import app.constants.downloadPdf
import app.constants.formatWithCurrency
import app.constants.parseNumber
import app.lifecycle.flows.onTextChanged as addTextChangedListener
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.dp
import app.lifecycle.flows.filterByAllowedMethods as filterAllowed
import app.lifecycle.flows.collectWhenStarted as flowWithLifecycle
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.parseAmount
import app.lifecycle.flows.toDoubleOrZero as roundFee
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.setHintText as setLabelText
import app.lifecycle.flows.setActionText as setLayoutAction
import app.lifecycle.flows.setErrorText as setLayoutError
import app.lifecycle.flows.setOnSafeClickListener as setOnClickListenerSafe
import app.lifecycle.flows.sharePdfFile as shareFile
import app.lifecycle.flows.getFragmentString as stringRes
import app.lifecycle.flows.toDoubleOrZero
import app.lifecycle.flows.toDoubleOrZero as toDoubleSafe
import java.io.File
import app.navigation.bottom.navigateToDestination
import app.navigation.bottom.popBackStackTo
import okhttp3.ResponseBody
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import payment.summary.AbstractAmountInputFragment
import retrofit2.HttpException
import app.core.AppState
import app.core.ClickableItem
import app.core.showBeneficiaryPopup
import app.core.showConfirmCancelDialog
import app.core.showErrorWithButtons
import app.core.showGroupChooser
import app.core.showInputDialog
import app.banking.refill.PaymentViewModel
import app.payment2.ActionType

/**
 * The class-wide suppression covers the untyped Bundle.getParcelable(String) call used below API
 * 33 in createViewModelArgs, which the platform marks deprecated from API 33.
 */
@Suppress("DEPRECATION")
class PayFragment : AbstractAmountInputFragment<PaymentViewModel, FragmentPayBinding>() {

    /**
     * Holds the last schedule loaded or saved. When it is null, openSchedulePicker starts an "add"
     * flow (action 1) and updateScheduleLabel shows the execution label instead of the details
     * label.
     */
    private var scheduleResponse: PaymentScheduleResponse? = null
    /**
     * Koin creates the view model lazily with the parameters from createViewModelArgs, so the
     * fragment arguments must already be set when it is first accessed.
     */
    override val viewModel: PaymentViewModel by viewModel { createViewModelArgs() }

    /**
     * Read through the view model on every access, so it always reflects the view model's current
     * check result.
     */
    private val providerInfo: ProviderInfo?
        get() = viewModel.checkResult?.provider

    private fun checkResult(): CheckResult? = viewModel.checkResult

    override fun getScreenName(): String = "pay"
    override val payButton: AppCompatButton get() = binding.nextButton
    override val summaryBinding: PaymentSummaryBinding get() = binding.summary
    override val selectedMethodBinding: SelectedPaymentMethodBinding get() = binding.selectedCardLayout
    override val amountInput: TextInputEditText get() = binding.amountEditText
    override val amountLayout: TextInputLayout get() = binding.cardLayout

    /**
     * Forwards the base class's selection callback to the base method that draws the chosen
     * payment method.
     */
    override fun showSelectedItem(item: PaymentItem?) {
        showSelectedPaymentMethod(item)
    }


    /**
     * The focus listener reports to the base class, and every text change re-parses the amount.
     * setupButtons is also called here, so all click handlers are attached once, from
     * onViewCreated.
     */
    private fun setupInputListeners() = with(binding) {
        val input = amountInput
        input.setOnFocusChangeListener { _, hasFocus ->
            updateAmountFocus(hasFocus)
        }

        input.addTextChangedListener { text ->
            onAmountChanged(text)
        }

        summary.textView2.setText(R.string.deposit_label)
        setupButtons()
    }

    /**
     * updateAmounts must run first, because validateAmount reads viewModel.amount, which
     * updateAmounts has just written. Unparseable text gives a null amount.
     */
    private fun onAmountChanged(input: String) {
        updateAmounts(amountValue = parseNumber(input)?.toDouble())
        validateAmount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners are attached before refreshUi, so the initial amount and fields exist
        // before observers start delivering view model results.
        setupInputListeners(); refreshUi(); observeViewModel()
        // Only a check result flagged as scheduled fetches its schedule; the loaded schedule
        // arrives on scheduleFlow and is stored by storeSchedule.
        if (checkResult()?.isScheduled == true) resumeSchedule()
    }

    /**
     * The fee is re-estimated when the keyboard closes rather than on each keystroke, so one
     * estimate follows each editing session.
     */
    override fun onKeyboardHidden() {
        super.onKeyboardHidden()
        refreshFee()
    }

    /**
     * inputLayout is cleared before updateViews rebuilds the provider's input rows, so calling
     * this again does not stack duplicate rows there.
     */
    private fun refreshUi() {
        if (viewModel.checkResult != null) {
            binding.cardLayout.helperText = getString(R.string.min_amount, viewModel.getMinimumAmount().formatWithCurrency())
            binding.inputLayout.removeAllViews()
            if (viewModel.ixmeTix) {
                binding.countersFSAppBar.setSecondActionBtnVisibility(false)
                binding.countersFSAppBar.setFirstActionBtnVisibility(false)
            }
            // The first action (groups) and second action (bookmark) are shown only when the
            // provider flag is true; a null provider or flag hides them.
            binding.countersFSAppBar.setFirstActionBtnVisibility(checkResult()?.provider?.addToGroupAllowed == true)
            binding.countersFSAppBar.setSecondActionBtnVisibility(checkResult()?.provider?.bookmarkAllowed == true)
        }
        updateViews()
        updateBeneficiaryState()
        updateScheduleVisibility()
    }

    /**
     * Triggered by eventFlow. Confirming hides the keyboard and leaves through returnToProvider.
     */
    private fun showCancelDialog() {
        mainActivity?.let {
            val message = mainActivity?.getString(R.string.cancel_payment).orEmpty()
            it.showSimpleDialog(message = message, positiveButton = ClickableItem(getString(R.string.ok)) { onCancelConfirmed() })
        }
    }

    private fun onCancelConfirmed() {
        mainActivity?.hideKeyboard()
        returnToProvider()
    }

    /**
     * Triggered by rateFlow; its OK button closes the host.
     */
    private fun showSuccessDialog() {
        mainActivity?.let {
            val message = getString(R.string.pay_success_message)
            val okClick = ClickableItem(getString(R.string.ok)) { finishHost() }
            it.showSimpleDialog(message = message, positiveButton = okClick)
        }
    }

    /**
     * Shown from the second app-bar action while a schedule exists. "Remove" deletes the schedule
     * by id, and the other button only dismisses the dialog.
     */
    private fun showScheduleOptions() {
        mainActivity?.let {
            val title = it.getString(R.string.remove_schedule)
            val message = it.getString(R.string.schedule_execution_info)
            val remove = it.getString(R.string.remove)
            val removeAction = ClickableItem(remove) { cancelScheduledPayment() }
            val cancelAction = ClickableItem(it.getString(R.string.ok))
            it.showSimpleDialog(title = title, message = message, positiveButton = removeAction, negativeButton = cancelAction)
        }
    }

    /**
     * With a loaded schedule, the picker opens in update mode (action 2), prefilled with the type,
     * time and date. A "regular" schedule uses scheduledRegularDate, and any other type uses
     * scheduledOncePlanedDate. Without a schedule, the picker opens in add mode (action 1).
     */
    private fun openSchedulePicker(it: View) {
        val resp = scheduleResponse
        val scheduleArgs = if (resp != null) {
            val selectedDate = if (resp.scheduleType == "regular") {
                resp.scheduledRegularDate
            } else {
                resp.scheduledOncePlanedDate
            }

            bundleOf(
                "schedule_action" to 2,
                "schedule_type" to resp.scheduleType,
                "schedule_date" to selectedDate,
                "schedule_time" to resp.scheduleTime
            )
        } else {
            bundleOf("schedule_action" to 1)
        }
        // The request key passed here is the one onScheduleDateResult checks, so both strings must
        // stay identical.
        navigateTo(
            destinationId = R.id.scheduleDateFragment,
            args = scheduleArgs,
            requestKey = arrayOf("schedule date request key"),
            listener = { reqKey, bundle -> onScheduleDateResult(reqKey, bundle) }
        )
    }

    private fun onScheduleDateResult(reqKey: String, bundle: Bundle) {
        // Results for any other request key are ignored.
        if (reqKey != "schedule date request key") return

        // 1 adds a schedule, 2 updates it, 3 deletes it
        when (bundle.getInt("schedule_action")) {
            // Action values other than 1, 2 and 3 fall through and do nothing.
            1 -> addSchedule(bundle)
            2 -> updateSchedule(bundle)
            3 -> cancelScheduledPayment()
        }
    }

    /**
     * Does nothing when the check result has no scheduleId.
     */
    private fun resumeSchedule() {
        checkResult()?.scheduleId?.let { scheduleId ->
            viewModel.loadSchedule(scheduleId)
        }
    }

    /**
     * The filled icon is shown exactly when the check result holds a bookmarkId, so callers must
     * update bookmarkId before calling this.
     */
    private fun updateBookmarkButton() {
        binding.countersFSAppBar.setSecondActionBtn(
            if (checkResult()?.bookmarkId != null) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark
        )
    }

    /**
     * Banking data in the shared profile view model is re-synced before the host is closed, so the
     * previous screen sees the payment.
     */
    private fun returnToProvider() {
        profileViewModel.syncBanking()
        finishHost()
    }

    /**
     * Only an error with a body is parsed into a field-to-message map. Those messages are shown in
     * the form, and the first one is sent to analytics. Without a body, no form errors appear and
     * the logged message is null.
     */
    private fun handlePayError(error: AppError) {
        val messages = error.body?.let {
            val formErrors = viewModel.parseErrors(it)
            showFormErrors(formErrors)
            formErrors.values.firstOrNull()
        }
        logPayError(error, messages)
    }

    /**
     * Flipping isBeneficiary on the shared check result makes updateBeneficiaryState hide the add
     * button.
     */
    private fun onBeneficiaryConfirmed(beneficiaryModel: BeneficiaryModel) {
        mainActivity?.let { it.showInfoDialog(description = getString(R.string.success_add_beneficiary)) }
        checkResult()?.beneficiary?.isBeneficiary = true
        updateBeneficiaryState()
    }

    /**
     * Logs only while AnalyticsEvents.phone is set, then clears it, so one stored number produces
     * at most one transaction event.
     */
    private fun logPaymentParams(params: Map<String, Any?>) {
        if (AnalyticsEvents.phone.isNotEmpty()) {
            mainActivity?.let {
                AnalyticsEvents.logMakeTransaction(
                    it,
                    AnalyticsEvents.phone,
                    params["amount"].toString()
                )
            }
            AnalyticsEvents.phone = ""
        }
    }

    /**
     * The downloaded PDF body is written to a file, and the file is passed on for sharing.
     */
    private fun saveReceipt(it: ResponseBody) {
        mainActivity?.downloadPdf(it) { file -> openReceiptFile(file) }
    }

    private fun openReceiptFile(file: File) {
        mainActivity?.let { it.shareFile(file, "com.ixmetix.wallet") }
    }

    /**
     * A null response is ignored. A duplicate-payment flag takes precedence over a redirect URL.
     * Confirming the duplicate resubmits with payment_confirmed, and declining closes the host. A
     * redirect opens the web flow, and any other response is logged and shown as a result.
     */
    private fun handlePayResponse(it: PayServiceResponse?) {
        it?.let { response ->
            mainActivity?.let { activity -> activity.hideKeyboard() }
            if (response.isDuplicatePayment == true) {
                mainActivity?.let { activity ->
                    activity.showConfirmCancelDialog({ retrySubmit() }, { finishWithoutPay() })
                }
            } else if (response.redirectUrl != null) {
                openWebPayment(response)
            } else {
                // A missing status is logged as an empty string.
                logPayStatus(response.status ?: "")
                showPayResult(response)
            }
        }
    }

    /**
     * The parameters are rebuilt from the current field contents, plus payment_confirmed set to
     * true.
     */
    private fun retrySubmit() {
        submitPayment(true)
    }

    private fun finishWithoutPay() {
        finishHost()
    }

    /**
     * The empty default is used by the web-payment success path, which has no status to report.
     */
    private fun logPayStatus(status: String = "") {
        val itemType = viewModel.selectedItem?.itemType()
        val id = providerInfo?.id.toString()
        mainActivity?.let {
            AnalyticsEvents.logPaymentSuccessWithId(
                it, id, viewModel.amount.toString(), status,
                AnalyticsEvents.PaymentFlow.ServicePay, itemType
            )
        }
    }

    /**
     * Amount, commission and currency are read from the view model when the dialog opens. Closing
     * the dialog leads either to rating or to leaving the screen. The share action hands the
     * transaction id to viewModel.deleteHistory only when an id exists.
     */
    private fun showPayResult(response: PayServiceResponse) {
        mainActivity?.let {
            it.showPaymentSuccessDialog(
                response.status, titleText = checkResult()?.provider?.name, transactionId = response.transactionId,
                amount = viewModel.amount,
                commission = viewModel.commission, currency = viewModel.currency,
                onClosed = { handleRateOrExit(response) },
                onShareClicked = { response.transactionId?.let { transactionId -> viewModel.deleteHistory(transactionId) } }
            )
        }
    }

    /**
     * A null canRate is treated as false, so the screen closes.
     */
    private fun handleRateOrExit(response: PayServiceResponse) {
        if (response.canRate == true) openRateDialog() else returnToProvider()
    }

    /**
     * A null rating request sends nothing to the view model.
     */
    private fun openRateDialog() {
        RateFragment.show(mainActivity) { request ->
            if (request != null) viewModel.rateApp(request)
        }
    }

    /**
     * The provider id, checkLogId and group id must all be present; if any one is missing, nothing
     * is logged or sent.
     */
    private fun addToGroup(selectedGroup: GroupResponse) {
        val provId = providerInfo?.id
        val checkLogId = checkResult()?.checkLogId
        val body = if (provId != null && checkLogId != null) AddGroupBody(provId, checkLogId) else null
        if (body != null) {
            selectedGroup.id?.let { groupId ->
                mainActivity?.let { AnalyticsEvents.logAddToGroup(it, groupId, body.providerId.toString()) }
                viewModel.addGroup(groupId, body)
            }
        }
    }

    /**
     * Receives the group list from paymentsFlow. An empty list shows a dialog whose positive
     * button opens a name input; a non-empty list opens the group chooser.
     */
    private fun onErrorsList(it: List<GroupResponse>) {
        if (it.isEmpty()) {
            mainActivity?.let { activity ->
                activity.showSimpleDialog(
                    message = mainActivity?.getString(R.string.bookmark_prompt),
                    positiveButton = ClickableItem(getString(R.string.label_for_bookmark)) { promptFavoriteName() },
                    negativeButton = ClickableItem(getString(R.string.no))
                )
            }
            return
        }
        showGroupPicker(it)
    }

    private fun promptFavoriteName() {
        mainActivity?.let { act ->
            act.showInputDialog(stringRes(R.string.alias), "") { name -> viewModel.deleteFavoriteByName(name) }
        }
    }

    /**
     * The favorite body is built only when the provider, its id and the checkLogId all exist;
     * otherwise the entered name is dropped without a request.
     */
    private fun onFavoriteNamed(entered: String) {
        val body = checkResult()?.provider?.let { provider ->
            provider.id?.let { pid ->
                checkResult()?.checkLogId?.let { logId ->
                    AddFavoriteBody(pid, name = entered, checkLogId = logId)
                }
            }
        }
        if (body != null) viewModel.addFavorite(body)
    }

    /**
     * The chosen group is passed on to addToGroup.
     */
    private fun showGroupPicker(list: List<GroupResponse>) {
        mainActivity?.let { ctx -> ctx.showGroupChooser(list) { g -> addToGroup(g) } }
    }

    private fun removeBookmarkConfirmed() {
        checkResult()?.bookmarkId?.let { viewModel.deleteBookmark(it) }
    }

    /**
     * The app-bar title falls back to an empty string when the provider has no group title.
     */
    private fun updateTitleAndLabels() {
        with(binding) {
            countersFSAppBar.title = checkResult()?.provider?.providerGroupTitle.orEmpty()
            tvSelectedProvider.text = getProviderTitle()
        }
    }

    /**
     * Falls back in this order: the info title, then the provider name from the check result, then
     * the provider name read through the view model.
     */
    private fun getProviderTitle(): String? = checkResult()?.info?.title ?: checkResult()?.provider?.name ?: providerInfo?.name

    /**
     * Entries of type "amount" are skipped because the amount has its own input. Every other entry
     * gets an inflated row, tagged by key, so submitPayment and showFieldError can find it later.
     */
    private fun buildPaymentFields(payment: List<ServicePayment>) {
        for (item in payment) {
            if (item.type == "amount") continue
            val target = binding.inputLayout
            val view = this.inflateFieldView(item, target)
            // requireViewById throws if the inflated layout lacks these ids, so both input layouts
            // must define inputEditText and inputTextLayout.
            val counterEditText: TextInputEditText = ViewCompat.requireViewById(view, R.id.inputEditText)
            val counterLayout: TextInputLayout = ViewCompat.requireViewById(view, R.id.inputTextLayout)
            // A null maxLength leaves the field without a practical length limit.
            val filter = InputFilter.LengthFilter(item.maxLength ?: Int.MAX_VALUE)
            this.bindInputField(counterEditText, arrayOf(filter), item, counterLayout)
            this.bindLabel(counterLayout, item)
        }
    }

    /**
     * The "notes" key picks the notes layout. Inflating with attachToRoot false returns the row
     * itself, which is then added to the parent explicitly.
     */
    private fun inflateFieldView(it: ServicePayment, viewGroup: ViewGroup): View {
        val layoutId = if (it.key == "notes") R.layout.item_notes_input else R.layout.item_payment_input
        return layoutInflater.inflate(layoutId, viewGroup, false).also { view -> viewGroup.addView(view) }
    }

    private fun bindInputField(label: TextInputEditText, filterArray: Array<InputFilter>, it: ServicePayment, layout: TextInputLayout) {
        // The filters are set before setText, so an initial value longer than maxLength is cut on
        // display. For example, maxLength 4 with value "123456" shows "1234".
        label.filters = filterArray
        label.setText(it.value)
        // Any edit clears that row's error, so a server error disappears once the user changes the
        // field.
        label.addTextChangedListener { layout.error = "" }
        // The edit text is tagged with the plain key, which submitPayment uses as the map key.
        label.tag = it.key
    }

    private fun bindLabel(layout: TextInputLayout, it: ServicePayment) {
        // The layout tag is the key plus a fixed suffix, for example "account" becomes
        // "accountlayout const tag". It stays distinct from the edit text's tag, and
        // showFieldError builds the same string.
        layout.tag = "${it.key}layout const tag"
        layout.setLabelText(it.label ?: "")
    }

    /**
     * Rows are appended to vgItems one per main entry, in list order.
     */
    private fun addMainServiceViews(list: List<ServiceMain>) {
        for (serviceItem in list) {
            val rowView = this.createServiceRow(serviceItem)
            binding.vgItems.addView(rowView)
        }
    }

    /**
     * The key becomes the title and the value becomes the text; the width limit is applied after
     * the first layout pass.
     */
    private fun createServiceRow(service: ServiceMain): LinearLayoutCompat {
        val inflater = ItemMainDetailBinding.inflate(layoutInflater)
        inflater.titleText.text = service.key
        inflater.valueText.text = service.value

        this.attachLayoutListener(inflater)
        return inflater.root
    }

    /**
     * The width is known only after layout, so the limit is set from inside a layout callback.
     */
    private fun attachLayoutListener(binding: ItemMainDetailBinding) {
        binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View?, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // The listener removes itself on its first call, so the width limit is applied
                // once and later relayouts leave it alone.
                binding.root.removeOnLayoutChangeListener(this)
                // The value takes at most half of the row, minus the side spacing
                val maxWidth = (binding.root.measuredWidth - 30.dp) / 2
                binding.valueText.maxWidth = maxWidth
            }
        })
    }

    /**
     * Each button uses the safe-click wrapper; the app-bar back action closes the host directly.
     */
    private fun setupButtons() = with(binding) {
        countersFSAppBar.setOnBackClickListener { finishHost() }
        detail.setOnClickListenerSafe { onDetailsClick(it) }
        selectedCardLayout.attachedCardLayout.setOnClickListenerSafe { onAttachedCardClick(it) }
        nextButton.setOnClickListenerSafe { onNextClick(it) }
        countersFSAppBar.setOnSecondActionBtnClickListener { onSecondActionClick(it) }
        countersFSAppBar.setOnFirstActionBtnClickListener { onFirstActionClick(it) }
    }

    /**
     * Nothing opens when the check result has no details.
     */
    private fun onDetailsClick(_view: View) {
        checkResult()?.details?.let { mainActivity?.let { act -> act.showPayDetailsDialog(it) } }
    }

    /**
     * The chooser opens with the current selection and lists only the methods allowed by the check
     * result. After a choice, the amount is re-validated, because the helper text depends on the
     * method type.
     */
    private fun onAttachedCardClick(_view: View) {
        openCardsFragment(viewModel.selectedItem, { onItemChosen(viewModel.selectedItem) }, { filterMethods(it) })
    }

    /**
     * The argument is not read; validateAmount takes the selected item from the view model.
     */
    private fun onItemChosen(item: PaymentItem?) {
        validateAmount()
    }

    /**
     * The payment is submitted only from the PIN dialog's verified callback.
     */
    private fun onNextClick(_view: View) {
        mainActivity?.hideKeyboard()
        EnterPinCodeFragment.showDialog(host = mainActivity, verified = { submitPayment() })
    }

    /**
     * Values missing from the bundle are sent as null, as are a missing provider id or checkLogId.
     */
    private fun addSchedule(bundle: Bundle) {
        val type = bundle.getString("schedule_type")
        val date = bundle.getString("schedule_date")
        val time = bundle.getString("schedule_time")
        val provId = checkResult()?.provider?.id
        val checkLogId = checkResult()?.checkLogId
        val request = AddScheduleRequest(provId, checkLogId, type, date, time)
        viewModel.addSchedule(request)
    }

    /**
     * Does nothing without a scheduleId.
     */
    private fun cancelScheduledPayment() {
        checkResult()?.scheduleId?.let { viewModel.deleteSchedule(it) }
    }

    /**
     * An update is sent only for an existing scheduleId; the bundle supplies the new type, date
     * and time.
     */
    private fun updateSchedule(bundle: Bundle) {
        checkResult()?.scheduleId?.let {
            val request = UpdateScheduleRequest(
                scheduleType = bundle.getString("schedule_type"),
                scheduleDate = bundle.getString("schedule_date"),
                scheduleTime = bundle.getString("schedule_time")
            )
            viewModel.updateSchedule(it, request)
        }
    }

    /**
     * The order matters: an active schedule wins over a bookmark, and a bookmark wins over
     * creating a favorite. A scheduled payment that is also bookmarked therefore opens the
     * schedule options.
     */
    private fun onSecondActionClick(_view: View) {
        when {
            checkResult()?.isScheduled == true -> showScheduleOptions()
            checkResult()?.bookmarkId != null -> removeBookmark(checkResult()?.bookmarkId)
            else -> promptNotes()
        }
    }

    /**
     * The text entered here is used as the favorite's name by onFavoriteNamed.
     */
    private fun promptNotes() {
        mainActivity?.let {
            it.showInputDialog(stringRes(R.string.notes), "") { name -> onFavoriteNamed(name) }
        }
    }

    private fun removeBookmark(id: Int?) {
        id?.let { viewModel.deleteBookmark(it) }
    }

    /**
     * The first app-bar action only triggers cancelPaymentJob, which calls
     * viewModel.loadBookmarks.
     */
    private fun onFirstActionClick(_view: View) {
        cancelPaymentJob()
    }

    private fun cancelPaymentJob() = viewModel.loadBookmarks()

    /**
     * This only ever shows the button; when scheduling is not allowed, the layout's own visibility
     * applies.
     */
    private fun updateScheduleVisibility() {
        if (checkResult()?.provider?.scheduleAllowed != true) return
        binding.schedulePayment.visibility = View.VISIBLE
        binding.schedulePayment.setOnClickListenerSafe { openSchedulePicker(it) }
    }

    /**
     * Without beneficiary data the button is left untouched. It is hidden once isBeneficiary is
     * true, and a null flag counts as not yet added.
     */
    private fun updateBeneficiaryState() {
        val beneficiary = checkResult()?.beneficiary ?: return
        val btn = binding.addBeneficiaryBtn
        btn.visibility = if (beneficiary.isBeneficiary == true) View.GONE else View.VISIBLE
        btn.setOnClickListenerSafe { openBeneficiaryDialog(beneficiary) }
    }

    /**
     * Both the check result's identifier and the beneficiary type are required; if either is
     * missing, a generic error dialog is shown instead of the name popup.
     */
    private fun openBeneficiaryDialog(data: BeneficiaryCheckModel) {
        val identifier = checkResult()?.identifier
        val idtype = data.type
        if (identifier != null && idtype != null) {
            mainActivity?.let { activity ->
                activity.showBeneficiaryPopup { name -> onBeneficiaryNameEntered(idtype, identifier, name) }
            }
        } else {
            mainActivity?.let { it.showSimpleDialog(message = getString(R.string.something_goes_wrong)) }
        }
    }

    /**
     * Receives the fee estimate from regionsFlow. Only the commission is passed, so updateAmounts
     * keeps the current amount through its default.
     */
    private fun applyFee(it: FeeResponse?) {
        val fee = it?.calculated.roundFee()
        updateAmounts(commissionValue = fee)
    }

    /**
     * No estimate is requested without a provider id. The result arrives later through applyFee.
     */
    private fun refreshFee() {
        val amount = viewModel.amount.toDoubleSafe()
        val providerId = providerInfo?.id
        if (providerId != null) viewModel.estimateFee(amount, providerId)
    }

    /**
     * The defaults are read from the view model at call time, so a caller can change one value and
     * keep the other. updateViews passes only the amount, and applyFee passes only the commission.
     */
    private fun updateAmounts(
        amountValue: Double? = viewModel.amount,
        commissionValue: Double? = viewModel.commission
    ) {
        viewModel.updateAmounts(amountValue, commissionValue)
        updateSummaryViews(amountValue, commissionValue)
    }

    /**
     * The total is read from the view model after updateAmounts has stored both values, so it
     * matches the amount and commission shown.
     */
    private fun updateSummaryViews(amountValue: Double?, commissionValue: Double?) = with(binding) {
        val cur = viewModel.currency
        summary.amount.setAmountTextWithDefaults(amountValue, cur)
        summary.commission.setAmountTextWithDefaults(commissionValue, cur)
        summary.total.setAmountTextWithDefaults(viewModel.getTotal(), cur)
        // The pay button's enabled state follows the inclusive min–max check on the amount shown.
        updatePayButtonState { isAmountInRange(amountValue) }
    }

    /**
     * Picks the starting amount. A positive view model amount wins, for example after the view is
     * recreated. Otherwise the "amount" argument is used. If that is not positive either, the
     * first payment entry's value is parsed and that entry also sets editability, where a null
     * editable counts as editable. For example, with view model amount 0 and argument "150", the
     * start is 150; with view model amount 200, it stays 200.
     */
    private fun updateViews() = with(binding) {
        val startAmount = arguments?.getString("amount")?.toDoubleOrNull()
        var amount = startAmount.toDoubleSafe()
        val currentAmount = viewModel.amount.toDoubleSafe()
        if (currentAmount > 0.0) amount = viewModel.amount.toDoubleSafe()
        else if (!(amount > 0.0)) {
            val firstPayment = checkResult()?.payment?.firstOrNull()
            if (firstPayment != null) {
                amount = parseAmount(firstPayment.value)
                viewModel.editable = firstPayment.editable != false
            } else {
                amount = 0.0
            }
        }

        // A non-editable amount disables the whole amount input layout.
        cardLayout.isEnabled = viewModel.editable
        updateAmounts(amount)
        // A fee estimate is requested only for a positive starting amount.
        if (amount > 0.0) {
            refreshPayButton()
            refreshFee()
        }

        val details = checkResult()?.details
        // hasDetails is true when details is null or no entry has data, and in that case the
        // details button is hidden.
        val hasDetails = details?.any { !it.data.isNullOrEmpty() } != true
        detail.visibility = if (hasDetails) View.GONE else View.VISIBLE

        checkResult()?.main?.let { addMainServiceViews(it) }
        loadLogo()
        updateTitleAndLabels()
        updateBookmarkButton()

        // The dynamic fields are built last, after the summary, logo and labels.
        checkResult()?.payment?.let { buildPaymentFields(it) }
    }

    /**
     * Reads each non-amount field from the edit text tagged with its key, so the rows built by
     * buildPaymentFields must still be in inputLayout.
     */
    private fun submitPayment(confirmedToResubmit: Boolean = false) = with(binding) {
        val paramsMap = mutableMapOf<String, Any>()
        checkResult()?.payment?.forEach {
            if (it.type != "amount") {
                with(inputLayout.findViewWithTag<TextInputEditText>(it.key)) {
                    val text = this.text.toString()
                    it.key?.let { key -> paramsMap[key] = text }
                }
            }
        }
        // The amount is sent as a whole number, so 150.75 becomes "150".
        paramsMap["amount"] = viewModel.amount.toDoubleSafe().toInt().toString()
        // The confirmation flag is added only on a resubmit after a duplicate warning.
        if (confirmedToResubmit) paramsMap["payment_confirmed"] = true
        // The request is sent only with a provider id and a check result, but the analytics calls
        // below run in every case.
        if (providerInfo != null && providerInfo?.id != null && checkResult() != null) {
            sendPayRequest(paramsMap)
        }

        mainActivity?.let { AnalyticsEvents.logMakePayment(it, providerInfo?.id.toString(), paramsMap["amount"].toString()) }
        logPaymentParams(paramsMap)
    }

    /**
     * Provider id and checkLogId are sent as strings. The payment type and item id come from the
     * currently selected method.
     */
    private fun sendPayRequest(paramsJson: Map<String, Any>) {
        val itemType = viewModel.selectedItem?.itemType()
        val type = itemType?.paymentMethod
        val id = checkResult()?.provider?.id.toString()
        val logId = checkResult()?.checkLogId.toString()
        // Analytics uses the raw input text, while the request map carries the whole-number
        // amount.
        val amount = amountInput.text.toString()

        mainActivity?.let {
            AnalyticsEvents.logPaymentStartWithId(
                it, id, amount, AnalyticsEvents.PaymentFlow.ServicePay, itemType)
        }
        val request = PayRequest(id, logId, type, viewModel.selectedItem?.id(), paramsJson)
        viewModel.pay(request)
    }


    /**
     * Errors keyed "amount" go to the amount layout, "name" errors appear as a dialog, and every
     * other key is matched to a field row through its layout tag.
     */
    private fun showFormErrors(errors: Map<String, String>) {
        errors.keys.forEach { key ->
            if (key == "amount") {
                errors[key]?.let { binding.cardLayout.error = it }
                return@forEach
            }
            if (key == "name") {
                errors[key]?.let { message ->
                    mainActivity?.let { it.showSimpleDialog(message = message) }
                }
            } else {
                showFieldError(key, errors)
            }
        }
    }

    /**
     * A key with no matching row finds no layout, and the message is not shown.
     */
    private fun showFieldError(key: String, errors: Map<String, String>) {
        val layout = binding.inputLayout.findViewWithTag<TextInputLayout>(key + "layout const tag")
        errors[key]?.let { layout?.error = it }
    }

    private fun loadLogo() {
        // The info logo is preferred over the provider logo.
        val logoUrl = checkResult()?.info?.logo ?: checkResult()?.provider?.logo
        binding.image.load(logoUrl)
    }

    /**
     * All collectors are tied to the view lifecycle, so they stop when the view is destroyed and
     * restart with a new view.
     */
    private fun observeViewModel() {
        val loadingView = binding.loading.loadingView
        val sharedViewModel = profileViewModel
        // The shared profile view model shows its loading state from the same connection status.
        sharedViewModel.observeLoading(viewModel.connectionStatus)
        sharedViewModel.balanceItems.flowWithLifecycle(viewLifecycleOwner) { onMethodsLoaded(it) }

        viewModel.connectionStatus.observe(viewLifecycleOwner) { state ->
            handleLoadingState(state, loadingView)
        }
        viewModel.regionsFlow.flowWithLifecycle(viewLifecycleOwner) { applyFee(it) }
        viewModel.providersFlow.flowWithLifecycle(viewLifecycleOwner) { handlePayResponse(it) }
        viewModel.bookmarksFlow.flowWithLifecycle(viewLifecycleOwner) { addFavResponse ->
            onBookmarkSaved(addFavResponse.id)
            updateBookmarkButton()
        }
        viewModel.favoritesFlow.flowWithLifecycle(viewLifecycleOwner) { onBookmarkRemoved(it) }
        viewModel.errorFlow.flowWithLifecycle(viewLifecycleOwner) { showNotAllowed() }
        viewModel.bookmarkFlow.flowWithLifecycle(viewLifecycleOwner) { addProviderToNewGroup(it) }

        // The group list is collected only while the view is RESUMED, and collectLatest drops
        // handling of an older list when a newer one arrives.
        viewModel.paymentsFlow.collectLatestWhenStarted(viewLifecycleOwner, Lifecycle.State.RESUMED) { items ->
            @Suppress("UNCHECKED_CAST")
            onErrorsList(items as List<GroupResponse>)
        }

        viewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            handlePayError(error)
        }

        viewModel.beneficiariesFlow.flowWithLifecycle(viewLifecycleOwner) { onBeneficiaryConfirmed(it) }
        viewModel.historyFlow.flowWithLifecycle(viewLifecycleOwner) { saveReceipt(it) }

        viewModel.scheduleFlow.flowWithLifecycle(viewLifecycleOwner) { storeSchedule(it) }
        viewModel.scheduleStatusFlow.flowWithLifecycle(viewLifecycleOwner) { onScheduleCreatedLocal(it) }
        viewModel.scheduleSyncFlow.flowWithLifecycle(viewLifecycleOwner) { onScheduleSuccess(it) }
        viewModel.scheduleListFlow.flowWithLifecycle(viewLifecycleOwner) { onScheduleDeleted() }
        viewModel.eventFlow.flowWithLifecycle(viewLifecycleOwner) { showCancelDialog() }
        viewModel.rateFlow.flowWithLifecycle(viewLifecycleOwner) { showSuccessDialog() }
    }

    /**
     * Clears the schedule flag and id on the check result and restores the "execution" label.
     */
    private fun onScheduleDeleted() {
        applyScheduleState(true)
    }

    /**
     * Stores the new schedule and shows a success dialog.
     */
    private fun onScheduleCreatedLocal(it: PaymentScheduleResponse) {
        applyScheduleState(false, it)
        mainActivity?.let { activity -> activity.showInfoDialog(description = getString(R.string.success)) }
    }

    /**
     * Stores the updated schedule and shows a success dialog.
     */
    private fun onScheduleSuccess(it: PaymentScheduleResponse) {
        applyScheduleState(false, it)
        mainActivity?.let { activity -> activity.showInfoDialog(description = getString(R.string.success)) }
    }

    /**
     * Only the local copy and the label change; the check result's scheduleId is left as it is.
     */
    private fun storeSchedule(it: PaymentScheduleResponse) {
        scheduleResponse = it
        updateScheduleLabel()
    }

    private fun updateScheduleLabel() {
        binding.schedulePayment.text =
            if (scheduleResponse != null) mainActivity?.getString(R.string.schedule_details)
            else mainActivity?.getString(R.string.schedule_execution)
    }

    /**
     * Writes into the shared check result, so cancelScheduledPayment, updateSchedule and the
     * second app-bar action all use the new state. A deletion sets isScheduled to false and the id
     * to null.
     */
    private fun applyScheduleState(deleted: Boolean, it: PaymentScheduleResponse? = null) {
        checkResult()?.isScheduled = !deleted
        checkResult()?.scheduleId = it?.id
        scheduleResponse = it
        updateScheduleLabel()
    }

    /**
     * Stores the new bookmarkId, so the next tap on the second action deletes this bookmark.
     */
    private fun onBookmarkSaved(bookmarkId: Int?) {
        binding.apply {
            mainActivity?.let { it.showInfoDialog(description = stringRes(R.string.add_fav)) }
            viewModel.setFavoriteFlag(true)
            checkResult()?.bookmarkId = bookmarkId
            countersFSAppBar.setSecondActionBtn(R.drawable.ic_bookmark_filled)
        }
    }

    private fun showNotAllowed() {
        mainActivity?.let { it.showInfoDialog(description = stringRes(R.string.bank_does_not_support_scheduling)) }
    }

    /**
     * Only a removal matching the current bookmarkId clears it and resets the icon.
     */
    private fun onBookmarkRemoved(removedId: Int) {
        if (checkResult()?.bookmarkId != null && removedId == checkResult()?.bookmarkId) {
            checkResult()?.bookmarkId = null
            updateBookmarkButton()
            applyScheduleState(true, null)
        }
    }

    /**
     * A successful web flow runs onWebSuccess, and a failure shows its message in a dialog.
     */
    private fun openWebPayment(response: PayServiceResponse) {
        WebViewFragment.launch(mainActivity, response.redirectUrl, stringRes(R.string.payment), "web_view_pay", ActionType.PAYMENT_WEB, { onWebSuccess(response) }) { onWebError(it) }
    }

    /**
     * The back stack is popped to this fragment, not including it, before the result dialog is
     * shown.
     */
    private fun onWebSuccess(response: PayServiceResponse) {
        logPayStatus()
        popBackStack(mainActivity, false)
        showPayResult(response)
    }

    private fun onWebError(it: String) {
        mainActivity?.let { activity -> activity.showSimpleDialog(message = it) }
    }

    /**
     * Adds the provider to a freshly created group, using that group's id as a string; it needs
     * the provider id and checkLogId.
     */
    private fun addProviderToNewGroup(group: GroupCreateResponse) {
        val p_id = providerInfo?.id
        val ch_id = checkResult()?.checkLogId
        val body = if (p_id != null && ch_id != null) AddGroupBody(p_id, ch_id) else null
        if (body != null) {
            mainActivity?.let { AnalyticsEvents.logAddToGroup(it, group.id.toString(), body.providerId.toString()) }
            viewModel.addGroup(group.id.toString(), body)
        }
    }

    /**
     * The dialog appears only when a rate is available from AppState.
     */
    private fun showBalanceInfo() {
        val bankConfig = AppState.fastExBalance
        val ftRate = bankConfig?.ftRate
        if (ftRate != null) {
            val message = getString(
                R.string.fe_popup_message,
                ftRate.formatWithCurrency(currency = Currency.Amd)
            )
            mainActivity?.let {
                val title = getString(R.string.fe_popup_title)
                val okText = getString(R.string.ok)
                val okClick = ClickableItem(okText)
                it.showSimpleDialog(title, message, okClick)
            }
        }
    }

    /**
     * The beneficiary request is logged with the identifier type before it is sent.
     */
    private fun onBeneficiaryNameEntered(idType: String, identifier: String, name: String) {
        mainActivity?.let { activity -> AnalyticsEvents.logNewBeneficiary(activity, idType) }
        viewModel.addBeneficiary(name, identifier, idType)
    }

    /**
     * The parameters are positional: three nulls, then the check result, then the from-bookmark
     * flag. This order must match the view model's Koin definition. From API 33 the typed
     * BundleCompat getter is used; older versions cast the untyped result, which yields null when
     * the stored object is not a CheckResult.
     */
    private fun createViewModelArgs(): ParametersHolder {
        val checkResult = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                BundleCompat.getParcelable(bundle, "CHECK_RESULT", CheckResult::class.java)
            } else {
                bundle.getParcelable<Parcelable>("CHECK_RESULT") as? CheckResult
            }
        }
        return parametersOf(
            null,
            null,
            null,
            checkResult,
            arguments?.getBoolean("payment_from_bookmark") == true
        )
    }

    /**
     * A null method list stays null; otherwise the list is filtered by the check result's allowed
     * methods.
     */
    private fun filterMethods(methods: List<PaymentItem>?): List<PaymentItem>? =
        methods?.filterAllowed(checkResult()?.allowedPaymentMethods)

    /**
     * Both bounds are inclusive. With min 100 and max 500, 100 and 500 pass while 99.99 and 500.01
     * fail.
     */
    private fun isAmountInRange(amount: Double?): Boolean {
        val min = viewModel.getMinimumAmount()
        val max = viewModel.getMaximumAmount()
        val value = amount.toDoubleSafe()
        return value in min..max
    }

    /**
     * A null list leaves the selection unchanged; otherwise the default item is chosen among the
     * allowed methods.
     */
    private fun onMethodsLoaded(list: List<PaymentItem>?) {
        if (list != null) {
            selectDefaultPaymentItem(list.filterAllowed(checkResult()?.allowedPaymentMethods))
        }
    }

    /**
     * Zero is checked first, so an empty amount shows only the minimum as a hint and never a
     * "below minimum" error. With min 100 and max 50000, an amount of 50 shows the min error,
     * 60000 shows the max error, and 200 clears the error. For a FastEx method, the helper is
     * replaced by an action text that opens showBalanceInfo.
     */
    private fun validateAmount() {
        val min = viewModel.getMinimumAmount(); val max = viewModel.getMaximumAmount(); val value = viewModel.amount.toDoubleSafe()
        when {
            value == 0.0 -> {
                binding.cardLayout.error = ""; binding.cardLayout.helperText = getString(R.string.min_amount, min.formatWithCurrency())
            }
            value in min..max -> {
                binding.cardLayout.error = ""
                if (viewModel.selectedItem?.itemType() == PayItemType.FastEx) {
                    val msg = formatFastExAmount(viewModel.amount.toDoubleSafe())
                    msg?.let { binding.cardLayout.setLayoutAction(it) { showBalanceInfo() } }
                } else {
                    binding.cardLayout.helperText = getString(R.string.max_amount_is, max.formatWithCurrency())
                }
            }
            value < min -> {
                binding.cardLayout.error = getString(R.string.min_amount, min.formatWithCurrency())
            }
            else -> {
                binding.cardLayout.error = getString(R.string.max_amount_is, max.formatWithCurrency())
            }
        }
    }

    /**
     * The HTTP status code is logged only when the wrapped exception is an HttpException.
     */
    private fun logPayError(error: AppError, message: String?) {
        val itemType = viewModel.selectedItem?.itemType()
        val id = providerInfo?.id.toString()
        val httpException = error.exception as? HttpException
        val errorCode = httpException?.code().toString()
        mainActivity?.let {
            AnalyticsEvents.logPaymentFailWithId(it, id, AnalyticsEvents.PaymentFlow.ServicePay, itemType, errorCode, message)
        }
    }

    companion object {
        /**
         * The bundle keys here must match those read by createViewModelArgs and updateViews.
         * containerId is passed on as the pop-up target of the navigation.
         */
        fun show(
            activity: FragmentActivity?,
            result: CheckResult? = null,
            fromFav: Boolean = false,
            amount: String? = null,
            containerId: Int? = null
        ) {
            val bundle = bundleOf(
                "CHECK_RESULT" to result,
                "payment_from_bookmark" to fromFav,
                "amount" to amount
            )
            activity?.navigateToDestination(R.id.payFragment, bundle, popUpTarget = containerId)
        }

        /**
         * Returns false when there is no activity; otherwise returns the result of popping back to
         * this destination.
         */
        fun popBackStack(activity: FragmentActivity?, inclusive: Boolean): Boolean {
            return activity != null && activity.popBackStackTo(R.id.payFragment, inclusive)
        }
    }
}
