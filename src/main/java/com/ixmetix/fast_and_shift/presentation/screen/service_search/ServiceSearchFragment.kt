/*
 * Builds and drives the search form for one payment provider. The provider comes from the fragment
 * arguments, and the view model emits groups of input definitions that appear as tabs, with each
 * group's inputs inflated into searchItemContainer. Typed text, picked options, scanned cards,
 * contacts, beneficiaries and accounts are written into those views by tag, then gathered into
 * searchParamsHelper on submit and sent with the provider id. The check result is routed by its
 * count and by the adapter to a dialog, a picker or the next screen, while lastTextLength,
 * inputOverride, the icon flags, expanded and one animator link card validation to the fill-action
 * animation.
 */
package com.ixmetix.fast_and_shift.presentation.screen.service_search

import app.core.showOptionChooser
import app.core.showStatusDialog
import app.logging.Severity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.base.BaseVmFragment
import app.base.LoadState
import coil.imageLoader
import coil.load
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.DrawableIds
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.ResourceIds2
import com.ixmetix.fast_and_shift.data.model.request.CalculateRequest
import com.ixmetix.fast_and_shift.data.model.response.BeneficiaryModel
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.data.model.response.Provider
import com.ixmetix.fast_and_shift.data.model.response.SearchItem
import com.ixmetix.fast_and_shift.data.model.response.SearchOption
import com.ixmetix.fast_and_shift.data.model.response.SearchOptions
import com.ixmetix.fast_and_shift.data.model.response.ServiceCheckResult
import com.ixmetix.fast_and_shift.databinding.FragmentServiceSearchBinding
import com.ixmetix.fast_and_shift.databinding.ItemSearchBinding
import com.ixmetix.fast_and_shift.presentation.screen.aswa.ChooseInsuranceDurationFragment
import com.ixmetix.fast_and_shift.presentation.screen.beneficiaries.add_beneficiary.AddBeneficiaryFragment
import com.ixmetix.fast_and_shift.presentation.screen.make_favorite.MakeFavoriteDetailFragment
import com.ixmetix.fast_and_shift.presentation.screen.multi_provider.MultiProviderFragment
import com.ixmetix.fast_and_shift.presentation.screen.pay.PayFragment
import com.ixmetix.fast_and_shift.presentation.screen.transfer_card.scanner.CardScanFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.constants.PaymentType as AccountKind
import app.constants.AdapterType
import app.constants.BeneficiaryType
import app.constants.SearchSource
import app.core.AppState
import app.core.ClickableItem
import app.core.showAddBeneficiaryDialog
import app.core.showBeneficiaryChooser as showBeneficiariesDialog
import app.core.showProviderPicker as showCheckResultPicker
import app.core.showPaymentMethodChooser as showSelectAccountDialog
import app.lifecycle.flows.collectWhenStarted as collectWithLifecycle
import app.lifecycle.flows.dp
import app.lifecycle.flows.findTabByTag
import app.lifecycle.flows.getContactPhone
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.bindSearchItem
import app.lifecycle.flows.getFragmentString as localizedString
import app.lifecycle.flows.setOnSafeClickListener as onClick
import androidx.core.text.HtmlCompat
import kotlin.math.abs
import app.navigation.bottom.navigateToDestination
import app.navigation.isFragmentInUse
import timber.log.Timber
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.activity.result.contract.ActivityResultContracts.PickContact as PickContactContract
import app.search2.SearchViewModel
import app.search2.SelectionData

class ServiceSearchFragment : BaseVmFragment<SearchViewModel, FragmentServiceSearchBinding>() {

    /**
     * The block runs when viewModel is first read, so it sees the arguments stored by show(); with
     * no arguments every passed value is null, and each value's position in parametersOf is what
     * the view model definition receives. A missing "editable" key yields true.
     */
    override val viewModel: SearchViewModel by viewModel(parameters = {
        val name = arguments?.getString("name_name_key")
        val favoriteName = arguments?.getString("favorite_name_key")
        val provider = arguments?.let {
            BundleCompat.getParcelable(it, "service_adapter_bundle_key", Provider::class.java)
        }
        parametersOf(name, favoriteName, provider, arguments?.getBoolean("editable", true))
    })

    override fun shouldApplyStatusBarPadding(): Boolean =
        true

