/*
 * Helpers for building form and search-field views. Most are small TextView, TextInputLayout or
 * View extensions covering link text, formatted amounts, HTML with captured link taps, card brand
 * icons and gradient label backgrounds. bindSearchItem inflates one input field from a SearchItem.
 * It sets up the action label, the padding, the frequent-requisite list and the keyboard. It then
 * attaches one of three text paths: the card watcher, the mask formatter or a debounced flow. Each
 * path sends the current value to onTextChanged.
 */
package app.lifecycle.flows

import app.lifecycle.flows.onTextChanged as setOnTextChangedListener
import app.lifecycle.flows.setOnSafeClickListener as setOnViewClickListener
import app.lifecycle.flows.setHintText as setLayoutLabel
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.DigitsKeyListener
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import app.cardinput.CardNumberWatcher
import app.constants.AccountType
import app.constants.AdapterType
import app.constants.formatAmount
import app.constants.BeneficiaryType
import app.constants.Currency
import app.constants.SearchSource
import app.inputmask.MaskedTextListener
import timber.log.Timber
import app.mask.MaskFormatter
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.DrawableIds
import com.ixmetix.fast_and_shift.FontIds
import com.ixmetix.fast_and_shift.StringIds
import com.ixmetix.fast_and_shift.data.model.response.FrequentlyRequisite
import com.ixmetix.fast_and_shift.data.model.response.SearchItem
import com.ixmetix.fast_and_shift.data.model.response.SearchOptions
import com.ixmetix.fast_and_shift.databinding.ItemSearchBinding
import app.ui.adapter.FrequentlyRequisiteAdapter as FrequentlyRequisitesListAdapter
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

fun TextInputLayout.setActionText(
    text: String,
    onClick: () -> Unit
) {
    // The shared link colour is applied; callers that want another colour use
    // setActionTextWithColor directly.
    setActionTextWithColor(text, ColorIds.linkText, onClick)
}

fun TextView.setClickableLink(
    fullText: String,
    clickableText: String,
    onClick: () -> Unit
) {
    // Only the clickableText part of fullText gets the link colour and the tap handler.
    setClickableLinkWithColor(fullText, clickableText, ColorIds.linkText, onClick)
}

fun TextView.setAmountText(
    amount: Double?,
    currency: Currency? = null,
    amountColorRes: Int = ColorIds.amountText,
    prefix: String? = null,
    decimalPlaces: Int? = null,
    fontSize: Int? = null
) {
    // A null amount is normalised with orZero before formatting.
    val normalized = amount.orZero()
    // Two decimal places are used unless decimalPlaces is given.
    val formatted = formatAmount(normalized, decimalPlaces ?: 2)
    val prefixValue = prefix ?: ""
    // The prefix is joined before the formatted number, so prefix "+" yields "+" followed by the
    // number. A null prefix adds nothing.
    setFormattedAmount("$prefixValue$formatted", currency, amountColorRes)
    // fontSize is a dimension resource; without one the text keeps its size.
    fontSize?.let { setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(it)) }
}

fun TextView.setHtmlText(
    htmlString: String,
    handleLinkClick: (String) -> Unit
) {
    // In FROM_HTML_MODE_LEGACY, block elements are separated by blank lines.
    val spanned: Spanned = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY)
    // Spanned cannot be edited, so it is copied into a SpannableStringBuilder to allow swapping
    // spans.
    val spannable = SpannableStringBuilder(spanned)
    // All URLSpans are collected into an array first, so removing and adding spans inside the loop
    // does not disturb the iteration.
    val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)

    urlSpans.forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        val flags = spannable.getSpanFlags(span)

        // The URLSpan is itself clickable, so it is removed to leave the new span as the only one
        // that handles taps on this range.
        spannable.removeSpan(span)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The URL comes from the removed span and goes to the callback instead of opening
                // by default.
                handleLinkClick(span.url)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The underline is forced on after the default styling is applied.
                ds.isUnderlineText = true
            }
        }

        // The same start, end and flags are reused, so the new link covers exactly the text of the
        // old one.
        spannable.setSpan(clickableSpan, start, end, flags)
    }

    text = spannable
    // Without a LinkMovementMethod, ClickableSpans receive no taps.
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Maps an account type code to its card brand icon. A null or unknown code gives null.
 */
