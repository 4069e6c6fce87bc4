/*
 * Holds a login session read from JSON through Gson's SerializedName mapping: access and expiry
 * tokens, a user id, a numeric session id, an expiry value and a nested UserProfile. Only the
 * token and expiry getters are public, so the id, session id and profile are reached only through
 * equals, hashCode and toString. Both classes compare and hash every mapped field in the same
 * order. Their toString methods place field values between separator strings that companion
 * helpers build at runtime. Those helpers call static methods found by reflection and cached in
 * JournalObserver.methodCache, so each lookup is paid once per cache key.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import com.google.gson.annotations.SerializedName

/**
 * Mutable session record: fields are private vars and are set only by the deserializer, because no
 * setter or constructor parameter exists.
 */
class AuthSession {

    /**
     * Non-null with an empty default, so hashCode and toString read it with no null check.
     */
    @SerializedName("access_token")
    private var rawAccessToken: String = ""

    @SerializedName("expire_token")
    private var rawExpireToken: String? = null

    @SerializedName("user_id")
    private var userId: String? = null

    /**
     * Primitive Int, so a missing JSON key leaves 0 and equals treats it like any other id.
     */
    @SerializedName("session_id")
    private var sessionId: Int = 0

    @SerializedName("expire_date")
    private var rawExpireDate: Double? = null

    @SerializedName("user")
    private var user: UserProfile? = null

    /**
     * Read-only views of the raw fields; callers can inspect but never replace the values.
     */
    val expireDate: Double?
        get() = rawExpireDate

    val accessToken: String
        get() = rawAccessToken

    val expireToken: String?
        get() = rawExpireToken

    /**
     * Nested user record mapped from the "user" object; like its parent, it exposes nothing but
     * equals, hashCode and toString.
     */
    class UserProfile {

        @SerializedName("user_id")
        private var userId: String = ""

        @SerializedName("first_name")
        private var firstName: String? = null

        @SerializedName("last_name")
        private var lastName: String? = null

        @SerializedName("middle_name")
        private var middleName: String? = null

        @SerializedName("email")
        private var email: String? = null

        @SerializedName("user_type")
        private var userType: String? = null

        @SerializedName("company_id")
        private var companyId: String? = null

        @SerializedName("is_admin")
        private var isAdmin: Boolean? = null

        @SerializedName("is_service")
        private var isService: Boolean? = null

        /**
         * Two profiles are equal only when all nine fields match; the nullable Boolean flags treat
         * null as distinct from both true and false.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UserProfile) return false
            if (userId != other.userId) return false
            if (userType != other.userType) return false
            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            if (middleName != other.middleName) return false
            if (email != other.email) return false
            if (companyId != other.companyId) return false
            if (isAdmin != other.isAdmin) return false
            if (isService != other.isService) return false

            return true
        }

        /**
         * Folds the fields in the same order equals checks them, with null counting as 0. Example:
         * with every nullable field null, the result is userId.hashCode() multiplied by 31 eight
         * times.
         */
        override fun hashCode(): Int {
            var result = userId.hashCode()
            result = 31 * result + (userType?.hashCode() ?: 0)
            result = 31 * result + (firstName?.hashCode() ?: 0)
            result = 31 * result + (lastName?.hashCode() ?: 0)
            result = 31 * result + (middleName?.hashCode() ?: 0)
            result = 31 * result + (email?.hashCode() ?: 0)
            result = 31 * result + (companyId?.hashCode() ?: 0)
            result = 31 * result + (isAdmin?.hashCode() ?: 0)
            result = 31 * result + (isService?.hashCode() ?: 0)
            return result
        }

