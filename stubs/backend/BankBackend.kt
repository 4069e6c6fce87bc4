package backend

import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.ceil
import kotlin.math.round

/**
 * Stand-in for the bank backend's logic: users, OTP codes, sessions, balances, cards and accounts,
 * providers and their fees, payments and transfers, history, favourites and groups, friends groups,
 * money requests and split bills, merchants' points of sale and online (vPOS) orders, payment
 * schedules, card auto-replenishment, PowerFull power-bank rentals, notifications, support
 * tickets, referrals, loans (express, Evoca), cars and fines, loyalty. Every answer is computed
 * from the request and the state kept here; [StandInServer] puts it on the wire.
 */
class BankBackend {
    class Call(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        val body: Map<String, Any?>,
        val token: String?,
    ) {
        fun str(key: String): String? = (body[key] ?: query[key])?.let { if (it is Double && it % 1 == 0.0) it.toLong().toString() else it.toString() }
        fun num(key: String): Double? = (body[key] ?: query[key])?.toString()?.toDoubleOrNull()
        fun int(key: String): Int? = num(key)?.toInt()
        fun list(key: String): List<Any?> = body[key] as? List<Any?> ?: emptyList()
    }

    /** A failed call: the HTTP status and the error body the app parses. */
    class Failure(val code: Int, val body: Map<String, Any?>) : RuntimeException(body.toString())

    private val random = SecureRandom()
    private val secret = ByteArray(32).also { random.nextBytes(it) }
    private val users = LinkedHashMap<String, User>()
    private val sessions = HashMap<String, String>()
    private val otps = HashMap<String, Otp>()
    private val checkLogs = HashMap<Int, CheckLog>()
    private val qrRequests = HashMap<String, MutableMap<String, Any?>>()
    private val debts = HashMap<String, Double>()
    private val requests = mutableListOf<MoneyRequest>()
    private val vposOrders = mutableListOf<VPosOrder>()
    private val posOrders = HashMap<String, Map<String, Any?>>()
    private val rentals = mutableListOf<Rental>()
    private var nextId = 1000

    /** The OTP codes issued so far, newest last, by user name (a real backend would send an SMS). */
    val issuedCodes = HashMap<String, MutableList<String>>()

    init {
        val demo = addUser(DEMO_USER, DEMO_PASSWORD, "Demo User")
        demo.balance = 150_000.0
        demo.cards += Card(id(), "4111 11** **** 1111", "visa", "Demo Bank", 80_000.0)
        demo.accounts += Account(UUID.randomUUID().toString(), "2470012345678901", "evoca", "Evoca Bank", 250_000.0)
        demo.profileType = "verified"
        demo.document = "AN0123456"
        addUser("+37499000002", DEMO_PASSWORD, "Second User").balance = 20_000.0
        placeVPosOrder(DEMO_USER, "Book Shop", 4_500)
    }

    /** A merchant's online shop asks the user [username] to confirm paying [amount] (a vPOS order). */
    fun placeVPosOrder(username: String, merchant: String, amount: Int): String = synchronized(this) {
        val order = VPosOrder(UUID.randomUUID().toString(), "V" + id(), users.getValue(username), merchant, amount)
        vposOrders += order
        order.guid
    }

    /** The user who asked for the wallet money request [id] withdraws it (from their own device). */
    fun withdrawRequest(id: Int): Boolean = synchronized(this) { requests.removeIf { it.id == id } }

    fun handle(c: Call): Any? = synchronized(this) { route(c) }

    private fun route(c: Call): Any? {
        val p = c.path.split('/')
        fun at(i: Int) = p.getOrElse(i) { "" }
        when (c.path) {
            "config" -> return config()
            "app-check" -> return mapOf("force_update" to false, "soft_update" to false, "let_it_snow" to false, "loyalty_enabled" to true)
            "banner/splash" -> return listOf(mapOf("id" to 1, "title" to "Pay in one tap", "description" to "Bills, transfers and QR payments", "image" to null, "url" to null))
            "contacts" -> return mapOf("phone" to "+374 10 000000", "phone_value" to "+37410000000", "email" to "support@bank.example", "address" to mapOf("label" to "1 Main Street, Yerevan", "lat" to 40.1772, "lng" to 44.5035))
            "faq" -> return FAQ
            "terminals" -> return TERMINALS
            "login" -> return login(c)
            "login/verify" -> return verify(c, "login")
            "login/resend-otp", "register/resend-otp", "password-reset/resend-otp" -> return resend(c)
            "register/send-otp" -> return registerSendOtp(c)
            "register/verify-otp" -> return verify(c, "register")
            "register" -> return register(c)
            "password-reset/attempt" -> return resetAttempt(c)
            "password-reset/attempt/verify" -> return resetVerify(c)
            "password-reset" -> return resetChange(c)
        }
        val u = user(c)
        return when {
            c.path == "logout" -> { sessions.remove(c.token); listOf<String>() }
            c.path == "user/profile" && c.method == "GET" -> u.profile()
            c.path == "user/profile" -> updateProfile(u, c)
            c.path == "user/profile/verify" -> { val o = otp(c, "email"); otps.remove(c.str("token")); u.email = o.extra; mapOf("message" to "E-mail confirmed") }
            c.path == "user/profile/resend-otp" -> resend(c)
            c.path == "username-change/attempt" -> changeUsername(u, c)
            c.path == "username-change/attempt/verify" -> changeUsernameVerify(u, c)
            c.path == "username-change/resend-otp" -> resend(c)
            c.path == "user/balance" -> mapOf("balance" to u.balance)
            c.path == "user/change-password" -> changePassword(u, c)
            c.path == "user/profile/update-lng" -> { u.lang = c.str("lng_code") ?: c.str("lang") ?: u.lang; emptyMap<String, Any>() }
            c.path == "user/profile/delete" -> { users.remove(u.username); sessions.values.removeAll { it == u.username }; listOf<String>() }
            c.path == "user/referral/list" -> users.values.filter { it.referredBy == u.ixmetixId }.map { mapOf("name" to it.name, "ixmetix_id" to it.ixmetixId) }
            c.path == "create-rt-ticket" -> { c.str("content")?.takeIf { it.isNotBlank() } ?: fieldError("content", "Describe the problem"); mapOf("message" to "Your request #${id()} (${c.str("subject").orEmpty()}) is received; we will contact you") }
            c.path == "user/name" -> mapOf("display_name" to (users[c.str("username")] ?: failWith(404, "user_doesnt_exist", "No user with this number")).name)
            c.path == "user/add/message" -> mapOf("message" to "Message received")
            c.path == "push/save-token" -> { u.pushToken = c.str("push_token"); emptyMap<String, Any>() }
            c.path == "account/list" -> mapOf("accounts" to u.accounts.map { it.json() }, "in_process" to listOf<Any>())
            c.path == "account/banks" -> BANKS.map { mapOf("id" to it.first, "name" to it.second) }
            c.path == "account/attach" || c.path == "account/create" -> attachAccount(u, c)
            c.path == "account/create-customer" -> mapOf("message" to "Customer created", "redirect_url" to null)
            at(0) == "account" && at(1) == "detach" -> { u.accounts.removeIf { it.guid == at(2) } || fail(404, "NOT_FOUND", "No such account"); mapOf("redirect_url" to null) }
            c.path == "account/refill" -> { val a = account(u, c.str("account_guid")); move(u, c, a.balance(c.amount()), c.amount(), "Account refill", "attached_account_replenish"); mapOf("message" to "Account refilled") }
            c.path == "refill/between/accounts/calculate-fee" -> betweenAccountsFee(u, c)
            c.path == "refill/between/accounts" -> betweenAccounts(u, c)
            c.path == "topup/account" -> { val a = account(u, c.str("account_guid")); topUp(u, c.amount(), a.name(), "attached_account_topup", { a.take(it) }) }
            c.path == "topup/attached-card" -> { val k = card(u, c.str("card_id")); listOf(topUp(u, c.amount(), k.pan, "attached_card_topup", { k.take(it) })) }
            c.path == "card/list" -> u.cards.map { k -> k.json() + ("autofill_id" to u.autofills.find { it["card_id"] == k.id }?.get("id")) }
            c.path == "card/attach" -> { val k = Card(id(), "5555 55** **** ${1000 + random.nextInt(9000)}", "master", "Demo Bank", 50_000.0); u.cards += k; attached(u); mapOf("redirect_url" to "https://bank.example/cards/${k.id}") }
            at(0) == "card" && at(1) == "detach" -> { u.cards.removeIf { it.id.toString() == at(2) } || fail(404, "NOT_FOUND", "No such card"); listOf(mapOf("message" to "Card removed")) }
            at(0) == "show" && at(1) == "card" -> mapOf("message" to "Balance: ${fmt(card(u, at(3)).balance)} AMD")
            c.path == "provider/list" -> providerList()
            at(0) == "provider" && at(2) == "inputs" -> inputs(u, provider(at(1)))
            at(0) == "provider" && at(2) == "check" -> check(u, provider(at(1)), c)
            at(0) == "provider" && at(2) == "calculate-fee" -> fee(provider(at(1)), c.num("amount") ?: 0.0)
            c.path == "provider/pay" -> pay(u, c)
            c.path == "calculate" -> mapOf("html" to "<b>${fmt(c.num("amount") ?: 0.0)} ${c.str("currency") ?: "AMD"}</b>")
            c.path == "transaction/history" -> history(u, c).let { list -> page(list.map { it.json() }, c, "transactions") + ("total_spending" to list.filter { it.direction == "out" }.sumOf { it.total }) }
            c.path == "transaction/yerevan-city/history" -> page(history(u, c).map { it.json() }, c, "transactions")
            // One sub-group of the spending summary: the payments of that direction, group type and payment method.
            c.path.startsWith("transaction/provider/history-group/") -> page(u.history.filter { it.direction == at(3) && (c.str("filters[type]").isNullOrEmpty() || it.type == c.str("filters[type]")) &&
                (c.str("filters[group_id]") ?: "balance") == (it.method ?: "balance") }.map { it.json() }, c, "transactions")
            at(0) == "transaction" && at(1) == "history" && at(3) == "receipt" && at(4) == "download" -> receiptPdf(tx(u, at(2)))
            at(0) == "transaction" && at(1) == "history" && at(3) == "receipt" -> tx(u, at(2)).receipt()
            at(0) == "transaction" && at(1) == "history" && at(3) == "search-params" -> mapOf("search_params" to tx(u, at(2)).params)
            at(0) == "transaction" && at(1) == "provider" && at(2) == "history" -> spending(u, at(3))
            c.path == "bookmark/list" -> u.bookmarks.map { it.json() + mapOf("is_scheduled" to (scheduleOf(u, it.log) != null), "schedule_id" to scheduleOf(u, it.log)?.get("id")) }
            c.path == "bookmark/add" -> addBookmark(u, c)
            at(0) == "bookmark" && at(2) == "delete" -> { u.bookmarks.removeIf { it.id.toString() == at(1) } || fail(404, "NOT_FOUND", "No such favourite"); listOf<Any>() }
            at(0) == "bookmark" && at(2) == "rename" -> { bookmark(u, at(1)).name = c.str("name") ?: fieldError("name", "Enter a name"); listOf<Any>() }
            c.path == "group/list" -> u.groups.map { mapOf("id" to it.id.toString(), "name" to it.name) }
            c.path == "group/create" -> { val g = Group(id(), c.str("name") ?: fieldError("name", "Enter a name")); u.groups += g; mapOf("id" to g.id, "name" to g.name) }
            c.path == "group/calculate-fee-items" -> groupFees(u, c)
            c.path == "group/refresh-item" -> groupItem(checkLogs[c.int("item_id")] ?: fail(404, "NOT_FOUND", "No such group item"))
            at(0) == "group" -> groupCall(u, c, at(1), at(2))
            c.path == "notification/list" -> page(u.notifications.reversed().map { it.json() }, c, "notifications")
            c.path == "notification/unread/info" -> u.notifications.count { !it.read }.let { mapOf("has_unread" to (it > 0), "count" to it) }
            c.path == "notification/mark/all/read" -> { u.notifications.forEach { it.read = true }; emptyMap<String, Any>() }
            at(0) == "notification" && at(1) == "read" -> { note(u, at(2)).read = true; emptyMap<String, Any>() }
            at(0) == "notification" && at(1) == "delete" -> { u.notifications.remove(note(u, at(2))); emptyMap<String, Any>() }
            c.path == "banner/home" || c.path == "banner/teaser" || c.path == "special-offer/list" -> listOf(mapOf("id" to "1", "image" to null, "url" to null, "only_identified" to false))
            at(0) == "service-categories" -> listOf("pay" to "Payments", "transfer" to "Transfers", "neutral" to "Other").find { it.first == at(1) }?.let { (alias, label) ->
                mapOf("name" to label, "icon" to null, "categories" to PROVIDERS.filter { it.section == alias }.map { mapOf("name" to it.name, "icon" to null, "action_url" to "app://provider/${it.id}", "is_external_browser_required" to false) })
            } ?: fail(404, "NOT_FOUND", "No such category")
            c.path == "beneficiary/list" -> u.beneficiaries
            c.path == "beneficiary/add" -> mutableMapOf<String, Any?>("id" to id(), "user_id" to u.id, "name" to c.str("name"), "type" to (c.str("type") ?: fieldError("type", "Choose a type")), "number" to (c.str("number") ?: fieldError("number", "Enter a number"))).also { u.beneficiaries += it }
            c.path == "beneficiary/update" -> (u.beneficiaries.find { it["id"].toString() == c.str("ben_id") } ?: fail(404, "NOT_FOUND", "No such beneficiary")).also { it["name"] = c.str("name") }
            at(0) == "beneficiary" && at(2) == "delete" -> { u.beneficiaries.removeIf { it["id"].toString() == at(1) }; emptyMap<String, Any>() }
            c.path.startsWith("car/") || c.path.startsWith("license-point/") || c.path == "vehicle-tax" -> cars(u, c, p)
            c.path == "credit/list" -> LOANS
            c.path.startsWith("express-credit/") -> expressLoan(u, c)
            c.path.startsWith("evoca-credit/") -> evoca(u, c)
            // The online (global) credit goes on at the lender's pages: its offer for the amount, then the signing of the order.
            c.path == "request/credit" -> mapOf("message" to "Credit request for ${fmt(c.amount())} AMD received", "redirect_url" to "https://lender.example/credit/offer?amount=${c.amount().toLong()}")
            c.path == "create/credit/order" -> mapOf("message" to "Credit order for ${fmt(c.amount())} AMD created", "redirect_url" to "https://lender.example/credit/order/${id()}/sign")
            c.path == "loyalty-levels" -> loyalty(u)
            c.path == "loyalty-level-champion" -> mapOf("max_amount_info" to 1_000_000.0, "user_amount_info" to spent(u), "progress_percent" to spent(u) / 10_000.0, "expiration_date" to "2099-12-31")
            // filters[type] is the level whose benefits the app's tab lists
            c.path == "benefits" -> page(BENEFITS.filter { (_, level) -> c.str("filters[type]").isNullOrEmpty() && LEVELS.indexOf(level) <= LEVELS.indexOf(loyaltyLevel(u)) || level == c.str("filters[type]") }.map { it.first }, c, "benefits") + ("yo_money_policy" to "https://bank.example/loyalty/yo-money-policy")
            c.path == "transfer-request/qr/request" -> qrRequest(u, c)
            at(0) == "transfer-request" && at(1) == "qr" && at(3) == "pay" -> qrPay(u, c, at(2))
            at(0) == "transfer-request" && at(1) == "qr" -> qrRequests[at(2)] ?: fail(404, "NOT_FOUND", "No such QR request")
            c.path == "transfer-request/wallet/find" -> findWallet(c)
            c.path == "transfer-request/wallet/request" || c.path == "transfer-request/x-wallet/request" -> walletRequest(u, c)
            c.path == "transfer-request/wallet/list" -> page(requests.filter { it.sponsor === u || it.beneficiary === u }.reversed().map { it.json(u) }, c, "requests")
            at(0) == "transfer-request" && at(1) == "wallet" && at(3) == "pay" -> requestPay(u, c, request(u, at(2)))
            at(0) == "transfer-request" && at(1) == "wallet" -> request(u, at(2)).json(u)
            c.path.startsWith("x-wallet/") -> wallet(u, c, c.path.substringAfter('/'), "x")
            c.path.startsWith("ft-wallet/") -> wallet(u, c, c.path.substringAfter('/'), "ft")
            // Like topup/account and topup/attached-card: the balance is topped up, here from the FastEx wallet.
            c.path == "topup/ft-wallet" -> topUp(u, c.amount(), "FastEx", "partner_wallet_replenish", { debit(u, "ft_wallet", null, it) })
            c.path == "cashout/evoca" -> cashOut(u, c)
            c.path == "cashout/history" -> u.cashouts.reversed().filter { o -> (c.str("bank").isNullOrEmpty() || o["bank"] == c.str("bank")) && within(o["status"], o["created_at"], c) }
                .let { list -> page(list, c, "cashout_orders") + ("total_spending" to list.sumOf { it["amount"] as Double }.toInt()) }
            c.path == "app-rating/add" -> emptyMap<String, Any>()
            c.path == "user/identify/token" -> mapOf("access_token" to UUID.randomUUID().toString())
            c.path == "user/identify" -> { u.document = c.str("doc_number")?.takeIf { it.isNotBlank() } ?: fieldError("doc_number", "The document was not read"); if (u.profileType == "not_identified") u.profileType = "identified"; listOf<String>() }
            c.path == "junior/upload-doc" || c.path == "beneficiary-group/upload-file" -> upload(c)
            c.path == "junior/identify" -> junior(u, c)
            c.path.startsWith("beneficiary-group/") -> friendsGroups(u, c, at(1))
            c.path == "request/split-bills" -> splitBill(u, c)
            // The one asked to pay sees the receipt of the bill's owner.
            at(0) == "split-bills" && at(3) == "receipt" -> tx(requests.find { it.splitTx == at(2) && it.sponsor === u }?.beneficiary ?: u, at(2)).receipt()
            at(0) == "split-bills" -> requests.filter { it.splitTx == at(2) && it.beneficiary === u }.let { list ->
                mapOf("history" to list.map { mapOf("name" to it.sponsor.name, "username" to it.sponsor.username, "amount_requested" to it.amount, "amount_approved" to it.approved.takeIf { it > 0 }) }, "total_amount" to list.sumOf { it.amount })
            }
            c.path.startsWith("payment-card-autofill/") -> autofill(u, c, at(1))
            c.path.startsWith("schedule/") -> schedule(u, c, at(1), at(2))
            c.path.startsWith("point-of-sale/") -> pos(u, c, at(1), at(2))
            c.path.startsWith("vpos-order/") -> vpos(u, c, p)
            c.path.startsWith("powerfull/") -> powerFull(u, c, at(1), at(2))
            else -> fail(404, "NOT_FOUND", "No such endpoint: ${c.method} ${c.path}")
        }
    }

