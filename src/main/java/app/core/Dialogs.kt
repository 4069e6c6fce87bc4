/*
 * Builds and shows the app's modal dialogs, option lists and pickers as extension functions on
 * FragmentActivity, with one on Fragment. The usual path is: inflate a view binding against the
 * activity content view, pass its root to createStyledDialog for window styling and show/dismiss
 * reporting on the events flow, wire the click handlers, then call show. Text-and-button dialogs
 * go through showBasicDialog, either directly or through showSimpleDialog, showStatusDialogBase
 * and showIconStatusDialog; there a button's callback runs only while isOnline is true, and the
 * dialog closes either way. List choosers either hand rows to a RecyclerView adapter whose item
 * callback dismisses and forwards the choice, or inflate rows into a container. The two date
 * pickers use Material's range picker and a bottom sheet of three NumberPickers whose day range
 * follows the chosen month and year.
 */
package app.core

import app.constants.formatWithCurrency
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.constants.Currency
import app.constants.PricingPlan as PowerBankDuration
import app.constants.SessionStore
import app.constants.MenuSection as TransactionKind
import app.lifecycle.flows.createBackgroundAnimator as createAnimator
import app.lifecycle.flows.dpToPx
import app.lifecycle.flows.dpToPxSystem as dpToPxInt
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.isOnline
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.lifecycle.flows.orZero
import app.lifecycle.flows.setAmountText
import app.lifecycle.flows.setImageRes as setIcon
import app.logging.Severity
import app.powerfull.PwfImageAdapter
import app.search2.SelectionData
import app.ui.adapter.BranchOptionsAdapter
import app.ui.adapter.CheckResultAdapter
import app.ui.adapter.GroupBottomSheetAdapter
import app.ui.adapter.PaymentItemAdapter2
import app.ui.adapter.SelectFriendsAdapter
import app.ui.adapter.SelectionDialogAdapter
import app.ui.adapter.SelectionItem
import app.ui.adapter.StringListAdapter
import app.ui.decoration.DividerDecoration
import beneficiary.list.BeneficiaryAdapter
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.BaseError
import com.ixmetix.fast_and_shift.data.model.response.BeneficiaryModel
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import com.ixmetix.fast_and_shift.data.model.response.Friend
import com.ixmetix.fast_and_shift.data.model.response.FriendsGroup
import com.ixmetix.fast_and_shift.data.model.response.GroupResponse
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.data.model.response.PowerFullAddressDetailsResponse
import com.ixmetix.fast_and_shift.data.model.response.SearchOptions
import com.ixmetix.fast_and_shift.data.model.response.ServiceDetails
import com.ixmetix.fast_and_shift.data.model.response.ServiceMain
import com.ixmetix.fast_and_shift.databinding.AddBeneficiaryDialogBinding
import com.ixmetix.fast_and_shift.databinding.AppUpdateDialogBinding
import com.ixmetix.fast_and_shift.databinding.BasicDialogBinding
import com.ixmetix.fast_and_shift.databinding.BiometricDialogBinding
import com.ixmetix.fast_and_shift.databinding.ChooseCashOutTypeDialogBinding
import com.ixmetix.fast_and_shift.databinding.ChoosePaymentTypeDialogBinding
import com.ixmetix.fast_and_shift.databinding.DatePickerBottomSheetBinding
import com.ixmetix.fast_and_shift.databinding.DialogAddressChooserBinding
import com.ixmetix.fast_and_shift.databinding.DialogChooserBinding
import com.ixmetix.fast_and_shift.databinding.DialogContactUsBinding
import com.ixmetix.fast_and_shift.databinding.DialogCreateFavoriteAndGroupBinding
import com.ixmetix.fast_and_shift.databinding.DialogCreateFavoriteBinding
import com.ixmetix.fast_and_shift.databinding.DialogCreateGroupBinding
import com.ixmetix.fast_and_shift.databinding.DialogEditDeleteFavoritesAndGroupsBinding
import com.ixmetix.fast_and_shift.databinding.DialogGroupChooserBinding
import com.ixmetix.fast_and_shift.databinding.DialogIconStatusBinding
import com.ixmetix.fast_and_shift.databinding.DialogNotTrustedNoEmailBinding
import com.ixmetix.fast_and_shift.databinding.DialogOptionChooserBinding
import com.ixmetix.fast_and_shift.databinding.DialogPaymentAdditionalDetailsBinding
import com.ixmetix.fast_and_shift.databinding.DialogPaymentMethodChooserBinding
import com.ixmetix.fast_and_shift.databinding.DialogPaymentSuccessBinding
import com.ixmetix.fast_and_shift.databinding.DialogPowerFullPackagesBinding
import com.ixmetix.fast_and_shift.databinding.DialogPwfAddressDetailsBinding
import com.ixmetix.fast_and_shift.databinding.DialogPwfOrderCreatedBinding
import com.ixmetix.fast_and_shift.databinding.DialogSelectFriendsFromGroupBinding
import com.ixmetix.fast_and_shift.databinding.DialogSelectionBinding
import com.ixmetix.fast_and_shift.databinding.DialogStatusBinding
import com.ixmetix.fast_and_shift.databinding.DialogTeaserBinding
import com.ixmetix.fast_and_shift.databinding.InputDialogBinding
import com.ixmetix.fast_and_shift.databinding.ItemChoosePaymentTypeBinding
import com.ixmetix.fast_and_shift.databinding.ItemOptionDialogBinding
import com.ixmetix.fast_and_shift.databinding.ItemPayDetailBinding
import com.ixmetix.fast_and_shift.databinding.OptionsDialogBinding
import com.ixmetix.fast_and_shift.databinding.PermissionDialogBinding
import com.ixmetix.fast_and_shift.databinding.SelectEvocaLoanDurationDialogBinding
import com.ixmetix.fast_and_shift.databinding.SimpleDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Month
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

// Emits true when a styled dialog is shown and false when it is dismissed
val events: MutableSharedFlow<Boolean> = MutableSharedFlow()

/**
 * Lets the user pick a loan length in months and passes the value to select. Only the button calls
 * select. The dialog uses the default cancel flags of createStyledDialog, so a back press or an
 * outside tap closes it without any callback.
 */
fun FragmentActivity.showLoanDurationPicker(defaultDuration: Int, select: (months: Int) -> Unit) {
    // Inflate using ViewBinding
    val root = findViewById<ViewGroup>(android.R.id.content)
    // Inflating against the content view with attachToRoot false lets the binding use that
    // parent's layout params without being added to it. The dialog window becomes the real parent.
    val binding = SelectEvocaLoanDurationDialogBinding.inflate(layoutInflater, root, false)

    val dialog = createStyledDialog(binding.root)

    // Setup NumberPicker
    binding.picker.setOnValueChangedListener { _, _, _ ->
        binding.picker.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }
    // The range is 1 to 30 months. defaultDuration is assigned after both bounds are set, so the
    // bounds are already in place when the value is applied.
    binding.picker.apply {
        minValue = 1
        maxValue = 30
        value = defaultDuration
    }

    // Select button
    binding.button.onClick {
        // The value is read at click time, so it is the last position the user scrolled to, not
        // defaultDuration.
        select(binding.picker.value)
        dialog.dismiss()
    }
    AnalyticsEvents.logScreenView(this, "banking_popup_add_account")

    dialog.show()
}

/**
 * Asks whether to enable biometric login. Both buttons go through showBasicDialog, so each
 * callback runs only while online, and either tap closes the dialog even when offline.
 */
fun FragmentActivity.showBiometricDialog(
    negativeBtnClick: () -> Unit,
    positiveBtnClick: () -> Unit
) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = BiometricDialogBinding.inflate(layoutInflater, root, false)

    // The biometric layout wraps a BasicDialogBinding in dialogContent. showBasicDialog fills that
    // inner binding, while the outer root becomes the dialog view.
    showBasicDialog(
        dialogView = binding.root,
        binding = binding.dialogContent,
        title = getString(R.string.biometric_title),
        message = getString(R.string.biometric_desc),
        positiveButton = ClickableItem(getString(R.string.biometric_positive), positiveBtnClick),
        negativeButton = ClickableItem(getString(R.string.close_action), negativeBtnClick)
    )
}

/**
 * Shows a station's details: name, address, hours, social links, power bank counts and an image
 * pager. Each optional field either fills its view or hides it, so a null in the response removes
 * that row instead of leaving an empty label.
 */
