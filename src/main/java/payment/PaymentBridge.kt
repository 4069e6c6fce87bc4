package payment

/**
 * The calls a payment page makes into the app through the web view's "JSInterface" object: the
 * outcome, with a message and, in the longer forms, the mode, error code or type of the result.
 */
interface PaymentBridge {
    fun paymentFailed(message: String)
    fun paymentPending(message: String)
    fun paymentSuccess(message: String)
    fun paymentFailed(message: String, mode: String?)
    fun paymentSuccess(message: String, mode: String?)
    fun paymentFailed(message: String, mode: String?, code: String?)
    fun paymentSuccess(message: String, mode: String?, type: String?)
}