        /**
         * Interleaves the nine field values with separators built by decodeKeyed. Each key is a
         * constant offset by a platform call's result, and null fields print as "null" through
         * string templates. intern() makes repeated calls share one instance of each separator.
         */
        override fun toString(): String {
            val head = decodeKeyed("", (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 3539).intern()
            val afterUserId = decodeKeyed("", 47432 - java.lang.Long.signum(ViewConfiguration.getGlobalActionKeyTimeout())).intern()
            val afterUserType = decodeKeyed("", 20143 - TextUtils.indexOf("", "", 0, 0)).intern()
            val afterFirstName = decodeKeyed("", View.resolveSizeAndState(0, 0, 0) + 34019).intern()
            val afterLastName = decodeKeyed("", View.combineMeasuredStates(0, 0) + 30949).intern()
            val afterMiddleName = decodeKeyed("", KeyEvent.normalizeMetaState(0) + 26357).intern()
            val afterEmail = decodeKeyed("", TextUtils.lastIndexOf("", '0', 0, 0) + 10400).intern()
            val afterCompanyId = decodeKeyed("", 16447 - Color.green(0)).intern()
            // The coordinate is reduced to its sign, -1, 0 or 1, before being added to the key
            // constant.
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val afterIsAdmin = decodeKeyed("", (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 45403).intern()
            return "$head$userId$afterUserId$userType$afterUserType$firstName$afterFirstName$lastName$afterLastName" +
                "$middleName$afterMiddleName$email$afterEmail$companyId$afterCompanyId${isAdmin.toString()}$afterIsAdmin$isService"
        }

        companion object {
            private val nameData = byteArrayOf()
            /**
             * CIPHER_KEY is used only after being XORed with KEY_MASK, so the two together form a
             * single fixed mask.
             */
            private const val CIPHER_KEY = 6546224472905937810L
            private val KEY_MASK = 0xcdc953684446dbb2uL.toLong()

            // Decodes an encoded text by passing each char through runtime-resolved transform methods.
            private fun decodeKeyed(encoded: String, key: Int): String {
                // Works in two passes. The first turns every char into a masked Long; the second
                // narrows each Long to a Char. An empty input skips both loops and makes no
                // reflective calls.
                val input = encoded.toCharArray()
                val state = KeyedCipherState()
                state.key = key
                val length = input.size
                val values = LongArray(length)
                // The index lives in the shared state object and only advance moves it, so both
                // loops end only if that reflective method moves the index forward.
                state.index = 0
                while (state.index < input.size) {
                    val index = state.index
                    val source = input[index]
                    val transformed = reflect {
                        val cache = JournalObserver.methodCache
                        // On a cache miss, the owning class is resolved, the method is looked up
                        // and stored, so later chars reuse the same Method.
                        var method = cache[886724158]
                        if (method == null) {
                            // The clock readings affect resolveClass only through their sign.
                            val nanos = SystemClock.elapsedRealtimeNanos()
                            val millis = SystemClock.elapsedRealtime()
                            val owner = JournalObserver.resolveClass(
                                java.lang.Long.signum(nanos) + 43,
                                (Process.myPid() shr 22) + 2360,
                                (java.lang.Long.signum(millis) + 17369).toChar()
                            ) as Class<*>
                            // The method is static, since it is invoked with a null receiver. It
                            // takes the char code plus the state passed twice and returns a Long.
                            method = owner.getMethod(decodeName(0, 0, 0), Int::class.java, Any::class.java, Any::class.java)
                            cache[886724158] = method
                        }
                        (method as Method).invoke(null, source.code, state, state) as Long
                    }
                    // Only the low 16 bits of this value survive, because the second loop narrows
                    // it with toInt().toChar().
                    values[index] = transformed xor (CIPHER_KEY xor KEY_MASK)
                    advance(state)
                }
                val output = CharArray(length)
                // The index is reset so the second pass walks the same positions in the same order
                // as the first.
                state.index = 0
                while (state.index < input.size) {
                    val index = state.index
                    output[index] = values[index].toInt().toChar()
                    advance(state)
                }
                return String(output)
            }

            /**
             * Moves the index for decodeKeyed by handing the same state object to a cached static
             * method as both of its arguments.
             */
            private fun advance(state: KeyedCipherState) {
                reflect {
                    val cache = JournalObserver.methodCache
                    var method = cache[-1668323624]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(
                            48 - (Process.myPid() shr 22),
                            TextUtils.indexOf("", '0', 0, 0) + 3396,
                            (Color.blue(0) + 8462).toChar()
                        ) as Class<*>
                        method = owner.getMethod(decodeName(1, 0, 0), Any::class.java, Any::class.java)
                        cache[-1668323624] = method
                    }
                    (method as Method).invoke(null, state, state)
                }
            }

            /**
             * Builds count*4+1 bytes. Each byte after the first equals the previous byte minus
             * nameData at the next position. With count 0, as every call here passes, size is 1
             * and the loop returns before reading nameData at all.
             */
            private fun decodeName(base: Int, count: Int, offset: Int): String {
                val size = count * 4 + 1
                val data = nameData
                var position = 3 - offset * 3
                var value = 110 - base * 3
                val bytes = ByteArray(size)
                var index = 0
                while (true) {
                    val next = index + 1
                    position++
                    bytes[index] = value.toByte()
                    if (next == size) {
                        return hibyteString(bytes)
                    }
                    value += -data[position]
                    index = next
                }
            }
        }
    }

