package app.api

import app.core2.ApiCallExecutor
import app.core2.toParams
import com.ixmetix.fast_and_shift.data.api.service.NotificationApiService

/**
 * 「消息通知」API 服务
 */
class NotificationRepository(private val api: NotificationApiService) : ApiCallExecutor() {
    /**
     * 删除某条消息
     */
    suspend fun deleteNotification(notificationId: Int) = execute {
        // The id is forwarded unchecked; a missing or repeated id is left to the service to
        // handle.
        api.deleteNotification(id = notificationId)
    }

    /**
     * 获取当前用户未读消息
     */
    suspend fun fetchUnreadNotifications() = execute {
        api.getNotificationUnreadAsync()
    }

    /**
     * 消息列表
     */
    suspend fun fetchNotification(payload: Map<String, Any?>, type: Int) = execute {
        // Unlike fetchBenefits, type here is a non-null Int, so callers must always supply one.
        api.getNotificationAsync(filters = payload.toParams(), page = type)
    }

    /**
     * 将某个消息标记为已读
     */
    suspend fun setNotificationRead(notificationId: Int) = execute {
        api.setNotificationRead(id = notificationId)
    }

    /**
     * 将用户的所有消息标记为已读
     */
    suspend fun markAllAsRead() = execute {
        // This takes no id and covers all of the user's messages in one call.
        api.markAllAsRead()
    }

    /**
     * 推送通知
     */
    suspend fun pushNotification(pushToken: String) = execute {
        // Only the device's push token is sent; any other push content is left to the service.
        api.pushNotification(pushToken = pushToken)
    }
}