fun getCardIconRes(accountType: String?): Int? = when (accountType) {
    AccountType.MasterCard.code -> DrawableIds.masterCardIcon
    AccountType.VisaCard.code   -> DrawableIds.visaCardIcon
    AccountType.Amex.code       -> DrawableIds.amexCardIcon
    AccountType.Arca.code       -> DrawableIds.arcaCardIcon
    else -> null
}

/**
 * Uses the same codes as getCardIconRes but returns the alternate icon set.
 */
fun getCardIconAltRes(accountType: String?): Int? = when (accountType) {
    AccountType.MasterCard.code -> DrawableIds.masterCardIconAlt
    AccountType.VisaCard.code   -> DrawableIds.visaCardIconAlt
    AccountType.Amex.code       -> DrawableIds.amexCardIconAlt
    AccountType.Arca.code       -> DrawableIds.arcaCardIconAlt
    else -> null
}

fun View.setGradientLabel(
    position: Int,
    text: String,
    cornerRadiusDp: Float,
    textSizeSp: Float
) {
    // A missing layoutParams counts as size 0.
    val w = layoutParams?.width ?: 0
    val h = layoutParams?.height ?: 0
    // Without an explicit width and height in the layout params no bitmap can be drawn, so the
    // view keeps its background; wrap or match sizes are negative and are caught by this check.
    if (w <= 0 || h <= 0) return

    // There are four palettes, and the last one has four colour stops instead of two.
    val gradients = listOf(
        intArrayOf(ColorIds.gradient1Start,   ColorIds.gradient1End),
        intArrayOf(ColorIds.gradient2Start,   ColorIds.gradient2End),
        intArrayOf(ColorIds.gradient3Start, ColorIds.gradient3End),
        intArrayOf(ColorIds.gradient4First,  ColorIds.gradient4Second, ColorIds.gradient4Third, ColorIds.gradient4Fourth)
    )



    val gradient = GradientDrawable()
    gradient.orientation = GradientDrawable.Orientation.TOP_BOTTOM
    gradient.setColors(
        gradients[position % gradients.size].map { context.getColor(it) }.toIntArray()
    )
    gradient.cornerRadius = cornerRadiusDp

    // The gradient is rendered into a bitmap at the view's exact layout size, so text can be drawn
    // on top of it.
    val bitmap = gradient.toBitmap(w, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = TextPaint().apply {
        // The sp size is converted to pixels with the display metrics, so it follows the user's
        // font scale.
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            textSizeSp,
            context.resources.displayMetrics
        )
        color = context.getColor(ColorIds.gradientLabelText)
        textAlign = Paint.Align.CENTER
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
    // This y centres the text vertically on its baseline; ascent is negative. For example, h =
    // 100, ascent -30 and descent 10 give (100 + 40) / 2 - 10 = 60. The text then spans 30 to 70
    // around the middle at 50.
    val y = (h + (paint.fontMetrics.descent - paint.fontMetrics.ascent)) / 2 - paint.fontMetrics.descent
    // With Align.CENTER, x = w / 2 centres the text horizontally.
    canvas.drawText(text, w / 2f, y, paint)

    // The generated bitmap replaces any existing background.
    background = BitmapDrawable(resources, bitmap)
}

fun LayoutInflater.bindSearchItem(
    adapterType: String?,
    searchItem: SearchItem,
    onOptionClick: (List<SearchOptions>) -> Unit,
    onTextChanged: (String) -> Unit,
    onActionClick: (SearchSource, name: String) -> Unit,
    scope: CoroutineScope
): ItemSearchBinding? {
    // The view is inflated with no parent and is not attached; the caller adds binding.root
    // itself.
    val binding = ItemSearchBinding.inflate(this, null, false)

    //Bind event if phone
    if(searchItem.name.equals("phone", ignoreCase = true)) {
        val actionText = binding.fillAction.apply {
            text = context.getString(StringIds.contactsAction)
            visibility = View.VISIBLE
        }
        actionText.setOnViewClickListener { onActionClick(SearchSource.Contacts, "phone") }
    }
    //Bind event if accountNumber
    if(searchItem.name.equals("account_number", ignoreCase = true)) {
        val actionText = binding.fillAction.apply {
            text = context.getString(StringIds.accountNumberAction)
            visibility = View.VISIBLE
        }
        actionText.setOnViewClickListener { onActionClick(SearchSource.AccountNumber, "account_number") }
        binding.searchEditText.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.cardInputIcon, 0, 0, 0)
        binding.searchEditText.compoundDrawablePadding = 10.dp
    }
    // This check runs after the phone and account number checks. When an item also has
    // beneficiaries, this text is the one left on fillAction.
    if(searchItem.beneficiaryList != null) {
        val actionText = binding.fillAction.apply {
            text = context.getString(StringIds.beneficiariesAction)
            visibility = View.VISIBLE
        }
        actionText.setOnViewClickListener { onActionClick(SearchSource.Beneficiaries, searchItem.name.orEmpty()) }
    }

    // This stays 0 unless the card scan icon is shown, in which case 28dp is reserved for it.
    var endPadNumber : Int = 0
    // Both conditions must hold: a card input type and the TransferToCard adapter.
    if(searchItem.inputType == BeneficiaryType.Card.getValue() && adapterType == AdapterType.TransferToCard.adapterName){
        binding.searchEditText.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.cardInputIcon, 0, 0, 0)
        binding.searchEditText.compoundDrawablePadding = 10.dp
        binding.iconImage.visibility = View.VISIBLE
        binding.iconImage.setOnViewClickListener { onActionClick(SearchSource.CardScan, "card_number") }
        endPadNumber = 28.dp
    }

    // Keeps the typed text clear of the action label and the scan icon
    fun updateSearchInputPadding() {
        // End padding = 16dp + endPadNumber + the action label's measured width. For example, with
        // the scan icon and a 60px label, it is 16dp + 28dp + 60px. An unmeasured label adds 0.
        binding.searchEditText.setPaddingRelative(
            16.dp,
            8.dp,
            16.dp + endPadNumber + binding.fillAction.measuredWidth,
            8.dp
        )
    }

    val actionTxt = binding.fillAction
    // The width is read only once the label has been laid out, because measuredWidth is 0 before
    // that. A freshly inflated binding normally takes the listener path.
    if (actionTxt.isLaidOut && !actionTxt.isLayoutRequested) {
        updateSearchInputPadding()
    } else {
        actionTxt.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // The listener removes itself, so the padding is set once after the first layout.
                // Later changes in the label's width are not tracked.
                v.removeOnLayoutChangeListener(this)
                updateSearchInputPadding()
            }
        })
    }


    if (!searchItem.frequentlyRequisites.isNullOrEmpty()) {
        binding.frequentlyRequisitesLayout.isVisible = true
        // Tapping a requisite writes its service into the field, which passes through the text
        // listeners attached below.
        val listener: (FrequentlyRequisite) -> Unit = { selected ->
            binding.searchEditText.setText(selected.service)
        }
        val adapter = FrequentlyRequisitesListAdapter(listener)
        adapter.submitList(searchItem.frequentlyRequisites)
        binding.recyclerView.adapter = adapter
    }

    binding.searchLayout.hint = searchItem.label
    binding.searchEditText.apply {
        // The field is tagged with the item name, and the layout with the name plus a fixed
        // suffix.
        tag = searchItem.name
        // A null editable counts as editable; only an explicit false disables the field.
        isEnabled = searchItem.editable != false
        setTag(StringIds.disabledKey, searchItem.type)
        binding.searchLayout.tag = searchItem.name + "layout const tag"
    }
    binding.searchEditText.apply {
        imeOptions = EditorInfo.IME_ACTION_DONE
        // Any edit clears the error shown on the layout.
        setOnTextChangedListener { binding.searchLayout.error = "" }

        when (searchItem.keyboardType) {
            "numeric" -> {
                inputType = InputType.TYPE_CLASS_NUMBER
                // Numeric fields accept digits plus space, '-', '.', '+', '(', ')', '[' and ']'.
                keyListener = DigitsKeyListener.getInstance("0123456789 -.+()[]")
            }
            else -> inputType = InputType.TYPE_CLASS_TEXT
        }

        val typeface = ResourcesCompat.getFont(binding.root.context, FontIds.searchInputFont)
        setTypeface(typeface)
    }

    searchItem.hint?.let { hint ->
        binding.hintLabel.text = hint
        binding.hintLabel.visibility = View.VISIBLE
    }

    // A null label becomes an empty string.
    binding.searchLayout.setLayoutLabel(searchItem.label ?: "")

    if (searchItem.inputType == BeneficiaryType.Card.getValue() && searchItem.mask != null) {
        // Card fields with a mask accept digits only. CardNumberWatcher handles the text, and the
        // mask string itself is not used on this path.
        binding.searchEditText.inputType = InputType.TYPE_CLASS_NUMBER
        binding.searchEditText.keyListener = DigitsKeyListener.getInstance("0123456789")

        val editText = binding.searchEditText

        binding.searchEditText.addTextChangedListener(
            CardNumberWatcher(
                editText = editText,
                onTextChanged = { text ->
                    if (text.isNotEmpty()) binding.searchLayout.hint = ""
                    binding.searchEditText.setTag(StringIds.extractedValue, text)
                    if (binding.frequentlyRequisitesLayout.isVisible) {
                        val adapter = binding.recyclerView.adapter as FrequentlyRequisitesListAdapter
                        // The requisite whose service matches the typed text is selected in the
                        // list.
                        adapter.selectByService(text)
                    }
                    onTextChanged(text)
                }
            )
        )
    } else {
        // For other fields, a non-empty mask uses MaskFormatter; otherwise a debounced plain-text
        // flow is used.
        searchItem.mask.let { mask ->
            if (!mask.isNullOrEmpty()) {
                val editText = binding.searchEditText
                MaskFormatter.attach(
                    rawMask = mask,
                    editText = editText,
                    listener = object : MaskedTextListener.MaskListener {
                        override fun onMaskChanged(isFilled: Boolean, extractedValue: String, formattedText: String,
                                                   tailPlaceholder: String
                        ) {
                            // The extractedValue tag holds the unmasked value. The hint is cleared
                            // once any value exists and is not restored by this listener.
                            binding.searchEditText.setTag(StringIds.extractedValue, extractedValue)
                            Timber.tag("MASK").d("extractedValue = $extractedValue")
                            Timber.tag("MASK").d("maskFilled = $isFilled")
                            Timber.tag("MASK").d("formattedText = $formattedText")
                            if (extractedValue.isNotEmpty()) binding.searchLayout.hint = ""
                            if (binding.frequentlyRequisitesLayout.isVisible) {
                                val adapter = binding.recyclerView.adapter as FrequentlyRequisitesListAdapter
                                adapter.selectByService(extractedValue)
                            }
                            onTextChanged(extractedValue)
                        }
                    },
                    onFocusChanged = { v, isFocus ->
                        when {
                            // Focus clears the hint. Losing focus with blank text restores the
                            // label; otherwise the hint stays empty.
                            isFocus -> binding.searchLayout.hint = ""
                            binding.searchEditText.text.isNullOrBlank() -> binding.searchLayout.hint = searchItem.label
                            else -> {}
                        }
                    }
                )

            } else {
                // Only the text left after a 300 ms pause is reported, so typing "abc" quickly
                // gives one call with "abc". Collection runs as long as the given scope.
                binding.searchEditText.textChanges()
                    .debounce(300)
                    .onEach { text -> onTextChanged(text.toString()) }
                    .launchIn(scope)

                searchItem.maxLength?.let {
                    // maxLength is applied only on this plain path, and the assignment replaces
                    // any filters set before.
                    binding.searchEditText.filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(it))
                }
            }
        }
    }

    // The prefill is set after the listeners are attached, so text watchers see it like typed
    // input.
    searchItem.prefill?.let { binding.searchEditText.setText(it) }

    // A hidden item returns null even though it was fully configured. A select item gets a
    // trailing arrow.
    when (searchItem.type) {
        "hidden" -> return null
        "select" -> {

            binding.searchEditText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                DrawableIds.selectArrow,
                0
            )
            binding.searchEditText.isClickable = true
            // The field is not focusable, so a tap opens no keyboard and instead passes the
            // options to onOptionClick. With null options, a tap does nothing.
            binding.searchEditText.isFocusable = false
            binding.searchEditText.setOnViewClickListener {
                searchItem.options?.let { onOptionClick(it) }
            }
        }
        else -> {}
    }

    return binding
}