    // ---- users, sessions, OTP -------------------------------------------------------------

    inner class User(var username: String, var password: String, var name: String) {
        val id = id()
        val ixmetixId = "FS" + (100000 + random.nextInt(900000))
        var email: String? = null
        /** The document number that user/identify received. */
        var document: String? = null
        var lang = "hy"
        var pushToken: String? = null
        var balance = 0.0
        var xWallet: Double? = null
        var ftWallet: Double? = null
        var profileType = "not_identified"
        var defaultMethod = "balance"
        var defaultMethodId: String? = null
        var getStatement = false
        var referredBy: String? = null
        var evoca: EvocaLoan? = null
        var pfMigrated = false
        /** The PowerFull package bought last: its id, name, startDate and endDate. */
        var membership: Map<String, Any?>? = null
        val cards = mutableListOf<Card>()
        val accounts = mutableListOf<Account>()
        val history = mutableListOf<Tx>()
        val bookmarks = mutableListOf<Bookmark>()
        val groups = mutableListOf<Group>()
        val notifications = mutableListOf<Note>()
        val beneficiaries = mutableListOf<MutableMap<String, Any?>>()
        val cars = mutableListOf<MutableMap<String, Any?>>()
        val fines = mutableListOf<MutableMap<String, Any?>>()
        val points = mutableListOf<MutableMap<String, Any?>>()
        val loans = HashMap<String, Double>()
        val friendGroups = mutableListOf<FriendGroup>()
        val autofills = mutableListOf<MutableMap<String, Any?>>()
        val schedules = mutableListOf<MutableMap<String, Any?>>()
        val cashouts = mutableListOf<Map<String, Any?>>()
        /** The FastEx wallet's top-ups, newest first (its ft-wallet/transactions). */
        val ftTopUps = mutableListOf<Map<String, Any?>>()
        val juniors = mutableListOf<Map<String, Any?>>()

        fun profile() = mapOf(
            "display_name" to name, "username" to username, "email" to email, "name" to name,
            "ixmetix_id" to ixmetixId, "lng_code" to lang, "default_payment_method" to defaultMethod,
            "default_payment_card_id" to defaultMethodId.takeIf { defaultMethod == "attached_card" },
            "default_payment_account_guid" to defaultMethodId.takeIf { defaultMethod == "attached_account" },
            "get_statement" to getStatement, "biometric_identified" to (profileType != "not_identified"),
            "profile_type" to profileType, "profile_type_title" to profileType.replaceFirstChar { it.uppercase() },
            "is_powerfull_user" to rentals.any { it.user === this }, "is_powerfull_migrated" to pfMigrated, "loyalty_level" to loyaltyLevel(this),
            "document" to document?.let { mapOf("doc_number" to it) },
        )
    }

    private class Otp(val username: String, val purpose: String, var code: String, val extra: String? = null) {
        var verified = false
    }

    private fun addUser(username: String, password: String, name: String) =
        User(username, password, name).also { users[username] = it }

    private fun user(c: Call): User =
        c.token?.let { sessions[it] }?.let { users[it] } ?: fail(401, "UNAUTHORIZED", "Your session has ended. Please log in again.")

    /** An OTP for [purpose], sent to [sendTo] (the user's own number unless a new one is confirmed). */
    private fun issueOtp(username: String, purpose: String, extra: String? = null, sendTo: String = username): Map<String, Any?> {
        val token = UUID.randomUUID().toString()
        val otp = Otp(username, purpose, newCode(sendTo), extra)
        otps[token] = otp
        return mapOf("verification_token" to token, "message" to "Code sent to $username")
    }

    private fun newCode(username: String): String {
        val code = (100000 + random.nextInt(900000)).toString()
        issuedCodes.getOrPut(username) { mutableListOf() } += code
        println("[backend stand-in] OTP for $username: $code")
        return code
    }

    private fun otp(c: Call, purpose: String): Otp {
        val otp = otps[c.str("token")]?.takeIf { it.purpose == purpose && (c.str("username") == null || c.str("username") in listOf(it.username, it.extra)) }
            ?: fail(400, "ERROR", "The code has expired. Request a new one.")
        if (otp.code != c.str("code")) fieldError("code", "Wrong code")
        return otp
    }

    private fun jwt(username: String): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val head = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val now = System.currentTimeMillis() / 1000
        val payload = enc.encodeToString("""{"sub":"$username","iat":$now,"exp":${now + 86_400}}""".toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        val token = "$head.$payload." + enc.encodeToString(mac.doFinal("$head.$payload".toByteArray()))
        sessions[token] = username
        return token
    }

    private fun login(c: Call): Any {
        val username = c.str("username") ?: fieldError("username", "Enter your phone number")
        val u = users[username] ?: fieldError("username", "No account with this number")
        if (u.password != c.str("password")) fieldError("password", "Wrong password")
        return issueOtp(username, "login")
    }

    private fun verify(c: Call, purpose: String): Any {
        val otp = otp(c, purpose)
        if (purpose == "register") {
            otp.verified = true
            return mapOf("verification_token" to c.str("token"), "message" to "Number confirmed")
        }
        otps.remove(c.str("token"))
        return mapOf("jwt" to jwt(otp.username), "user_name" to users.getValue(otp.username).name, "message" to "Welcome")
    }

