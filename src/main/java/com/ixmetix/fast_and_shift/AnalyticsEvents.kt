/*
 * Reports user actions to two analytics services, AppsFlyer and Firebase Analytics, through one
 * singleton with no state of its own that screens call with a Context or Activity. Most public
 * methods build parameters with buildParams, which adds the user id and language from AppState and
 * drops null extras. They then pass the map to trackEvent, which logs it, sends it to AppsFlyer
 * and converts it to a Bundle for Firebase. Other methods build their own maps and call the SDKs
 * directly, often giving Firebase an empty or smaller bundle. Login and registration set the phone
 * number on both services, and logout clears it.
 */
package com.ixmetix.fast_and_shift

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.constants.BeneficiaryType
import app.core.AppState
import identification.IdentificationType as DocumentType
import com.appsflyer.AppsFlyerLib
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

object AnalyticsEvents {

    /**
     * Each value is the string sent as the "type" parameter of the payment_start, payment_success
     * and payment_fail events, so renaming a value changes what is reported.
     */
    enum class PaymentFlow(val value: String) {
        ServicePay("service_pay"),
        TransferPay("transfer_pay"),
        TransferQr("transfer_qr"),
        TransferVPos("transfer_v_pos"),
        PowerFull("powerfull"),
    }

    /**
     * The value becomes the "name" parameter in logPermission, while the grant result chooses
     * between the permission_allow and permission_deny event names.
     */
    enum class PermissionType(val value: String) {
        Camera("camera"),
        Notification("notification"),
    }

    var phone = ""

    /**
     * Firebase stores the number as the user property "phone_number" and AppsFlyer through its own
     * setter; a null argument is passed to both unchanged.
     */
    private fun updatePhoneNumber(context: Context, phoneNumber: String?) {
        FirebaseAnalytics.getInstance(context).setUserProperty("phone_number", phoneNumber)
        AppsFlyerLib.getInstance().setPhoneNumber(phoneNumber)
    }

