/*
 * Turns an incoming Android Uri into a single DeepLinkAction that describes where the app should
 * go. parse logs the Uri, then tests a fixed sequence of conditions and returns from the first one
 * that matches. The order-payment path patterns are tested first, then there is one check per
 * DeepLinkHost value, compared with the Uri host. Branches that need an id read it from the last
 * path segment or from a query parameter. They return UnknownAction when that value is absent or,
 * for the integer ids, not a number. No state is kept between calls.
 */
package app.core

import android.net.Uri
import timber.log.Timber

class DeepLinkParser {

    companion object

    /**
     * Never returns null: UnknownAction is the result whenever no rule matches or a required value
     * is missing.
     */
    fun parse(uri: Uri): DeepLinkAction {

        Timber.tag("DeepLinkManager").d("handleUrl: $uri, \n host = ${uri.getHost()}, \n pathSegments = ${uri.pathSegments}")

        // The path-based checks below read from this list of decoded path segments, e.g. [order,
        // 123] for a Uri with host vpos and path /order/123.
        val start = uri.pathSegments
        // App links carry the order path after a leading segment: /<any>/vpos/order/...
        val isAppLink = start.size >= 3 && start[1] == "vpos" && start[2] == "order"
        // && binds tighter than ||, so this reads as (host vpos with first segment order) or
        // isAppLink, and the app-link half ignores the host entirely. Because this check runs
        // first, such Uris become PayOrderAction even if their host also matches a later
        // DeepLinkHost.
        if (start.isNotEmpty() && uri.host == "vpos" && start[0] == "order" || isAppLink) {
            val redirectUrl = uri.getQueryParameter("redirect_url")
            // The order id is the final segment at any depth. Host vpos with path
            // /order/123?redirect_url=r gives PayOrderAction("123", "r"), and an app link with
            // path /en/vpos/order/55 gives orderId "55".
            val orderId = uri.lastPathSegment ?: return DeepLinkAction.UnknownAction
            return DeepLinkAction.PayOrderAction(orderId, redirectUrl)
        }

        if (uri.host == DeepLinkHost.Order.value) {
            // type and guid are required and amount is optional, so a Uri with host order and only
            // ?type=t&guid=g yields PointOfSalePayAction(t, g, null).
            val type = uri.getQueryParameter("type") ?: return DeepLinkAction.UnknownAction
            val guid = uri.getQueryParameter("guid") ?: return DeepLinkAction.UnknownAction
            val amount = uri.getQueryParameter("amount")

            return DeepLinkAction.PointOfSalePayAction(
                type = type,
                guid = guid,
                amount = amount
            )
        }

        if (uri.host == DeepLinkHost.Pay.value) {
            // The raw last segment is passed on unparsed as PayAction.data.
            val hashCode = uri.lastPathSegment
                ?: return DeepLinkAction.UnknownAction
            return DeepLinkAction.PayAction(hashCode)
        }

        if (uri.host == DeepLinkHost.Banking.value) {
            return DeepLinkAction.BankingAction
        }

        if (uri.host == DeepLinkHost.Payments.value) {
            // Unlike the provider and providers branches, this id stays a String and is not
            // checked for being numeric.
            val providerId = uri.lastPathSegment
                ?: return DeepLinkAction.UnknownAction
            return DeepLinkAction.PaymentsAction(providerId)
        }

        if (uri.host == DeepLinkHost.Transfers.value) {
            val type = uri.lastPathSegment
            // A last segment that is not a valid Int, such as abc or a number above Int.MAX_VALUE,
            // makes toIntOrNull return null, so the result falls to UnknownAction.
            type?.toIntOrNull()?.let {
                return DeepLinkAction.TransfersAction(it)
            }
            return DeepLinkAction.UnknownAction
        }

        // The host alone is not enough here: the first segment must be wallet, so path /wallet/42
        // gives WalletTransferRequestAction(42). With path /wallet only, the last segment is
        // wallet itself, which fails the Int parse. A transfer host without a wallet segment
        // matches no later check and ends at the final UnknownAction.
        if (uri.host == DeepLinkHost.Transfer.value && start.firstOrNull() == "wallet") {
            val orderId = uri.lastPathSegment
            orderId?.toIntOrNull()?.let {
                return DeepLinkAction.WalletTransferRequestAction(it)
            }
            return DeepLinkAction.UnknownAction
        }

        if (uri.host == DeepLinkHost.Provider.value) {
            val providerId = uri.lastPathSegment
            providerId?.toIntOrNull()?.let {
                return DeepLinkAction.ProviderAction(it)
            }
            return DeepLinkAction.UnknownAction
        }

        if (uri.host == DeepLinkHost.Providers.value) {
            val providersId = uri.lastPathSegment
            providersId?.toIntOrNull()?.let {
                return DeepLinkAction.ProvidersAction(it)
            }
            return DeepLinkAction.UnknownAction
        }

        // These hosts carry no parameters, so any path or query on them is ignored.
        if (uri.host == DeepLinkHost.OnlineLoan.value) {
            return DeepLinkAction.OnlineLoanAction
        }
        if (uri.host == DeepLinkHost.CashOut.value) {
            return DeepLinkAction.CashOutAction
        }
        if (uri.host == DeepLinkHost.GroupsFavorites.value) {
            return DeepLinkAction.GroupsFavoritesAction
        }
        if (uri.host == DeepLinkHost.CarsAndFines.value) {
            return DeepLinkAction.CarsAndFinesAction
        }
        if (uri.host == DeepLinkHost.YerevanCityHistory.value) {
            return DeepLinkAction.YerevanCityHistoryAction
        }

        if (uri.host == DeepLinkHost.Promo.value) {
            // The promo and service_categories branches read their id from the id query parameter
            // rather than from the path.
            val promoId = uri.getQueryParameter("id") ?: return DeepLinkAction.UnknownAction
            return DeepLinkAction.PromoAction(promoId)
        }

        if (uri.host == DeepLinkHost.Messaging.value) {
            // The receiver query parameter becomes MessagingAction.receiver.
            val conversationId =
                uri.getQueryParameter("receiver") ?: return DeepLinkAction.UnknownAction
            return DeepLinkAction.MessagingAction(conversationId)
        }

        if (uri.host == DeepLinkHost.ServiceCategories.value) {
            val id = uri.getQueryParameter("id") ?: return DeepLinkAction.UnknownAction
            return DeepLinkAction.ServiceCategoriesAction(id)
        }

        if (uri.host == DeepLinkHost.PowerfullHistory.value) {
            return DeepLinkAction.PowerfullHistoryAction
        }

        if (uri.host == DeepLinkHost.PowerfullMap.value) {
            return DeepLinkAction.PowerfullMapAction
        }

        if (uri.host == DeepLinkHost.NotificationHistory.value) {
            return DeepLinkAction.NotificationHistoryAction
        }

        // Reached for any host not listed in DeepLinkHost, including a null host, because null
        // equals none of the compared strings.
        return DeepLinkAction.UnknownAction

    }