    /**
     * Holds one animator only: each input that posts animateInputBar replaces it, so animateExpand
     * drives whichever was built last.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Tells whether the fill action is at its starting width; it flips in onAnimationEnd and
     * decides which direction animateExpand may play.
     */
    private var expanded = true
    private var iconLoaded = false
    private var iconLoadFailed = false
    private var calculateView: TextView? = null
    /**
     * Bounds for card input in isValidLength: 6..12 accepts lengths 6 through 12 inclusive.
     */
    private val cardNumberRange = 6..12
    /**
     * 3 until 4 has first = 3 and last = 3, so an account_number passes the range check only at
     * exactly 3 characters.
     */
    private val bankCodeRange = 3 until 4
    /**
     * When true, isValidLength accepts any length; onStop and fillBeneficiary set it and a valid
     * check in validateInput clears it.
     */
    private var inputOverride = false

    /**
     * Length of the text last seen by validateInput, which isValidLength compares against to tell
     * a one-character edit from a larger jump.
     */
    private var lastTextLength = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset for each new view, because the fragment instance can outlive its views while the
        // animator state belongs to the new input views.
        expanded = true
        // Runs before any inputs exist, so the plate number waits in searchParamsHelper until
        // restoreInputs copies it into the field.
        fillPlateFromBundle()
        viewModel.fetchProviders()

