package com.ixmetix.fast_and_shift

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.constants.BeneficiaryType
import app.core.AppState
import identification.IdentificationType
import com.appsflyer.AppsFlyerLib
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

object AnalyticsEvents {

    enum class PaymentFlow(val value: String) {
        ServicePay("service_pay"),
        TransferPay("transfer_pay"),
        TransferQr("transfer_qr"),
        TransferVPos("transfer_v_pos"),
        PowerFull("powerfull"),
    }

    enum class PermissionType(val value: String) {
        Camera("camera"),
        Notification("notification"),
    }

    /**
     * Not read or written anywhere in this object.
     */
    var phone = ""

    /**
     * Sets the phone as a Firebase user property and in AppsFlyer, so it sticks to later events
     * from both SDKs until cleared.
     */
    private fun updatePhoneNumber(context: Context, phoneNumber: String?) {
        FirebaseAnalytics.getInstance(context).setUserProperty("phone_number", phoneNumber)
        AppsFlyerLib.getInstance().setPhoneNumber(phoneNumber)
    }

    private fun toBundle(map: Map<String, Any?>): Bundle {
        val bundle = Bundle()
        for ((key, value) in map) {
            // Any value other than String, Boolean, Int, Long or Float throws, including null,
            // Double and nested maps. Callers that go through trackEvent must keep to these types,
            // so numeric ids passed as Long and star counts as Int are accepted.
            when (value) {
                is String -> bundle.putString(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Float -> bundle.putFloat(key, value)
                else -> throw IllegalArgumentException("Unsupported type for Bundle")
            }
        }
        return bundle
    }

    /**
     * toString on a null profile or null id yields the text "null", never a Kotlin null, so
     * "user_id" is always present in the maps.
     */
    private fun getUserId() = AppState.profile?.ixmeTixId.toString()

    private fun clearPhoneNumber(context: Context) {
        // Sends an empty string, not null, to both SDKs as the phone value.
        updatePhoneNumber(context, "")
    }

    // Prefixes the stored username with the +374 country code.
    private fun getPhoneNumber(): String? {
        val username = AppState.userData?.username
        if (username != null) {
            return "+374$username"
        }
        return null
    }

    // Common user id and language, plus every extra pair whose value is not null.
    private fun buildParams(vararg pairs: Pair<String, Any?>): MutableMap<String, Any?> {
        // AppState.language is not filtered, so if it is null the map holds a null that reaches
        // toBundle through trackEvent.
        val map = mutableMapOf<String, Any?>(
            "user_id" to getUserId(), "language" to AppState.language
        )
        // Pairs with a null value are dropped rather than stored as null, so toBundle never sees a
        // null from the extras. A caller passing the same key as "user_id" or "language"
        // overwrites the common value, as logWelcomeLanguage does with "language".
        map.putAll(pairs.filter { it.second != null }.associate { it.first to it.second!! })
        return map
    }

    private fun trackEvent(
        context: Context, eventName: String,
        params: Map<String, Any?>
    ) {
        // Every parameter, including any phone number or error text, is written to the log before
        // sending.
        Timber.d("event name = $eventName, params = $params")
        AppsFlyerLib.getInstance().logEvent(context, eventName, params)
        // AppsFlyer is logged first, so if toBundle throws on an unsupported value the AppsFlyer
        // event has already been sent while the Firebase one is lost.
        FirebaseAnalytics.getInstance(context).logEvent(eventName, toBundle(params))
    }

    fun logPermission(receiver: Context, isGranted: Boolean, permission: PermissionType) = with(receiver) {
        trackEvent(
            this,
            if (isGranted) "permission_allow" else "permission_deny",
            buildParams(
                "name" to permission.value
            )
        )
    }

    fun logScreenView(receiver: Context, pageName: String) = with(receiver) {
        trackEvent(
            this, "screen_view", buildParams(
                "screen_name" to pageName,
                "phone_number" to (getPhoneNumber())
            )
        )
    }

    /**
     * Sent only to AppsFlyer; a null carousel id becomes an empty string so the key is always
     * present.
     */
    fun logScreenMainCarouselClick(receiver: Context, carouselItemId: String?) = with(receiver) {
        val eventParams = mutableMapOf<String, Any?>(
            "user_id" to getUserId(),
            "carousel_item_id" to (carouselItemId ?: "")
        )
        AppsFlyerLib.getInstance().logEvent(this, "screen_main_carousel_click", eventParams)
    }

    fun logScreenMostPopular(
        receiver: Activity,
        serviceId: String,
        serviceItemName: String?
    ) = with(receiver) {
        val eventParams = mutableMapOf<String, Any?>(
            "user_id" to getUserId(),
            "service_id" to serviceId, "service_name" to (serviceItemName ?: "")
        )
        AppsFlyerLib.getInstance().logEvent(this, "screen_most_popular", eventParams)
        // Firebase receives only the service id, while AppsFlyer also gets the user id and name.
        FirebaseAnalytics.getInstance(this).logEvent("screen_most_popular", bundleOf("service_id" to serviceId))
    }

    fun logScreenTransfersItem(
        receiver: Activity,
        transferId: String,
        transferProviderName: String?
    ) = with(receiver) {
        val eventParams = mutableMapOf<String, Any?>(
            "user_id" to getUserId(),
            "transfer_provider_id" to transferId,
            "transfer_provider_name" to (transferProviderName ?: "")
        )
        AppsFlyerLib.getInstance().logEvent(this, "screen_transfers_item", eventParams)
    }

    fun logSelectContent(receiver: Context, itemName: String) = with(receiver) {
        trackEvent(
            this, "select_content", buildParams(
                "item_name" to itemName,
                "phone_number" to getPhoneNumber()
            )
        )
    }

    /**
     * AppsFlyer only. The "date" value is a Long of epoch milliseconds, so it passes the AppsFlyer
     * map as a number.
     */
    fun logDetachBankAccount(receiver: Activity) = with(receiver) {
        val eventParams = buildParams(
            "date" to System.currentTimeMillis()
        )
        AppsFlyerLib.getInstance()
            .logEvent(this, "Detach Bank Account", eventParams)
    }

    fun logAttachBankAccountStarted(receiver: Activity) = with(receiver) {
        val params = buildParams()
        AppsFlyerLib.getInstance().logEvent(this, "attach_bank_account_started", params)
        // Firebase gets an empty bundle, so no user id or language reaches it for this event.
        FirebaseAnalytics.getInstance(this).logEvent("attach_bank_account_started", bundleOf())
    }

    /**
     * Builds its map by hand, so a null phone number is kept as a null value rather than dropped
     * as buildParams would.
     */
    fun logAttachBankAccount(receiver: Activity) = with(receiver) {
        val eventParams = mutableMapOf<String, Any?>(
            "phone_number" to getPhoneNumber(),
            "user_id" to getUserId(),
            "date" to System.currentTimeMillis(),
        )
        AppsFlyerLib.getInstance()
            .logEvent(this, "Attach Bank Account", eventParams)
    }

    /**
     * AppsFlyer only; amount and type are passed through as given strings.
     */
    fun logMakeTransaction(receiver: Activity, type: String, amount: String) = with(receiver) {
        val eventParams = mutableMapOf<String, Any?>(
            "phone_number" to getPhoneNumber(), "user_id" to getUserId(),
            "date" to System.currentTimeMillis(), "amount" to amount,
            "transaction_type" to type,
        )
        AppsFlyerLib.getInstance()
            .logEvent(this, "Make Transaction", eventParams)
    }

    fun logMakePayment(receiver: Activity, provider: String, amount: String) = with(receiver) {
        val eventParams = mutableMapOf<String, Any?>(
            "phone_number" to getPhoneNumber(), "user_id" to getUserId(),
            "date" to System.currentTimeMillis(),
            "amount" to amount, "provider" to provider
        )
        AppsFlyerLib.getInstance()
            .logEvent(this, "Make Payment", eventParams)
    }

    fun logEmailVerified(receiver: Context, email: String, isVerified: Boolean) = with(receiver) {
        val params = mutableMapOf<String, Any?>(
            "user_id" to getUserId(), "email" to email, "is_verified" to isVerified
        )
        AppsFlyerLib.getInstance().logEvent(this, "email_verified", params)
        // Firebase gets no parameters here; the email and flag go only to AppsFlyer.
        FirebaseAnalytics.getInstance(this).logEvent("email_verified", bundleOf())
    }

    fun logPasswordChange(receiver: Activity, isSucceeded: Boolean) = with(receiver) {
        val params = mutableMapOf<String, Any?>(
            "user_id" to getUserId(), "is_succeeded" to isSucceeded, "error_code" to isSucceeded
        )
        AppsFlyerLib.getInstance().logEvent(this, "password_change", params)
        FirebaseAnalytics.getInstance(this).logEvent("password_change", bundleOf())
    }

    fun logOtpSmsSend(receiver: Context) = with(receiver) {
        trackEvent(this, "otp_sms_send", buildParams())
    }

    fun logOtpSmsResend(receiver: Context) = with(receiver) {
        trackEvent(this, "otp_sms_resend", buildParams())
    }

    fun logOtpSmsFail(receiver: Context, errorCode: String) = with(receiver) {
        trackEvent(this, "otp_sms_fail", buildParams("error_code" to errorCode))
    }

    fun logTerminals(receiver: Activity) = with(receiver) {
        val params = mutableMapOf<String, Any?>("user_id" to getUserId())
        AppsFlyerLib.getInstance().logEvent(this, "terminals", params)
        FirebaseAnalytics.getInstance(this).logEvent("terminals", bundleOf())
    }

    fun logPowerFullOrderCreateStart(receiver: Context) = with(receiver) {
        trackEvent(this, "powerFull_order_create_start", buildParams())
    }

    fun logPowerFullOrderCreateSuccess(receiver: Context) = with(receiver) {
        trackEvent(this, "powerFull_order_create_success", buildParams())
    }

    fun logPowerFullOrderCreateFail(receiver: Context, errorMessage: String) = with(receiver) {
        trackEvent(this, "powerFull_order_create_fail", buildParams("error_message" to errorMessage))
    }

    fun logVerificationSuccess(receiver: Context) = with(receiver) {
        trackEvent(this, "verification_success", buildParams())
    }

    fun logVerificationFail(receiver: Context, errorMessage: String) = with(receiver) {
        trackEvent(this, "verification_fail", buildParams("error_message" to errorMessage))
    }

    fun logAttachCardStart(receiver: Context) = with(receiver) {
        trackEvent(this, "attach_card_start", buildParams())
    }

    fun logAttachCardSuccess(receiver: Context) = with(receiver) {
        trackEvent(this, "attach_card_success", buildParams())
    }

    fun logAttachCardFail(receiver: Context, errorMessage: String) = with(receiver) {
        trackEvent(this, "attach_card_fail", buildParams("error_message" to errorMessage))
    }

    fun logCreateBankAccountStart(receiver: Context) = with(receiver) {
        trackEvent(this, "create_bank_account_start", buildParams())
    }

    fun logCreateBankAccountSuccess(receiver: Context) = with(receiver) {
        trackEvent(this, "create_bank_account_success", buildParams())
    }

    fun logCreateBankAccountFail(receiver: Context, errorMessage: String) = with(receiver) {
        trackEvent(this, "create_bank_account_fail", buildParams("error_message" to errorMessage))
    }

    fun logAttachFastexAccountStart(receiver: Context) = with(receiver) {
        trackEvent(this, "attach_fastex_account_start", buildParams())
    }

    fun logAttachFastexAccountSuccess(receiver: Context) = with(receiver) {
        trackEvent(this, "attach_fastex_account_success", buildParams())
    }

    fun logAttachFastexAccountFail(receiver: Context, errorMessage: String) = with(receiver) {
        trackEvent(this, "attach_fastex_account_fail", buildParams("error_message" to errorMessage))
    }

    fun logCreateFastexAccountStart(receiver: Context) = with(receiver) {
        trackEvent(this, "create_fastex_account_start", buildParams())
    }

    fun logCreateFastexAccountSuccess(receiver: Context) = with(receiver) {
        trackEvent(this, "create_fastex_account_success", buildParams())
    }

    fun logCreateFastexAccountFail(receiver: Context, errorMessage: String) = with(receiver) {
        trackEvent(this, "create_fastex_account_fail", buildParams("error_message" to errorMessage))
    }

    fun logFillBalance(receiver: Context, payItemType: PayItemType?, amount: String) = with(receiver) {
        trackEvent(
            this, "fill_balance", buildParams(
                "amount" to amount,
                "method" to (payItemType?.paymentMethod ?: "unknown")
            )
        )
    }

    fun logWelcomeLanguage(receiver: Context, lang: String) = with(receiver) {
        // The "language" pair overrides the app language that buildParams adds.
        trackEvent(
            this, "welcome_language", buildParams("language" to lang)
        )
    }

    fun logHistoryQuickAction(receiver: Context) = with(receiver) {
        trackEvent(this, "history_quick_action", buildParams())
    }

    fun logWelcomeLogin(receiver: Context) = with(receiver) {
        trackEvent(this, "welcome_login", buildParams())
    }

    fun logCardQuickAction(receiver: Context) = with(receiver) {
        trackEvent(this, "card_quick_action", buildParams())
    }

    fun logQrQuickAction(receiver: Context) = with(receiver) {
        trackEvent(this, "qr_quick_action", buildParams())
    }

    fun logQrScanned(receiver: Activity, qrId: String) = with(receiver) {
        val eventParams = mutableMapOf<String, Any?>(
            "user_id" to getUserId(),
            "qr_id" to qrId
        )
        AppsFlyerLib.getInstance().logEvent(this, "qr_scanned", eventParams)
        FirebaseAnalytics.getInstance(this).logEvent("qr_scanned", bundleOf())
    }

    fun logWelcomeNext(receiver: Context) = with(receiver) {
        trackEvent(this, "welcome_next", buildParams())
    }

    fun logWelcomeSkip(receiver: Context) = with(receiver) {
        trackEvent(this, "welcome_skip", buildParams())
    }

    fun logWelcomeRegister(receiver: Context) = with(receiver) {
        trackEvent(this, "welcome_register", buildParams())
    }

    fun logVerificationType(receiver: Context, from: IdentificationType) = with(receiver) {
        trackEvent(
            this, "verification_type",
            buildParams("type" to if (from == IdentificationType.ID_CARD) "id_card" else "passport")
        )
    }

    fun logIdentification(receiver: Activity, page: String) = with(receiver) {
        val eventParams = mutableMapOf<String, Any?>(
            "page_name" to page,
            "phone_number" to getPhoneNumber(),
            "user_id" to getUserId()
        )
        AppsFlyerLib.getInstance()
            .logEvent(this, "Identification", eventParams)
    }

    fun logLoginStart(receiver: Context) = with(receiver) {
        trackEvent(this, "login_start", buildParams())
    }

    fun logLoginFail(receiver: Context, errorCode: String) = with(receiver) {
        trackEvent(this, "login_fail", buildParams("error_code" to errorCode))
    }

    fun logLoginSuccess(receiver: Context) = with(receiver) {
        // The phone is attached before the event is sent, so "login_success" itself is already
        // tied to the user's number.
        updatePhoneNumber(this, getPhoneNumber())
        trackEvent(this, "login_success", buildParams("date" to System.currentTimeMillis()))
    }

    fun logCreateFavorites(receiver: Activity, favoriteName: String, favoriteItem: String) = with(receiver) {
        val eventParams = mutableMapOf<String, Any?>(
            "user_id" to getUserId(),
            "favorite_name" to favoriteName,
            "favorite_service_item" to favoriteItem
        )
        AppsFlyerLib.getInstance().logEvent(this, "create_favorites", eventParams)
        FirebaseAnalytics.getInstance(this).logEvent("create_favorites", bundleOf())
    }

    fun logNotificationsDateChanged(receiver: Activity, date: String) = with(receiver) {
        val eventParams = mutableMapOf<String, Any?>(
            "user_id" to getUserId(),
            "date" to date
        )
        AppsFlyerLib.getInstance().logEvent(this, "notifications_date_changed", eventParams)
    }

    fun logRemoveAccount(receiver: Context, deletingReason: String) = with(receiver) {
        trackEvent(
            this, "remove_account", buildParams(
                "date" to System.currentTimeMillis(),
                "deleting_reason" to deletingReason
            )
        )
        // Cleared after the event, so "remove_account" still goes out under the phone that was
        // set.
        clearPhoneNumber(this)
    }

    fun logCreateGroup(receiver: Activity, provider: String) = with(receiver) {
        val eventParams = mutableMapOf<String, Any?>(
            "phone_number" to getPhoneNumber(), "user_id" to getUserId(),
            "date" to System.currentTimeMillis(), "provider" to provider
        )
        AppsFlyerLib.getInstance().logEvent(this, "create_group", eventParams)
    }

    fun logAddToGroup(receiver: Activity, groupId: String, serviceId: String) = with(receiver) {
        val eventParams = mutableMapOf<String, Any?>(
            "user_id" to getUserId(),
            "group_id" to groupId,
            "service_id" to serviceId
        )
        AppsFlyerLib.getInstance().logEvent(this, "add_to_group", eventParams)
        FirebaseAnalytics.getInstance(this).logEvent("add_to_group", bundleOf(
            "group_id" to groupId,
            "service_id" to serviceId
        ))
    }

    fun logRemoveFromGroup(receiver: Activity, groupName: String?, serviceId: String) = with(receiver) {
        val eventParams = mutableMapOf<String, Any?>(
            "user_id" to getUserId(),
            "group_id" to (groupName ?: ""),
            "service_id" to serviceId
        )
        AppsFlyerLib.getInstance().logEvent(this, "remove_from_group", eventParams)
        FirebaseAnalytics.getInstance(this).logEvent("remove_from_group", bundleOf(
            "group_id" to groupName
        ))
    }

    fun logRemoveFromFavorites(receiver: Activity, serviceId: String, serviceName: String?) = with(receiver) {
        val eventParams = mutableMapOf<String, Any?>(
            "user_id" to getUserId(),
            "service_id" to serviceId,
            "service_name" to (serviceName ?: "")
        )
        AppsFlyerLib.getInstance().logEvent(this, "remove_from_favorites", eventParams)
        FirebaseAnalytics.getInstance(this).logEvent("remove_from_favorites", bundleOf())
    }

    fun logGroupPaymentStart(receiver: Context, groupId: String, amount: String, payItemType: PayItemType?) = with(receiver) {
        trackEvent(
            this, "group_payment_start", buildParams(
                "id" to groupId,
                "amount" to amount,
                "method" to (payItemType?.paymentMethod ?: "unknown")
            )
        )
    }

    fun logGroupPaymentSuccess(receiver: Context, groupId: Long?, payItemType: PayItemType?, isFullPayment: Boolean) = with(receiver) {
        trackEvent(
            this, "group_payment_success", buildParams(
                "id" to (groupId ?: "unknown"),
                "method" to (payItemType?.paymentMethod ?: "unknown"),
                "full_paid" to isFullPayment
            )
        )
    }

    fun logGroupPaymentFail(
        receiver: Context,
        groupId: Long?,
        payItemType: PayItemType?, errorCode: String?, errorMessage: String?
    ) = with(receiver) {
        trackEvent(
            this, "group_payment_fail", buildParams(
                "id" to (groupId ?: "unknown"),
                "method" to (payItemType?.paymentMethod ?: "unknown"),
                "error_code" to (errorCode ?: "unknown"),
                "error_message" to (errorMessage ?: "unknown")
            )
        )
    }

    fun logPopupRateApp(receiver: Context, rateAppStarCount: Int, rateAppReason: String?) = with(receiver) {
        trackEvent(
            this, "popup_rate_app", buildParams(
                "rate_app_star_count" to rateAppStarCount,
                "rate_app_reason" to rateAppReason
            )
        )
        // The phone is cleared after every rating popup, whatever the star count.
        clearPhoneNumber(this)
    }

    fun logLogout(receiver: Context) = with(receiver) {
        trackEvent(this, "logout", buildParams("date" to System.currentTimeMillis()))
        // Cleared after the logout event, so that event is still attributed to the user.
        clearPhoneNumber(this)
    }

    /**
     * The phone number here comes from the caller, not from AppState, because the username may not
     * exist yet; a null referral is left out.
     */
    fun logRegistrationStart(receiver: Context, phoneNumber: String, referral: String? = null) = with(receiver) {
        trackEvent(
            this, "registration_start",
            buildParams("phone_number" to phoneNumber, "referral" to referral)
        )
    }

    fun logRegistrationFail(receiver: Context, errorCode: String) = with(receiver) {
        trackEvent(
            this, "registration_fail",
            buildParams("error_code" to errorCode)
        )
    }

    fun logRegistrationSuccess(receiver: Context) = with(receiver) {
        // Same order as login: the phone is attached before "registration_success" is sent.
        updatePhoneNumber(this, getPhoneNumber())
        trackEvent(this, "registration_success", buildParams("date" to System.currentTimeMillis()))
    }

    /**
     * No user id is added, since this may run before any profile is loaded.
     */
    fun logReferralInstall(receiver: Context, referralId: String) = with(receiver) {
        val params = mutableMapOf<String, Any?>("referral" to referralId)
        AppsFlyerLib.getInstance().logEvent(this, "referral_install", params)
        FirebaseAnalytics.getInstance(this).logEvent("referral_install", bundleOf())
    }

    fun logRemoveBankCard(receiver: Activity, walletName: String?, walletId: String?) = with(receiver) {
        val eventParams = mutableMapOf<String, Any?>(
            "user_id" to getUserId(),
            "bank_name" to (walletName ?: ""),
            "bank_card_id" to (walletId ?: "")
        )
        AppsFlyerLib.getInstance().logEvent(this, "remove_bank_card", eventParams)
        FirebaseAnalytics.getInstance(this).logEvent("remove_bank_card", bundleOf())
    }

    fun logRemoveBankAccount(receiver: Activity, bankName: String?, bankId: String?, bankAccountId: String?) = with(receiver) {
        val eventParams = mutableMapOf<String, Any?>(
            "user_id" to getUserId(),
            "bank_name" to (bankName ?: ""),
            "bank_id" to (bankId ?: ""),
            "account_id" to (bankAccountId ?: "")
        )
        AppsFlyerLib.getInstance().logEvent(this, "remove_bank_account", eventParams)
        FirebaseAnalytics.getInstance(this).logEvent("remove_bank_account", bundleOf())
    }

    fun logRefillBetweenAccountsStart(receiver: Context, fromMethod: String, toMethod: String) = with(receiver) {
        trackEvent(
            this, "refill_between_accounts_start", buildParams(
                "from_method" to fromMethod,
                "to_method" to toMethod
            )
        )
    }

    fun logRefillBetweenAccountsSuccess(receiver: Context) = with(receiver) {
        trackEvent(this, "refill_between_accounts_success", buildParams())
    }

    fun logRefillBetweenAccountsFail(receiver: Context, errorMessage: String? = null) = with(receiver) {
        trackEvent(
            this,
            "refill_between_accounts_fail",
            buildParams("error_message" to errorMessage)
        )
    }

    /**
     * AppsFlyer only; the event name is used exactly as passed.
     */
    fun logCustomEvent(receiver: Activity, event: String) = with(receiver) {
        val params = mutableMapOf<String, Any?>("user_id" to getUserId())
        AppsFlyerLib.getInstance().logEvent(this, event, params)
    }

    /**
     * The WithId and WithType variants send the same event name and differ only in whether "id" is
     * present.
     */
    fun logPaymentSuccessWithId(
        receiver: Context,
        id: String,
        amount: String,
        status: String,
        type: PaymentFlow,
        payItemType: PayItemType?
    ) = with(receiver) {
        trackEvent(
            this, "payment_success", buildParams(
                "id" to id,
                "amount" to amount,
                "method" to (payItemType?.paymentMethod ?: "unknown"),
                "type" to type.value,
                "status" to status
            )
        )
    }

    fun logPaymentSuccessWithType(
        receiver: Context,
        amount: String,
        status: String,
        type: PaymentFlow,
        payItemType: PayItemType?
    ) = with(receiver) {
        trackEvent(
            this, "payment_success", buildParams(
                "amount" to amount,
                "method" to (payItemType?.paymentMethod ?: "unknown"),
                "type" to type.value,
                "status" to status
            )
        )
    }

    fun logPaymentStartWithId(
        receiver: Context,
        id: String,
        amount: String,
        type: PaymentFlow,
        payItemType: PayItemType?
    ) = with(receiver) {
        trackEvent(
            this, "payment_start", buildParams(
                "id" to id,
                "amount" to amount,
                "method" to (payItemType?.paymentMethod ?: "unknown"),
                "type" to type.value,
            )
        )
    }

    fun logPaymentStartWithType(
        receiver: Context,
        amount: String,
        type: PaymentFlow,
        payItemType: PayItemType?
    ) = with(receiver) {
        trackEvent(
            this, "payment_start", buildParams(
                "amount" to amount,
                "method" to (payItemType?.paymentMethod ?: "unknown"),
                "type" to type.value
            )
        )
    }

    fun logPaymentFailWithId(
        receiver: Context,
        id: String,
        type: PaymentFlow,
        payItemType: PayItemType?,
        errorCode: String?,
        errorMessage: String?
    ) = with(receiver) {
        trackEvent(
            this, "payment_fail", buildParams(
                "id" to id,
                "method" to (payItemType?.paymentMethod ?: "unknown"),
                "type" to type.value,
                "error_code" to (errorCode ?: "unknown"),
                "error_message" to (errorMessage ?: "unknown")
            )
        )
    }

    fun logPaymentFailWithType(
        receiver: Context,
        type: PaymentFlow,
        payItemType: PayItemType?,
        errorCode: String?,
        errorMessage: String?
    ) = with(receiver) {
        trackEvent(
            this, "payment_fail", buildParams(
                "method" to (payItemType?.paymentMethod ?: "unknown"),
                "type" to type.value,
                "error_code" to (errorCode ?: "unknown"),
                "error_message" to (errorMessage ?: "unknown")
            )
        )
    }

    fun logDefaultPaymentMethodChange(receiver: Context, payItemType: PayItemType?) = with(receiver) {
        trackEvent(
            this, "default_payment_method_change", buildParams(
                "id" to (payItemType?.paymentMethodId ?: "unknown"),
                "method" to (payItemType?.paymentMethod ?: "unknown")
            )
        )
    }

    fun logNewBeneficiary(receiver: Context, type: String) = with(receiver) {
        trackEvent(
            this, "new_beneficiary", buildParams(
                "type" to (if (type == BeneficiaryType.Card.getValue()) "card" else "account")
            )
        )
    }

}