fun FragmentActivity.showPwfAddressDialog(details: PowerFullAddressDetailsResponse) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogPwfAddressDetailsBinding.inflate(layoutInflater, root, false)

    binding.run {
        // This tests the raw image list, before the empty-url filter below. A list whose entries
        // all lack a url keeps the group visible, while the page indicator further down is hidden.
        contentGroup.isVisible = !details.imageModels.isNullOrEmpty()

        // Name
        details.name?.let { binding.titleText.text = it } ?: run { binding.titleText.isVisible = false }

        // Address
        details.address?.let { addressText.text = it } ?: run { addressText.isVisible = false }

        // Working hours
        details.workingHours?.let {
            // The icon belongs to the hours row, so it is hidden together with the text when
            // workingHours is null.
            detailText.text = it
        } ?: run {
            iconImage.isVisible = false
            detailText.isVisible = false
        }

        // Social links
        details.instagram?.let { link ->
            backImage.isVisible = true
            // The stored link is parsed as it is and opened with ACTION_VIEW, so the system
            // chooses the app that handles the URI. The other social link below follows the same
            // flow on nextImage.
            backImage.onClick {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                startActivity(intent)
            }
        }

        details.facebook?.let { link ->
            nextImage.isVisible = true
            nextImage.onClick {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                startActivity(intent)
            }
        }

        // The counts footer appears only when the available count is present. The inactive count
        // is read only inside this block, so its row stays hidden whenever the available count is
        // null, even if the inactive count has a value.
        details.availablePowerBanksCount?.let { availableCount ->
            val availablePowerBanksInt = availableCount.toInt()
            footerLayout.isVisible = true
            // Both counts are shown as bare integers after toInt, with no label or unit added
            // here.
            statusText.text = "$availablePowerBanksInt"

            details.inactivePowerBanksCount?.let { inactivePowerBanks ->
                val inactivePowerBanksInt = inactivePowerBanks.toInt()

                contentLayout.isVisible = true
                confirmText.text = "$inactivePowerBanksInt"
            }
        }

        // Images -> ViewPager2
        val validImages = details.imageModels?.filter { !it.url.isNullOrEmpty() }
        // Only images with a non-empty url reach the adapter. When imageModels is null, submitList
        // receives null.
        val imageAdapter = PwfImageAdapter()
        imageAdapter.submitList(validImages)
        viewPager.adapter = imageAdapter

        // Attach the page indicator when there are images
        if ((validImages?.size ?: 0) >= 1) {
            // The indicator is bound after the adapter is set, so it sees the final page count.
            // With no valid image it is hidden instead.
            pageIndicator.setViewPager2(viewPager)
        } else {
            pageIndicator.isVisible = false
        }
    }

    // The dialog is created only after the binding is filled. The close listener below needs this
    // reference, which is why the listener is wired afterwards.
    val dialog: AlertDialog = createStyledDialog(binding.root)

    // Close button
    binding.actionButton.onClick {
        AnalyticsEvents.logSelectContent(this, "powerfull_map_marker_close_click")
        dialog.dismiss()
    }

    AnalyticsEvents.logScreenView(this, "popup_powerfull_address_details")
    dialog.show()
}

/**
 * Pending-payment prompt with Pay, Cancel and Close. These map in that order to the positive,
 * negative and neutral buttons of showBasicDialog, reached through showIconStatusDialog with the
 * pending icon.
 */
fun FragmentActivity.showPayDialog(
    title: String,
    description: String?,
    payClick: () -> Unit,
    cancelClick: () -> Unit,
    closeClick: () -> Unit
) {
    showIconStatusDialog(
        resId = R.drawable.ic_pending,
        title = title,
        message = description,
        primaryAction = ClickableItem(
            text = getString(R.string.pay),
            onClickListener = payClick
        ),
        secondaryAction = ClickableItem(
            text = getString(R.string.cancel),
            onClickListener = cancelClick
        ),
        tertiaryAction = ClickableItem(
            text = getString(R.string.close),
            onClickListener = closeClick
        )
    )
}

/**
 * A basic dialog with a static drawable above the text. Any of the three actions can be null, and
 * a null action leaves its button untouched by showBasicDialog.
 */
fun FragmentActivity.showIconStatusDialog(
    @DrawableRes resId: Int,
    title: String?,
    message: String?,
    primaryAction: ClickableItem?,
    secondaryAction: ClickableItem?,
    tertiaryAction: ClickableItem?
) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogIconStatusBinding.inflate(layoutInflater, root, false)
    // load is Coil's ImageView extension, so the drawable resource goes through Coil's request
    // pipeline instead of being set directly.
    binding.statusIcon.load(resId)

    showBasicDialog(
        dialogView = binding.root,
        binding = binding.basicDialog,
        title = title,
        message = message,
        positiveButton = primaryAction,
        negativeButton = secondaryAction,
        neutralButton = tertiaryAction
    )
}

/**
 * Explains why notification permission is needed. Confirm runs onConfirm; Cancel carries no
 * callback and only closes the dialog.
 */
fun FragmentActivity.showPermissionDialog(onConfirm: () -> Unit) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = PermissionDialogBinding.inflate(layoutInflater, root, false)
    AnalyticsEvents.logScreenView(this, "popup_notification_permission_request")

    showBasicDialog(
        dialogView = binding.root,
        binding = binding.dialogBinding,
        title = getString(R.string.title_notice),
        message = getString(R.string.permission_notice),
        positiveButton = ClickableItem(getString(R.string.confirm), onConfirm),
        negativeButton = ClickableItem(getString(R.string.cancel)),
    )
}

/**
 * Shared body for the text dialogs. It fills an inflated BasicDialogBinding and shows the dialog
 * built around dialogView. Title, message and each button are changed only when their argument is
 * non-null, so for a null the layout's own visibility decides what shows. Back press cannot close
 * it (cancelable false), and closeOnTouchOutside decides whether an outside tap can. It returns
 * the dialog already shown, so callers can dismiss it later.
 */
private fun FragmentActivity.showBasicDialog(
    dialogView: View,
    binding: BasicDialogBinding,
    title: String?,
    message: String?,
    positiveButton: ClickableItem? = null,
    negativeButton: ClickableItem? = null,
    neutralButton: ClickableItem? = null,
    closeOnTouchOutside: Boolean = false
): AlertDialog {
    val dialog: AlertDialog = createStyledDialog(
        dialogView,
        cancelable = false,
        canceledOnTouchOutside = closeOnTouchOutside
    )

    title?.let {
        binding.titleText.isVisible = true
        binding.titleText.text = it
    }

    message?.let { binding.messageText.text = it; binding.messageText.isVisible = true }

    // All three buttons follow one rule: the callback runs only when isOnline is true, and the
    // dialog is dismissed in both cases. Offline, a tap just closes the dialog, and the work in
    // the callback, including navigation or opening settings, does not happen.
    positiveButton?.let { btn ->
        binding.positiveButton.isVisible = true
        binding.positiveButton.text = btn.text
        binding.positiveButton.onClick {
            if (isOnline) btn.onClickListener()
            dialog.dismiss()
        }
    }

    negativeButton?.let { btn ->
        binding.negativeButton.isVisible = true
        binding.negativeButton.text = btn.text
        binding.negativeButton.onClick {
            if (isOnline) btn.onClickListener()
            dialog.dismiss()
        }
    }

    neutralButton?.let { btn ->
        binding.neutralButton.isVisible = true
        binding.neutralButton.text = btn.text
        binding.neutralButton.onClick {
            if (isOnline) btn.onClickListener()
            dialog.dismiss()
        }
    }

    // show runs only after every listener is set, so the show listener from createStyledDialog
    // fires on a fully filled view.
    dialog.show()
    return dialog
}

/**
 * Picks the status animation from the severity and forwards everything else to
 * showStatusDialogBase. Error and Info have their own animations; null and every other Severity
 * value get the warning one. For example, showOkDialog passes no level and so shows the warning
 * animation.
 */
fun FragmentActivity.showStatusDialog(
    level: Severity? = null,
    title: String? = null,
    message: String? = null,
    primaryAction: ClickableItem? = null,
    secondaryAction: ClickableItem? = null
) {
    val statusIcon = when (level) {
        Severity.Error -> R.raw.error
        Severity.Info -> R.raw.info
        else -> R.raw.warning
    }
    showStatusDialogBase(statusIcon, title, message, primaryAction, secondaryAction)
}

/**
 * Welcome prompt with the warning animation. Order now runs startIdentification, Close runs
 * onClosed, and both defaults are no-ops.
 */
fun FragmentActivity.showIdentificationDialog(
    startIdentification: () -> Unit = {},
    onClosed: () -> Unit = {}
) {
    val title = getString(R.string.m_welcome)
    val message = getString(R.string.identification_dialog_message)

    showStatusDialogBase(
        resId = R.raw.warning,
        title = title,
        message = message,
        primaryButton = ClickableItem(text = getString(R.string.order_now), startIdentification),
        secondaryButton = ClickableItem(text = getString(R.string.close_action), onClosed),
    )
}

/**
 * Blocking update prompt, centered and not closable by back press or an outside tap. The update
 * button calls call without dismissing, so the dialog stays up behind whatever call starts. The
 * text under it finishes the activity instead of closing the dialog.
 */
fun FragmentActivity.showAppUpdateDialog(
    version: String?,
    title: String?,
    call: () -> Unit
) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = AppUpdateDialogBinding.inflate(layoutInflater, root, false)

    val dialog: AlertDialog =
        createStyledDialog(binding.root, Gravity.CENTER, cancelable = false, canceledOnTouchOutside = false)

    binding.run {
        // Resolve texts with fallbacks
        val versionText = version?.takeIf { it.isNotBlank() }
            ?: getString(R.string.new_version)
        val titleText = title?.takeIf { it.isNotBlank() }
            ?: getString(R.string.new_title)

        binding.versionText.text = versionText
        binding.titleText.text = titleText

        binding.updateButton.onClick {
            call()
        }
        binding.messageText.onClick {
            finish() // finish the activity
        }
    }

    dialog.show()
}

/**
 * Centered numeric prompt prefilled from value. onSubmit receives the raw digit string, not a
 * parsed number, so the caller parses it.
 */