    /**
     * Session equality checks every mapped field and delegates the nested profile to
     * UserProfile.equals, where two null profiles are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthSession) return false
        if (sessionId != other.sessionId) return false
        if (userId != other.userId) return false
        if (rawAccessToken != other.rawAccessToken) return false
        if (rawExpireToken != other.rawExpireToken) return false
        if (rawExpireDate != other.rawExpireDate) return false
        if (user != other.user) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal sessions always hash alike.
     */
    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + rawAccessToken.hashCode()
        result = 31 * result + (rawExpireToken?.hashCode() ?: 0)
        result = 31 * result + (rawExpireDate?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        return result
    }

    /**
     * Same pattern as the profile's toString, except each separator's argument is the output
     * length that decodePairs keeps.
     */
    override fun toString(): String {
        val head = decodePairs("", MotionEvent.axisFromString("") + 24).intern()
        val afterSessionId = decodePairs("", 9 - Color.green(0)).intern()
        val afterUserId = decodePairs("", (ViewConfiguration.getWindowTouchSlop() shr 8) + 14).intern()
        val afterAccessToken = decodePairs("", 15 - java.lang.Long.signum(ViewConfiguration.getZoomControlsTimeout())).intern()
        val afterExpireToken = decodePairs("", 13 - Color.green(0)).intern()
        val afterExpireDate = decodePairs("", TextUtils.lastIndexOf("", '0', 0, 0) + 8).intern()
        return "$head$sessionId$afterSessionId$userId$afterUserId$rawAccessToken$afterAccessToken$rawExpireToken" +
            "$afterExpireToken${rawExpireDate.toString()}$afterExpireDate$user"
    }