    /**
     * Copies a parameter map into a Bundle by runtime type: only String, Boolean, Int, Long and
     * Float are accepted. Anything else, including a null value, a Double or an enum, throws
     * IllegalArgumentException. For example "amount" to "1500" becomes putString and "full_paid"
     * to true becomes putBoolean.
     */
    private fun toBundle(map: Map<String, Any?>): Bundle {
        val bundle = Bundle()
        for ((key, value) in map) {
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
     * Uses Kotlin's toString on a nullable receiver, so with no profile loaded this returns the
     * text "null" rather than a null value; user_id is therefore always a non-null String that
     * passes the filter and the Bundle conversion.
     */
    private fun getUserId() = AppState.profile?.ixmeTixId.toString()

    private fun clearPhoneNumber(context: Context) {
        // Clears by sending an empty string rather than null, so both services receive an explicit
        // empty phone value.
        updatePhoneNumber(context, "")
    }

    // Prefixes the stored username with the +374 country code.
    private fun getPhoneNumber(): String? {
        // With no user data the result is null: buildParams then omits phone_number, while the
        // hand-built maps further down keep it as a null entry.
        val username = AppState.userData?.username
        if (username != null) {
            return "+374$username"
        }
        return null
    }

    // Common user id and language, plus every extra pair whose value is not null.
    private fun buildParams(vararg pairs: Pair<String, Any?>): MutableMap<String, Any?> {
        // The two common entries go in first, so an extra with the same key replaces them;
        // logWelcomeLanguage passes "language" to lang, which overrides AppState.language for that
        // one event.
        val map = mutableMapOf<String, Any?>(
            "user_id" to getUserId(), "language" to AppState.language
        )
        // Null extras are filtered out before associate, so the !! cannot fail; if two extras
        // share a key, associate keeps the later one.
        map.putAll(pairs.filter { it.second != null }.associate { it.first to it.second!! })
        return map
    }

    private fun trackEvent(
        context: Context, eventName: String,
        params: Map<String, Any?>
    ) {
        Timber.d("event name = $eventName, params = $params")
        // AppsFlyer receives the map before any Bundle conversion, so if toBundle throws on the
        // next line, the AppsFlyer event has already been sent and the exception escapes to the
        // caller.
        AppsFlyerLib.getInstance().logEvent(context, eventName, params)
        FirebaseAnalytics.getInstance(context).logEvent(eventName, toBundle(params))
    }

    /**
     * context.run makes the passed Context the receiver this, which is handed on to trackEvent;
     * every public method uses the same pattern, and its value is the Unit of the last call.
     */
    fun logPermission(context: Context, isGranted: Boolean, permission: PermissionType) = context.run {
        trackEvent(
            this,
            if (isGranted) "permission_allow" else "permission_deny",
            buildParams(
                "name" to permission.value
            )
        )
    }

    /**
     * phone_number is sent only when AppState holds user data, because buildParams drops the null
     * that getPhoneNumber otherwise returns.
     */
    fun logScreenView(context: Context, pageName: String) = context.run {
        trackEvent(
            this, "screen_view", buildParams(
                "screen_name" to pageName,
                "phone_number" to (getPhoneNumber())
            )
        )
    }

    /**
     * Sent to AppsFlyer only, without the language entry; a missing carousel id is sent as an
     * empty string rather than left out.
     */
    fun logScreenMainCarouselClick(context: Context, carouselItemId: String?) = context.run {
        val eventParams = mutableMapOf<String, Any?>(
            "user_id" to getUserId(),
            "carousel_item_id" to (carouselItemId ?: "")
        )
        AppsFlyerLib.getInstance().logEvent(this, "screen_main_carousel_click", eventParams)
    }

    /**
     * AppsFlyer receives the user id, service id and name, but the Firebase event carries only
     * service_id; a null name becomes an empty string.
     */
    fun logScreenMostPopular(
        activity: Activity,
        serviceId: String,
        serviceItemName: String?
    ) = activity.run {
        val eventParams = mutableMapOf<String, Any?>(
            "user_id" to getUserId(),
            "service_id" to serviceId, "service_name" to (serviceItemName ?: "")
        )
        AppsFlyerLib.getInstance().logEvent(this, "screen_most_popular", eventParams)
        FirebaseAnalytics.getInstance(this).logEvent("screen_most_popular", bundleOf("service_id" to serviceId))
    }

    /**
     * Sent to AppsFlyer only, with a null provider name replaced by an empty string.
     */
    fun logScreenTransfersItem(
        activity: Activity,
        transferId: String,
        transferProviderName: String?
    ) = activity.run {
        val eventParams = mutableMapOf<String, Any?>(
            "user_id" to getUserId(),
            "transfer_provider_id" to transferId,
            "transfer_provider_name" to (transferProviderName ?: "")
        )
        AppsFlyerLib.getInstance().logEvent(this, "screen_transfers_item", eventParams)
    }

    /**
     * Same parameter shape as logScreenView, with item_name in place of screen_name.
     */
    fun logSelectContent(context: Context, itemName: String) = context.run {
        trackEvent(
            this, "select_content", buildParams(
                "item_name" to itemName,
                "phone_number" to getPhoneNumber()
            )
        )
    }

    /**
     * Uses buildParams, so the user id and language are included; the date is the current epoch
     * time in milliseconds as a Long, and the event goes to AppsFlyer only.
     */
    fun logDetachBankAccount(activity: Activity) = activity.run {
        val eventParams = buildParams(
            "date" to System.currentTimeMillis()
        )
        AppsFlyerLib.getInstance()
            .logEvent(this, "Detach Bank Account", eventParams)
    }

    /**
     * AppsFlyer gets the common user id and language, while Firebase gets the event name with an
     * empty bundle.
     */
    fun logAttachBankAccountStarted(activity: Activity) = activity.run {
        val params = buildParams()
        AppsFlyerLib.getInstance().logEvent(this, "attach_bank_account_started", params)
        FirebaseAnalytics.getInstance(this).logEvent("attach_bank_account_started", bundleOf())
    }

    /**
     * Unlike the buildParams methods, this map keeps phone_number even when getPhoneNumber returns
     * null, and it has no language entry.
     */
    fun logAttachBankAccount(activity: Activity) = activity.run {
        val eventParams = mutableMapOf<String, Any?>(
            "phone_number" to getPhoneNumber(),
            "user_id" to getUserId(),
            "date" to System.currentTimeMillis(),
        )
        AppsFlyerLib.getInstance()
            .logEvent(this, "Attach Bank Account", eventParams)
    }

    /**
     * Amount and type arrive as strings and go to AppsFlyer only, together with the phone, the
     * user id and the current epoch milliseconds.
     */
    fun logMakeTransaction(activity: Activity, type: String, amount: String) = activity.run {
        val eventParams = mutableMapOf<String, Any?>(
            "phone_number" to getPhoneNumber(), "user_id" to getUserId(),
            "date" to System.currentTimeMillis(), "amount" to amount,
            "transaction_type" to type,
        )
        AppsFlyerLib.getInstance()
            .logEvent(this, "Make Transaction", eventParams)
    }

    /**
     * Same shape as logMakeTransaction, with provider in place of transaction_type.
     */
    fun logMakePayment(activity: Activity, provider: String, amount: String) = activity.run {
        val eventParams = mutableMapOf<String, Any?>(
            "phone_number" to getPhoneNumber(), "user_id" to getUserId(),
            "date" to System.currentTimeMillis(),
            "amount" to amount, "provider" to provider
        )
        AppsFlyerLib.getInstance()
            .logEvent(this, "Make Payment", eventParams)
    }

    /**
     * The email and the verification flag go only to AppsFlyer; Firebase records the event name
     * with no parameters.
     */
    fun logEmailVerified(context: Context, email: String, isVerified: Boolean) = context.run {
        val params = mutableMapOf<String, Any?>(
            "user_id" to getUserId(), "email" to email, "is_verified" to isVerified
        )
        AppsFlyerLib.getInstance().logEvent(this, "email_verified", params)
        FirebaseAnalytics.getInstance(this).logEvent("email_verified", bundleOf())
    }

    fun logPasswordChange(activity: Activity, isSucceeded: Boolean) = activity.run {
        val params = mutableMapOf<String, Any?>(
            "user_id" to getUserId(), "is_succeeded" to isSucceeded, "error_code" to isSucceeded
        )
        AppsFlyerLib.getInstance().logEvent(this, "password_change", params)
        FirebaseAnalytics.getInstance(this).logEvent("password_change", bundleOf())
    }

    /**
     * Send, resend and fail carry the common parameters, and only the fail event adds error_code.
     */
    fun logOtpSmsSend(context: Context) = context.run {
        trackEvent(this, "otp_sms_send", buildParams())
    }

    fun logOtpSmsResend(context: Context) = context.run {
        trackEvent(this, "otp_sms_resend", buildParams())
    }

    fun logOtpSmsFail(context: Context, errorCode: String) = context.run {
        trackEvent(this, "otp_sms_fail", buildParams("error_code" to errorCode))
    }

    /**
     * The user id goes to AppsFlyer, and Firebase receives an empty bundle.
     */
    fun logTerminals(activity: Activity) = activity.run {
        val params = mutableMapOf<String, Any?>("user_id" to getUserId())
        AppsFlyerLib.getInstance().logEvent(this, "terminals", params)
        FirebaseAnalytics.getInstance(this).logEvent("terminals", bundleOf())
    }

    /**
     * The PowerFull order events mark start, success and failure; only the failure adds
     * error_message, and because that argument is non-null it is always sent.
     */
    fun logPowerFullOrderCreateStart(context: Context) = context.run {
        trackEvent(this, "powerFull_order_create_start", buildParams())
    }

    fun logPowerFullOrderCreateSuccess(context: Context) = context.run {
        trackEvent(this, "powerFull_order_create_success", buildParams())
    }

    fun logPowerFullOrderCreateFail(context: Context, errorMessage: String) = context.run {
        trackEvent(this, "powerFull_order_create_fail", buildParams("error_message" to errorMessage))
    }

    /**
     * The verification, card, bank account and Fastex account flows below share one pattern of
     * start, success and fail events, all sent to both services through trackEvent.
     */
    fun logVerificationSuccess(context: Context) = context.run {
        trackEvent(this, "verification_success", buildParams())
    }

    fun logVerificationFail(context: Context, errorMessage: String) = context.run {
        trackEvent(this, "verification_fail", buildParams("error_message" to errorMessage))
    }

    fun logAttachCardStart(context: Context) = context.run {
        trackEvent(this, "attach_card_start", buildParams())
    }

    fun logAttachCardSuccess(context: Context) = context.run {
        trackEvent(this, "attach_card_success", buildParams())
    }

    fun logAttachCardFail(context: Context, errorMessage: String) = context.run {
        trackEvent(this, "attach_card_fail", buildParams("error_message" to errorMessage))
    }

    fun logCreateBankAccountStart(context: Context) = context.run {
        trackEvent(this, "create_bank_account_start", buildParams())
    }

    fun logCreateBankAccountSuccess(context: Context) = context.run {
        trackEvent(this, "create_bank_account_success", buildParams())
    }

    fun logCreateBankAccountFail(context: Context, errorMessage: String) = context.run {
        trackEvent(this, "create_bank_account_fail", buildParams("error_message" to errorMessage))
    }

    fun logAttachFastexAccountStart(context: Context) = context.run {
        trackEvent(this, "attach_fastex_account_start", buildParams())
    }

    fun logAttachFastexAccountSuccess(context: Context) = context.run {
        trackEvent(this, "attach_fastex_account_success", buildParams())
    }

    fun logAttachFastexAccountFail(context: Context, errorMessage: String) = context.run {
        trackEvent(this, "attach_fastex_account_fail", buildParams("error_message" to errorMessage))
    }

    fun logCreateFastexAccountStart(context: Context) = context.run {
        trackEvent(this, "create_fastex_account_start", buildParams())
    }

    fun logCreateFastexAccountSuccess(context: Context) = context.run {
        trackEvent(this, "create_fastex_account_success", buildParams())
    }

    fun logCreateFastexAccountFail(context: Context, errorMessage: String) = context.run {
        trackEvent(this, "create_fastex_account_fail", buildParams("error_message" to errorMessage))
    }

    /**
     * A null payItemType is reported as method "unknown"; amount stays a String, which toBundle
     * accepts.
     */
    fun logFillBalance(context: Context, payItemType: PayItemType?, amount: String) = context.run {
        trackEvent(
            this, "fill_balance", buildParams(
                "amount" to amount,
                "method" to (payItemType?.paymentMethod ?: "unknown")
            )
        )
    }

    /**
     * The "language" extra replaces the common language entry, so this event reports the language
     * chosen here rather than AppState.language.
     */
    fun logWelcomeLanguage(context: Context, lang: String) = context.run {
        trackEvent(
            this, "welcome_language", buildParams("language" to lang)
        )
    }

    /**
     * The quick-action and welcome events carry only the common user id and language.
     */
    fun logHistoryQuickAction(context: Context) = context.run {
        trackEvent(this, "history_quick_action", buildParams())
    }

    fun logWelcomeLogin(context: Context) = context.run {
        trackEvent(this, "welcome_login", buildParams())
    }

    fun logCardQuickAction(context: Context) = context.run {
        trackEvent(this, "card_quick_action", buildParams())
    }

    fun logQrQuickAction(context: Context) = context.run {
        trackEvent(this, "qr_quick_action", buildParams())
    }

    /**
     * The QR id reaches AppsFlyer only; Firebase gets the event name with an empty bundle.
     */
    fun logQrScanned(activity: Activity, qrId: String) = activity.run {
        val eventParams = mutableMapOf<String, Any?>(
            "user_id" to getUserId(),
            "qr_id" to qrId
        )
        AppsFlyerLib.getInstance().logEvent(this, "qr_scanned", eventParams)
        FirebaseAnalytics.getInstance(this).logEvent("qr_scanned", bundleOf())
    }

    fun logWelcomeNext(context: Context) = context.run {
        trackEvent(this, "welcome_next", buildParams())
    }

    fun logWelcomeSkip(context: Context) = context.run {
        trackEvent(this, "welcome_skip", buildParams())
    }

    fun logWelcomeRegister(context: Context) = context.run {
        trackEvent(this, "welcome_register", buildParams())
    }

    /**
     * Only ID_CARD maps to "id_card"; every other DocumentType value is reported as "passport".
     */
    fun logVerificationType(context: Context, from: DocumentType) = context.run {
        trackEvent(
            this, "verification_type",
            buildParams("type" to if (from == DocumentType.ID_CARD) "id_card" else "passport")
        )
    }

    /**
     * Sent to AppsFlyer only; the page name is passed as given, and the phone entry may be null.
     */
    fun logIdentification(activity: Activity, page: String) = activity.run {
        val eventParams = mutableMapOf<String, Any?>(
            "page_name" to page,
            "phone_number" to getPhoneNumber(),
            "user_id" to getUserId()
        )
        AppsFlyerLib.getInstance()
            .logEvent(this, "Identification", eventParams)
    }

    /**
     * The login start and fail events carry no phone number, and the fail event adds the error
     * code as given.
     */
    fun logLoginStart(context: Context) = context.run {
        trackEvent(this, "login_start", buildParams())
    }

    fun logLoginFail(context: Context, errorCode: String) = context.run {
        trackEvent(this, "login_fail", buildParams("error_code" to errorCode))
    }

    /**
     * The phone user property is set on both services before login_success is sent; with no user
     * data, null is passed to both setters.
     */
    fun logLoginSuccess(context: Context) = context.run {
        updatePhoneNumber(this, getPhoneNumber())
        trackEvent(this, "login_success", buildParams("date" to System.currentTimeMillis()))
    }

    /**
     * The favorite name and item go to AppsFlyer, and Firebase receives only the event name.
     */
    fun logCreateFavorites(activity: Activity, favoriteName: String, favoriteItem: String) = activity.run {
        val eventParams = mutableMapOf<String, Any?>(
            "user_id" to getUserId(),
            "favorite_name" to favoriteName,
            "favorite_service_item" to favoriteItem
        )
        AppsFlyerLib.getInstance().logEvent(this, "create_favorites", eventParams)
        FirebaseAnalytics.getInstance(this).logEvent("create_favorites", bundleOf())
    }

    /**
     * The date here is the caller's string rather than the current time used by other events; sent
     * to AppsFlyer only.
     */
    fun logNotificationsDateChanged(activity: Activity, date: String) = activity.run {
        val eventParams = mutableMapOf<String, Any?>(
            "user_id" to getUserId(),
            "date" to date
        )
        AppsFlyerLib.getInstance().logEvent(this, "notifications_date_changed", eventParams)
    }

    /**
     * The event is sent first and the phone cleared afterwards, so the phone user property is
     * still set when remove_account is logged.
     */
    fun logRemoveAccount(context: Context, deletingReason: String) = context.run {
        trackEvent(
            this, "remove_account", buildParams(
                "date" to System.currentTimeMillis(),
                "deleting_reason" to deletingReason
            )
        )
        clearPhoneNumber(this)
    }

    /**
     * Same shape as logMakePayment without an amount, sent to AppsFlyer only.
     */
    fun logCreateGroup(activity: Activity, provider: String) = activity.run {
        val eventParams = mutableMapOf<String, Any?>(
            "phone_number" to getPhoneNumber(), "user_id" to getUserId(),
            "date" to System.currentTimeMillis(), "provider" to provider
        )
        AppsFlyerLib.getInstance().logEvent(this, "create_group", eventParams)
    }

    /**
     * Both services receive group_id and service_id, unlike most of the hand-built events.
     */
    fun logAddToGroup(activity: Activity, groupId: String, serviceId: String) = activity.run {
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

    /**
     * The argument groupName is sent under the key group_id; AppsFlyer gets an empty string for
     * null, while the Firebase bundle receives the value as passed.
     */
    fun logRemoveFromGroup(activity: Activity, groupName: String?, serviceId: String) = activity.run {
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

    /**
     * A null name becomes an empty string for AppsFlyer; Firebase gets an empty bundle.
     */
    fun logRemoveFromFavorites(activity: Activity, serviceId: String, serviceName: String?) = activity.run {
        val eventParams = mutableMapOf<String, Any?>(
            "user_id" to getUserId(),
            "service_id" to serviceId,
            "service_name" to (serviceName ?: "")
        )
        AppsFlyerLib.getInstance().logEvent(this, "remove_from_favorites", eventParams)
        FirebaseAnalytics.getInstance(this).logEvent("remove_from_favorites", bundleOf())
    }

    /**
     * The group id and amount pass through as strings, and a null payItemType becomes "unknown".
     */
    fun logGroupPaymentStart(context: Context, groupId: String, amount: String, payItemType: PayItemType?) = context.run {
        trackEvent(
            this, "group_payment_start", buildParams(
                "id" to groupId,
                "amount" to amount,
                "method" to (payItemType?.paymentMethod ?: "unknown")
            )
        )
    }

    /**
     * Because groupId is Long?, the id value is either a Long or the String "unknown", and
     * toBundle handles these with putLong or putString; isFullPayment goes in through putBoolean.
     */
    fun logGroupPaymentSuccess(context: Context, groupId: Long?, payItemType: PayItemType?, isFullPayment: Boolean) = context.run {
        trackEvent(
            this, "group_payment_success", buildParams(
                "id" to (groupId ?: "unknown"),
                "method" to (payItemType?.paymentMethod ?: "unknown"),
                "full_paid" to isFullPayment
            )
        )
    }

    /**
     * Each nullable argument is replaced by "unknown" rather than dropped, so this fail event
     * always carries all four extras.
     */
    fun logGroupPaymentFail(
        context: Context,
        groupId: Long?,
        payItemType: PayItemType?, errorCode: String?, errorMessage: String?
    ) = context.run {
        trackEvent(
            this, "group_payment_fail", buildParams(
                "id" to (groupId ?: "unknown"),
                "method" to (payItemType?.paymentMethod ?: "unknown"),
                "error_code" to (errorCode ?: "unknown"),
                "error_message" to (errorMessage ?: "unknown")
            )
        )
    }

    /**
     * The star count is an Int stored with putInt, and a null reason is left out by buildParams.
     */
    fun logPopupRateApp(context: Context, rateAppStarCount: Int, rateAppReason: String?) = context.run {
        trackEvent(
            this, "popup_rate_app", buildParams(
                "rate_app_star_count" to rateAppStarCount,
                "rate_app_reason" to rateAppReason
            )
        )
        clearPhoneNumber(this)
    }

    /**
     * The event is sent first, then the phone number is cleared with an empty string.
     */
    fun logLogout(context: Context) = context.run {
        trackEvent(this, "logout", buildParams("date" to System.currentTimeMillis()))
        clearPhoneNumber(this)
    }

    /**
     * The phone number is the caller's argument, not taken from AppState; referral is omitted when
     * it is null, which is the default.
     */
    fun logRegistrationStart(context: Context, phoneNumber: String, referral: String? = null) = context.run {
        trackEvent(
            this, "registration_start",
            buildParams("phone_number" to phoneNumber, "referral" to referral)
        )
    }

    fun logRegistrationFail(context: Context, errorCode: String) = context.run {
        trackEvent(
            this, "registration_fail",
            buildParams("error_code" to errorCode)
        )
    }

    /**
     * Like logLoginSuccess, this sets the phone user property on both services before the event is
     * sent.
     */
    fun logRegistrationSuccess(context: Context) = context.run {
        updatePhoneNumber(this, getPhoneNumber())
        trackEvent(this, "registration_success", buildParams("date" to System.currentTimeMillis()))
    }

    /**
     * No user id is sent here; the referral id goes only to AppsFlyer, and Firebase records the
     * bare event.
     */
    fun logReferralInstall(context: Context, referralId: String) = context.run {
        val params = mutableMapOf<String, Any?>("referral" to referralId)
        AppsFlyerLib.getInstance().logEvent(this, "referral_install", params)
        FirebaseAnalytics.getInstance(this).logEvent("referral_install", bundleOf())
    }

    /**
     * The wallet name and id are sent as bank_name and bank_card_id, with nulls as empty strings;
     * Firebase gets an empty bundle.
     */
    fun logRemoveBankCard(activity: Activity, walletName: String?, walletId: String?) = activity.run {
        val eventParams = mutableMapOf<String, Any?>(
            "user_id" to getUserId(),
            "bank_name" to (walletName ?: ""),
            "bank_card_id" to (walletId ?: "")
        )
        AppsFlyerLib.getInstance().logEvent(this, "remove_bank_card", eventParams)
        FirebaseAnalytics.getInstance(this).logEvent("remove_bank_card", bundleOf())
    }

    /**
     * Each of the three nullable identifiers becomes an empty string in the AppsFlyer map.
     */
    fun logRemoveBankAccount(activity: Activity, bankName: String?, bankId: String?, bankAccountId: String?) = activity.run {
        val eventParams = mutableMapOf<String, Any?>(
            "user_id" to getUserId(),
            "bank_name" to (bankName ?: ""),
            "bank_id" to (bankId ?: ""),
            "account_id" to (bankAccountId ?: "")
        )
        AppsFlyerLib.getInstance().logEvent(this, "remove_bank_account", eventParams)
        FirebaseAnalytics.getInstance(this).logEvent("remove_bank_account", bundleOf())
    }

    /**
     * The from and to methods are passed through as given; the success event that follows carries
     * no method details.
     */
    fun logRefillBetweenAccountsStart(context: Context, fromMethod: String, toMethod: String) = context.run {
        trackEvent(
            this, "refill_between_accounts_start", buildParams(
                "from_method" to fromMethod,
                "to_method" to toMethod
            )
        )
    }

    fun logRefillBetweenAccountsSuccess(context: Context) = context.run {
        trackEvent(this, "refill_between_accounts_success", buildParams())
    }

    /**
     * With the default null message, error_message is left out entirely, whereas the payment fail
     * events send "unknown" instead.
     */
    fun logRefillBetweenAccountsFail(context: Context, errorMessage: String? = null) = context.run {
        trackEvent(
            this,
            "refill_between_accounts_fail",
            buildParams("error_message" to errorMessage)
        )
    }

    /**
     * Sends any event name chosen by the caller to AppsFlyer with only the user id; Firebase is
     * not called.
     */
    fun logCustomEvent(activity: Activity, event: String) = activity.run {
        val params = mutableMapOf<String, Any?>("user_id" to getUserId())
        AppsFlyerLib.getInstance().logEvent(this, event, params)
    }

    /**
     * The WithId and WithType variants send the same event name and differ only in whether an id
     * key is present, so both feed a single payment_success event.
     */
    fun logPaymentSuccessWithId(
        context: Context,
        id: String,
        amount: String,
        status: String,
        type: PaymentFlow,
        payItemType: PayItemType?
    ) = context.run {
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
        context: Context,
        amount: String,
        status: String,
        type: PaymentFlow,
        payItemType: PayItemType?
    ) = context.run {
        trackEvent(
            this, "payment_success", buildParams(
                "amount" to amount,
                "method" to (payItemType?.paymentMethod ?: "unknown"),
                "type" to type.value,
                "status" to status
            )
        )
    }

    /**
     * Same pairing as the success variants: payment_start, with or without the id key.
     */
    fun logPaymentStartWithId(
        context: Context,
        id: String,
        amount: String,
        type: PaymentFlow,
        payItemType: PayItemType?
    ) = context.run {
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
        context: Context,
        amount: String,
        type: PaymentFlow,
        payItemType: PayItemType?
    ) = context.run {
        trackEvent(
            this, "payment_start", buildParams(
                "amount" to amount,
                "method" to (payItemType?.paymentMethod ?: "unknown"),
                "type" to type.value
            )
        )
    }

    /**
     * Nullable error fields become "unknown", and no amount is reported for a failed payment.
     */
    fun logPaymentFailWithId(
        context: Context,
        id: String,
        type: PaymentFlow,
        payItemType: PayItemType?,
        errorCode: String?,
        errorMessage: String?
    ) = context.run {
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
        context: Context,
        type: PaymentFlow,
        payItemType: PayItemType?,
        errorCode: String?,
        errorMessage: String?
    ) = context.run {
        trackEvent(
            this, "payment_fail", buildParams(
                "method" to (payItemType?.paymentMethod ?: "unknown"),
                "type" to type.value,
                "error_code" to (errorCode ?: "unknown"),
                "error_message" to (errorMessage ?: "unknown")
            )
        )
    }

    /**
     * Both keys fall back to "unknown" when payItemType is null; otherwise paymentMethodId must
     * have a type toBundle accepts, or the Firebase conversion throws.
     */
    fun logDefaultPaymentMethodChange(context: Context, payItemType: PayItemType?) = context.run {
        trackEvent(
            this, "default_payment_method_change", buildParams(
                "id" to (payItemType?.paymentMethodId ?: "unknown"),
                "method" to (payItemType?.paymentMethod ?: "unknown")
            )
        )
    }

    /**
     * Compares the raw type string with BeneficiaryType.Card.getValue(); every other string is
     * reported as "account".
     */
    fun logNewBeneficiary(context: Context, type: String) = context.run {
        trackEvent(
            this, "new_beneficiary", buildParams(
                "type" to (if (type == BeneficiaryType.Card.getValue()) "card" else "account")
            )
        )
    }

    /**
     * Carries only the common parameters, with no error details attached.
     */
    fun logAppError(context: Context) = context.run {
        trackEvent(this, "app_error", buildParams())
    }

}