fun FragmentActivity.showAmountInputDialog(
    titleText: String,
    value: Double?,
    onSubmit: (String) -> Unit,
) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = InputDialogBinding.inflate(LayoutInflater.from(this), root, false)

    // prefill (empty if null/0)
    val prefilled = when {
        // Prefill traced: null gives "", 0.0 or -5.0 give "", and 12.9 gives "12" because toInt
        // drops the fraction.
        value == null -> ""
        value <= 0.0 -> ""
        else -> value.toInt().toString()
    }

    val dialog: AlertDialog =
        createStyledDialog(binding.root, Gravity.CENTER)

    // Numeric input only
    binding.inputEditText.inputType = InputType.TYPE_CLASS_NUMBER
    // The key listener accepts only the ten ASCII digits, so no sign, decimal separator or
    // grouping character can be entered.
    binding.inputEditText.keyListener = DigitsKeyListener.getInstance("0123456789")

    // Title
    binding.messageText.text = titleText

    // Keep OK disabled until non-empty
    binding.inputEditText.run {
        // setText runs before the watcher is attached, so the prefill does not change the button.
        // Its state when the dialog opens comes from the layout, and the watcher takes over on the
        // first edit.
        setText(prefilled)

        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Enabled only means at least one character is present, so "0" or "000" still
                // enables submit.
                binding.confirmButton.isEnabled = s.toString().isNotEmpty()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
    }

    // Buttons

    binding.confirmButton.onClick {
        // The keyboard is hidden before onSubmit and the dismiss, so it does not stay up over the
        // screen underneath.
        hideKeyboard()
        onSubmit(binding.inputEditText.text.toString())
        dialog.dismiss()
    }

    // hide negative button
    binding.cancelButton.visibility = View.GONE

    dialog.show()
}

/**
 * Lets the user pick friends from a group and passes the chosen ones on. The Friend objects in
 * group.users are both the adapter's data and the source of every count here, so selection state
 * lives on those shared objects, not in the dialog.
 */
fun FragmentActivity.showSelectFriendsDialog(
    group: FriendsGroup,
    selectCall: (Int, Boolean) -> Unit,
    continueCall: (List<Friend>) -> Unit
) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogSelectFriendsFromGroupBinding.inflate(layoutInflater, root, false)

    val dialog: AlertDialog =
        createStyledDialog(binding.root)

    // --- helper function ---
    fun updateSelectionState() {
        // total counts every user, inactive ones included, while selectedCount needs both selected
        // and active. With 5 users, 3 of them selected and one of those inactive, the format
        // arguments are "5" then "2", and total also picks the plural form.
        val total = group.users.size
        val selectedCount = group.users.count { it.selected && it.active }

        // disable primary button if no friends are selected
        binding.confirmButton.isEnabled = selectedCount > 0

        // update texts
        binding.titleText.text = group.name
        binding.emptyText.text = resources.getQuantityString(
            R.plurals.x_of_x_friends_selected,
            total,
            total.toString(),
            selectedCount.toString()
        )
    }

    // --- initial setup ---
    updateSelectionState()
    // This replaces the state updateSelectionState just set. At open, the button is enabled
    // whenever any user is active, selected or not. The first toggle calls updateSelectionState
    // again, and from then on the selected-and-active rule applies.
    binding.confirmButton.isEnabled = group.users.count { it.active } > 0

    // --- adapter ---
    val adapter = SelectFriendsAdapter(group.users) { friendId, isChecked ->
        selectCall(friendId, isChecked)
        // The label and button are recomputed from group.users after selectCall, so they change
        // only if selectCall or the adapter has updated the selected flag on those objects.
        updateSelectionState()
    }
    binding.friendsList.adapter = adapter
    // The divider colour is read with a null theme, so it comes straight from the colour resource
    // and ignores theme attributes.
    val dividerDecoration = DividerDecoration(
        color = resources.getColor(R.color.colorF2, null)
    )
    binding.friendsList.addItemDecoration(dividerDecoration)

    // --- buttons ---
    // Continue with the active friends
    binding.confirmButton.onClick {
        // The list passed on is every active friend that is selected.
        continueCall(group.users.filter { it.selected && it.active })
        dialog.dismiss()
    }

    // Simply dismiss
    binding.cancelButton.onClick {
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * Lists the options in selectionData and marks the one whose id matches selectedBranch. Tapping a
 * row dismisses the dialog and then calls onSelect. The confirm button only closes and reports
 * nothing.
 */
fun FragmentActivity.showOptionChooser(
    selectionData: SelectionData,
    selectedBranch: SearchOptions?,
    onSelect: (SearchOptions) -> Unit
) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogOptionChooserBinding.inflate(layoutInflater, root, false)
    val dialog = createStyledDialog(binding.root)

    binding.titleText.text = selectionData.name

    // Adapter
    val adapter = BranchOptionsAdapter { branch ->
        dialog.dismiss()
        onSelect(branch)
    }

    // The flags are written onto the shared SearchOptions objects, so they stay in selectionData
    // after the dialog closes. Every row is reassigned, which clears a mark left by an earlier
    // call. With selectedBranch null, only rows whose own id is null can match.
    selectionData.data.forEach { branch ->
        branch.isSelected = (branch.id == selectedBranch?.id)
    }
    adapter.submitList(selectionData.data)
    binding.optionList.adapter = adapter

    binding.confirmButton.onClick { dialog.dismiss() }
    dialog.show()
}

/**
 * Fragment variant offering rename or delete. It does nothing when the fragment has no activity.
 * The activity builds the dialog, while the fragment's view hierarchy supplies the inflation
 * parent.
 */
fun Fragment.showEditDeleteDialog(onRename: () -> Unit, onDelete: () -> Unit) {
    val context = activity ?: return
    val root = view?.rootView as ViewGroup
    val binding = DialogEditDeleteFavoritesAndGroupsBinding.inflate(layoutInflater, root, false)

    // Dialog
    val dialog: AlertDialog =
        context.createStyledDialog(binding.root)

    // Rename
    binding.editLabel.onClick {
        dialog.dismiss()
        onRename()  // dialog dismiss first then call
    }
    // Delete
    binding.deleteLabel.onClick {
        dialog.dismiss()
        onDelete()  // dialog dismiss first then call
    }

    dialog.show()
}

/**
 * Shows data as the message under a fixed failure title. Copy runs onCopyClick and Close only
 * closes; both pass the online check of showBasicDialog.
 */
fun FragmentActivity.showCopyDialog(data: String, onCopyClick: () -> Unit) {
    showSimpleDialog(
        title = getString(R.string.failed_to_issue_evoca_card),
        message = data,
        positiveButton = ClickableItem(
            text = getString(R.string.copy_text),
            onClickListener = onCopyClick),
        negativeButton = ClickableItem(
            text = getString(R.string.close_action)
        )
    )
}

/**
 * Same as showCopyDialog, but with a title from the caller and the shorter copy label.
 */
fun FragmentActivity.showCopyDialogWithTitle(title: String, data: String, onCopyClick: () -> Unit) {
    showSimpleDialog(
        title = title,
        message = data,
        positiveButton = ClickableItem(
            text = getString(R.string.copy),
            onClickListener = onCopyClick),
        negativeButton = ClickableItem(
            text = getString(R.string.close_action)
        )
    )
}

/**
 * Shows a phone number and an email as underlined, tappable text. Both taps pass their exact
 * string to the same call, so call must tell a phone number from an email itself. Neither tap
 * closes the dialog: only the action button does, and back press and outside taps are turned off.
 */
fun FragmentActivity.showContactUsDialog(
    phone: String?,
    email: String?,
    call: (String) -> Unit
) {

    // The screen view is logged before the null check, so it is recorded even when no dialog is
    // shown.
    AnalyticsEvents.logScreenView(this, "popup_contact_us")

    // Both contacts are required. If either is null nothing is shown and call never runs.
    if (phone == null || email == null) return

    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogContactUsBinding.inflate(layoutInflater, root, false)

    // Lottie animation
    binding.animationView.setAnimation(R.raw.info)

    val dialog = createStyledDialog(binding.root, cancelable = false, canceledOnTouchOutside = false)

    val spannablePhone = SpannableString(phone)
    // The underline covers the whole string, from index 0 to its length. The email below gets the
    // same treatment.
    spannablePhone.setSpan(UnderlineSpan(), 0, phone.length, 0)

    val spannableEmail = SpannableString(email)
    spannableEmail.setSpan(UnderlineSpan(), 0, email.length, 0)

    binding.messageText.text = spannablePhone
    binding.footerText.text = spannableEmail

    binding.messageText.onClick {
        call(phone)
    }
    binding.footerText.onClick {
        call(email)
    }

    binding.actionButton.onClick {
        dialog.dismiss()
    }
    dialog.show()
}

/**
 * Same layout idea as the contact dialog, but each contact has its own callback, and the dialog
 * closes after either tap. It also logs before the null check and shows nothing when phone or
 * email is missing.
 */
