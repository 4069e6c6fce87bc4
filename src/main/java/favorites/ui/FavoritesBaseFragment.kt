package favorites.ui

import app.base.BaseVmFragment
import app.core.showEditDeleteDialog
import app.core.showInputDialog
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.getFragmentString
import androidx.viewbinding.ViewBinding
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R

/**
 * Base fragment for managing favorite and group interactions.
 * Handles renaming and deleting favorites or groups via dialogs.
 */
abstract class FavoritesBaseFragment<V : FavoritesViewModel, B : ViewBinding> : BaseVmFragment<V, B>() {

    // ----------------------------------------------------------------
    // Favorite Events
    // ----------------------------------------------------------------

    /**
     * Called for each value emitted by [FavoritesViewModel.favoritesFlow].
     */
    abstract fun onFavoriteCreated(name: String)

    /**
     * Called for each value emitted by [FavoritesViewModel.resultFlow].
     */
    abstract fun onFavoriteSelected(favId: Int)

    /**
     * Edit opens the rename dialog. Delete logs analytics only when an activity is available, but
     * removes the favorite either way.
     */
    protected fun confirmFavorite(favId: Int, name: String) {
        showEditDeleteDialog(
            onUpdate = { showRenameFavoriteDialog(favId, name) },
            onDelete = {
                mainActivityOrNull()?.let { context ->
                    AnalyticsEvents.logRemoveFromFavorites(context, favId.toString(), name)
                }
                viewModel.removeFavorite(favId)
            }
        )
    }

    /**
     * Shows a dialog to rename a favorite.
     * @param id The favorite ID.
     * @param currentName Current name to prefill.
     */
    private fun showRenameFavoriteDialog(id: Int, currentName: String) {
        // If no activity is attached, the dialog is skipped silently and nothing is renamed.
        val title = getFragmentString(R.string.rename_favorite)

        mainActivityOrNull()?.let { activity ->
            activity.showInputDialog(
                title = title,
                initialInput = currentName
            ) { newName: String ->
                viewModel.renameFavorite(id, newName)
            }
        }
    }

    // ----------------------------------------------------------------
    // Group Events
    // ----------------------------------------------------------------

    /**
     * Called for each value emitted by [FavoritesViewModel.statusFlow].
     */
    abstract fun onGroupCreated(name: String)

    /**
     * Called for each value emitted by [FavoritesViewModel.groupsFlow].
     */
    abstract fun onGroupSelected(groupId: String)

    /**
     * Same edit and delete flow as confirmFavorite, for groups keyed by a String ID.
     */
    protected fun confirmGroup(groupId: String, name: String) {
        showEditDeleteDialog(
            onUpdate = { showRenameGroupDialog(groupId, name) },
            onDelete = {
                mainActivityOrNull()?.let { context ->
                    AnalyticsEvents.logRemoveFromGroup(context, groupId, "")
                }
                viewModel.removeGroup(groupId)
            }
        )
    }

    /**
     * Shows a dialog to rename a group.
     * @param id The group ID.
     * @param currentName Current name to prefill.
     */
    private fun showRenameGroupDialog(id: String, currentName: String) {
        // If no activity is attached, the dialog is skipped silently and nothing is renamed.
        val title = getFragmentString(R.string.rename_group)

        mainActivityOrNull()?.let { activity ->
            activity.showInputDialog(
                title = title,
                initialInput = currentName
            ) { newName: String ->
                viewModel.renameGroup(id, newName)
            }
        }
    }

    // ----------------------------------------------------------------
    // Flow Observers
    // ----------------------------------------------------------------

    override fun observeViewModel() {
        // Collects against viewLifecycleOwner rather than the fragment, so collection follows the
        // view's lifecycle.
        viewModel.statusFlow.collectWhenStarted(
            lifecycleOwner = viewLifecycleOwner,
            onNext = { name: String -> onGroupCreated(name) }
        )

        viewModel.favoritesFlow.collectWhenStarted(
            lifecycleOwner = viewLifecycleOwner,
            onNext = { name: String -> onFavoriteCreated(name) }
        )

        // Observe groups and notify fragment
        viewModel.groupsFlow.collectWhenStarted(
            lifecycleOwner = viewLifecycleOwner,
            onNext = { groupId: String -> onGroupSelected(groupId) }
        )

        viewModel.resultFlow.collectWhenStarted(
            lifecycleOwner = viewLifecycleOwner,
            onNext = { favId: Int -> onFavoriteSelected(favId) }
        )
    }
}