    /**
     * Every result of parse is one of these: destinations without parameters are data objects, and
     * the rest are data classes holding the extracted values. Each overrides toString with a short
     * name that drops the Action suffix, e.g. PayOrder(orderId=123, redirectUrl=null).
     */
    sealed class DeepLinkAction {
        data object UnknownAction : DeepLinkAction() {
            override fun toString(): String = "Unknown"
        }

        data class PayOrderAction(val orderId: String, val redirectUrl: String? = null) : DeepLinkAction() {
            override fun toString(): String = "PayOrder(orderId=$orderId, redirectUrl=$redirectUrl)"
        }

        data class PointOfSalePayAction(val type: String, val guid: String, val amount: String?) : DeepLinkAction() {
            override fun toString(): String = "PointOfSalePay(type=$type, guid=$guid, amount=$amount)"
        }

        data class PayAction(val data: String) : DeepLinkAction() {
            override fun toString(): String = "Pay(data=$data)"
        }

        data object BankingAction : DeepLinkAction() {
            override fun toString(): String = "Banking"
        }

        data class TransfersAction(val providerId: Int) : DeepLinkAction() {
            override fun toString(): String = "Transfers(providerId=$providerId)"
        }

        data class PaymentsAction(val providerId: String) : DeepLinkAction() {
            override fun toString(): String = "Payments(providerId=$providerId)"
        }

        data class WalletTransferRequestAction(val id: Int) : DeepLinkAction() {
            override fun toString(): String = "WalletTransferRequest(id=$id)"
        }

        data class ProviderAction(val providerId: Int) : DeepLinkAction() {
            override fun toString(): String = "Provider(providerId=$providerId)"
        }

        data class ProvidersAction(val providersId: Int) : DeepLinkAction() {
            override fun toString(): String = "Providers(providersId=$providersId)"
        }

        data object OnlineLoanAction : DeepLinkAction() {
            override fun toString(): String = "OnlineLoan"
        }

        data object CashOutAction : DeepLinkAction() {
            override fun toString(): String = "CashOut"
        }

        data object GroupsFavoritesAction : DeepLinkAction() {
            override fun toString(): String = "GroupsFavorites"
        }

        data object CarsAndFinesAction : DeepLinkAction() {
            override fun toString(): String = "CarsAndFines"
        }

        data object YerevanCityHistoryAction : DeepLinkAction() {
            override fun toString(): String = "YerevanCityHistory"
        }

        data class PromoAction(val id: String) : DeepLinkAction() {
            override fun toString(): String = "Promo(id=$id)"
        }

        data class MessagingAction(val receiver: String) : DeepLinkAction() {
            override fun toString(): String = "Messaging(receiver=$receiver)"
        }

        data class ServiceCategoriesAction(val id: String) : DeepLinkAction() {
            override fun toString(): String = "ServiceCategories(id=$id)"
        }

        data object PowerfullHistoryAction : DeepLinkAction() {
            override fun toString(): String = "PowerfullHistory"
        }

        data object PowerfullMapAction : DeepLinkAction() {
            override fun toString(): String = "PowerfullMap"
        }

        data object NotificationHistoryAction : DeepLinkAction() {
            override fun toString(): String = "NotificationHistory"
        }
    }

    /**
     * Each value is compared exactly against Uri.host in parse. Transfers and Transfer are
     * distinct strings, so a transfers host never reaches the wallet check. The vpos check in
     * parse compares literal strings instead of using this enum.
     */
    enum class DeepLinkHost(val value: String) {
        Pay("pay"),
        Order("order"),
        Banking("banking"),
        Payments("payments"),
        Transfers("transfers"),
        Transfer("transfer"),
        Provider("provider"),
        Providers("providers"),
        OnlineLoan("online_loan"),
        CashOut("cash_out"),
        GroupsFavorites("groups_favorites"),
        CarsAndFines("cars_and_fines"),
        YerevanCityHistory("yerevancity_history"),
        Promo("promo"),
        Messaging("messaging"),
        PowerfullHistory("powerfull_history"),
        PowerfullMap("powerfull_map"),
        ServiceCategories("service_categories"),
        NotificationHistory("notification_history")
    }
}