fun FragmentActivity.showNotTrustedDialog(
    phone: String?,
    email: String?,
    onPhoneClick: () -> Unit,
    onEmailClick: () -> Unit
) {
    AnalyticsEvents.logScreenView(this, "popup_not_trusted_no_email")
    if (phone == null || email == null) return
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogNotTrustedNoEmailBinding.inflate(layoutInflater, root, false)
    val dialog = createStyledDialog(binding.root, cancelable = false, canceledOnTouchOutside = false)

    val spannablePhone = SpannableString(phone)
    spannablePhone.setSpan(UnderlineSpan(), 0, phone.length, 0)

    val spannableEmail = SpannableString(email)
    spannableEmail.setSpan(UnderlineSpan(), 0, email.length, 0)

    binding.messageText.text = spannablePhone
    binding.footerText.text = spannableEmail

    binding.messageText.onClick {
        onPhoneClick()
        dialog.dismiss()
    }
    binding.footerText.onClick {
        onEmailClick()
        dialog.dismiss()
    }

    binding.actionButton.onClick {
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * Opens Material's range picker limited to startDate..endDate and reports the chosen start and end
 * as epoch milliseconds. It is shown through the fragment's parentFragmentManager, so it needs the
 * fragment to be attached.
 */
fun Fragment.showDateRangePicker(
    startDate: Long,  // first available date in ms
    endDate: Long,    // last available date in ms
    dateSelectListener: (Long, Long) -> Unit
) {

    // Material DatePicker builder
    val builder = MaterialDatePicker.Builder.dateRangePicker()
    builder.setTheme(R.style.Theme_FastAndShift)

    // Restrict selection to the range between startDate and endDate
    val openFor: MutableList<CalendarConstraints.DateValidator> = ArrayList()
    // The two validators are joined with allOf, so a day must pass both the forward bound from
    // startDate and the backward bound at endDate. setStart and setEnd below only limit which
    // months can be scrolled to; the validators are what disable single days.
    openFor.add(DateValidatorPointForward.from(startDate))
    openFor.add(DateValidatorPointBackward.before(endDate))
    val constraints = CalendarConstraints.Builder()
        .setStart(startDate)
        .setEnd(endDate)
        .setValidator(CompositeDateValidator.allOf(openFor))
        .build()

    // Build it
    builder.setCalendarConstraints(constraints)
    val picker = builder.build()

    // Function call after clicking OK
    val onSelected: (androidx.core.util.Pair<Long, Long>) -> Unit = {
        dateSelectListener.invoke(it.first, it.second)
    }
    // Fires only on the positive button. It unpacks the picker's selection pair into the two Long
    // arguments, first the start and then the end.
    picker.addOnPositiveButtonClickListener(onSelected)

    // Function call after clicking cancel
    picker.addOnNegativeButtonClickListener {
        // Cancel dismisses explicitly and reports nothing to the caller.
        picker.dismiss()
    }

    // Show your date picker
    picker.show(
        parentFragmentManager,
        picker.toString()
    )
}

/**
 * Generic date picker bottom sheet.
 *
 * - initialDate: date to preselect in the pickers
 * - startYear / endYear: range for the year picker
 * - onDateSelected: (isoDate) -> Unit where isoDate = "yyyy-MM-dd"
 */
fun FragmentActivity.showDatePicker(
    initialDate: LocalDate = LocalDate.now(),
    startYear: Int = (LocalDate.now().year - 16),
    endYear: Int = (LocalDate.now().year - 5),
    onDateSelected: (String) -> Unit
) {
    // This is a plain BottomSheetDialog, not one from createStyledDialog, so it emits nothing on
    // events and gets none of that window styling.
    val sheet = BottomSheetDialog(this)
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DatePickerBottomSheetBinding.inflate(layoutInflater, root, false)
    sheet.setContentView(binding.root)

    // Labels come from the Month enum, not from the device locale: JANUARY becomes "January"
    // through lowercase plus titlecase of the first character, so the names are always English.
    val months = Month.entries.map { month ->
        month.name.lowercase().replaceFirstChar { it.titlecase() }
    }.toTypedArray()

    // Configure month picker
    binding.monthPicker.apply {
        // The month picker is 0-based (0 is January) and shows names through displayedValues. The
        // switch to 1-based months happens only on confirm and inside updateDayRange.
        minValue = 0
        maxValue = months.size - 1
        displayedValues = months
        value = initialDate.monthValue - 1
    }

    // Configure year picker
    binding.yearPicker.apply {
        // The year bounds come straight from the arguments. With the defaults, the range runs from
        // 16 years before the current year to 5 years before it.
        minValue = startYear
        maxValue = endYear
        value = initialDate.year
    }

    // Init day range depending on year + month
    updateDayRange(binding, initialDate.year, initialDate.monthValue - 1)

    // Configure day picker
    binding.dayPicker.value = initialDate.dayOfMonth

    // Listen for changes on month/year -> update days
    val monthYearListener = NumberPicker.OnValueChangeListener { _, _, _ ->
        updateDayRange(binding, binding.yearPicker.value, binding.monthPicker.value)
    }
    // Only month and year changes resize the day picker. Both share one listener that reads both
    // pickers' current values, so the result is the same whichever of them changed.
    binding.monthPicker.setOnValueChangedListener(monthYearListener)
    binding.yearPicker.setOnValueChangedListener(monthYearListener)

    // Confirm button
    binding.button.setOnClickListener {
        // The month index gets +1 here: index 1 becomes month 2, and a day of 29 can be chosen
        // only because updateDayRange set the maximum from the chosen year. Formatting with
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        val date = LocalDate.of(
            binding.yearPicker.value,
            binding.monthPicker.value + 1,
            binding.dayPicker.value
        ).format(DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH))
        onDateSelected.invoke(date)
        sheet.dismiss()
    }

    sheet.show()
}

/**
 * Updates the day range & value when year/month changes.
 */
private fun updateDayRange(binding: DatePickerBottomSheetBinding, year: Int, month: Int) {
    // month is the 0-based picker index, hence the +1 for YearMonth. Index 1 gives February, with
    // 29 days in a leap year and 28 otherwise; index 3 gives April with 30.
    val lastDay = YearMonth.of(year, month + 1).lengthOfMonth()
    // Example: day 31 selected, then April chosen, so the maximum becomes 30 and the value drops
    // to 30 instead of staying out of range.
    binding.dayPicker.apply {
        minValue = 1
        maxValue = lastDay
        // If the selected day is beyond max, clamp it
        if (value > lastDay) value = lastDay
    }
}

/**
 * Shows key/value rows gathered, in order, from every ServiceDetails entry. An entry whose data is
 * null adds nothing, and an empty items list still opens the dialog with an empty container.
 */
fun FragmentActivity.showPayDetailsDialog(items: List<ServiceDetails>) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogPaymentAdditionalDetailsBinding.inflate(layoutInflater, root, false)

    // Collect all ServiceMain items into a single list
    val allItems = mutableListOf<ServiceMain>()
    items.forEach { detail ->
        allItems.addAll(detail.data ?: emptyList())
    }

    // Inflate child views for each item
    allItems.forEach { item ->
        val child = ItemPayDetailBinding.inflate(layoutInflater).apply {
            // The key goes to the title view and the value to the amount view word for word; no
            // currency formatting happens here.
            titleText.text = item.key
            amountText.text = item.value
        }
        // Rows are inflated without a parent and then added, so each gets the container's default
        // layout params instead of the ones declared on the row's root.
        binding.detailsContainer.addView(child.root)
    }

    AnalyticsEvents.logScreenView(this, "popup_pay_details")

    val dialog: AlertDialog = createStyledDialog(binding.root)
    dialog.show()
}

/**
 * One-button pending notice. OK runs onClosed, which defaults to a no-op, and only while online,
 * as with every showBasicDialog button.
 */
fun FragmentActivity.showPendingDialog(
    title: String? = null,
    message: String,
    onClosed: () -> Unit = {}
) {
    showStatusDialogBase(
        resId = R.raw.pending,
        title = title,
        message = message,
        primaryButton = ClickableItem(getString(R.string.ok), onClosed)
    )
}

/**
 * Receipt shown after a payment: reference, timestamp, amount, commission and total, plus a
 * success or pending animation. Back press and outside taps cannot close it. Done dismisses and
 * then calls onClosed. The share icon appears only when onShareClicked is given, and tapping it
 * leaves the dialog open.
 */
fun FragmentActivity.showPaymentSuccessDialog(
    status: String? = "completed",
    titleText: String? = null,
    transactionId: String?,
    amount: Double?,
    commission: Double?,
    currency: Currency,
    onClosed: () -> Unit = {},
    onShareClicked: (() -> Unit)? = null
) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogPaymentSuccessBinding.inflate(layoutInflater, root, false)

    // Prefer titleText if provided
    binding.messageText.text = titleText ?: getString(R.string.transaction_id)
    binding.referenceText.text = transactionId

    // Only the exact string "completed" counts as success. null, "pending" or any other value
    // shows the pending text and animation.
    if (status == "completed") {
        binding.footerText.text = getString(R.string.payment_successful)
        binding.successAnimation.setAnimation(R.raw.payment_successful)
    } else {
        binding.footerText.text = getString(R.string.payment_pending)
        binding.successAnimation.setAnimation(R.raw.pending)
    }
    // The time shown is the device clock when the dialog opens, in the default locale, not a time
    // taken from the transaction.
    binding.titleText.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        .format(Date())

    // amount and commission are made non-null by orZero before the sum, so the total row shows
    // amountValue + commissionValue. For example, 1000 with a commission of 50 shows 1050 in the
    // given currency.
    val amountValue = amount.orZero()
    val commissionValue = commission.orZero()

    binding.paymentSummary.run {
        this.textView2.setAmountText(amountValue, currency)
        this.textView4.setAmountText(commissionValue, currency)
        textView6.setAmountText(amountValue + commissionValue, currency)
    }

    val dialog = createStyledDialog(binding.root, cancelable = false, canceledOnTouchOutside = false)

    binding.doneButton.onClick {
        dialog.dismiss()
        onClosed()
    }

    binding.iconImage.run {
        if (onShareClicked != null) {
            isVisible = true
            onClick { onShareClicked() }
        } else {
            isVisible = false
        }
    }

    dialog.show()
}

/**
 * Variant of showAppUpdateDialog with a way out. The text under the update button is relabelled as
 * a cancel action that dismisses and then calls negativeButtonClick. The update button still calls
 * positiveButtonClick without dismissing.
 */
