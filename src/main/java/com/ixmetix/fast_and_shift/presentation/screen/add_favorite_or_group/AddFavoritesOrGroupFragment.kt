/*
 * Lets the user name a new group or favorite, depending on the SessionStore category passed in its
 * arguments, and then routes to a payment, transfer, history or favorites screen. The view model
 * is built with that category, and its list flow fills a local list of (id, name) pairs. A delayed
 * text check compares the typed name with that list and enables or disables the confirm button.
 * Confirming either asks the view model to create a group, whose result comes back on the groups
 * flow and opens the type picker, or opens the favorite type picker with the typed text.
 */
package com.ixmetix.fast_and_shift.presentation.screen.add_favorite_or_group

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.DrawableIds
import com.ixmetix.fast_and_shift.FeatureIds
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.data.model.response.GroupCreateResponse
import com.ixmetix.fast_and_shift.databinding.FragmentAddFavoritesOrGroupBinding
import com.ixmetix.fast_and_shift.presentation.screen.add_group_from_favorites.AddGroupFromFavoritesFragment
import com.ixmetix.fast_and_shift.presentation.screen.add_group_from_history.AddGroupFromHistoryFragment
import com.ixmetix.fast_and_shift.presentation.screen.payment.PaymentActionsFragment
import com.ixmetix.fast_and_shift.presentation.screen.transfers.TransfersActionFragment
import app.constants.MenuSection as FavoriteType
import com.ixmetix.fast_and_shift.data.model.response.FavoriteResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupResponse
import app.constants.SessionStore
import app.core.showCreateFavoriteDialog
import app.core.showCreateGroupDialog
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.getFragmentString as getStringRes
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.lifecycle.flows.setHintText
import app.lifecycle.flows.setImageRes as setIcon
import app.favorites.FavoriteGroupViewModel
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AddFavoritesOrGroupFragment : BaseVmFragment<FavoriteGroupViewModel, FragmentAddFavoritesOrGroupBinding>() {

    /**
     * Reads the category from the arguments with the typed getSerializable overload on API 33 and
     * up, or with a safe cast below that. Missing arguments or a wrong type give the view model
     * null.
     */
    override val viewModel: FavoriteGroupViewModel by viewModel {
        parametersOf(
            arguments?.let { bundle ->
                if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getSerializable(ARG_CATEGORY, SessionStore::class.java)
                } else {
                    bundle.getSerializable(ARG_CATEGORY) as? SessionStore
                }
            }
        )
    }

    val appBarEnabled: Boolean = true

    /**
     * Holds (id, name) pairs for the current category. Each emission of the collected list flow
     * replaces it, and each group created here is appended to it. Names may be null.
     */
    private val items = mutableListOf<Pair<String, String?>>()
    /**
     * Holds the group created on this screen. The delayed check clears it when the typed text
     * matches no known name, and submit reuses it instead of creating a second group.
     */
    private var selectedItem: Pair<String, String?>? = null

    /**
     * Uses the main looper, so the delayed check runs on the UI thread, where the binding may be
     * touched.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // Checks the typed name against the existing ones once typing pauses
    private val filterRunnable = Runnable {
        val query = binding.editText.text.toString()
        // The query is non-null, so a null name never counts as a match.
        val isExist = items.any { it.second.equals(query) }

        when {
            query.isEmpty() -> showInputError(false)
            // For example, after group "Rent" is created it is both selected and in items, so
            // typing "Rent" shows no error and confirming reopens the picker for that group.
            isExist && selectedItem?.second.equals(query) -> showInputError(false)
            isExist -> showInputError(true)
            else -> {
                // The selection is dropped only when the name matches nothing. A name that matches
                // another item keeps the selection but shows the error and disables confirm.
                selectedItem = null
                showInputError(false)
            }
        }
    }

    private fun setupTextWatcher() {
        binding.editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each keystroke cancels the pending check and schedules it 200 ms later.
                    // Typing "abc" quickly therefore runs the check once, after the "c".
                    mainHandler.removeCallbacks(filterRunnable)
                    mainHandler.postDelayed(filterRunnable, 200)
                }
                override fun afterTextChanged(s: Editable?) {}
            }
        )
    }

    private fun setupListeners() {
        binding.appBar.setOnBackClickListener {
            finishHost()
        }

        binding.confirmBtn.onClick {
            submit()
        }
    }

    /**
     * The resource chosen as the hint is used for both the EditText and its layout. The groups
     * category calls syncGroups, and any other category calls refreshGroups.
     */
    private fun configureForCategory() = with(binding) {
        val minHint: Int
        val submitText: Int
        val title: Int

        if (viewModel.source == SessionStore.Groups) {
            title = ResourceIds.addGroupTitle
            minHint = ResourceIds.groupNameHint
            submitText = ResourceIds.addGroupDescription
            textView.text = root.context.getString(submitText)
            icon.setIcon(DrawableIds.groupIcon)
            appBar.title = getString(title)
            viewModel.syncGroups()
        } else {
            title = ResourceIds.addFavoriteTitle
            minHint = ResourceIds.favoriteNameHint
            submitText = ResourceIds.addFavoriteDescription
            textView.text = root.context.getString(submitText)
            icon.setIcon(DrawableIds.favoriteIcon)
            appBar.title = getString(title)
            viewModel.refreshGroups()
        }

        val hint = getString(minHint)
        editText.setHint(hint)
        editTextLayout.setHintText(hint)
    }

    private fun observeViewModel2() = with(viewModel) {
        groups.collectWhenStarted(viewLifecycleOwner) {
            handleGroupCreated(it)
        }

        val loadingView = binding.loading.loadingView
        // Loading state changes go to handleLoadingState together with the loading view.
        connectionStatus.observe(viewLifecycleOwner) { state ->
            handleLoadingState(state, loadingView)
        }

        // Only the list for the current category is collected. A null group id becomes an empty
        // string, while favorite ids go through toString. Elements of other types are dropped by
        // filterIsInstance.
        if (viewModel.source == SessionStore.Groups) {
            groupsFlow.collectWhenStarted(viewLifecycleOwner) {
                items.clear()
                items.addAll(it.filterIsInstance<GroupResponse>().map { item -> Pair(item.id.orEmpty(), item.name) })
            }
        } else {
            favorites.collectWhenStarted(viewLifecycleOwner) {
                items.clear()
                items.addAll(it.filterIsInstance<FavoriteResponse>().map { item -> Pair(item.id.toString(), item.name) })
            }
        }
    }

    /**
     * For groups, a group already created here reopens the picker with its id. Otherwise
     * createGroup is called, and the picker opens later from handleGroupCreated. For favorites
     * nothing is created, and the typed name goes straight to the picker.
     */
    private fun submit() {
        mainActivity?.hideKeyboard()
        val query = binding.editText.text.toString()

        if (viewModel.source == SessionStore.Groups) {
            selectedItem?.let {
                showItemTypePicker(it.first)
                return
            }

            viewModel.createGroup(query)
        } else {
            showFavoriteTypePicker(query)
        }
    }

    /**
     * A response without an id is ignored. Otherwise the group becomes the selection and joins
     * items, so its name passes the duplicate check through the selection rule.
     */
    private fun handleGroupCreated(item: GroupCreateResponse) {
        item.id?.let {
            val groupItem = Pair(item.id.toString(), item.name)
            selectedItem = groupItem
            items.add(groupItem)
            showItemTypePicker(groupItem.first)
        }
    }

    private fun openFavoritesGroup(id: String) {
        AddGroupFromFavoritesFragment.launch(mainActivity, id)
    }

    /**
     * The group id is passed as the favoriteName argument.
     */
    private fun openPaymentForGroup(groupId: String) {
        PaymentActionsFragment.launch(
            mainActivity,
            favoriteName = groupId
        )
    }

    private fun openPaymentForName(name: String) {
        PaymentActionsFragment.launch(
            mainActivity,
            name = name
        )
    }

    private fun openHistoryForName(name: String) {
        AddGroupFromHistoryFragment.show(mainActivity, name = name)
    }

    private fun openHistoryForGroup(groupId: String) {
        AddGroupFromHistoryFragment.show(mainActivity, groupId)
    }

    private fun openTransferForGroup(groupId: String) {
        TransfersActionFragment.launch(
            mainActivity,
            favoriteName = groupId
        )
    }

    private fun openTransferForName(name: String) {
        TransfersActionFragment.launch(
            mainActivity,
            name
        )
    }

    /**
     * The chosen title is compared with MenuSection titles, and an unmatched choice does nothing.
     * All three destinations get the typed name, not an id.
     */
    private fun showFavoriteTypePicker(data: String) {
        mainActivity?.showCreateFavoriteDialog(getStringRes(ResourceIds.favoriteTypeDialogTitle)) { type ->
            when {
                type == FavoriteType.PAYMENT.title -> {
                    openPaymentForName(data)
                }
                type == FavoriteType.TRANSFER.title -> {
                    openTransferForName(data)
                }
                type == FavoriteType.TRANSFER_HISTORY.title -> {
                    openHistoryForName(data)
                }
            }
        }
    }

    /**
     * Logs the create-group analytics event on each choice before routing. All four destinations
     * get the group id.
     */
    private fun showItemTypePicker(data: String) {
        mainActivity?.showCreateGroupDialog(getStringRes(ResourceIds.groupTypeDialogTitle)) { type ->
            mainActivity?.let { AnalyticsEvents.logCreateGroup(it, "no Provider") }
            when {
                type == FavoriteType.PAYMENT.title -> {
                    openPaymentForGroup(data)
                }
                type == FavoriteType.TRANSFER.title -> {
                    openTransferForGroup(data)
                }
                type == FavoriteType.TRANSFER_HISTORY.title -> {
                    openHistoryForGroup(data)
                }
                type == FavoriteType.FAVORITES.title -> {
                    openFavoritesGroup(data)
                }
            }
        }
    }

    /**
     * Confirm is disabled exactly while an error is shown. The message depends on the category.
     */
    private fun showInputError(show: Boolean) {
        binding.confirmBtn.isEnabled = !show
        if (show) {
            val errorText = getString(
                if (viewModel.source == SessionStore.Groups) {
                    ResourceIds.groupNameExistsError
                } else {
                    ResourceIds.favoriteNameExistsError
                }
            )

            binding.editTextLayout.error = errorText
        } else {
            binding.editTextLayout.error = null
        }
    }

    /**
     * Collection starts before configureForCategory issues the sync or refresh call.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel2()
        setupTextWatcher()
        configureForCategory()
        setupListeners()
    }

    /**
     * The screen name follows the category, like the title and hint.
     */
    override fun getScreenName(): String =
        if(viewModel.source == SessionStore.Groups){
            "add_group"
        } else {
            "add_favorite"
        }

    companion object {
        private const val ARG_CATEGORY = "category_key"
        /**
         * Stores the category under ARG_CATEGORY, where the viewModel delegate reads it. A null
         * activity makes this call do nothing.
         */
        fun show(activity: FragmentActivity?, category: SessionStore) {
            val args = bundleOf(ARG_CATEGORY to category)
            activity?.navigateToDestination(FeatureIds.favoritesScreen, args)
        }
    }
}