    private fun resend(c: Call): Any {
        val otp = otps[c.str("token")] ?: fail(400, "ERROR", "The code has expired. Start again.")
        otp.code = newCode(if (otp.purpose == "phone") otp.extra!! else otp.username)
        return mapOf("verification_token" to c.str("token"), "message" to "Code sent again")
    }

    private fun registerSendOtp(c: Call): Any {
        val username = c.str("username") ?: fieldError("username", "Enter your phone number")
        if (users.containsKey(username)) fieldError("username", "This number is already registered")
        return issueOtp(username, "register")
    }

    private fun register(c: Call): Any {
        val username = c.str("username") ?: fieldError("username", "Enter your phone number")
        val otp = otps.values.find { it.username == username && it.purpose == "register" && it.verified }
            ?: fail(400, "ERROR", "Confirm your number first")
        val password = c.str("password").orEmpty()
        if (password.length < 6) fieldError("password", "At least 6 characters")
        otps.values.remove(otp)
        addUser(username, password, username).referredBy = c.str("referral")?.takeIf { r -> users.values.any { it.ixmetixId == r } }
        return mapOf("jwt" to jwt(username), "user_name" to username, "message" to "Account created")
    }

    private fun resetAttempt(c: Call): Any {
        val username = c.str("username") ?: fieldError("username", "Enter your phone number")
        users[username] ?: fieldError("username", "No account with this number")
        return issueOtp(username, "reset")
    }

    private fun resetVerify(c: Call): Any {
        val otp = otp(c, "reset")
        otp.verified = true
        return mapOf("token" to c.str("token"))
    }

    private fun resetChange(c: Call): Any {
        val otp = otps[c.str("token")]?.takeIf { it.purpose == "reset" && it.verified } ?: fail(400, "ERROR", "Confirm the code first")
        val password = c.str("password").orEmpty()
        if (password.length < 6) fieldError("password", "At least 6 characters")
        if (password != c.str("password_confirmation")) fieldError("password_confirmation", "Passwords do not match")
        users.getValue(otp.username).password = password
        otps.remove(c.str("token"))
        return mapOf("token" to jwt(otp.username))
    }

    private fun changePassword(u: User, c: Call): Any {
        if (c.str("password") != u.password) fieldError("password", "Wrong password")
        val new = c.str("password_new").orEmpty()
        if (new.length < 6) fieldError("password_new", "At least 6 characters")
        if (new != c.str("password_new_confirmation")) fieldError("password_new_confirmation", "Passwords do not match")
        u.password = new
        return listOf<String>()
    }

    // ---- money --------------------------------------------------------------------------

    inner class Card(val id: Int, val pan: String, val type: String, val bankName: String, var balance: Double) {
        fun take(amount: Double) { if (balance < amount) noMoney(); balance -= amount }
        fun json() = mapOf(
            "id" to id.toString(), "pan" to pan, "type" to type, "bank_name" to bankName, "cardholder_name" to "CARD HOLDER",
            "expiration_date" to "12/29", "color_from" to "#1E3C72", "color_to" to "#2A5298", "balance" to balance,
            "balance_allowed" to true, "show_balance" to true, "currency_type" to "AMD",
        )
    }

    inner class Account(val guid: String, val number: String, val bank: String, val bankName: String, var balance: Double) {
        fun take(amount: Double) { if (balance < amount) noMoney(); balance -= amount }
        fun balance(amount: Double): () -> Unit = { balance += amount }
        fun name() = "$bankName $number"
        fun json() = mapOf(
            "guid" to guid, "account_number" to number, "bank" to bank, "bank_name" to bankName, "balance" to balance,
            "available_balance" to balance, "color_from" to "#0F9B0F", "color_to" to "#00B09B", "created_at" to now(),
        )
    }

    private fun Call.amount(): Double {
        val amount = num("amount") ?: fieldError("amount", "Enter an amount")
        if (amount <= 0) fieldError("amount", "The amount must be greater than zero")
        return amount
    }

    private fun noMoney(): Nothing = fail(400, "ERROR", "Not enough money on the chosen source")

    private fun card(u: User, id: String?) = u.cards.find { it.id.toString() == id } ?: fail(404, "NOT_FOUND", "No such card")
    private fun account(u: User, guid: String?) = u.accounts.find { it.guid == guid } ?: fail(404, "NOT_FOUND", "No such account")

    /** Takes [amount] from the payment source the request names. */
    private fun debit(u: User, method: String?, methodId: String?, amount: Double) {
        when (method ?: "balance") {
            "balance" -> { if (u.balance < amount) noMoney(); u.balance -= amount }
            "attached_card" -> card(u, methodId).take(amount)
            "attached_account" -> account(u, methodId).take(amount)
            "x_wallet" -> { val w = u.xWallet ?: fail(400, "ERROR", "No Wallet X"); if (w < amount) noMoney(); u.xWallet = w - amount }
            "ft_wallet" -> { val w = u.ftWallet ?: fail(400, "ERROR", "No FastEx wallet"); if (w < amount) noMoney(); u.ftWallet = w - amount }
            else -> fieldError("payment_method", "Unknown payment method")
        }
    }

    private fun move(u: User, c: Call, credit: () -> Unit, amount: Double, label: String, type: String) {
        debit(u, c.str("payment_method"), c.str("payment_method_id"), amount)
        credit()
        record(u, label, type, amount, 0.0, "out", c.str("payment_method"))
    }

    private fun topUp(u: User, amount: Double, from: String, type: String, take: (Double) -> Unit): Map<String, Any?> {
        take(amount)
        u.balance += amount
        record(u, "Top-up from $from", type, amount, 0.0, "in", "balance")
        return mapOf("message" to "Balance topped up by ${fmt(amount)} AMD", "redirect_url" to null)
    }

    private fun betweenAccounts(u: User, c: Call): Any {
        val amount = c.amount()
        val target: () -> Unit = when (c.str("refill_type")) {
            "card" -> card(u, c.str("card_id")).let { k -> { k.balance += amount } }
            else -> account(u, c.str("account_guid")).balance(amount)
        }
        move(u, c, target, amount, "Transfer between own accounts", "attached_account_replenish")
        return mapOf("message" to "Transferred ${fmt(amount)} AMD")
    }

    private fun wallet(u: User, c: Call, op: String, kind: String): Any? {
        fun get() = if (kind == "x") u.xWallet else u.ftWallet
        fun set(v: Double) = if (kind == "x") u.xWallet = v else u.ftWallet = v
        fun credit(a: Double, from: String) {
            set((get() ?: 0.0) + a)
            if (kind == "ft") u.ftTopUps.add(0, mapOf("volume" to a, "created" to now(), "type" to "topup", "type_label" to "Top-up from $from", "asset" to "AMD", "system_commission" to 0.0))
        }
        // A user without the wallet gets a success with no data, as the app reads "none".
        fun view(): Map<String, Any?>? {
            val b = get() ?: return null
            return if (kind == "x") mapOf("balance" to b, "wallet_guid" to "x-${u.id}", "wallet_address" to "0x${u.id}", "migrate_option" to false)
            else mapOf("id" to u.id, "ft_client_id" to "ft-${u.id}", "ft_address" to "ft-address-${u.id}", "ft_withdraw_min_amount" to 100.0,
                "balance_info" to mapOf("balance" to b, "ft_balance" to b, "ft_rate" to 1.0))
        }
        return when (op) {
            "get" -> view()
            "balance" -> if (kind == "x") mapOf("balance" to (get() ?: 0.0)) else mapOf("balance" to (get() ?: 0.0), "ft_balance" to (get() ?: 0.0), "ft_rate" to 1.0)
            "create", "migrate", "attach" -> { if (get() == null) set(0.0); view() }
            "detach" -> { if (kind == "x") u.xWallet = null else u.ftWallet = null; mapOf("message" to "Wallet detached") }
            "topup/balance" -> { val a = c.amount(); debit(u, "balance", null, a); credit(a, "balance"); mapOf("message" to "Wallet topped up") }
            "topup/account" -> { val a = c.amount(); val from = account(u, c.str("account_guid")); from.take(a); credit(a, from.name()); mapOf("message" to "Wallet topped up") }
            "topup/attached-card" -> { val a = c.amount(); val from = card(u, c.str("card_id")); from.take(a); credit(a, from.pan); listOf(mapOf("message" to "Wallet topped up")) }
            "transactions" -> page(if (kind == "ft") u.ftTopUps else listOf(), c, "transactions")
            else -> fail(404, "NOT_FOUND", "No such endpoint: ${c.path}")
        }
    }

    // ---- providers and payments ----------------------------------------------------------

    class ProviderDef(val id: Int, val name: String, val section: String, val adapter: String, val feePercent: Double, val minFee: Double, val input: String, val label: String, val bill: Boolean)

    class CheckLog(val id: Int, val provider: ProviderDef, val identifier: String, val params: Map<String, String>)

    private fun provider(idOrName: String) =
        PROVIDERS.find { it.id.toString() == idOrName || it.adapter == idOrName } ?: fail(404, "NOT_FOUND", "No such provider")

    private fun providerJson(p: ProviderDef): Map<String, Any?> = mapOf(
        "id" to p.id, "name" to p.name, "logo" to null, "adapter" to p.adapter, "type" to p.section,
        "min_amount" to 100.0, "max_amount" to 500_000.0, "add_to_group_allowed" to true, "is_fixed_amount" to false,
        "ml" to listOf(mapOf("name" to p.name)), "provider_group_title" to groupTitle(p),
        "providers" to PROVIDERS.filter { it.section == p.id.toString() }.map { providerJson(it) }.takeIf { it.isNotEmpty() },
    )

    /** The name of the group [p] is listed under: its parent provider's, or its section's. */
    private fun groupTitle(p: ProviderDef) = PROVIDERS.find { it.id.toString() == p.section }?.name ?: SECTIONS.find { it.first == p.section }?.second

    private fun providerList() = SECTIONS.associate { (alias, label) ->
        alias to mapOf("alias" to alias, "label" to label, "providers" to PROVIDERS.filter { it.section == alias }.map { providerJson(it) })
    }

    /** A card number input offers the user's saved cards (an account_number input, the app's own-account picker). */
    private fun inputs(u: User, p: ProviderDef) = listOf(mapOf(
        "label" to p.name, "group_id" to null,
        "inputs" to listOf(mapOf("name" to p.input, "type" to "text", "label" to p.label, "required" to true, "editable" to true,
            "keyboard_type" to if (p.input in listOf("plate_number", "vehicle_number", "account_guid")) "text" else "numeric",
            "frequently_requisites" to u.history.mapNotNull { t -> t.log?.takeIf { it.provider === p }?.identifier }.distinct().take(5)) +
            if (p.input == "card_number") mapOf("provider_input_type" to "card", "beneficiary_list" to u.beneficiaries.filter { it["type"] == "card" }) else emptyMap()),
    ))

    /** A card number: 16 digits that pass the Luhn check. */
    private fun isCardNumber(n: String) = n.length == 16 && n.all(Char::isDigit) &&
        n.reversed().mapIndexed { i, ch -> (ch - '0').let { d -> if (i % 2 == 0) d else (d * 2).let { if (it > 9) it - 9 else it } } }.sum() % 10 == 0

    private fun feeOf(p: ProviderDef, amount: Double) = if (p.feePercent == 0.0) 0.0 else maxOf(p.minFee, ceil(amount * p.feePercent / 100))

    private fun fee(p: ProviderDef, amount: Double): Map<String, Any?> {
        val fee = feeOf(p, amount)
        return mapOf("item_id" to p.id, "value" to fmt(fee), "calculated" to fee.toInt())
    }