fun FragmentActivity.showUpdateDialogWithActions(
    version: String?,
    title: String?,
    positiveButtonClick: () -> Unit,
    negativeButtonClick: () -> Unit
) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = AppUpdateDialogBinding.inflate(layoutInflater, root, false)
    val dialog = createStyledDialog(binding.root, Gravity.CENTER, cancelable = false, canceledOnTouchOutside = false)
    binding.run {
        binding.versionText.text = version?.takeIf { it.isNotBlank() } ?: getString(R.string.new_version)
        binding.titleText.text = title?.takeIf { it.isNotBlank() } ?: getString(R.string.new_title)
        binding.updateButton.onClick { positiveButtonClick() }
        binding.messageText.setText(R.string.dialog_cancel_action)
        binding.messageText.onClick {
            dialog.dismiss()
            negativeButtonClick()
        }
    }

    dialog.show()
}

/**
 * One-button status dialog. With no level passed, showStatusDialog picks the warning animation.
 * The default title is read from resources on each call.
 */
fun FragmentActivity.showOkDialog(
    title: String? = getString(R.string.share_message),
    message: String? = null,
    call: () -> Unit = {}
) {
    showStatusDialog(
        title = title,
        message = message,
        primaryAction = ClickableItem(
            text = getString(R.string.ok),
            onClickListener = call),
        secondaryAction = null)
}

/**
 * Goes through showPendingStatusDialog with its default status "completed", so it shows the
 * payment_successful animation, not the pending one.
 */
fun FragmentActivity.showInfoDialog(
    title: String? = null,
    description: String? = null,
    call: () -> Unit = {},
) {
    showPendingStatusDialog(
        title = title,
        message = description,
        primaryButton = ClickableItem(
            text = getString(R.string.ok),
            onClickListener = call)
    )
}

/**
 * The severity parsed from the error's level label picks the animation. The title comes from the
 * error, but the message is passed separately, so the caller decides what text to show.
 */
fun FragmentActivity.showErrorDialog(error: BaseError, message: String, call: () -> Unit = {}) {
    val level = Severity.fromLabel(error.level)
    showStatusDialog(
        level = level,
        title = error.title,
        message = message,
        primaryAction = ClickableItem(
            text = getString(R.string.ok),
            onClickListener = call)
    )
}

/**
 * Same severity and title handling as showErrorDialog, with a caller-named primary button and a
 * Close button that runs negativeClick.
 */
fun FragmentActivity.showErrorWithButtons(
    error: BaseError,
    message: String,
    btnName: String,
    positiveClicked: () -> Unit,
    negativeClick: () -> Unit
) {
    val level = Severity.fromLabel(error.level)
    showStatusDialog(
        level = level,
        title = error.title,
        message = message,
        primaryAction = ClickableItem(
            text = btnName,
            onClickListener = positiveClicked),
        secondaryAction = ClickableItem(
            text = getString(R.string.close),
            onClickListener = negativeClick)
    )
}

/**
 * inputText becomes the prefilled field of showInputDialog. That dialog disables confirm after the
 * prefill, so submitting the prefilled text unchanged first needs an edit.
 */
fun FragmentActivity.showAddToFavoritesDialog(
    titleText: String,
    inputText: String,
    onCancel: () -> Unit = {},
    onSubmit: (String) -> Unit = {}
) {
    AnalyticsEvents.logScreenView(this, "popup_add_to_favorites")
    showInputDialog(titleText, inputText, onCancel, onSubmit)
}

/**
 * Send opens an SMS composer addressed to phone through an smsto: URI, with the text in the
 * sms_body extra. Like every showBasicDialog button, it runs only while online.
 */
fun FragmentActivity.showInvitationDialog(phone: String, invitationMessage: String) {
    showStatusDialog(
        title = getString(R.string.share_message),
        message = getString(R.string.send_sms_message),
        primaryAction = ClickableItem(
            text = getString(R.string.send),
            onClickListener = {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phone"))
                intent.putExtra("sms_body", invitationMessage)
                startActivity(intent)
            }),
        secondaryAction = ClickableItem(text = getString(R.string.close)))
}

/**
 * Add new runs addNew. Continue carries no callback and only closes the dialog.
 */
fun FragmentActivity.showAddNewDialog(addNew: () -> Unit) {
    showStatusDialog(
        title = getString(R.string.connection_info_main),
        message = getString(R.string.connection_info_sub),
        primaryAction = ClickableItem(text = getString(R.string.add_new), addNew),
        secondaryAction = ClickableItem(text = getString(R.string.m_continue))
    )
}

/**
 * The card option is secondLayout and the account option is firstLayout. These rows use plain
 * setOnClickListener instead of the onClick helper, and they call their callback before
 * dismissing.
 */
fun FragmentActivity.showAddBeneficiaryDialog(
    onAddCard: () -> Unit,
    onAddAccount: () -> Unit
) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = AddBeneficiaryDialogBinding.inflate(layoutInflater, root, false)
    val dialog: AlertDialog =
        createStyledDialog(binding.root)

    binding.run {
        secondLayout.setOnClickListener {
            onAddCard()
            dialog.dismiss()
        }

        firstLayout.setOnClickListener {
            onAddAccount()
            dialog.dismiss()
        }
    }

    AnalyticsEvents.logScreenView(this, "beneficiaries_popup_add")

    dialog.show()
}

/**
 * Arguments are positional: title, message, then Open settings as the positive button and Not now
 * as the negative one, which only closes.
 */
fun FragmentActivity.showOpenSettingsDialog(onOpenSettingsClick: () -> Unit) {
    showSimpleDialog(
        getString(R.string.location_permission_is_off),
        getString(R.string.need_to_turn_the_permission_on_in_settings_for_this_service_to_work),
        ClickableItem(text = getString(R.string.open_settings), onClickListener = onOpenSettingsClick),
        ClickableItem(text = getString(R.string.not_now))
    )
}

/**
 * The receiver is nullable so callers can pass an activity that may already be gone; with null the
 * call does nothing.
 */
fun FragmentActivity?.showConfirmCancelDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    if (this == null) return
    showSimpleDialog(
        title = getString(R.string.cancel_request),
        message = getString(R.string.do_you_want_to_cancel_request),
        positiveButton = ClickableItem(getString(R.string.confirm), onConfirm),
        negativeButton = ClickableItem(getString(R.string.cancel), onCancel)
    )
}

/**
 * Leave, the positive button, only closes. The negative Cancel payment button is the one that runs
 * onCancel.
 */
fun FragmentActivity?.showCancelDialog(
    onCancel: () -> Unit,
) {
    if (this == null) return
    showSimpleDialog(
        title = null,
        message = getString(R.string.are_you_sure_want_cancel_payment),
        positiveButton = ClickableItem(getString(R.string.leave)),
        negativeButton = ClickableItem(getString(R.string.cancel_payment), { onCancel.invoke() })
    )
}

/**
 * Two-row options dialog. createOptionsDialog returns it unshown, so the screen view is logged
 * first and show is called last. Each row runs its listener and then dismisses.
 */
fun FragmentActivity.showReferralOptionsDialog(
    onClickMyReferralLink: () -> Unit,
    onClickMyReferrals: () -> Unit
) {
    val items = listOf(
        SelectionItem(
            titleRes = R.string.my_referral_link,
            iconRes = R.drawable.ic_referral_link,
            onClickListener = onClickMyReferralLink
        ),
        SelectionItem(
            titleRes = R.string.my_referrals,
            iconRes = R.drawable.ic_referrals,
            onClickListener = onClickMyReferrals
        )
    )

    val dialog = createOptionsDialog(
        titleTxt = getString(R.string.referral_title),
        descriptionTxt = getString(R.string.referral_description),
        options = items
    )

    AnalyticsEvents.logScreenView(this, "banking_popup_add_account")
    dialog.show()
}

/**
 * Same two-row pattern as the referral dialog, offering account creation or binding an existing
 * account.
 */
fun FragmentActivity.showCreateOrBindAccountDialog(
    onCreateAccount: () -> Unit,
    onBindAccount: () -> Unit
) {
    val title = getString(R.string.create_account_title)
    val description = getString(R.string.create_account_description)
    val items = listOf(
        SelectionItem(
            titleRes = R.string.create_account,
            iconRes = R.drawable.ic_create_account,
            onClickListener = onCreateAccount
        ),
        SelectionItem(
            titleRes = R.string.bind_account,
            iconRes = R.drawable.ic_bind_account,
            onClickListener = onBindAccount
        )
    )

    val dialog = createOptionsDialog(
        titleTxt = title,
        descriptionTxt = description,
        options = items
    )

    AnalyticsEvents.logScreenView(this, "banking_popup_add_account")
    dialog.show()
}

/**
 * Same two-row pattern again, offering to open a new account or attach an existing one.
 */
fun FragmentActivity.showOpenOrAttachAccountDialog(
    onOpenAccount: () -> Unit,
    onAttachAccount: () -> Unit
) {
    val title = getString(R.string.banking_add_account_title)
    val description = getString(R.string.banking_add_account_description)
    val items = listOf(
        SelectionItem(
            titleRes = R.string.open_account_action,
            iconRes = R.drawable.baseline_open_in_new_24,
            onClickListener = onOpenAccount
        ),
        SelectionItem(
            titleRes = R.string.attach_account_title,
            iconRes = R.drawable.ic_arrow_attach,
            onClickListener = onAttachAccount
        )
    )

    val dialog = createOptionsDialog(
        titleTxt = title,
        descriptionTxt = description,
        options = items
    )

    AnalyticsEvents.logScreenView(this, "banking_popup_add_account")
    dialog.show()
}