        observeViewModel()
        bindProvider()
        setupListeners()
        setProviderTitle()
    }

    override fun getScreenName(): String = "payment_provider_inputs"

    /**
     * The view model's IO jobs are cancelled when the fragment itself is destroyed, not when only
     * its view goes away.
     */
    override fun onDestroy() {
        viewModel.cancelIoJobs()
        super.onDestroy()
    }

    private fun observeViewModel() {
        val vm = viewModel

        val loadingView = binding.loading.loadingView

        with(profileViewModel) {
            observeLoading(viewModel.connectionStatus)
        }

        viewModel.connectionStatus.observe(viewLifecycleOwner) { state ->
            handleLoading(loadingView, state)
        }

        // Both collectors get every providers emission: this one rebuilds tabs and visible inputs,
        // the next hands all groups' inputs to the view model. The casts assume the emitted items
        // are SearchOption.
        vm.providersFlow.collectWithLifecycle(viewLifecycleOwner) { options ->
            @Suppress("UNCHECKED_CAST")
            handleGroups(options as List<SearchOption>?)
        }

        vm.providersFlow.collectWithLifecycle(viewLifecycleOwner) { inputs ->
            @Suppress("UNCHECKED_CAST")
            updateInputs(vm, inputs as List<SearchOption>?)
        }

        // Only emissions with html text change anything; calculateView is the last input that had
        // both currency and calculateType, so with no such input the text is dropped.
        vm.statusState.collectWithLifecycle(viewLifecycleOwner) { html ->
            html?.html?.let {
                calculateView?.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }
        vm.checkFlow.collectWithLifecycle(viewLifecycleOwner) {
            handleServiceResult(it)
        }

        // Each emission is a map from field name to error message.
        vm.events.collectWithLifecycle(viewLifecycleOwner) {
            showFieldErrors(it)
        }

    }

    /**
     * Expects a non-null state, since the !! throws on null.
     */
    private fun handleLoading(loadingView: FrameLayout, state: LoadState?) {
        handleLoadingState(state!!, loadingView)

    }

    /**
     * Two or more groups get tabs, exactly one hides the tab row and shows its inputs directly,
     * and null or empty leaves the form untouched.
     */
    private fun handleGroups(options: List<SearchOption>?) {
        if (options != null && options.size > 1) {
            setupGroupTabs(options)
        } else if (options != null && options.isNotEmpty()) {
            with(binding.groupsTabLayout) {
                removeAllTabs()
                isVisible = false
            }
            showSearchOptions(options[0])
        }

    }


    private fun updateInputs(vm: SearchViewModel, inputs: List<SearchOption>?) {
        // For example, two groups with 2 and 3 inputs give a list of 5; a group whose inputs are
        // null adds nothing.
        val allInputs = inputs.orEmpty().flatMap { it.inputs.orEmpty() }
        vm.setSearchOptions(allInputs)
    }

    private fun showFieldErrors(errors: Map<String, String>?) {

        errors?.forEach { (fieldName, errorMessage) ->
            val tag = fieldName + "layout const tag"
            binding.searchItemContainer.findViewWithTag<TextInputLayout>(tag)?.apply {
                error = errorMessage
            }
        }

    }

    private fun setupGroupTabs(options: List<SearchOption>) {
        // The first group is shown up front because the tab listener is not attached yet when the
        // first tab is added.
        val selectedGroup = options.firstOrNull()
        selectedGroup?.let {
            showSearchOptions(it)
        }
        with(binding.groupsTabLayout) {
            removeAllTabs()
            isVisible = true
            options.forEach { group ->
                val tab = newTab().apply {
                    setText(group.label)
                    setTag(group.groupId)
                }
                // TabLayout selects the first tab added when none is selected; since the listener
                // comes after, that automatic selection does not fire it.
                addTab(tab)
            }

            addOnTabSelectedListener(GroupTabListener(options))
        }
        // A group_id in the deep link can then select another tab, which fires the listener and
        // rebuilds the inputs.
        selectGroupFromLink()
    }

    private fun selectGroupFromLink() {
        // show() stores uri.toString(), so a null uri arrives as the text "null", which parses
        // without a query and selects nothing.
        val uriStr = arguments?.getString("deep_link_uri_key") ?: return
        val uri = Uri.parse(uriStr)
        try {
            val groupId = uri.getQueryParameter("group_id")
            groupId?.let {
                val tab = binding.groupsTabLayout.findTabByTag(it)
                tab?.select()
            }
        } catch (e: UnsupportedOperationException) {
            Timber.tag("service_search").d("uriStr = $uriStr; errorMessage = ${e.message}")
        }
    }

    private inner class GroupTabListener(
        private val groups: List<SearchOption>,
    ) : TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: TabLayout.Tab) = Unit
        override fun onTabUnselected(tab: TabLayout.Tab) = Unit

        override fun onTabSelected(tab: TabLayout.Tab) {
            // Groups are matched by label against the tab text, so when two groups share a label
            // the first one is shown.
            val group = groups.firstOrNull { it.label == tab.text }
            group?.let { showSearchOptions(it) }
        }
    }

    private fun bindProvider() {
        // Without a provider the name and icon keep their layout defaults; with one, the logo is
        // loaded into icon via Coil.
        val provider = viewModel.provider
        if (provider != null) {
            binding.apply {
                providerName.text = provider.name
                with(icon) {
                    val iconUrl = provider.logo
                    load(iconUrl)
                }
            }
        }
    }

    private fun showSearchOptions(group: SearchOption) {
        val options = group.inputs
        // Old inputs are removed and the view model gets only this group's inputs, so switching
        // tabs drops the previous group's fields.
        binding.searchItemContainer.removeAllViews()
        viewModel.setSearchOptions(options)
        options?.forEachIndexed { index, item ->
            val inflater = requireActivity().layoutInflater
            val adapter = viewModel.provider?.adapter
            // Declared before the call so the three callbacks can capture it; a callback invoked
            // after the assignment sees the binding, one invoked during bindSearchItem sees null.
            var itemBinding: ItemSearchBinding? = null
            itemBinding = inflater.bindSearchItem(
                adapter,
                item,
                { list -> onOptionsClicked(index, item, list) },
                { text -> onInputChanged(item, itemBinding, text) },
                { actionType, key -> onActionClicked(item, itemBinding, actionType, key) },
                lifecycleScope,
            )
            if (item.currency != null && item.calculateType != null) {
                // If several inputs have both currency and calculateType, the last one's
                // calculationInfo receives the calculated text.
                calculateView = itemBinding?.calculationInfo
            }

            itemBinding?.let { searchBinding ->
                binding.searchItemContainer.addView(searchBinding.root)
                if (item.beneficiaryList != null) {
                    // Posting waits until the root is laid out, so animateInputBar reads the fill
                    // action's real width as its start value.
                    searchBinding.root.post { animator = animateInputBar(searchBinding) }
                }
                // The plate field mirrors its text into searchParamsHelper, account_number gets
                // the fill action, and inputs with options get a default pick.
                if (item.name == "plate_number") {
                    addPlateNumberWatcher(searchBinding.root, item.name!!)
                }
                if (item.name == "account_number") {
                    setupFillAction(searchBinding)
                }
                if (!item.options.isNullOrEmpty()) {
                    setupOptions(searchBinding, item.options!!, index, item.label)
                }
            }
        }
        val info = group.infoMessage
        // A null or blank message leaves infoText as it was.
        if (info.isNullOrBlank().not()) {
            with(binding.infoText) {
                text = group.infoMessage
                isVisible = true
            }
        }
        // Saved and deep-link values are applied only now, because they are found by the tags of
        // the views just built.
        restoreInputs()
    }

    /**
     * Picks are stored by input label, so the chooser reopens on the last pick and setupOptions
     * reuses it after a rebuild; a null list does nothing.
     */
    private fun onOptionsClicked(index: Int, item: SearchItem, options: List<SearchOptions>?) {
        if (options != null) {
            val selectionData = SelectionData(index, item.label, options)
            mainActivity?.showOptionChooser(selectionData, viewModel.selectedOptions[item.label]) { selected ->
                viewModel.selectedOptions[item.label] = selected
                fillSelectedOption(index, selected)
            }
        }
    }

    /**
     * Inputs with currency and calculateType request a calculation on every change; text that is
     * not a number, such as "" or "12a", is sent as 0.0.
     */
    private fun onInputChanged(item: SearchItem, itemBinding: ItemSearchBinding?, text: String) {
        val calculateType = item.calculateType
        val currency = item.currency
        if (currency != null && calculateType != null) {
            val amount = text.toDoubleOrNull() ?: 0.0
            calculate(
                amount,
                calculateType,
                currency,
            )
        } else {
            // Card inputs of the transfer-to-card adapter that have a beneficiary list use the
            // card range and return, so they never reach the account_number check.
            if (item.beneficiaryList != null &&
                viewModel.provider?.adapter == AdapterType.TransferToCard.adapterName &&
                item.inputType == BeneficiaryType.Card.getValue()
            ) {
                validateInput(
                    text,
                    AccountKind.Card.code,
                    cardNumberRange,
                    itemBinding
                )
                return
            }
            if (item.name == "account_number") {
                validateInput(
                    text,
                    AccountKind.Bank.code,
                    bankCodeRange,
                    itemBinding
                )
            }
        }
    }

    private fun addPlateNumberWatcher(generateView: View, tag: String) {
        // The field is found by the tag equal to the input name, and every change is mirrored into
        // searchParamsHelper under that tag so restoreInputs can refill it after a rebuild.
        val view = generateView.findViewWithTag<View>(tag)
        (view as TextView).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable?) {
                    viewModel.searchParamsHelper.setText(
                        tag,
                        editable.toString()
                    )
                }
            })
    }

    private fun setupOptions(binding: ItemSearchBinding, options: List<SearchOptions>, index: Int, label: String?) {
        // The caller passes only non-empty lists, so first() has a value. Posting lets
        // showSearchOptions add every remaining input first, since fillSelectedOption walks the
        // children by index.
        binding.root.post {
            // Fall back to the first option when nothing was picked before
            val selected = viewModel.selectedOptions[label] ?: options.first()
            selected.isSelected = true
            viewModel.selectedOptions[label] = selected
            fillSelectedOption(index, selected)
        }
    }


    private fun fillSelectedOption(
        inputIndex: Int,
        value: SearchOptions,
    ) {
        // Child i is taken as input i, which holds while each input added one child in order.
        // Every other field tagged "select" is emptied and its id cleared; with select fields at 0
        // and 2, a pick at 2 clears 0.
        binding.searchItemContainer.apply {
            val childCount = childCount
            for (i in 0..<childCount) {
                val child = getChildAt(i)
                val editText = child.findViewById<TextInputLayout>(ResourceIds.fieldLayout)?.editText
                if (i == inputIndex) {
                    editText?.setText(value.text)
                    editText?.setTag(ResourceIds2.fieldIdTag, value.id)
                    continue
                }
                if (editText?.getTag(ResourceIds2.selectionTag) == "select") {
                    editText.setText("")
                    editText.setTag(ResourceIds2.fieldIdTag, "")
                }
            }
        }
    }

    private fun submitSearch() {
        // Cleared first, so only values now in the fields are sent.
        viewModel.searchParamsHelper.clear()
        mainActivity?.hideKeyboard()
        val childCount = binding.searchItemContainer.childCount
        for (i in 0..<childCount) {
            val child = binding.searchItemContainer.getChildAt(i)
            val textInputLayout = child.findViewById<TextInputLayout?>(ResourceIds.fieldLayout)
            textInputLayout?.let {
                val fieldId = textInputLayout.editText?.getTag(ResourceIds2.fieldIdTag)?.toString()
                val value = textInputLayout.editText?.text?.toString()
                // The key is the EditText's tag; an untagged field is stored under "null".
                val label = textInputLayout.editText?.tag.toString()
                // A non-blank id from a picked option is sent in place of the shown text;
                // otherwise non-blank text is sent, and empty fields are left out.
                if (fieldId.isNullOrBlank().not()) {
                    viewModel.searchParamsHelper.setTag(label, fieldId.toString())
                } else if (value.isNullOrBlank().not()) {
                    viewModel.searchParamsHelper.setText(label, value.toString())
                }
                // Old errors are cleared before any new ones arrive through events.
                textInputLayout.error = ""
            }
        }
        val provider = viewModel.provider
        // Without a provider id nothing is submitted.
        provider?.id?.let {
            viewModel.submitParams(
                it.toInt(),
                viewModel.searchParamsHelper.getResolvedValues()
            )
        }


    }


    private fun setupListeners() {
        binding.nextBtn.onClick {
            submitSearch()
        }
        binding.toolbar.setOnBackClickListener {
            finishHost()
        }
    }

    private fun setupFillAction(binding: ItemSearchBinding) {
        // A null list of balance items counts as zero, so the fill action stays hidden.
        val hasAccounts =
            (profileViewModel.balanceItems.value?.size ?: 0) > 0
        if (hasAccounts) {

            binding.fillAction.isVisible = true
            binding.root.post { animator = animateInputBar(binding) }

        } else {
            binding.fillAction.isVisible = false
        }


    }


    /**
     * Builds the animator without starting it; animateExpand starts it or plays it in reverse. It
     * moves the "width" property from the current width to 35.dp in 300 ms, with a slight
     * overshoot at tension 1.
     */
    private fun animateInputBar(itemBinding: ItemSearchBinding): ObjectAnimator {
        return ObjectAnimator.ofInt(
            itemBinding.fillAction,
            "width",
            itemBinding.fillAction.width,
            35.dp
        ).apply {
            duration = 300
            interpolator = OvershootInterpolator(1f)

            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit
                    // Runs after both a forward run and a reverse, so expanded flips every time
                    // and stays in step with the width.
                    override fun onAnimationEnd(animation: Animator) {
                        expanded = !expanded
                        // Keep the text clear of the fill action and the optional action icon
                        val iconSpace = if (itemBinding.iconImage.visibility == View.VISIBLE) 28.dp else 0
                        // With the icon visible the end padding is the fill action's measured
                        // width plus 28.dp plus 16.dp; without the icon it is that width plus
                        // 16.dp.
                        val paddingEnd = itemBinding.fillAction.measuredWidth + iconSpace + 16.dp
                        itemBinding.searchEditText.setPaddingRelative(16.dp, 8.dp, paddingEnd, 8.dp)
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationRepeat(animation: Animator) = Unit
                }
            )
        }
    }

    private fun fillPlateFromBundle() {

        arguments?.getString("car_plate_number_key")?.let {
            viewModel.searchParamsHelper.setText("plate_number", it)
        }
    }

    private fun restoreInputs() {
        // Each saved param goes into the EditText tagged with its key; for phone, a missing text
        // falls back to the stored tag value.
        for (entry in viewModel.searchParamsHelper.getParams()) {
            when (entry.key) {
                "phone" -> {
                    binding.searchItemContainer.findViewWithTag<EditText?>(entry.key)
                        ?.setText(entry.value.text ?: entry.value.tag)
                }

                else -> {
                    binding.searchItemContainer.findViewWithTag<EditText?>(entry.key)
                        ?.setText(entry.value.text)
                }
            }
        }
        // Deep-link input_id and input_value are applied last, so they override a saved value for
        // the same field.
        arguments?.getString("deep_link_uri_key")?.let {
            try {
                val uri = Uri.parse(it)
                val inputId = uri.getQueryParameter("input_id")
                val inputValue = uri.getQueryParameter("input_value")
                if (inputId != null && inputValue != null) {
                    binding.searchItemContainer.findViewWithTag<EditText?>(inputId)?.apply {
                        setText(inputValue)
                    }
                }
            } catch (e: UnsupportedOperationException) {
                Timber.tag("service_search").d("uriStr = $it; errorMessage = ${e.message}")
            }

        }


    }

    /**
     * With setDefaultIcon the default card drawable is set at once. Otherwise Coil loads a 24.dp
     * image whose URL is built from AppState.language, the path and the typed text, and the given
     * TextInputEditText gets the image or, on error, the default. Each outcome also sets both icon
     * flags read by validateInput and isValidLength, and without a context nothing is requested.
     */
    private fun loadIcon(setDefaultIcon: Boolean, path: String, formattedText: String, d: TextInputEditText) {
        if (setDefaultIcon) {
            iconLoadFailed = false
            iconLoaded = true
            d.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.cardDefault, 0, 0, 0)
        } else {
            val con = context ?: return
            val language = AppState.language
            val url =
                "https://api.payhub.example/api/" + language + "/" + path + "/bin/img/" + formattedText
            val request = ImageRequest.Builder(con).listener(
                object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {}

                    override fun onCancel(request: ImageRequest) {}

                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        iconLoadFailed = false
                        iconLoaded = true
                        d.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.cardDefault, 0, 0, 0)
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        iconLoadFailed = true
                        iconLoaded = false
                        d.setCompoundDrawablesWithIntrinsicBounds(result.drawable, null, null, null)
                    }
                }
            ).data(url)
                .size(24.dp)
                .build()
            con.imageLoader.enqueue(request)
        }
    }

    /**
     * With the card range 6..12, going from 3 to "4000" fails the check; it is shorter than 6, so
     * the default icon is shown unless one is already loaded. Going from 5 to "400012" passes
     * unless iconLoadFailed, loading the remote icon and clearing inputOverride.
     */
    private fun validateInput(formattedText: String?, path: String, cardNumberRange: IntRange, binding: ItemSearchBinding?) {
        val text = formattedText ?: return
        binding?.searchEditText?.let {
            val valid = isValidLength(text, cardNumberRange)
            if (valid) {
                loadIcon(false, path, text, it)
                inputOverride = false
            } else if (text.length < cardNumberRange.first && !iconLoaded) {
                loadIcon(true, path, text, it)
            }

            // The fill action collapses once the text reaches 10 characters and expands again
            // below 10.
            animateExpand(text.length < 10)

            lastTextLength = text.length
        }
    }

    private fun isValidLength(formattedText: String, cardNumberRange: IntRange): Boolean {
        var valid = true
        // Only typed-in changes are checked; pasted or filled text always counts as valid
        if (abs(lastTextLength - formattedText.length) <= 1) {
            valid =
                (cardNumberRange.first <= formattedText.length) && (formattedText.length <= cardNumberRange.last) && !iconLoadFailed

            valid = valid || inputOverride
        }
        return valid
    }

    private fun animateExpand(expand: Boolean) {
        // Nothing happens while the animator runs or when none exists; otherwise it shrinks when
        // expanded and asked to collapse, and reverses when collapsed and asked to expand.
        if (expanded && expand.not() && animator?.isRunning != true) {
            animator?.start()
        }
        if (!expanded && expand && animator?.isRunning != true) {
            (animator as? ValueAnimator)?.reverse()
        }
    }

    override fun onStop() {
        super.onStop()
        // After a stop, the next one-character edit passes isValidLength at any length until a
        // valid check clears the flag.
        inputOverride = true
    }

    /**
     * Hides the keyboard and shows an info status dialog with the no-results title, message and an
     * OK button.
     */
    private fun showErrorDialog() {
        mainActivity?.hideKeyboard()

        mainActivity?.let { activity ->
            activity.showStatusDialog(
                Severity.Info,
                localizedString(ResourceIds2.noResultsTitle),
                localizedString(ResourceIds2.noResultsMessage),
                ClickableItem(
                    getString(ResourceIds2.ok)
                ),
            )
        }
    }

    private fun handleServiceResult(
        it: ServiceCheckResult,
    ) {
        // Zero results show the dialog and one proceeds directly; anything else, including a null
        // list, opens the picker.
        val size = it.checkResult?.size
        if (size == 0) {
            showErrorDialog()
        } else if (size == 1) {
            proceedWithResult(it, null)
        } else {
            showCheckResultDialog(it)
        }
    }

    private fun showCheckResultDialog(it: ServiceCheckResult) {
        mainActivity?.hideKeyboard()
        mainActivity?.showCheckResultPicker(
            it.checkResult,
        ) { result -> proceedWithResult(it, result) }

    }

    private fun proceedWithResult(
        it: ServiceCheckResult,
        selected: CheckResult?,
    ) {
        mainActivity?.hideKeyboard()

        // A null selection comes from the single-result path, so the first result is used.
        val result = selected ?: it.checkResult?.get(0)
        for (i in 0..<binding.searchItemContainer.childCount) {
            binding.searchItemContainer.getChildAt(i).clearFocus()
        }

        val adapter = viewModel.provider?.adapter
        // Precedence: the Aswa adapter first, then viewModel.tag, then viewModel.text; only when
        // all three miss does the adapter choose MultiProviderFragment or PayFragment.
        when {
            adapter == AdapterType.AswaAdapter.adapterName -> {
                ChooseInsuranceDurationFragment.show(
                    mainActivity,
                    result
                )
                return
            }
            viewModel.tag != null -> {
                viewModel.tag?.let { groupId ->
                    openMakeFavoriteForGroup(groupId, result)
                }
                return
            }
            viewModel.text != null -> {
                viewModel.text?.let { name -> openMakeFavorite(name, result) }
                return
            }
            else -> {
                if (adapter == AdapterType.RealEstateVehicleTaxAdapter.adapterName ||
                    adapter == AdapterType.GarbageAdapter.adapterName
                ) {
                    MultiProviderFragment.show(mainActivity, result)
                } else {
                    PayFragment.show(mainActivity, result)
                }
            }
        }
    }

    private fun openAccountPicker(view: View?, tag: String?) {
        // The list may be null; the picked item's accountPan goes into the EditText tagged with
        // tag inside the given view, which is the input's root.
        val items = profileViewModel.balanceItems.value
        mainActivity?.let { activity ->
            activity.showSelectAccountDialog(
                getString(ResourceIds2.selectAccount),
                items,
                { onPaymentItemClick(view, tag, it) },
            )
        }
    }

    private fun onPaymentItemClick(view: View?, tag: String?, item: PaymentItem?) {
        view?.findViewWithTag<EditText?>(tag)?.apply {
            setText(item?.accountPan())
        }
    }

    private fun openMakeFavorite(name: String, checkResult: CheckResult?) {
        // A missing provider name reaches analytics as "null"; the event is logged only when an
        // activity exists.
        val serviceName = checkResult?.provider?.name.toString()
        mainActivity?.let { AnalyticsEvents.logCreateFavorites(it, name, serviceName) }
        MakeFavoriteDetailFragment.newInstance(
            mainActivity,
            checkResult,
            favoriteName = name
        )
    }

    private fun openMakeFavoriteForGroup(groupId: String, checkResult: CheckResult?) {
        MakeFavoriteDetailFragment.newInstance(
            mainActivity,
            checkResult,
            groupId
        )
    }

    /**
     * The input type string is mapped to a BeneficiaryType before the add screen opens.
     */
    private fun openAddBeneficiary(input: String) =
        AddBeneficiaryFragment.show(mainActivity, type = BeneficiaryType.fromValue(input))

    /**
     * Registered in a property initializer because registerForActivityResult must run before the
     * fragment is created; a found phone goes into the field tagged "phone".
     */
    private val contactPickerLauncher = registerForActivityResult(PickContactContract()) { uri ->
        val phone = getContactPhone(mainActivity, uri)
        if (phone != null) {
            binding.searchItemContainer.findViewWithTag<EditText?>("phone")?.apply {
                setText(phone)
            }
        }
    }

    private fun onActionClicked(
        item: SearchItem,
        itemBinding: ItemSearchBinding?,
        actionType: SearchSource,
        key: String?
    ) {
        // key is the tag of the EditText that receives the result.
        when (actionType) {
            SearchSource.Contacts -> contactPickerLauncher.launch(
                null
            )

            SearchSource.Beneficiaries -> {
                mainActivity?.hideKeyboard()
                // Beneficiaries are looked up by input name; a missing map or entry gives an empty
                // list.
                val filtered =
                    viewModel.searchOptionsMap?.get(item.name).orEmpty()

                val input = item.inputType

                // With no beneficiaries and a known input type, both dialog actions open the add
                // screen; otherwise the chooser opens, possibly empty, and its add action works
                // only for a non-blank type.
                if (filtered.isEmpty() && !input.isNullOrBlank()) {
                    mainActivity?.showAddBeneficiaryDialog({ addBeneficiaryFromInput(input) }, { addBeneficiaryFromInput(input) })
                } else {
                    mainActivity?.showBeneficiariesDialog(
                        filtered,
                        { beneficiary: BeneficiaryModel? -> fillBeneficiary(key, beneficiary) },
                        { addBeneficiaryIfNotEmpty(input) }
                    )
                }
            }

            SearchSource.CardScan -> {
                mainActivity?.hideKeyboard()
                CardScanFragment.listenForCardNumber(
                    mainActivity
                ) { setCardScanResult(key, it) }
            }

            SearchSource.AccountNumber -> openAccountPicker(itemBinding?.root, key)
        }
    }


    private fun fillBeneficiary(key: String?, beneficiary: BeneficiaryModel?) {
        // Set before writing so that, if the text change reaches validateInput, isValidLength
        // accepts the filled number.
        inputOverride = true
        findInputView(key)?.setText(beneficiary?.number)
    }

    private fun addBeneficiaryFromInput(input: String) {
        openAddBeneficiary(input)
    }

    private fun addBeneficiaryIfNotEmpty(input: String?) {
        if (input.isNullOrBlank().not()) {
            openAddBeneficiary(input.orEmpty())
        }
    }

    private fun setCardScanResult(key: String?, cardNumber: String?) {
        // For example, " 4000 1234 5678 9010 " becomes "4000123456789010": trimmed first, then
        // every inner space removed.
        findInputView(key)?.setText(cardNumber?.trim()?.replace(" ", ""))
    }

    private fun findInputView(key: String?): EditText? {
        return binding.searchItemContainer.findViewWithTag<EditText>(key)
    }

    private fun setProviderTitle() {
        // Without a provider or group title the toolbar title is empty.
        val title = viewModel.provider?.providerGroupTitle ?: ""
        binding.toolbar.title = title
    }

    private fun calculate(
        amount: Double,
        calculateType: String,
        currency: String,
    ) {
        // Wraps the amount, currency and calculation type into a CalculateRequest for the view
        // model.
        viewModel.calculate(
            CalculateRequest(
                amount = amount,
                currency = currency,
                calculateType = calculateType,
            )
        )
    }


    companion object {

        fun show(
            activity: AppCompatActivity?,
            provider: Provider,
            accountType: Int? = null,
            uri: Uri? = null,
            plateNumber: String? = null,
            name: String? = null,
            groupName: String? = null,
            shouldLoadAgain: Boolean = true,
        ): Unit? {
            // The keys match those read by the viewModel parameters, fillPlateFromBundle,
            // selectGroupFromLink and restoreInputs; shouldLoadAgain is stored as "editable", and
            // a null uri is stored as the text "null".
            val bundle = bundleOf(
                "service_adapter_bundle_key" to provider,
                "deep_link_uri_key" to uri.toString(),
                "car_plate_number_key" to plateNumber,
                "name_name_key" to name,
                "favorite_name_key" to groupName,
                "editable" to shouldLoadAgain
            )
            // accountType becomes the pop-up target, and a null activity makes the result null
            // with no navigation.
            return activity?.navigateToDestination(
                ResourceIds.serviceSearchFragment,
                bundle,
                popUpTarget = accountType,
            )
        }

        fun isShown(fragmentManager: FragmentActivity?, includeStack: Boolean = false): Boolean {
            // False when no activity is given; otherwise it reports whether the destination is in
            // use, with includeStack passed through.
            return fragmentManager?.isFragmentInUse(ResourceIds.serviceSearchFragment, includeStack) == true
        }
    }


}
