package app.ui.common

/**
 * A web screen that the page's JavaScript tells, through the bridge, that its flow is complete.
 */
interface BackInterceptor {
    fun onComplete()
}