/**
 * This is the one simple dialog here that closes on an outside tap, and that path calls neither
 * callback.
 */
fun FragmentActivity.showAttachCardDialog(
    onAttachCard: () -> Unit,
    onOpenAccount: () -> Unit
) {
    showSimpleDialog(
        title = getString(R.string.attach_card_title),
        message = getString(R.string.attach_card_description),
        positiveButton = ClickableItem(
            getString(R.string.attach_card_action),
            onAttachCard),
        negativeButton = ClickableItem(
            getString(R.string.open_account_action),
            onOpenAccount
        ),
        neutralButton = null,
        closeOnTouchOutside = true
    )
}

/**
 * Only a Close button appears: the positive button is null and no message is given.
 */
fun FragmentActivity.showCloseListenerDialog(onCloseListener: () -> Unit) {
    showSimpleDialog(
        title = getString(R.string.unexpected_close_dialog_title),
        message = null,
        positiveButton = null,
        negativeButton = ClickableItem(getString(R.string.close), onCloseListener)
    )
}

fun FragmentActivity?.showPaymentNoticeDialog() {
    if (this == null) return
    showStatusDialog(
        title = getString(R.string.pay_fastex_popup_title),
        message = getString(R.string.pay_fastex_popup_message),
        primaryAction = ClickableItem(getString(R.string.close)),
        secondaryAction = null
    )
}

/**
 * Single-choice list of payment sources. Selection state lives on the PaymentItem objects, and
 * confirm reads it back from items. If items is null the adapter gets null, and confirm reports
 * null.
 */
fun FragmentActivity.showPaymentMethodChooser(
    title: String = getString(R.string.balance_bottom_sheet_title),
    items: List<PaymentItem>? = null,
    primaryButtonClick: (selectedItem: PaymentItem?) -> Unit = {},
    onSeeBalanceClick: (id: String) -> Unit = {}
) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogPaymentMethodChooserBinding.inflate(layoutInflater, root, false)
    val dialog = createStyledDialog(binding.root)

    binding.titleText.text = title

    // The adapter's click lambda needs the adapter, which does not exist yet when the lambda is
    // written, so it reaches it through this var, set right after construction.
    var paymentAdapter: PaymentItemAdapter2? = null
    // A tap sets isSelected on every item by comparing ids, so only items with the tapped id stay
    // marked: with ids A, B and C, tapping B leaves B alone selected. notifyDataSetChanged then
    // redraws every row. The second lambda, for viewing a balance, dismisses first and then passes
    // the id on.
    val adapter = PaymentItemAdapter2({ item ->
        // toggle select in data
        items?.forEach { it.isSelected = it.id() == item?.id() }
        paymentAdapter?.notifyDataSetChanged()
    }, { id ->
        dialog.dismiss()
        onSeeBalanceClick(id)
    })
    paymentAdapter = adapter

    adapter.submitList(items)
    binding.methodList.adapter = paymentAdapter
    // Dividers are rounded with a 28 dp corner radius, converted to pixels by dpToPx.
    val divider = DividerDecoration(
        color = resources.getColor(R.color.colorF2, null),
        rounded = true,
        cornerRadius = dpToPx(28).toFloat()
    )
    binding.methodList.addItemDecoration(divider)

    binding.confirmButton.run {
        this.text = getString(R.string.confirm)
        this.onClick {
            // find returns the first selected item or null, and a null is passed on as it is when
            // nothing was picked.
            val selected = items
                ?.find { it.isSelected }
            primaryButtonClick(selected)
            dialog.dismiss()
        }
    }
    binding.cancelButton.run {
        this.text = getString(R.string.close)
        this.onClick {
            dialog.dismiss()
        }
    }

    AnalyticsEvents.logScreenView(this, "pick_payment_method")
    dialog.show()
}

/**
 * Each radio row shows the item's key as its label. The tag is always the key, because the shared
 * chooser looks items up by tag.
 */
fun FragmentActivity.showPropertyTaxPeriodChooser(
    title: String,
    items: List<ServiceMain>?,
    call: (ServiceMain) -> Unit
) {
    AnalyticsEvents.logScreenView(this, "property_tax_pay_period_click")

    showPaymentTypeChooser(
        title = title,
        items = items,
        call = call,
        binder = { itemBinding, item ->
            itemBinding.root.apply {
                isChecked = item.selected == true
                text = item.key
                tag = item.key
            }
        }
    )
}

/**
 * Same chooser, but the row label is the item's value; the tag stays the key.
 */
fun FragmentActivity.showPaymentTypeChooserAlt(
    title: String,
    items: List<ServiceMain>?,
    call: (ServiceMain) -> Unit
) {
    showPaymentTypeChooser(
        title = title,
        items = items,
        call = call,
        binder = { itemBinding, item ->
            itemBinding.root.apply {
                isChecked = item.selected == true
                text = item.value
                tag = item.key
            }
        }
    )
}

/**
 * Builds one radio row per item inside paymentGroup, lets binder label and check it, and reports a
 * new choice on confirm. Items are matched back by key, so keys should be unique; with duplicates,
 * the first item with that key wins.
 */
private fun FragmentActivity.showPaymentTypeChooser(
    title: String?,
    items: List<ServiceMain>?,
    call: (ServiceMain) -> Unit,
    binder: (ItemChoosePaymentTypeBinding, ServiceMain) -> Unit
) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = ChoosePaymentTypeDialogBinding.inflate(layoutInflater, root, false)
    val dialog = createStyledDialog(binding.root, cancelable = true, canceledOnTouchOutside = true)

    // Determine initially selected item
    val initialItem = items?.firstOrNull { it.selected == true }
    // selectedItem stays null until the group reports a check change. The binder checks the
    // initial row before this listener is attached, so that first check does not count as a
    // choice.
    var selectedItem: ServiceMain? = null
    binding.footerText.text = title

    items?.forEach { item ->
        val itemBinding = ItemChoosePaymentTypeBinding.inflate(
            LayoutInflater.from(binding.root.context),
            binding.paymentGroup,
            true
        )
        binder(itemBinding, item)
    }

    // Handle checked changes
    binding.paymentGroup.setOnCheckedChangeListener { group, checkedId ->
        val selectedValue = group.findViewById<View>(checkedId)?.tag
        items?.firstOrNull { it.key == selectedValue }?.let {
            // The copy forces selected = true. Since the initial item already has selected true,
            // picking it again gives an equal copy, and confirm skips call. Picking any other item
            // gives a different value, and call receives it.
            selectedItem = it.copy(selected = true)
        }
    }

    binding.confirmButton.run {
        this.onClick {
            // Dismiss comes first. call fires only when a choice was made and it differs from the
            // initial item, so confirming without touching the list reports nothing.
            dialog.dismiss()
            if (initialItem != selectedItem) {
                selectedItem?.let { call(it) }
            }
        }
    }
    dialog.show()
}

/**
 * Reuses the address-chooser layout for CheckResult rows. Picking a row dismisses and then
 * forwards it; the confirm button only closes.
 */
fun FragmentActivity.showProviderPicker(
    items: List<CheckResult>?,
    onSelect: (CheckResult) -> Unit
) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogAddressChooserBinding.inflate(layoutInflater, root, false)
    val dialog: AlertDialog = createStyledDialog(binding.root)

    val adapter = CheckResultAdapter { item ->
        dialog.dismiss()
        onSelect(item)
    }

    adapter.submitList(items)
    binding.addressList.adapter = adapter

    binding.confirmButton.onClick {
        dialog.dismiss()
    }

    AnalyticsEvents.logScreenView(this, "payment_provider_pick_customer")
    dialog.show()
}

/**
 * Tapping a beneficiary dismisses and then forwards it. The first button dismisses and then asks
 * to add a new one, and the second button only closes.
 */
fun FragmentActivity.showBeneficiaryChooser(
    items: List<BeneficiaryModel>?,
    onItemSelected: (BeneficiaryModel) -> Unit,
    onAddNewBeneficiarySelected: () -> Unit
) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogChooserBinding.inflate(layoutInflater, root, false)
    val dialog: AlertDialog = createStyledDialog(binding.root)
    binding.titleText.setText(R.string.pay_a_provider)

    val adapter = BeneficiaryAdapter { provider ->
        dialog.dismiss()
        onItemSelected(provider)
    }

    adapter.submitList(items)
    binding.optionList.adapter = adapter

    binding.firstButton.onClick {
        dialog.dismiss()
        onAddNewBeneficiarySelected()
    }

    binding.secondButton.onClick {
        dialog.dismiss()
    }
    AnalyticsEvents.logScreenView(this, "beneficiary_list")
    dialog.show()
}

/**
 * The four options pass the title strings of four TransactionKind entries to call before
 * dismissing: transfer history, favorites, payment and transfer, in that order.
 */
