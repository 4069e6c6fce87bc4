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
     * Called for each value emitted by [FavoritesViewModel.statusFlow].
     */
    abstract fun onFavoriteRenamed(name: String)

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
            onRename = { showRenameFavoriteDialog(favId, name) },
            onDelete = {
                mainActivity?.let { context ->
                    AnalyticsEvents.logRemoveFromFavorites(context, favId.toString(), name)
                }
                viewModel.removeFavorite(favId)
            }
        )
    }

    /**
     * Shows a dialog to rename a favorite.
     * @param favoriteId The favorite ID.
     * @param currentName Current name to prefill.
     */
    protected fun showRenameFavoriteDialog(favoriteId: Int, currentName: String) {
        // If no activity is attached, the dialog is skipped silently and nothing is renamed.
        val title = getFragmentString(R.string.rename_favorite)

        mainActivity?.let { activity ->
            activity.showInputDialog(
                title = title,
                description = currentName
            ) { newName: String ->
                viewModel.renameFavorite(favoriteId, newName)
            }
        }
    }

    // ----------------------------------------------------------------
    // Group Events
    // ----------------------------------------------------------------

    /**
     * Called for each value emitted by [FavoritesViewModel.groupRenamedFlow].
     */
    abstract fun onGroupRenamed(name: String)

    /**
     * Called for each value emitted by [FavoritesViewModel.groupRemovedFlow].
     */
    abstract fun onGroupSelected(groupId: String)

    /**
     * Same edit and delete flow as confirmFavorite, for groups keyed by a String ID.
     */
    protected fun confirmGroup(groupId: String, name: String) {
        showEditDeleteDialog(
            onRename = { showRenameGroupDialog(groupId, name) },
            onDelete = {
                mainActivity?.let { context ->
                    AnalyticsEvents.logRemoveFromGroup(context, groupId, "")
                }
                viewModel.removeGroup(groupId)
            }
        )
    }

    /**
     * Shows a dialog to rename a group.
     * @param groupId The group ID.
     * @param currentName Current name to prefill.
     */
    protected fun showRenameGroupDialog(groupId: String, currentName: String) {
        // If no activity is attached, the dialog is skipped silently and nothing is renamed.
        val title = getFragmentString(R.string.rename_group)

        mainActivity?.let { activity ->
            activity.showInputDialog(
                title = title,
                description = currentName
            ) { newName: String ->
                viewModel.renameGroup(groupId, newName)
            }
        }
    }

    // ----------------------------------------------------------------
    // Flow Observers
    // ----------------------------------------------------------------

    open fun observeViewModel() {
        // Collects against viewLifecycleOwner rather than the fragment, so collection follows the
        // view's lifecycle.
        viewModel.statusFlow.collectWhenStarted(
            lifecycleOwner = viewLifecycleOwner,
            block = { name: String -> onFavoriteRenamed(name) }
        )

        viewModel.groupRenamedFlow.collectWhenStarted(
            lifecycleOwner = viewLifecycleOwner,
            block = { name: String -> onGroupRenamed(name) }
        )

        // Observe groups and notify fragment
        viewModel.groupRemovedFlow.collectWhenStarted(
            lifecycleOwner = viewLifecycleOwner,
            block = { groupId: String -> onGroupSelected(groupId) }
        )

        viewModel.resultFlow.collectWhenStarted(
            lifecycleOwner = viewLifecycleOwner,
            block = { favId: Int -> onFavoriteSelected(favId) }
        )
    }
}