    companion object {
        private val nameData = byteArrayOf()
        private const val ROUND_KEY_1 = '\u1969'
        private const val MIX_KEY_1 = '\u7648'
        private const val MIX_KEY_2 = '\u1686'
        private const val ROUND_KEY_2 = '\u8075'
        private val KEY_MASK = 0xd9b5308ba10e31e5uL.toLong()

        /**
         * Narrowing to Int and then Char keeps only the low 16 bits, so the result is key.code XOR
         * 0x31e5, the mask's low 16 bits.
         */
        private fun mixKey(key: Char): Int = (key.code.toLong() xor KEY_MASK).toInt().toChar().code

        // Decodes an encoded text pairwise in 16 rounds through a runtime-resolved round method.
        private fun decodePairs(encoded: String, length: Int): String {
            // Reads chars in pairs, so the input length must be even or input[index + 1]
            // overflows. The length argument must not exceed the input size, since String(output,
            // 0, length) would throw.
            val input = encoded.toCharArray()
            val state = PairCipherState()
            val output = CharArray(input.size)
            state.index = 0
            val pair = CharArray(2)
            while (state.index < input.size) {
                val index = state.index
                pair[0] = input[index]
                pair[1] = input[index + 1]
                // Each pair goes through 16 rounds. Each half is updated from the other using
                // shifts by 4 and 5, a mixed key and a running sum that starts at 58224 and drops
                // by 40503 per round.
                var sum = 58224
                for (round in 0 until 16) {
                    val first = pair[0]
                    pair[1] = applyRound(
                        pair[1].code,
                        (first.code + sum) xor ((first.code shl 4) + mixKey(MIX_KEY_1)),
                        first.code ushr 5,
                        ROUND_KEY_1.code
                    )
                    // The second half of the round reads the already-updated pair[1], so the two
                    // updates cannot swap order.
                    val second = pair[1]
                    pair[0] = applyRound(
                        pair[0].code,
                        (second.code + sum) xor ((second.code shl 4) + mixKey(MIX_KEY_2)),
                        second.code ushr 5,
                        ROUND_KEY_2.code
                    )
                    sum -= 40503
                }
                output[index] = pair[0]
                output[index + 1] = pair[1]
                advance(state)
            }
            return String(output, 0, length)
        }

        /**
         * Applies one half-round through a cached static method that takes four Ints and returns a
         * Char.
         */
        private fun applyRound(value: Int, mixed: Int, shifted: Int, key: Int): Char = reflect {
            val cache = JournalObserver.methodCache
            var method = cache[-851597664]
            if (method == null) {
                val owner = JournalObserver.resolveClass(
                    (KeyEvent.getMaxKeyCode() shr 16) + 38,
                    211 - ExpandableListView.getPackedPositionType(0L),
                    (ExpandableListView.getPackedPositionGroup(0L) + 31174).toChar()
                ) as Class<*>
                method = owner.getMethod("", Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                cache[-851597664] = method
            }
            (method as Method).invoke(null, value, mixed, shifted, key) as Char
        }

        /**
         * Moves the pair index for decodePairs through its own cached method, found under a
         * different cache key from the one decodeKeyed uses.
         */
        private fun advance(state: PairCipherState) {
            reflect {
                val cache = JournalObserver.methodCache
                var method = cache[805147713]
                if (method == null) {
                    val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                    val owner = JournalObserver.resolveClass(
                        java.lang.Long.signum(packed) + 49,
                        (ViewConfiguration.getEdgeSlop() shr 16) + 1506,
                        (View.MeasureSpec.makeMeasureSpec(0, 0) + 1847).toChar()
                    ) as Class<*>
                    method = owner.getMethod(decodeName(0, 0, 0), Any::class.java, Any::class.java)
                    cache[805147713] = method
                }
                (method as Method).invoke(null, state, state)
            }
        }

        /**
         * The array has 1 - base*3 bytes and the loop stops when index reaches -base*3. With base
         * 0, as at its only call, it writes one byte and returns without reading nameData.
         */
        private fun decodeName(count: Int, step: Int, base: Int): String {
            var position = count * 2 + 4
            val data = nameData
            var value = 98 - step * 3
            val last = 0 - base * 3
            val bytes = ByteArray(1 - base * 3)
            var index = 0
            while (true) {
                bytes[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    return hibyteString(bytes)
                }
                value += -data[position]
                position++
                index = next
            }
        }
    }
}

// Runs a reflective call and rethrows the underlying cause of any failure.
private inline fun <T> reflect(block: () -> T): T =
    try {
        // The block is inlined, so the cache lookup, class resolution, getMethod and invoke all
        // run inside this try.
        block()
    } catch (e: Throwable) {
        // Rethrows the cause when there is one, so a failure wrapped by Method.invoke reaches
        // callers as the invoked method's own exception; a throwable with no cause is rethrown
        // unchanged.
        throw e.cause ?: e
    }

// Builds a string with each byte as the low byte of a char and a zero high byte.
private fun hibyteString(bytes: ByteArray): String =
    String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