    private fun check(u: User, p: ProviderDef, c: Call): Any {
        val identifier = (c.str(p.input) ?: c.str("filter_params[${p.input}]") ?: c.body.values.firstOrNull()?.toString())?.takeIf { it.isNotBlank() }
            ?: fieldError(p.input, "Enter ${p.label.lowercase()}")
        if (p.adapter == "TransferToCardAdapter" && !isCardNumber(identifier)) fieldError(p.input, "Enter a 16-digit card number")
        // The same search gives the same check log (a favourite opened again is matched by its check_log_id).
        val params = c.body.mapValues { it.value.toString() }
        val log = checkLogs.values.find { it.provider === p && it.identifier == identifier && it.params == params } ?: CheckLog(id(), p, identifier, params).also { checkLogs[it.id] = it }
        val insurance = if (p.adapter == "AswaAdapter") insurance(identifier, c) else null
        val taxes = if (p.adapter == "RealEstateVehicleTaxAdapter") vehicleTaxes(p, identifier) else null
        val fine = if (p.adapter == "car_fines") u.fines.find { it["decision_number"] == identifier && it["paid"] != true } ?: fieldError(p.input, "No unpaid fine with this number") else null
        val debt = if (p.bill) debts.getOrPut("${p.id}/$identifier") { (1 + identifier.filter(Char::isDigit).takeLast(3).toInt() % 50) * 500.0 } else (insurance?.get("total_amount") ?: fine?.get("fine_amount")) as Double?
        val bookmark = u.bookmarks.find { it.providerId == p.id && it.identifier == identifier }
        return mapOf("check_result" to listOf(mapOf(
            "identifier" to identifier, "check_log_id" to log.id, "code" to p.adapter,
            "is_bookmarked" to (bookmark != null), "bookmark_id" to bookmark?.id, "bookmark_name" to bookmark?.name,
            "is_scheduled" to (scheduleOf(u, log) != null), "schedule_id" to scheduleOf(u, log)?.get("id"),
            "provider" to mapOf("id" to p.id, "name" to p.name, "min_amount" to 100.0, "max_amount" to 500_000.0, "bookmark_allowed" to true, "schedule_allowed" to true, "add_to_group_allowed" to true, "provider_group_title" to groupTitle(p)),
            "main" to (fine?.let { f -> listOf("decision_number" to "Decision number", "plate_number" to "Plate number", "date" to "Date").map { (k, label) -> mapOf("alias" to k, "key" to label, "value" to f[k]) } }
                ?: listOf(mapOf("alias" to p.input, "key" to p.label, "value" to identifier))),
            "details" to listOf(mapOf("label" to "Details", "data" to listOfNotNull(debt?.let { mapOf("alias" to "Debt", "key" to "debt", "value" to fmt(it)) }))),
            "payment" to listOf(mapOf("key" to "amount", "type" to "amount", "label" to "Amount", "value" to debt?.let { fmt(it) }, "required" to true, "editable" to true)),
            "allowed_payment_methods" to mapOf("balance" to true, "x_wallet" to (u.xWallet != null), "ft_wallet" to (u.ftWallet != null), "attached_card" to u.cards.map { it.id.toString() }, "attached_account" to u.accounts.map { it.guid }),
            "search_params" to log.params, "group_data" to (insurance ?: taxes),
            // A card or account number: whether it is already among the user's beneficiaries, and as which type.
            "beneficiary" to mapOf("card_number" to "card", "account_number" to "account")[p.input]?.let { t -> mapOf("is_beneficiary" to u.beneficiaries.any { it["type"] == t && it["number"] == identifier }, "type" to t) },
        )))
    }

    /**
     * Compulsory car insurance (the "aswa" screens): each insurer's price for the period asked
     * (filter_params[months], 12 by default), the insurer asked for (filter_params[insurance_id])
     * marked selected and its price the amount to pay; the filters echo what the next check sends.
     */
    private fun insurance(plate: String, c: Call): Map<String, Any?> {
        val months = c.str("filter_params[months]")?.toIntOrNull() ?: 12
        val chosen = c.str("filter_params[insurance_id]")
        // The insurance screens show and send the start date as dd/MM/yyyy.
        val start = c.str("filter_params[start_date]")?.takeIf { it.isNotEmpty() } ?: LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        val companies = INSURERS.map { (id, name, perMonth) -> mapOf("insurance_id" to id, "name" to name, "icon" to null, "price" to fmt(perMonth * months), "selected" to (id == chosen)) }
        return mapOf(
            "insurance_companies" to companies,
            "filters" to mapOf("filter_options" to listOf(mapOf("key" to "plate_number", "value" to plate), mapOf("key" to "start_date", "value" to start), mapOf("key" to "months", "value" to months.toString()))),
            "total_amount" to INSURERS.find { it.first == chosen }?.let { it.third * months },
        )
    }

    /**
     * A car's unpaid yearly taxes (the multi-provider screen): one item per year, each paid by its
     * payment key; the pay call sends the keys of the items chosen.
     */
    private fun vehicleTaxes(p: ProviderDef, plate: String): Map<String, Any?> {
        val dues = listOf(2024, 2025).map { year -> year to "${p.id}/$plate/$year" }.filter { (year, key) ->
            debts.getOrPut(key) { (1 + (plate.filter(Char::isDigit).takeLast(2).toIntOrNull() ?: 0) % 20) * 1000.0 + (year - 2024) * 500 } > 0
        }
        return mapOf(
            "property_name" to "Car $plate", "property_info" to "Vehicle tax", "main" to listOf(mapOf("key" to "Plate number", "value" to plate)),
            "items" to dues.map { (year, key) -> mapOf("title" to "Vehicle tax $year", "payment" to key, "isSelected" to true, "fee" to 0.0, "to_pay" to debts[key], "item" to listOf(mapOf("key" to "Tax", "value" to fmt(debts[key]!!)))) },
            "total_amount" to dues.sumOf { debts[it.second]!! },
        )
    }

    private fun pay(u: User, c: Call): Any {
        val log = checkLogs[c.int("check_log_id")] ?: fail(400, "ERROR", "Check the payment details first")
        @Suppress("UNCHECKED_CAST")
        val params = c.body["params"] as? Map<String, Any?> ?: emptyMap()
        val amount = params["amount"]?.toString()?.toDoubleOrNull() ?: fieldError("amount", "Enter an amount")
        if (amount <= 0) fieldError("amount", "The amount must be greater than zero")
        val fee = feeOf(log.provider, amount)
        debit(u, c.str("payment_method"), c.str("payment_method_id"), amount + fee)
        debts.computeIfPresent("${log.provider.id}/${log.identifier}") { _, d -> maxOf(0.0, d - amount) }
        (params["payment"] as? List<*>)?.forEach { debts[it.toString()] = 0.0 }
        if (log.provider.adapter == "car_fines") u.fines.find { it["decision_number"] == log.identifier && amount >= it["fine_amount"] as Double }?.set("paid", true)
        val tx = record(u, log.provider.name, "provider_pay", amount, fee, "out", c.str("payment_method"), log)
        if (log.provider.adapter == "PowerFullMembershipAdapter") MEMBERSHIPS.find { it["id"].toString() == log.identifier }?.let { m ->
            u.membership = mapOf("id" to m["id"], "name" to m["name"], "startDate" to now(), "endDate" to now(System.currentTimeMillis() + (m["duration"] as Int) * 86_400_000L))
        }
        return mapOf("message" to "Paid ${fmt(amount)} AMD to ${log.provider.name}", "status" to "completed", "transaction_id" to tx.id, "can_rate" to false)
    }

    // ---- QR and wallet transfers ---------------------------------------------------------

    private fun qrRequest(u: User, c: Call): Any {
        val guid = UUID.randomUUID().toString()
        val data = mutableMapOf<String, Any?>("guid" to guid, "amount" to c.amount(), "beneficiary_ixmetix_id" to u.ixmetixId, "beneficiary_name" to u.name, "created_at" to now(), "details" to mapOf("notes" to c.str("notes")), "owner" to u.username)
        qrRequests[guid] = data
        return data
    }

    private fun qrPay(u: User, c: Call, guid: String): Any {
        val req = qrRequests[guid] ?: fail(404, "NOT_FOUND", "No such QR request")
        val to = users[req["owner"]] ?: fail(404, "NOT_FOUND", "The receiver no longer exists")
        if (to === u) fail(400, "ERROR", "You cannot pay your own request")
        val amount = c.amount()
        debit(u, c.str("payment_method"), c.str("payment_method_id"), amount)
        to.balance += amount
        record(u, "Transfer to ${to.name}", "qr_request_pay", amount, 0.0, "out", c.str("payment_method"))
        record(to, "Transfer from ${u.name}", "qr_request_topup", amount, 0.0, "in", "balance")
        return mapOf("status" to "completed", "message" to "Sent ${fmt(amount)} AMD to ${to.name}")
    }

    private fun findWallet(c: Call): Any {
        val u = users.values.find { it.username == c.str("phone_number") || it.ixmetixId == c.str("ixmetix_id") }
            ?: fail(404, "NOT_FOUND", "No wallet with these details")
        return mapOf("guid" to u.ixmetixId, "name" to u.name)
    }

    private fun walletRequest(u: User, c: Call): Any {
        val to = users.values.find { it.ixmetixId == c.str("user_guid") } ?: fail(404, "NOT_FOUND", "No wallet with these details")
        if (to === u) fail(400, "ERROR", "You cannot ask yourself")
        val amount = c.amount()
        val request = MoneyRequest(u, to, amount, c.str("notes"), "wallet").also { requests += it }
        notify(to, "Money request", "${u.name} asks you for ${fmt(amount)} AMD")
        return mapOf("amount_requested" to fmt(amount), "amount_approved" to fmt(request.approved), "details" to mapOf("notes" to request.notes))
    }

    // ---- history, favourites, groups, notifications ----------------------------------------

    inner class Tx(val id: String, val label: String, val type: String, val amount: Double, val fee: Double, val direction: String, val method: String?, val log: CheckLog?) {
        val params = log?.params ?: emptyMap()
        val provider = log?.let { providerJson(it.provider) }
        val total = amount + fee
        val created = now()
        fun json() = mapOf(
            "id" to id, "receipt_id" to id, "label" to label, "amount" to amount, "commission" to fee, "total_amount" to total,
            "direction" to direction, "status" to "completed", "type" to type, "subtype" to type, "payment_method" to method,
            "created_at" to created, "repeatable" to (provider != null), "provider" to provider, "shareable" to true,
            "merchant_name" to (log?.provider?.name ?: label.takeIf { type == "point_of_sale_pay" }),
            "is_shared" to requests.any { it.splitTx == id },
        )
        fun receipt() = mapOf(
            "label" to label, "receipt_id" to id, "amount" to amount, "commission" to fee, "total_amount" to total, "date" to created,
            "details" to params.map { (k, v) -> mapOf("key" to k, "value" to v) } + mapOf("key" to "payment_method", "value" to method),
        )
    }

    private fun record(u: User, label: String, type: String, amount: Double, fee: Double, direction: String, method: String?, log: CheckLog? = null): Tx {
        val tx = Tx((++nextId).toString(), label, type, amount, fee, direction, method, log)
        u.history.add(0, tx)
        notify(u, label, "${if (direction == "out") "−" else "+"}${fmt(tx.total)} AMD")
        return tx
    }

    private fun tx(u: User, id: String) = u.history.find { it.id == id } ?: fail(404, "NOT_FOUND", "No such transaction")

