package app.repository

import app.api.NotificationRepository as NotificationApi
import com.ixmetix.fast_and_shift.data.model.clean.NotificationResponse
import com.ixmetix.fast_and_shift.data.model.clean.Notifications
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class NotificationRepository(
    private val notificationApi: NotificationApi
) {

    suspend fun deleteNotification(id: String) {

            notificationApi.pushNotification(id)

    }

    suspend fun markAsRead(id: Int) {
            notificationApi.deleteNotification(id)
        }

    /**
     * Pages are not retained; a page fetched while nothing collects is dropped.
     */
    suspend fun fetchNotifications(status: Map<String, Any?>, page: Int) {
        val result = notificationApi.fetchNotification(status, page)
        result.data?.let { notificationsFlow.emit(it) }
    }

    /**
     * A response without data leaves the previous count in place.
     */
    suspend fun fetchUnreadCount() {
        val result = notificationApi.fetchUnreadNotifications()
        result.data?.let { unreadCountFlow.emit(it.count) }  // ✅ Update state flow
    }

    suspend fun markAllAsRead() {
        notificationApi.markAllAsRead()
    }

    /**
     * The remote call runs first; if it throws, the event is never emitted. emit waits for active
     * event collectors.
     */
    suspend fun publishEvent(event: Notifications) {
        // Mark as read in remote
        notificationApi.setNotificationRead(event.id)
        // Emit local event
        eventsFlow.emit(event)
    }

    // ✅ Unread count as StateFlow
    private val unreadCountFlow = MutableStateFlow<Int?>(null)
    /**
     * Null means no count has arrived yet. As a StateFlow it keeps the latest count for late
     * collectors and skips a value equal to the current one.
     */
    val unreadCount: StateFlow<Int?> = unreadCountFlow.asStateFlow()

    // ✅ List of notifications
    private val notificationsFlow = MutableSharedFlow<NotificationResponse>()
    val notifications: SharedFlow<NotificationResponse> = notificationsFlow.asSharedFlow()

    // ✅ Notifications that were marked as read
    private val eventsFlow = MutableSharedFlow<Notifications>()
    val events: SharedFlow<Notifications> = eventsFlow.asSharedFlow()
}