fun FragmentActivity.showCreateGroupDialog(message: String, call: (type: String) -> Unit) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogCreateGroupBinding.inflate(layoutInflater, root, false)
    val dialog: AlertDialog = createStyledDialog(binding.root)
    binding.titleText.text = message

    binding.firstOption.onClick {
        call.invoke(TransactionKind.TRANSFER_HISTORY.title)
        dialog.dismiss()
    }

    binding.secondOption.onClick {
        call.invoke(TransactionKind.FAVORITES.title)
        dialog.dismiss()
    }

    binding.thirdOption.onClick {
        call.invoke(TransactionKind.PAYMENT.title)
        dialog.dismiss()
    }

    binding.fourthOption.onClick {
        call.invoke(TransactionKind.TRANSFER.title)
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * The name row reports Groups and the description row reports Favorites. The analytics event is
 * logged after the callback and before the dismiss.
 */
fun FragmentActivity.showCreateFavoriteAndGroupDialog(call: (type: SessionStore) -> Unit) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogCreateFavoriteAndGroupBinding.inflate(layoutInflater, root, false)
    val dialog: AlertDialog = createStyledDialog(binding.root)

    binding.nameText.onClick {
        call.invoke(SessionStore.Groups)
        AnalyticsEvents.logSelectContent(this, "create_group_click")
        dialog.dismiss()
    }

    binding.descriptionText.onClick {
        call.invoke(SessionStore.Favorites)
        AnalyticsEvents.logSelectContent(this, "create_favorite_click")
        dialog.dismiss()
    }
    dialog.show()
}

fun FragmentActivity.showGroupChooser(groups: List<GroupResponse>, onSelect: (GroupResponse) -> Unit) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogGroupChooserBinding.inflate(layoutInflater, root, false)
    val dialog: AlertDialog = createStyledDialog(binding.root)

    val adapter = GroupBottomSheetAdapter { item ->
        dialog.dismiss()
        onSelect(item)
    }

    adapter.submitList(groups)
    binding.groupList.adapter = adapter

    binding.confirmButton.onClick {
        dialog.dismiss()
    }
    AnalyticsEvents.logScreenView(this, "popup_add_to_group")
    dialog.show()
}

/**
 * Three options, the same set as the group dialog minus favorites, each passed to call before
 * dismissing.
 */
fun FragmentActivity.showCreateFavoriteDialog(message: String, call: (type: String) -> Unit) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogCreateFavoriteBinding.inflate(layoutInflater, root, false)

    val dialog: AlertDialog = createStyledDialog(binding.root)
    binding.titleText.text = message

    binding.firstOption.onClick {
        call.invoke(TransactionKind.TRANSFER_HISTORY.title)
        dialog.dismiss()
    }
    binding.secondOption.onClick {
        call.invoke(TransactionKind.PAYMENT.title)
        dialog.dismiss()
    }
    binding.thirdOption.onClick {
        call.invoke(TransactionKind.TRANSFER.title)
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * Both buttons wrap their callback in a lambda, and as with every showBasicDialog button, neither
 * runs while offline.
 */
fun FragmentActivity.showSettingsPermissionDialog(
    onNavigateToSettings: () -> Unit,
    onCancel: () -> Unit
) {
    showSimpleDialog(
        title = getString(R.string.storage_access_denied_title),
        message = getString(R.string.storage_access_denied),
        positiveButton = ClickableItem(getString(R.string.to_settings), { onNavigateToSettings() }),
        negativeButton = ClickableItem(getString(R.string.cancel_action), { onCancel() })
    )
}

/**
 * The settings button calls openAppSettings directly. When offline it is skipped, and the dialog
 * still closes.
 */
fun FragmentActivity.showAppSettingsDialog(onCancel: () -> Unit) {
    showSimpleDialog(
        title = null,
        message = getString(R.string.settings_permission_message),
        positiveButton = ClickableItem(getString(R.string.to_settings), { openAppSettings() }),
        negativeButton = ClickableItem(getString(R.string.cancel_action), { onCancel() })
    )
}

/**
 * Generic settings prompt with no title. call backs the To settings button, negative backs Cancel,
 * and both default to no-ops.
 */
fun FragmentActivity.showGoToSettingsDialog(
    message: String,
    negative: () -> Unit = {},
    call: () -> Unit = {}
) {
    showSimpleDialog(
        title = null,
        message = message,
        positiveButton = ClickableItem(getString(R.string.to_settings), call),
        negativeButton = ClickableItem(getString(R.string.cancel_action), negative)
    )
}

/**
 * Three cash-out destinations. Each row calls its callback and then dismisses.
 */
fun FragmentActivity.showCashOutTypeDialog(
    onCashOutToFastex: () -> Unit,
    onCashOutToEWallet: () -> Unit,
    onCashOutToATM: () -> Unit
) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = ChooseCashOutTypeDialogBinding.inflate(layoutInflater, root, false)
    val dialog: AlertDialog =
        createStyledDialog(binding.root)

    // Show/hide the first option (FastEx) depending on fastExResponse
    binding.option1Layout.isVisible = AppState.fastExResponse != null

    // Click handlers
    binding.option1Layout.setOnClickListener {
        onCashOutToFastex()
        dialog.dismiss()
    }
    binding.option2Layout.setOnClickListener {
        onCashOutToEWallet()
        dialog.dismiss()
    }
    binding.option3Layout.setOnClickListener {
        onCashOutToATM()
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * Basic dialog in the order-created layout, with exactly two buttons mapped to positive and
 * negative.
 */
fun FragmentActivity.showOrderCreatedDialog(
    title: String,
    message: String,
    primaryButton: ClickableItem,
    secondaryButton: ClickableItem
) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogPwfOrderCreatedBinding.inflate(layoutInflater, root, false)

    showBasicDialog(
        dialogView = binding.root,
        binding = binding.contentBinding,
        title = title,
        message = message,
        positiveButton = primaryButton,
        negativeButton = secondaryButton
    )
}

/**
 * Fills four price labels from PowerBankDuration entries formatted in Amd. The pairing is fixed in
 * code: Free to descriptionThree, HalfHour to descriptionTwo, Minute to descriptionOne, and Day to
 * labelOne.
 */
fun FragmentActivity.showPowerFullPackagesDialog() {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogPowerFullPackagesBinding.inflate(layoutInflater, root, false)

    val dialog: AlertDialog = createStyledDialog(binding.root)
    binding.descriptionThree.text = PowerBankDuration.Free.price.formatWithCurrency(Currency.Amd)
    binding.descriptionTwo.text = PowerBankDuration.HalfHour.price.formatWithCurrency(Currency.Amd)
    binding.descriptionOne.text = PowerBankDuration.Minute.price.formatWithCurrency(Currency.Amd)
    binding.labelOne.text = PowerBankDuration.Day.price.formatWithCurrency(Currency.Amd)
    binding.actionButton.onClick {
        AnalyticsEvents.logSelectContent(this, "powerfull_history_packages_close_action")
        dialog.dismiss()
    }
    AnalyticsEvents.logScreenView(this, "popup_powerfull_packages")
    dialog.show()
}

/**
 * Opens the system notification settings for this app; EXTRA_APP_PACKAGE carries the app's own
 * package name to pick the right page.
 */
fun FragmentActivity.openNotificationSettings() {
    val intent = Intent().apply {
        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        putExtra(Settings.EXTRA_APP_PACKAGE, packageName) // current app
    }
    startActivity(intent)
}

/**
 * Opens the system app-details page. The package: URI built from packageName selects this app.
 */
fun FragmentActivity.openAppSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", packageName, null)
    }
    startActivity(intent)
}

/**
 * Shows a teaser image only once the image at url has loaded. The dialog variable starts null
 * because the click listeners are set up before the dialog exists, and they reach it later through
 * this variable.
 */
fun FragmentActivity.showTeaserDialog(url: String, onClickListener: () -> Unit) {
    var dialog: AlertDialog? = null
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogTeaserBinding.inflate(layoutInflater, root, false)

    binding.logoImage.onClick {
        dialog?.dismiss()
    }
    binding.teaserImage.onClick {
        onClickListener()
        dialog?.dismiss()
    }

    val teaserDialog = createStyledDialog(binding.root)
    dialog = teaserDialog

    // Lift the dialog a bit above the bottom edge
    teaserDialog.window?.let { window ->
        val attributes = window.attributes
        // With the default bottom gravity, a y offset moves the window up from the bottom edge.
        // Here that is 24 dp converted to whole pixels.
        attributes.y = dpToPxInt(24)
        window.attributes = attributes
    }

    // Show the dialog only once the teaser image is loaded
    root!!.context.imageLoader.enqueue(
        ImageRequest.Builder(root!!.context)
            .data(url)
            .allowHardware(false)
            .target { drawable ->
                binding.teaserImage.setImageDrawable(drawable)
                // The trailing target lambda is Coil's success callback, so the dialog shows only
                // after a drawable arrives. If the request fails, the dialog never appears and
                // onClickListener can never run.
                dialog?.show()
            }
            .build()
    )
}

/**
 * Builds an options dialog without showing it, so callers can log first and call show themselves.
 * Rows are inflated straight into optionsList in list order. Each row runs its listener and then
 * dismisses, with no online check, unlike the showBasicDialog buttons.
 */
fun FragmentActivity.createOptionsDialog(
    titleTxt: String,
    descriptionTxt: String,
    options: List<SelectionItem>
): AlertDialog {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = OptionsDialogBinding.inflate(layoutInflater, root, false)
    val dialog = createStyledDialog(binding.root)

    // Set dynamic text
    binding.titleText.text = titleTxt
    binding.subtitleText.text = descriptionTxt

    // Dynamically add options
    options.forEach { option ->
        val optionItem = ItemOptionDialogBinding.inflate(
            layoutInflater,
            binding.optionsList,
            true
        )
        optionItem.labelText.text = getString(option.titleRes)
        // A row whose iconRes is null keeps whatever icon state the item layout declares.
        if (option.iconRes != null) {
            optionItem.iconImage.setIcon(option.iconRes)
        }

        optionItem.root.onClick {
            option.onClickListener()
            dialog.dismiss()
        }
    }
    return dialog
}