    private fun receiptPdf(tx: Tx): ByteArray {
        val text = "BT /F1 12 Tf 50 750 Td (${tx.label}: ${fmt(tx.total)} AMD, ${tx.created}) Tj ET"
        return ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
            "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]/Contents 4 0 R>>endobj\n" +
            "4 0 obj<</Length ${text.length}>>stream\n$text\nendstream endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n").toByteArray()
    }

    private fun spending(u: User, direction: String): Any {
        val txs = u.history.filter { it.direction == (if (direction == "in") "in" else "out") }
        val colors = listOf("#E53935", "#1E88E5", "#43A047", "#FDD835", "#8E24AA")
        val groups = txs.groupBy { it.label }.entries.mapIndexed { i, (name, list) ->
            mapOf("name" to name, "total_amount" to list.sumOf { it.total }, "group_color" to colors[i % colors.size], "type" to list.first().type,
                "sub_groups" to list.groupBy { it.method ?: "balance" }.map { (m, l) -> mapOf("sub_group_id" to m, "name" to m, "price" to l.sumOf { it.total }, "logo" to null) })
        }
        return mapOf("totals" to txs.sumOf { it.total }, "transactions" to groups)
    }

    private fun page(items: List<Any?>, c: Call, key: String): Map<String, Any?> {
        val size = c.int("size") ?: 20
        val page = c.int("page") ?: 1
        val pages = maxOf(1, (items.size + size - 1) / size)
        return mapOf(key to items.drop((page - 1) * size).take(size), "total_pages" to pages, "current_page" to page, "next_page" to if (page < pages) page + 1 else 0, "per_page" to size)
    }

    inner class Bookmark(val id: Int, var name: String, val providerId: Int, val identifier: String, val log: CheckLog) {
        fun json() = mapOf("id" to id, "name" to name, "provider_id" to providerId, "check_log_id" to log.id, "code" to log.provider.adapter, "details" to mapOf("search_params" to log.params))
    }

    private fun addBookmark(u: User, c: Call): Any {
        val log = checkLogs[c.int("check_log_id")] ?: fail(400, "ERROR", "Check the payment details first")
        val b = Bookmark(id(), c.str("name") ?: log.provider.name, log.provider.id, log.identifier, log)
        u.bookmarks += b
        return mapOf("id" to b.id, "name" to b.name)
    }

    /** The user's schedule of the bill that [log] looked up (the same provider and account). */
    private fun scheduleOf(u: User, log: CheckLog) =
        u.schedules.find { s -> checkLogs[s["check_log_id"] as Int]?.let { it.provider === log.provider && it.identifier == log.identifier } == true }

    private fun bookmark(u: User, id: String) = u.bookmarks.find { it.id.toString() == id } ?: fail(404, "NOT_FOUND", "No such favourite")

    class Group(val id: Int, var name: String) {
        val items = mutableListOf<Int>()
    }

    private fun group(u: User, id: String) = u.groups.find { it.id.toString() == id } ?: fail(404, "NOT_FOUND", "No such group")

    private fun groupCall(u: User, c: Call, id: String, op: String): Any {
        val g = group(u, id)
        return when (op) {
            "delete" -> { u.groups.remove(g); listOf<Any>() }
            "rename" -> { g.name = c.str("name") ?: fieldError("name", "Enter a name"); listOf<Any>() }
            "add-provider", "add-bookmarks" -> {
                @Suppress("UNCHECKED_CAST")
                val ids = (c.body["bookmarks"] as? List<Any?>)?.mapNotNull { it.toString().toDoubleOrNull()?.toInt() } ?: listOfNotNull(c.int("check_log_id"))
                g.items += ids.mapNotNull { bid -> u.bookmarks.find { it.id == bid }?.log?.id ?: checkLogs[bid]?.id }
                listOf<Any>()
            }
            "remove-provider" -> { g.items.remove(c.int("group_provider_id")); listOf<String>() }
            "get", "refresh-async" -> mapOf("id" to g.id.toString(), "name" to g.name, "providers" to g.items.mapNotNull { checkLogs[it] }.map { groupItem(it) })
            "add-transactions" -> { g.items += c.list("transactions").map { tx(u, it.toString()).log?.id ?: fail(400, "ERROR", "This payment cannot be repeated") }; listOf<Any>() }
            "pay" -> groupPay(u, c, g)
            else -> fail(404, "NOT_FOUND", "No such endpoint: ${c.path}")
        }
    }

    private fun groupItem(log: CheckLog): Map<String, Any?> {
        val debt = debts["${log.provider.id}/${log.identifier}"]
        return mapOf(
            "id" to log.id, "code" to log.provider.adapter, "provider" to providerJson(log.provider),
            "details" to mapOf("debt" to debt, "customer_data" to "${log.provider.label} ${log.identifier}", "search_params" to log.params, "check_log_id" to log.id, "debt_updated_at" to now()),
            "payment" to listOf(mapOf("key" to "amount", "label" to "Amount", "value" to debt?.let { fmt(it) })),
        )
    }

    private fun groupFees(u: User, c: Call): Any {
        @Suppress("UNCHECKED_CAST")
        // The app sends {"data": [{"item_id", "amount", "inputs"}]}.
        val items = (c.body["data"] ?: c.body["items"]) as? List<Map<String, Any?>> ?: emptyList()
        return items.map { item ->
            val log = checkLogs[(item["item_id"] ?: item["id"])?.toString()?.toDoubleOrNull()?.toInt()]
            val amount = item["amount"]?.toString()?.toDoubleOrNull() ?: 0.0
            log?.let { fee(it.provider, amount) + ("item_id" to it.id) } ?: mapOf("item_id" to item["id"], "value" to "0", "calculated" to 0)
        }
    }

    private fun groupPay(u: User, c: Call, g: Group): Any {
        @Suppress("UNCHECKED_CAST")
        val services = c.body["group_providers"] as? List<Map<String, Any?>> ?: emptyList()
        val paid = mutableListOf<Map<String, Any?>>()
        val failed = mutableListOf<Map<String, Any?>>()
        for (s in services) {
            val id = s["id"]?.toString()?.toDoubleOrNull()?.toInt() ?: continue
            val log = checkLogs[id]
            // The app sends each service's amount among its params: {"id", "params": {"amount"}}.
            val amount = ((s["params"] as? Map<*, *>)?.get("amount") ?: s["amount"])?.toString()?.toDoubleOrNull() ?: 0.0
            try {
                if (log == null || amount <= 0) fail(400, "ERROR", "Nothing to pay")
                val fee = feeOf(log.provider, amount)
                debit(u, c.str("payment_method"), c.str("payment_method_id"), amount + fee)
                debts.computeIfPresent("${log.provider.id}/${log.identifier}") { _, d -> maxOf(0.0, d - amount) }
                record(u, log.provider.name, "provider_pay", amount, fee, "out", c.str("payment_method"), log)
                paid += mapOf("id" to id, "message" to "Paid")
            } catch (e: Failure) {
                failed += mapOf("id" to id, "message" to e.body["message"])
            }
        }
        return mapOf("paid" to paid, "failed" to failed, "pending" to listOf<Any>(), "provider_attempted" to services.isNotEmpty())
    }

    class Note(val id: Int, val title: String, val text: String, val created: String) {
        var read = false
        fun json() = mapOf("id" to id, "title" to title, "text" to text, "category" to "transaction", "is_read" to read, "created_at" to created)
    }

    private fun notify(u: User, title: String, text: String) {
        u.notifications += Note(id(), title, text, now())
    }

    private fun note(u: User, id: String) = u.notifications.find { it.id.toString() == id } ?: fail(404, "NOT_FOUND", "No such notification")

    // ---- cars, loans, loyalty --------------------------------------------------------------

    private fun cars(u: User, c: Call, p: List<String>): Any = when {
        c.path == "car/list" -> u.cars.map { car -> car + ("car_fines_count" to u.fines.count { it["car_id"] == car["id"] && it["paid"] != true }) }
        c.path == "car/add" -> {
            val plate = c.str("plate_number") ?: fieldError("plate_number", "Enter the plate number")
            if (u.cars.any { it["plate_number"] == plate }) fieldError("plate_number", "This car is already added")
            val car = mutableMapOf<String, Any?>("id" to id(), "user_id" to u.id, "plate_number" to plate, "cert_number" to c.str("cert_number"), "car_name" to "Car $plate")
            u.cars += car
            // Fines are found for a car when it is added: one per digit group of its plate, at most two.
            plate.filter(Char::isDigit).chunked(2).take(2).forEachIndexed { i, d ->
                u.fines += mutableMapOf("fine_id" to id(), "user_id" to u.id, "car_id" to car["id"], "plate_number" to plate, "fine_pin" to "FP${car["id"]}$i", "date" to now(), "fine_amount" to (d.toInt() + 1) * 1000.0, "decision_number" to "D-${car["id"]}-$i")
            }
            emptyMap<String, Any>()
        }
        c.path == "car/update" -> { (u.cars.find { it["id"].toString() == c.str("car_id") } ?: fail(404, "NOT_FOUND", "No such car")).putAll(mapOf("plate_number" to c.str("plate_number"), "cert_number" to c.str("cert_number"))); emptyMap<String, Any>() }
        p.getOrNull(2) == "delete" -> { u.cars.removeIf { it["id"].toString() == p[1] } || fail(404, "NOT_FOUND", "No such car"); emptyMap<String, Any>() }
        p.getOrNull(2) == "fines" -> u.fines.filter { it["car_id"].toString() == p[1] && it["paid"] != true }.map { it + ("commission" to mapOf("value" to 0.0, "type" to "fixed", "calculated" to 0.0)) +
            mapOf("provider" to providerJson(provider("car_fines")), "search_params" to mapOf("decision_number" to it["decision_number"])) }
        c.path == "car/fines/pay" -> {
            @Suppress("UNCHECKED_CAST")
            val ids = (c.body["car_fines_ids"] as? List<Any?>).orEmpty().map { it.toString().toDouble().toInt() }
            val fines = u.fines.filter { it["fine_id"] in ids && it["paid"] != true }
            val total = fines.sumOf { it["fine_amount"] as Double }
            debit(u, c.str("payment_method"), c.str("payment_method_id"), total)
            fines.forEach { it["paid"] = true }
            if (total > 0) record(u, "Traffic fines", "provider_pay", total, 0.0, "out", c.str("payment_method"))
            mapOf("paid" to fines.map { mapOf("id" to it["fine_id"], "message" to "Paid") }, "failed" to listOf<Any>(), "pending" to listOf<Any>(), "provider_attempted" to true)
        }
        c.path == "vehicle-tax" -> check(u, provider("RealEstateVehicleTaxAdapter"), c)
        c.path == "license-point/get-list" -> u.points
        c.path == "license-point/add/ssn" -> {
            val ssn = c.str("ssn")?.takeIf { it.length >= 10 } ?: fieldError("ssn", "The number is too short")
            u.points += mutableMapOf("id" to id(), "ssn" to ssn, "points" to (ssn.last().digitToIntOrNull() ?: 0).toString(), "user_id" to u.id, "license_valid" to true)
            mapOf("message" to "Driving licence $ssn added")
        }
        p.getOrNull(1) == "delete" -> { u.points.removeIf { it["id"].toString() == p[2] }; emptyMap<String, Any>() }
        else -> fail(404, "NOT_FOUND", "No such endpoint: ${c.path}")
    }

    private fun expressLoan(u: User, c: Call): Any = when (c.path) {
        "express-credit/loan-terms" -> mapOf(
            "credit_conditions" to listOf(mapOf("key" to "Rate", "value" to "18%"), mapOf("key" to "Term", "value" to "12 months")),
            "info_message" to "Sign the loan application with your PIN code.",
            "amounts" to listOf(50_000.0, 100_000.0, 200_000.0), "user_data" to mapOf("name" to u.name, "passport_or_id" to u.document, "email" to u.email),
            "debate_solution" to listOf(mapOf("alias" to "Court", "key" to "court", "value" to "court")),
            "notification_method" to listOf(mapOf("alias" to "SMS", "key" to "sms", "value" to "sms")),
            "terms" to listOf("I agree to the loan terms"), "agreement_info" to "Read the agreement before you confirm.",
        )
        "express-credit/create-loan" -> {
            val amount = c.amount()
            val order = "L" + id()
            u.loans[order] = amount
            mapOf("order_number" to order, "percent" to 18.0, "amount" to amount, "payable_amount" to round(amount * 1.18), "first_name" to u.name.substringBefore(' '), "last_name" to u.name.substringAfter(' ', ""),
                "success_message" to "Your loan of ${fmt(amount)} AMD is approved: confirm it to get the money", "terms" to listOf("I agree to the loan terms"))
        }
        "express-credit/confirm-loan" -> {
            val amount = u.loans.remove(c.str("order_number")) ?: fail(404, "NOT_FOUND", "No such loan order")
            u.balance += amount
            record(u, "Express loan", "credit_topup", amount, 0.0, "in", "balance")
            mapOf("message" to "${fmt(amount)} AMD is on your balance")
        }
        else -> fail(404, "NOT_FOUND", "No such endpoint: ${c.path}")
    }

    private fun spent(u: User) = u.history.filter { it.direction == "out" }.sumOf { it.total }

    private fun loyaltyLevel(u: User) = when { spent(u) >= 500_000 -> "legend"; spent(u) >= 100_000 -> "champion"; else -> "rising_star" }

    private fun loyalty(u: User): Any {
        val spent = spent(u)
        val count = u.history.count { it.direction == "out" }.toString()
        fun level(type: String, max: Double, maxCount: Int) = mapOf("type" to type, "max_amount_info" to fmt(max), "user_amount_info" to fmt(spent), "progress_percent" to minOf(100.0, spent * 100 / max),
            "user_count" to count, "max_count" to maxCount.toString())
        return mapOf("rising_star" to level("rising_star", 100_000.0, 10), "champion" to level("champion", 500_000.0, 50), "legend" to level("legend", 1_000_000.0, 100))
    }

    private fun config() = mapOf(
        "register_otp_timeout" to 60, "password_reset_otp_timeout" to 60, "change_username_otp_timeout" to 60,
        "global_credit_enabled" to true, "evoca_credit_enabled" to true, "promo_enabled" to false, "cashout_enabled" to true,
        "transfer_request" to mapOf("wallet" to mapOf("min_amount" to 100.0, "max_amount" to 500_000.0)),
        "suggested_amounts" to mapOf("default" to listOf(5_000, 10_000, 20_000, 50_000), "global_credit" to listOf(100_000, 200_000, 500_000), "fastex_topup" to listOf(5_000, 10_000, 20_000)),
        "topup" to mapOf("min_amount" to 100.0, "max_amount" to 500_000.0),
    )

    // ---- profile, phone number, identification ---------------------------------------------

    private fun updateProfile(u: User, c: Call): Any {
        c.str("default_payment_method")?.let { method ->
            val id = c.str("default_payment_method_id")
            when (method) {
                "attached_card" -> card(u, id)
                "attached_account" -> account(u, id)
                "balance", "x_wallet", "ft_wallet" -> Unit
                else -> fieldError("default_payment_method", "Unknown payment method")
            }
            u.defaultMethod = method
            u.defaultMethodId = id
        }
        (c.body["get_statement"] as? Boolean)?.let { u.getStatement = it }
        val email = c.str("email")?.takeIf { it != u.email } ?: return mapOf("profile" to u.profile())
        if (!EMAIL.matches(email)) fieldError("email", "Enter a valid e-mail")
        // A new e-mail takes effect once the code sent for it is confirmed (user/profile/verify).
        return mapOf("profile" to u.profile(), "verification_token" to issueOtp(u.username, "email", email)["verification_token"])
    }

    private fun changeUsername(u: User, c: Call): Any {
        val username = c.str("username") ?: fieldError("username", "Enter the new phone number")
        if (users.containsKey(username)) fieldError("username", "This number is already registered")
        return issueOtp(u.username, "phone", username, sendTo = username) + ("user_name" to username)
    }

    private fun changeUsernameVerify(u: User, c: Call): Any {
        val otp = otp(c, "phone")
        val username = otp.extra!!
        otps.remove(c.str("token"))
        val old = u.username
        users.remove(old)
        u.username = username
        users[username] = u
        sessions.replaceAll { _, v -> if (v == old) username else v }
        return mapOf("message" to "Your number is now $username")
    }

    /** An identified user who attaches a card or a bank account becomes verified. */
    private fun attached(u: User) {
        if (u.profileType == "identified") u.profileType = "verified"
    }

    private fun upload(c: Call): Any {
        val size = c.str("raw")?.length ?: 0
        if (size == 0) fieldError("file", "Choose a file")
        val path = "uploads/${id()}"
        return mapOf("url" to path, "path" to path)
    }

    private fun junior(u: User, c: Call): Any {
        for (key in listOf("first_name", "last_name", "birth_date", "doc_number")) {
            c.str(key)?.takeIf { it.isNotBlank() } ?: fieldError(key, "Required")
        }
        u.juniors += c.body + ("id" to id())
        return mapOf("message" to "${c.str("first_name")} is added to your family")
    }

    // ---- money requests, friends groups, split bills ----------------------------------------

    inner class MoneyRequest(val beneficiary: User, val sponsor: User, val amount: Double, val notes: String?, val type: String) {
        val id = id()
        val created = now()
        var approved = 0.0
        var approvedAt: String? = null
        var groupId: Int? = null
        var groupName: String? = null
        var splitTx: String? = null
        var attachment: String? = null
        // A request by attachment asks no amount (0): it is pending until something is paid.
        val status get() = if (approved > 0 && approved >= amount) "approved" else "pending"

        fun json(viewer: User) = mapOf(
            "id" to id, "amount_requested" to fmt(amount), "amount_approved" to fmt(approved), "details" to mapOf("notes" to notes),
            "created_at" to created, "approved_at" to approvedAt, "status" to status, "request_type" to type,
            "sponsor_name" to sponsor.name, "sponsor_ixmetix_id" to sponsor.ixmetixId,
            "beneficiary_name" to beneficiary.name, "beneficiary_ixmetix_id" to beneficiary.ixmetixId,
            "allowed_payment_methods" to if (viewer === sponsor) allowed(viewer) else null,
            "split_bill_transaction_id" to splitTx, "attachment" to attachment,
        )

        fun order() = mapOf(
            "id" to id, "beneficiary_id" to beneficiary.id, "sponsor_id" to sponsor.id, "amount_requested" to amount.toInt(),
            "amount_approved" to approved, "approved_at" to approvedAt, "payment_group_id" to groupId, "display_name" to sponsor.name,
            "notes" to notes, "status" to status, "username" to sponsor.username, "attachment" to attachment,
        )
    }

    private fun allowed(u: User) = mapOf(
        "balance" to true, "x_wallet" to (u.xWallet != null), "ft_wallet" to (u.ftWallet != null),
        "attached_card" to u.cards.map { it.id.toString() }, "attached_account" to u.accounts.map { it.guid },
    )

    private fun request(u: User, id: String) =
        requests.find { it.id.toString() == id && (it.sponsor === u || it.beneficiary === u) } ?: fail(404, "NOT_FOUND", "No such request")

    private fun requestPay(u: User, c: Call, r: MoneyRequest): Any {
        if (r.sponsor !== u) fail(400, "ERROR", "This request is not addressed to you")
        if (r.status == "approved") fail(400, "ERROR", "This request is already paid")
        val amount = c.amount()
        if (amount > r.amount - r.approved) fieldError("amount", "At most ${fmt(r.amount - r.approved)} AMD is requested")
        debit(u, c.str("payment_method"), c.str("payment_method_id"), amount)
        r.beneficiary.balance += amount
        r.approved += amount
        r.approvedAt = now()
        record(u, "Transfer to ${r.beneficiary.name}", "wallet_request_pay", amount, 0.0, "out", c.str("payment_method"))
        record(r.beneficiary, "Transfer from ${u.name}", "wallet_request_topup", amount, 0.0, "in", "balance")
        return mapOf("status" to "completed", "message" to "Sent ${fmt(amount)} AMD to ${r.beneficiary.name}")
    }

    class FriendGroup(val id: Long, var name: String, var phones: List<String>)

    private fun friendsGroups(u: User, c: Call, op: String): Any {
        fun group() = u.friendGroups.find { it.id == c.num("group_id")?.toLong() } ?: fail(404, "NOT_FOUND", "No such group")
        return when (op) {
            "get-list" -> u.friendGroups.map { g ->
                mapOf("group_id" to g.id, "name" to g.name, "users" to g.phones.map { mapOf("phone" to it, "name" to users[it]?.name, "active" to users.containsKey(it)) })
            }
            "save-group" -> {
                val name = c.str("name")?.takeIf { it.isNotBlank() } ?: fieldError("name", "Enter a name")
                val phones = c.list("beneficiaries").map { it.toString() }.ifEmpty { fieldError("beneficiaries", "Add at least one friend") }
                if (c.body.containsKey("group_id")) group().apply { this.name = name; this.phones = phones }
                else u.friendGroups += FriendGroup(id().toLong(), name, phones)
                emptyMap<String, Any>()
            }
            "delete-group" -> { u.friendGroups.remove(group()); emptyMap<String, Any>() }
            // The user's own group requests, and those that ask the user (each with who asks).
            "history" -> requests.filter { (it.beneficiary === u || it.sponsor === u) && it.groupId != null }.groupBy { it.groupId }.values
                .filter { list -> c.str("status").isNullOrEmpty() || (if (c.str("status") == "approved") list.all { it.status == "approved" } else list.any { it.status == "pending" }) }
                .map { list ->
                    val first = list.first()
                    mapOf(
                        "from_user" to first.beneficiary.name.takeIf { first.beneficiary !== u }, "transfer_request_id" to if (first.beneficiary === u) first.groupId else first.id, "group_name" to first.groupName, "splitbill_type" to first.type,
                        "total_requested_amount" to list.sumOf { it.amount }, "total_approved_amount" to list.sumOf { it.approved },
                        "date" to first.created, "attachment" to first.attachment, "orders" to list.map { it.order() },
                    )
                }
            else -> fail(404, "NOT_FOUND", "No such endpoint: ${c.path}")
        }
    }

    private fun splitBill(u: User, c: Call): Any {
        @Suppress("UNCHECKED_CAST")
        val sponsors = c.list("sponsors") as List<Map<String, Any?>>
        if (sponsors.isEmpty()) fieldError("sponsors", "Choose who shares the bill")
        val parts = sponsors.map { sp ->
            val who = users[sp["username"]?.toString()] ?: fieldError("sponsors", "${sp["username"]} has no wallet")
            if (who === u) fieldError("sponsors", "You cannot ask yourself")
            // By attachment (the app's default mode) each amount is 0 and the attachment says what is owed.
            val amount = sp["amount"]?.toString()?.toDoubleOrNull()?.takeIf { it > 0 || c.str("attachment") != null } ?: fieldError("sponsors", "Enter each amount")
            who to amount
        }
        val txId = c.str("transaction_id")?.also { tx(u, it) }
        val group = u.friendGroups.find { it.id == c.num("beneficiary_group_id")?.toLong() }
        val groupId = id()
        for ((who, amount) in parts) {
            requests += MoneyRequest(u, who, amount, c.str("notes"), "split_bill").apply {
                this.groupId = groupId; groupName = group?.name; splitTx = txId; attachment = c.str("attachment")
            }
            notify(who, "Split bill", "${u.name} asks you for ${fmt(amount)} AMD")
        }
        return emptyMap<String, Any>()
    }

    // ---- points of sale, online (vPOS) orders ------------------------------------------------

    inner class VPosOrder(val guid: String, val number: String, val user: User, val merchant: String, val amount: Int) {
        var status = "waiting"
        fun json() = mapOf(
            "order_guid" to guid, "amount" to amount, "description" to "Order $number at $merchant", "order_number" to number,
            "merchant_name" to merchant, "status" to status, "allowed_payment_methods" to allowed(user),
        )
        fun answer(message: String?) = mapOf("status" to status, "order" to json(), "message" to message)
    }

    private fun vpos(u: User, c: Call, p: List<String>): Any {
        fun order(guid: String) = vposOrders.find { it.guid == guid && it.user === u } ?: fail(404, "NOT_FOUND", "No such order")
        return when {
            p.size == 2 && p[1] == "waiting" -> vposOrders.lastOrNull { it.user === u && it.status == "waiting" }?.answer(null) ?: mapOf("status" to "empty", "order" to null, "message" to null)
            p.getOrNull(3) == "reject" -> { order(p[2]).status = "rejected"; mapOf("message" to "The order is declined") }
            p.getOrNull(3) == "confirm" -> {
                val o = order(p[2])
                if (o.status != "waiting") fail(400, "ERROR", "The order is already ${o.status}")
                debit(u, c.str("payment_method"), c.str("payment_method_id"), o.amount.toDouble())
                o.status = "completed"
                record(u, o.merchant, "point_of_sale_pay", o.amount.toDouble(), 0.0, "out", c.str("payment_method"))
                o.answer("Paid ${o.amount} AMD to ${o.merchant}")
            }
            p.getOrNull(2) == "process" -> order(p[1]).answer(null)
            p.getOrNull(1) == "waiting" -> order(p[2]).answer(null)
            else -> fail(404, "NOT_FOUND", "No such endpoint: ${c.path}")
        }
    }

    private fun pointOfSale(guid: String?) = POINTS_OF_SALE.find { it["guid"] == guid } ?: fail(404, "NOT_FOUND", "No such point of sale")

    private fun posAnswer(pos: Map<String, Any?>, order: Map<String, Any?>?) = mapOf(
        "point_of_sale" to pos - "merchant" - "discount", "merchant" to mapOf("id" to pos["merchant_id"], "name" to pos["merchant"], "address" to pos["address"]), "order" to order,
    )

    private fun discount(pos: Map<String, Any?>, amount: Double) = round(amount * (pos["discount"] as Double) / 100)

    private fun pos(u: User, c: Call, op: String, arg: String): Any = when (op) {
        "partner" -> {
            // arg is the partner whose QR the app read (idram, vendotec); the QR names the point of
            // sale and carries the sum of its bill: "terminal=pos-cafe;amount=2500;notes=...".
            val fields = c.str("data").orEmpty().split(';').associate { (it.split('=', limit = 2) + "").let { (k, v) -> k.trim() to v.trim() } }
            val pos = pointOfSale(fields["terminal"])
            val amount = fields["amount"]?.toDoubleOrNull()?.takeIf { it > 0 } ?: fail(404, "NOT_FOUND", "The code holds no bill")
            val number = "P" + id()
            val cut = discount(pos, amount)
            val order = mutableMapOf<String, Any?>(
                "amount" to fmt(amount - cut), "origin_amount" to fmt(amount), "notes" to fields["notes"], "order_number" to number,
                "discount" to mapOf("fixed" to "0", "amount" to fmt(cut), "id" to pos["merchant_id"], "final_amount" to fmt(amount - cut)),
            )
            posOrders[number] = order + ("pos" to pos["guid"])
            posAnswer(pos, order)
        }
        "calculate-discount" -> {
            val pos = pointOfSale(c.str("point_of_sale_id"))
            val amount = c.amount()
            val cut = discount(pos, amount)
            mapOf("amount" to fmt(amount - cut), "origin_amount" to fmt(amount), "discount_amount" to fmt(cut), "discount_id" to pos["merchant_id"], "type" to "percent")
        }
        "pay" -> {
            val order = c.str("order_number")?.let { posOrders.remove(it) ?: fail(404, "NOT_FOUND", "No such order") }
            val pos = pointOfSale(c.str("point_of_sale_guid") ?: order?.get("pos")?.toString())
            val amount = order?.get("origin_amount")?.toString()?.toDouble() ?: c.amount()
            val total = if (c.int("discount_id") != null || order != null) amount - discount(pos, amount) else amount
            debit(u, c.str("payment_method"), c.str("payment_method_id"), total)
            record(u, pos["merchant"].toString(), "point_of_sale_pay", total, 0.0, "out", c.str("payment_method"))
            mapOf("message" to "Paid ${fmt(total)} AMD at ${pos["name"]}")
        }
        else -> posAnswer(pointOfSale(op), null)
    }

    // ---- schedules, card auto-replenishment, ATM cash-out --------------------------------------

    private fun schedule(u: User, c: Call, idOrOp: String, op: String): Any {
        fun item() = u.schedules.find { it["id"].toString() == idOrOp } ?: fail(404, "NOT_FOUND", "No such schedule")
        fun apply(s: MutableMap<String, Any?>): MutableMap<String, Any?> {
            val type = c.str("schedule_type")?.takeIf { it == "regular" || it == "once_planed" } ?: fieldError("schedule_type", "Choose how often")
            val date = c.str("schedule_date") ?: fieldError("schedule_date", "Choose a date")
            s["schedule_type"] = type
            s["scheduled_regular_date"] = date.takeIf { type == "regular" }
            s["scheduled_once_planed_date"] = date.takeIf { type == "once_planed" }
            s["scheduled_time"] = c.str("schedule_time")
            return s
        }
        return when {
            idOrOp == "add" -> {
                val log = checkLogs[c.int("check_log_id")] ?: fail(400, "ERROR", "Check the payment details first")
                val bookmark = u.bookmarks.find { it.log === log }
                apply(mutableMapOf("id" to id(), "user_id" to u.id, "provider_id" to log.provider.id, "bookmark_id" to bookmark?.id, "check_log_id" to log.id, "code" to log.provider.adapter))
                    .also { u.schedules += it }
            }
            op == "get" -> item()
            op == "update" -> apply(item())
            op == "delete" -> { u.schedules.remove(item()); emptyMap<String, Any>() }
            else -> fail(404, "NOT_FOUND", "No such endpoint: ${c.path}")
        }
    }

    private fun autofill(u: User, c: Call, op: String): Any {
        fun item() = u.autofills.find { it["id"].toString() == c.str("id") } ?: fail(404, "NOT_FOUND", "No such auto-replenishment")
        fun limits(s: MutableMap<String, Any?>) {
            val amount = c.amount()
            val min = c.num("min_amount") ?: 0.0
            s["amount"] = amount
            s["min_amount"] = min.toInt()
        }
        return when (op) {
            "list" -> u.autofills.filter { c.str("autofill_id") == null || it["id"].toString() == c.str("autofill_id") }
            "add" -> {
                if (u.ftWallet == null) fail(400, "ERROR", "Connect a FastEx account first")
                val card = card(u, c.str("card_id"))
                if (u.autofills.any { it["card_id"] == card.id }) fieldError("card_id", "This card is already replenished")
                u.autofills += mutableMapOf<String, Any?>("id" to id(), "bank_name" to card.bankName, "card_id" to card.id, "card_image" to null, "card_number" to card.pan).also { limits(it) }
                mapOf("message" to "The card ${card.pan} is topped up from FastEx" + (c.num("min_amount")?.let { " when its balance falls below ${fmt(it)} AMD" } ?: ""))
            }
            "update" -> { limits(item()); mapOf("message" to "Auto-replenishment changed") }
            "delete" -> { u.autofills.remove(item()); emptyMap<String, Any>() }
            else -> fail(404, "NOT_FOUND", "No such endpoint: ${c.path}")
        }
    }

    private fun cashOut(u: User, c: Call): Any {
        val amount = c.amount()
        val account = u.accounts.find { it.bank == "evoca" } ?: fail(400, "ERROR", "Cash-out needs an Evoca account")
        debit(u, "balance", null, amount)
        record(u, "ATM cash-out", "attached_account_replenish", amount, 0.0, "out", "balance")
        u.cashouts += mapOf("id" to id().toString(), "user_id" to u.id.toString(), "state" to 1, "bank" to "evoca", "status" to "pending", "amount" to amount, "bank_account_id" to account.guid, "created_at" to now())
        return mapOf("message" to "Take ${fmt(amount)} AMD at any Evoca ATM with the code sent to you")
    }

    private fun betweenAccountsFee(u: User, c: Call): Any {
        val amount = c.num("amount") ?: 0.0
        // Between the user's own accounts the transfer is free; to a card it is charged as a card transfer.
        val fee = if (c.str("refill_type") == "card") feeOf(provider("TransferToCardAdapter"), amount) else 0.0
        return mapOf("item_id" to 0, "value" to fmt(fee), "calculated" to fee.toInt())
    }

    /** Whether a record passes the filters[status], filters[date_from] and filters[date_to] of the query. */
    private fun within(status: Any?, created: Any?, c: Call): Boolean {
        val day = created.toString().take(10)
        return (c.str("filters[status]").isNullOrEmpty() || status == c.str("filters[status]")) &&
            (c.str("filters[date_from]").isNullOrEmpty() || day >= c.str("filters[date_from]")!!) &&
            (c.str("filters[date_to]").isNullOrEmpty() || day <= c.str("filters[date_to]")!!)
    }

    private fun history(u: User, c: Call): List<Tx> {
        val group = c.str("group_id")?.takeIf { it.isNotEmpty() }?.let { group(u, it) }
        return u.history.filter { t ->
            within("completed", t.created, c) &&
                (c.str("filters[direction]").isNullOrEmpty() || t.direction == c.str("filters[direction]")) &&
                (c.str("filters[payment_method]").isNullOrEmpty() || (t.method ?: "balance").removePrefix("attached_") == c.str("filters[payment_method]")) &&
                (c.str("filters[search]").isNullOrEmpty() || t.label.contains(c.str("filters[search]")!!, ignoreCase = true)) &&
                (group == null || t.log?.id in group.items)
        }
    }

    // ---- Evoca loans ------------------------------------------------------------------------

    /** An Evoca loan on its way: 1 terms shown, 2 amount chosen, 3 term chosen, 6 paid out. */
    class EvocaLoan(val order: String) {
        var status = 1
        var amount = 0.0
        var month = 0
        var preferredDay = 0
        var code: String? = null
    }

    private fun evocaJson(u: User, l: EvocaLoan) = mapOf(
        "min_amount" to 100_000.0, "max_amount" to 3_000_000.0, "amount_step" to 50_000.0, "min_month" to 6, "max_month" to 36, "month_step" to 6,
        "order_number" to l.order, "currency" to "AMD", "percent" to EVOCA_PERCENT, "email" to u.email, "terms" to listOf("I agree to the Evoca loan terms"),
        "amount" to l.amount.takeIf { it > 0 }, "month" to l.month.takeIf { it > 0 }, "preferred_day" to l.preferredDay.takeIf { it > 0 },
        "account_number" to u.accounts.find { it.bank == "evoca" }?.number, "fact_annual_rate" to round(EVOCA_PERCENT * 107.5) / 100,
    )

    private fun evoca(u: User, c: Call): Any {
        fun loan(): EvocaLoan = u.evoca?.takeIf { c.str("order_number") == null || it.order == c.str("order_number") } ?: fail(404, "NOT_FOUND", "No such loan order")
        return when (c.path.removePrefix("evoca-credit/")) {
            "check-loan" -> mapOf("status" to (u.evoca?.status ?: if (u.accounts.any { it.bank == "evoca" }) 1 else 0))
            "get-loans" -> evocaJson(u, u.evoca ?: EvocaLoan("EL" + id()).also { u.evoca = it })
            "create" -> {
                val l = loan()
                l.amount = c.amount().takeIf { it in 100_000.0..3_000_000.0 } ?: fieldError("amount", "From 100000 to 3000000 AMD")
                l.status = 2
                evocaJson(u, l)
            }
            "confirm" -> {
                val l = loan()
                if (l.status < 2) fail(400, "ERROR", "Choose the amount first")
                l.month = c.int("month")?.takeIf { it in 6..36 } ?: fieldError("month", "From 6 to 36 months")
                l.preferredDay = c.int("preferred_day")?.takeIf { it in 1..28 } ?: fieldError("preferred_day", "Choose a day from 1 to 28")
                l.status = 3
                evocaJson(u, l)
            }
            "send-otp" -> { val l = loan(); if (l.status != 3) fail(400, "ERROR", "Choose the term first"); l.code = newCode(u.username); mapOf("order_number" to l.order) }
            "confirm-otp" -> {
                val l = loan()
                if (l.code == null) failWith(400, "SEND_OTP_EXPIRED", "The code has expired. Request a new one.")
                if (l.code != c.str("code")) failWith(400, "WRONG_OTP", "Wrong code")
                val account = u.accounts.find { it.bank == "evoca" }
                if (account != null) account.balance += l.amount else u.balance += l.amount
                record(u, "Evoca loan", "credit_topup", l.amount, 0.0, "in", "attached_account")
                l.status = 6
                mapOf("message" to "${fmt(l.amount)} AMD is on your ${if (account != null) "Evoca account" else "balance"}")
            }
            "acknowledge/loan" -> if (c.method == "GET") mapOf("status" to (u.evoca?.status ?: 0)) else { if (u.evoca?.status == 6) u.evoca = null; emptyMap<String, Any>() }
            else -> fail(404, "NOT_FOUND", "No such endpoint: ${c.path}")
        }
    }

    // ---- PowerFull power-bank rentals --------------------------------------------------------

    inner class Rental(val user: User, val station: Map<String, Any?>) {
        val id = id()
        val powerBank = "PB${id}"
        val started = System.currentTimeMillis()
        /** Set by the cabinet the power bank goes back into: which one, when, and what the rental cost. */
        var returnedTo: Map<String, Any?>? = null
        var completed: String? = null
        var amount: Double? = null
        var paidWith: String? = null
        var paid = false
        fun json() = mapOf(
            "id" to id, "rent_id" to id, "cabinet_id" to station["id"], "address_details" to mapOf("name" to station["name"], "address" to station["address"]),
            "amount" to (amount ?: rentCost(started, System.currentTimeMillis())), "completed_at" to completed, "created_at" to now(started), "powerbank_id" to powerBank,
            "payment_method" to paidWith, "membership_end_date" to user.membership?.get("endDate"), "status" to when { completed == null -> "in_progress"; paid -> "completed"; else -> "unpaid" },
        )
    }

    /**
     * The cabinet side: power bank [powerBank] is put into cabinet [cabinetId] at [returnedAt]. The rental ends, its cost
     * (the plan the app shows: the first five minutes free, then at least a half hour, then by the minute, at most a day's
     * price for each started day) is due, and the user pays it from the history (powerfull/pay).
     */
    fun returnPowerBank(powerBank: String, cabinetId: String, returnedAt: Long = System.currentTimeMillis()): Unit = synchronized(this) {
        val r = rentals.find { it.powerBank == powerBank && it.returnedTo == null } ?: fail(404, "NOT_FOUND", "No such power bank out")
        r.returnedTo = station(cabinetId)
        r.completed = now(returnedAt)
        r.amount = rentCost(r.started, returnedAt)
        r.paid = r.amount == 0.0
    }

    private fun rentCost(from: Long, to: Long): Double {
        val charged = to - from - 5 * 60_000
        val minutes = charged / 60_000
        val days = minutes / 1440
        return when {
            charged <= 0 -> 0.0
            minutes <= 30 -> 149.9
            else -> minOf(days * 599.0 + minutes % 1440 * 4.99, (days + 1) * 599.0)
        }
    }

    private fun station(id: Any?) = STATIONS.find { it["id"].toString() == id.toString() || it["address_id"].toString() == id.toString() } ?: fail(404, "NOT_FOUND", "No such station")

    private fun powerFull(u: User, c: Call, op: String, arg: String): Any = when (op) {
        "stations" -> STATIONS.map { s -> mapOf("id" to s["id"], "status" to (free(s) > 0), "address" to mapOf("addressType" to 1, "id" to s["address_id"], "latitude" to s["lat"], "longitude" to s["lng"])) }
        "address-details" -> station(arg).let { s ->
            mapOf("id" to s["address_id"], "address" to s["address"], "addressType" to 1, "availablePowerBanksCount" to free(s), "inactivePowerBanksCount" to 0,
                "isAbandoned" to false, "latitude" to s["lat"], "longitude" to s["lng"], "name" to s["name"], "stationId" to s["id"], "workingHours" to "09:00-23:00", "imageModels" to listOf<Any>())
        }
        "memberships" -> mapOf("current_membership" to u.membership?.takeIf { it["endDate"].toString() > now() }, "memberships" to MEMBERSHIPS)
        "get-list" -> page(rentals.filter { it.user === u }.reversed().map { it.json() }, c, "orders") + mapOf("image_url" to null, "allowed_payment_methods" to allowed(u))
        "create" -> {
            val s = station(c.str("qr_data")?.substringAfterLast('/'))
            if (free(s) == 0) fail(400, "ERROR", "No power bank is free at ${s["name"]}")
            if (rentals.any { it.user === u && it.returnedTo == null }) fail(400, "ERROR", "Return the power bank you have first")
            rentals += Rental(u, s)
            mapOf("message" to "Take the power bank from ${s["name"]}")
        }
        "pay" -> {
            val r = rentals.find { it.id == c.int("rent_id") && it.user === u } ?: fail(404, "NOT_FOUND", "No such rental")
            if (r.completed == null) fail(400, "ERROR", "Return the power bank to a station first")
            if (r.paid) fail(400, "ERROR", "This rental is already paid")
            val cost = r.amount ?: 0.0
            debit(u, c.str("payment_method"), c.str("payment_method_id"), cost)
            r.paid = true
            r.paidWith = c.str("payment_method")
            val tx = record(u, "PowerFull ${r.station["name"]}", "powerfull_pay", cost, 0.0, "out", c.str("payment_method"))
            mapOf("status" to "completed", "transaction_id" to tx.id)
        }
        "migrate-card" -> { if (u.pfMigrated) fail(400, "ERROR", "Your PowerFull card is already moved"); u.pfMigrated = true; mapOf("message" to "Your PowerFull card is moved to the app") }
        else -> fail(404, "NOT_FOUND", "No such endpoint: ${c.path}")
    }

    private fun free(s: Map<String, Any?>) = (s["slots"] as Int) - rentals.count { it.station === s } + rentals.count { it.returnedTo === s }

    // ---- helpers --------------------------------------------------------------------------

    private fun id() = ++nextId

    private fun now(millis: Long = System.currentTimeMillis()): String =
        LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

    private fun fmt(v: Double): String = if (v % 1 == 0.0) v.toLong().toString() else "%.2f".format(v)

    private fun fail(code: Int, status: String, message: String): Nothing =
        throw Failure(code, mapOf("status" to status, "message" to message))

    private fun fieldError(field: String, message: String): Nothing =
        throw Failure(422, mapOf("status" to "VALIDATION_ERROR", "errors" to mapOf(field to message)))

    /** A failure the app tells apart by its error_code (as the loan and friend screens read it). */
    private fun failWith(code: Int, errorCode: String, message: String): Nothing =
        throw Failure(code, mapOf("status" to "ERROR", "error_code" to errorCode, "message" to message))

    companion object {
        const val DEMO_USER = "+37499000001"
        const val DEMO_PASSWORD = "secret1"

        private val SECTIONS = listOf("pay" to "Payments", "transfer" to "Transfers", "neutral" to "Other")
        private val PROVIDERS = listOf(
            ProviderDef(101, "Mobile top-up", "pay", "mobile", 0.0, 0.0, "phone", "Phone number", false),
            // The bills are listed inside their group (the app keeps only nested providers for a favourite to open).
            ProviderDef(100, "Utilities", "pay", "utilities", 0.0, 0.0, "subscriber", "Subscriber number", false),
            ProviderDef(102, "Electricity", "100", "electricity", 0.0, 0.0, "subscriber", "Subscriber number", true),
            ProviderDef(103, "Gas", "100", "gas", 0.0, 0.0, "subscriber", "Subscriber number", true),
            ProviderDef(104, "Internet", "pay", "internet", 1.0, 50.0, "contract", "Contract number", false),
            // Each transfer is listed inside its own group (a group of one opens its provider straight away).
            ProviderDef(210, "Card to card", "transfer", "card_transfers", 0.0, 0.0, "card_number", "Card number", false),
            ProviderDef(220, "Bank account transfer", "transfer", "account_transfers", 0.0, 0.0, "account_number", "Account number", false),
            ProviderDef(230, "Between my accounts", "transfer", "own_account_transfers", 0.0, 0.0, "account_guid", "Account", false),
            ProviderDef(201, "Card to card", "210", "TransferToCardAdapter", 0.5, 100.0, "card_number", "Card number", false),
            ProviderDef(202, "Bank account transfer", "220", "account_transfer", 0.2, 100.0, "account_number", "Account number", false),
            ProviderDef(203, "Between my accounts", "230", "RefillBetweenAccountsAdapter", 0.0, 0.0, "account_guid", "Account", false),
            ProviderDef(301, "Donation", "neutral", "donation", 0.0, 0.0, "fund", "Fund code", false),
            ProviderDef(401, "Car insurance", "pay", "AswaAdapter", 0.0, 0.0, "plate_number", "Plate number", false),
            ProviderDef(402, "Vehicle tax", "pay", "RealEstateVehicleTaxAdapter", 0.0, 0.0, "vehicle_number", "Plate number", false),
            // A car's fine is checked by its decision number (car/{id}/fines sends both with each fine).
            ProviderDef(403, "Traffic fines", "pay", "car_fines", 0.0, 0.0, "decision_number", "Decision number", false),
            ProviderDef(501, "PowerFull package", "powerfull", "PowerFullMembershipAdapter", 0.0, 0.0, "membership_id", "Package", false),
            // A provider whose section is another's id is listed inside that one (a group).
            ProviderDef(600, "Parking", "pay", "parking", 0.0, 0.0, "plate_number", "Plate number", false),
            ProviderDef(601, "City parking", "600", "CityParkingAdapter", 0.0, 0.0, "plate_number", "Plate number", false),
        )
        /** Car insurers: id, name and price per month (AMD). */
        private val INSURERS = listOf(Triple("1", "Armenia Insurance", 2_000.0), Triple("2", "Yerevan Insurance", 2_500.0))
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private const val EVOCA_PERCENT = 16.0
        private val LEVELS = listOf("rising_star", "champion", "legend")
        /** Loyalty benefits, each with the lowest level that gets it. */
        private val BENEFITS = listOf(
            mapOf("id" to 1, "type" to "cashback", "title" to "Cashback on utilities", "description" to "1% back on electricity and gas", "discount" to "1", "discount_label" to "1%", "image" to null) to "rising_star",
            mapOf("id" to 2, "type" to "discount", "title" to "Book Shop", "description" to "Discount at the Book Shop", "discount" to "5", "discount_label" to "5%", "image" to null) to "champion",
            mapOf("id" to 3, "type" to "cashback", "title" to "Cashback on transfers", "description" to "0.5% back on card transfers", "discount" to "0.5", "discount_label" to "0.5%", "image" to null) to "legend",
        )
        /** Merchants' points of sale with the discount (percent) they give. */
        private val POINTS_OF_SALE = listOf(
            mapOf("guid" to "pos-book-shop", "name" to "Book Shop, Centre", "address" to "3 Abovyan Street", "type" to "dynamic_payment", "merchant_id" to 501, "merchant" to "Book Shop", "discount" to 5.0),
            mapOf("guid" to "pos-cafe", "name" to "Cafe North", "address" to "12 North Avenue", "type" to "ecr_qr", "merchant_id" to 502, "merchant" to "Cafe North", "discount" to 0.0),
        )
        /** PowerFull cabinets: where they stand and how many power banks each holds. */
        private val STATIONS = listOf(
            mapOf("id" to "PF-001", "address_id" to 1, "name" to "Mall Centre", "address" to "1 Main Street", "lat" to 40.1772, "lng" to 44.5035, "slots" to 6),
            mapOf("id" to "PF-002", "address_id" to 2, "name" to "Station North", "address" to "5 North Avenue", "lat" to 40.19, "lng" to 44.515, "slots" to 2),
        )
        private val MEMBERSHIPS = listOf(
            mapOf("id" to 1, "cost" to 1500.0, "duration" to 7, "isBest" to false, "name" to "Week"),
            mapOf("id" to 2, "cost" to 4500.0, "duration" to 30, "isBest" to true, "name" to "Month"),
        )
        private val BANKS = listOf("evoca" to "Evoca Bank", "ameria" to "Ameria Bank", "acba" to "ACBA Bank")
        private val LOANS = listOf(
            mapOf("name" to "Express loan", "image" to null, "adapter" to "express_credit"),
            mapOf("name" to "Evoca loan", "image" to null, "adapter" to "evoca_credit"),
            mapOf("name" to "Global credit", "image" to null, "adapter" to "global_credit"),
        )
        private val FAQ = listOf(
            mapOf("id" to 1, "question" to "How do I top up my balance?", "answer" to "From an attached card or bank account."),
            mapOf("id" to 2, "question" to "Are payments charged?", "answer" to "Each provider shows its fee before you pay."),
        )
        private val TERMINALS = listOf(
            mapOf("id" to 1, "lat" to "40.1772", "lng" to "44.5035", "name" to "Terminal Centre", "address" to "1 Main Street", "city" to mapOf("id" to 1)),
            mapOf("id" to 2, "lat" to "40.1900", "lng" to "44.5150", "name" to "Terminal North", "address" to "5 North Avenue", "city" to mapOf("id" to 1)),
        )
    }

    private fun attachAccount(u: User, c: Call): Any {
        val bank = BANKS.find { it.first == c.str("bank") } ?: fieldError("bank", "Choose a bank")
        val number = "24700" + (10_000_000_000 + random.nextInt(1_000_000_000).toLong())
        u.accounts += Account(UUID.randomUUID().toString(), number, bank.first, bank.second, 100_000.0)
        attached(u)
        return mapOf("message" to "Account at ${bank.second} attached", "redirect_url" to null)
    }
}
