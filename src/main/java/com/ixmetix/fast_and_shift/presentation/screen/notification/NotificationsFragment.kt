package com.ixmetix.fast_and_shift.presentation.screen.notification

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingFragment
import app.navigation.bottom.navigateToDestination
import app.repository.NotificationRepository
import app.ui.adapter.NotificationsAdapter
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.FragmentNotificationsBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The notification history (main_graph's notificationHistoryFragment): the first page of the
 * user's notifications; a tapped row is marked as read, a swiped row is deleted. Leaving the
 * screen sends REQUEST_KEY so the opener can refresh its unread count.
 */
class NotificationsFragment : BaseBindingFragment<FragmentNotificationsBinding>() {

    private val repository: NotificationRepository by inject()

    private val adapter: NotificationsAdapter = NotificationsAdapter(
        onItemClick = { item -> lifecycleScope.launch { runCatching { repository.publishEvent(item) } } },
        onActionBtnClick = { item -> lifecycleScope.launch { runCatching { repository.publishEvent(item) } } },
        onDeleteClick = { item ->
            lifecycleScope.launch {
                // The repository's markAsRead is its notification/delete call; its deleteNotification
                // saves the push token (HomeViewModel.verifyToken).
                runCatching { repository.markAsRead(item.id) }
                adapter.submitList(adapter.currentList.filter { it.id != item.id })
            }
        }
    )

    override fun getScreenName() = "notifications"

    override fun shouldApplyStatusBarPadding() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.notificationsList.adapter = adapter
        binding.appBar.setOnBackClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        viewLifecycleOwner.lifecycleScope.launch {
            repository.notifications.collect { response ->
                binding.loadingView.root.isVisible = false
                adapter.submitList(response.notifications)
                binding.emptyText.isVisible = response.notifications.isEmpty()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            binding.loadingView.root.isVisible = true
            runCatching { repository.fetchNotifications(emptyMap(), 1) }
                .onFailure { binding.loadingView.root.isVisible = false }
        }
    }

    override fun onDestroy() {
        setFragmentResult(REQUEST_KEY, bundleOf())
        super.onDestroy()
    }

    companion object {
        const val REQUEST_KEY = "notifications_closed"

        fun show(host: FragmentActivity?) = open(host, null)

        fun open(host: FragmentActivity?, onClosed: ((String, Bundle) -> Unit)?) {
            host?.navigateToDestination(
                destinationId = R.id.notificationHistoryFragment,
                resultKeys = arrayOf(REQUEST_KEY),
                resultCallback = onClosed,
            )
        }
    }
}