/**
 * Wraps showBasicDialog with an animation from a raw resource above the text. Up to three buttons
 * map to positive, negative and neutral, and the dialog comes back already shown.
 */
fun FragmentActivity.showStatusDialogBase(
    @RawRes resId: Int,
    title: String? = null,
    message: String?,
    primaryButton: ClickableItem? = null,
    secondaryButton: ClickableItem? = null,
    tertiaryButton: ClickableItem? = null
): AlertDialog {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogStatusBinding.inflate(layoutInflater, root, false)
    binding.statusAnimation.setAnimation(resId)
    return showBasicDialog(
        dialogView = binding.root,
        binding = binding.contentBinding,
        title = title,
        message = message,
        positiveButton = primaryButton,
        negativeButton = secondaryButton,
        neutralButton = tertiaryButton
    )
}

/**
 * The title is hidden when titleRes is null. The adapter callback here only dismisses; whatever a
 * SelectionItem does on a tap is left to the adapter.
 */
fun FragmentActivity.showSelectionDialog(
    titleRes: Int? = null,
    items: List<SelectionItem>
) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogSelectionBinding.inflate(layoutInflater, root, false)
    val dialog = createStyledDialog(binding.root)

    if (titleRes == null) binding.titleText.isVisible = false
    else binding.titleText.text = getString(titleRes)

    val adapter = SelectionDialogAdapter { dialog.dismiss() }
    adapter.submitList(items)
    binding.optionsList.adapter = adapter

    dialog.show()
}

/**
 * Same as showSelectionDialog, but the title string resource is required.
 */
fun FragmentActivity.showSelectionDialogByRes(
    @StringRes title: Int,
    items: List<SelectionItem>
) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogSelectionBinding.inflate(layoutInflater, root, false)
    val dialog = createStyledDialog(binding.root)

    binding.titleText.text = getString(title)
    val adapter = SelectionDialogAdapter { dialog.dismiss() }
    adapter.submitList(items)
    binding.optionsList.adapter = adapter
    dialog.show()
}

/**
 * Public entry to showBasicDialog using the simple layout; every argument is forwarded unchanged.
 */
fun FragmentActivity.showSimpleDialog(
    title: String? = null,
    message: String? = null,
    positiveButton: ClickableItem? = null,
    negativeButton: ClickableItem? = null,
    neutralButton: ClickableItem? = null,
    closeOnTouchOutside: Boolean = false
) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = SimpleDialogBinding.inflate(layoutInflater, root, false)
    showBasicDialog(
        dialogView = binding.root,
        binding = binding.dialogBinding,
        title = title,
        message = message,
        positiveButton = positiveButton,
        negativeButton = negativeButton,
        neutralButton = neutralButton,
        closeOnTouchOutside = closeOnTouchOutside
    )
}

/**
 * String-list chooser that reports both the position and the text of the chosen row, then logs the
 * screen view under the key the caller passes.
 */
fun FragmentActivity.showAddressChooser(
    title: String,
    items: List<String>,
    analyticsKey: String,
    onSelect: (Pair<Int, String>) -> Unit
) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = DialogAddressChooserBinding.inflate(layoutInflater, root, false)
    val dialog: AlertDialog =
        createStyledDialog(binding.root)

    binding.titleText.apply {
        visibility = View.VISIBLE
        text = title
    }

    val stringAdapter = StringListAdapter { pair ->
        dialog.dismiss()
        onSelect(pair.first as Int to pair.second)
    }
    // Each string is paired with its index: ["A", "B"] becomes (0, "A") and (1, "B"). A click
    // sends that pair back, and the `as Int` cast recovers the index.
    stringAdapter.submitItems(items.withIndex().map { it.index to it.value })
    binding.addressList.adapter = stringAdapter

    binding.confirmButton.onClick {
        dialog.dismiss()
    }

    AnalyticsEvents.logScreenView(this, analyticsKey)
    dialog.show()
}

/**
 * Shared window setup for the dialogs above: bottom gravity by default, a 0.5 dim behind the
 * window, the DialogAnimationRTP window animations, and a transparent background so the view's own
 * shape shows. It does not show the dialog; callers do that once their listeners are wired.
 */
private fun FragmentActivity.createStyledDialog(
    view: View,
    gravity: Int = Gravity.BOTTOM,
    cancelable: Boolean = true,
    canceledOnTouchOutside: Boolean = true
): AlertDialog {
    var animator: ValueAnimator? = null
    val builder = AlertDialog.Builder(this)
    builder.setView(view)
    val dialog = builder.create()

    dialog.window?.setGravity(gravity)
    dialog.window?.setDimAmount(0.5f)
    val window = dialog.window?.attributes
    window?.windowAnimations = R.style.DialogAnimationRTP
    // The inset of 30 is in pixels, not dp, so the visible margin around the dialog changes with
    // screen density.
    dialog.window?.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 30))

    dialog.setCancelable(cancelable)
    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
    // The animator exists only on API 31 and above. Below that it stays null, and the show and
    // dismiss listeners skip it through ?..
    if (Build.VERSION.SDK_INT >= 31) animator = createAnimator()

    // On show the animator plays forward and true is emitted on events; on dismiss it plays in
    // reverse and false is emitted. The emits run in the activity's lifecycleScope. Because events
    // has no replay, a collector that subscribes later never sees earlier values, and with no
    // collector an emit is simply dropped.
    dialog.setOnShowListener {
        animator?.start()
        lifecycleScope.launch { events.emit(true) }
    }

    dialog.setOnDismissListener {
        animator?.reverse()
        lifecycleScope.launch { events.emit(false) }
    }

    return dialog
}

/**
 * Only the status "pending" picks the pending animation. The default "completed", null and every
 * other value show payment_successful.
 */
fun FragmentActivity.showPendingStatusDialog(
    status: String? = "completed",
    title: String? = null,
    message: String? = null,
    primaryButton: ClickableItem? = null
) {
    val animation = if (status == "pending") R.raw.pending else R.raw.payment_successful
    showStatusDialogBase(
        resId = animation,
        title = title,
        message = message,
        primaryButton = primaryButton
    )
}

/**
 * Centered text prompt. Confirm starts disabled even when description prefills the field, because
 * setText runs before the watcher and the button is disabled afterwards; the first edit that
 * leaves text enables it. Confirm and Cancel both hide the keyboard before their callback and
 * dismiss afterwards.
 */
fun FragmentActivity.showInputDialog(
    title: String,
    description: String? = null,
    onCancel: () -> Unit = {},
    onSubmit: (String) -> Unit = {}
) {
    val root = findViewById<ViewGroup>(android.R.id.content)
    val binding = InputDialogBinding.inflate(LayoutInflater.from(this), root, false)
    // The flags are cancelable false with canceledOnTouchOutside true, and an outside tap closes
    // the dialog without calling onCancel.
    val dialog = createStyledDialog(binding.root, Gravity.CENTER, cancelable = false, canceledOnTouchOutside = true)

    binding.messageText.text = title

    binding.inputEditText.run {
        setText(description)
        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.confirmButton.isEnabled = s.toString().isNotEmpty()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }

    binding.confirmButton.run {
        isEnabled = false
        onClick {
            hideKeyboard()
            val theInput = binding.inputEditText.text.toString()
            onSubmit(theInput)
            dialog.dismiss()
        }
    }

    binding.cancelButton.onClick {
        hideKeyboard()
        onCancel()
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * No description is passed, so the field starts empty, and Cancel does nothing beyond closing.
 */
fun FragmentActivity.showBeneficiaryPopup(
    addCallback: (name: String) -> Unit
) {
    AnalyticsEvents.logScreenView(this, "popup_beneficiary")
    showInputDialog(
        title = getString(R.string.set_beneficiary_name),
        onSubmit = addCallback
    )
}

/**
 * Asks the user to confirm: OK runs [onConfirm] and Cancel runs [onCancel]; either closes the
 * dialog.
 */
fun FragmentActivity.showConfirmDialog(
    title: String? = null,
    message: String? = null,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    showSimpleDialog(
        title = title,
        message = message,
        positiveButton = ClickableItem(getString(R.string.ok), onConfirm),
        negativeButton = ClickableItem(getString(R.string.cancel), onCancel)
    )
}

/**
 * Offers the user a request to act on: OK runs [onClick], Close runs [onClose]. Whichever closes
 * the dialog, [onDismiss] runs first.
 */
fun FragmentActivity.showQuestDialog(
    title: String?,
    description: String?,
    onClick: () -> Unit,
    onClose: () -> Unit,
    onDismiss: () -> Unit
) {
    // Both wrapper lambdas sit inside the isOnline check of showBasicDialog, so an offline tap
    // closes the dialog without running onDismiss or the action.
    showSimpleDialog(
        title = title,
        message = description,
        positiveButton = ClickableItem(getString(R.string.ok)) { onDismiss(); onClick() },
        negativeButton = ClickableItem(getString(R.string.close)) { onDismiss(); onClose() }
    )
}

/** An error shown by its message, for callers that hold no error object. */
fun FragmentActivity.showErrorDialog(message: String?, title: String? = null, call: () -> Unit = {}) {
    // The Error level always selects the error animation in showStatusDialog, whatever the title
    // or message.
    showStatusDialog(
        level = Severity.Error,
        title = title,
        message = message,
        primaryAction = ClickableItem(getString(R.string.ok), call)
    )
}
