package com.zenmebex.internal

import java.nio.ByteBuffer
import kotlin.coroutines.jvm.internal.k_2
import kotlin.jvm.functions.Function2

class VerificationRepository {
    class CharTableDecoder : k_2(2, null), Function2<Any?, Any?, Any?> {
        private var lastValue: Any? = null
        private var apiClient: VerificationRepository? = null
        private var packageName: String? = null
        private var argument: Any? = null
        private var label: Int = 0
        private var callback: Any? = null
        private var deviceId: String? = null
        private var pendingArg: Any? = null
        private var firstResult: Any? = null
        private var canceller: ApiNotInitializedException? = null
        private var delayMillis: Long = 0L
        private var baseUrl: String? = null
        private var context: AnalysisEvent? = null

        companion object {
            private val keyBytes: ByteArray? = null
            private val keyOffset: Int = 0
            private val dataBytes: ByteArray? = null
            private val dataLength: Int = 0
            private var rotorC: Int = 0
            private var seedValue: Int = 0
            private var callCounter: Int = 0
            private var lastIndex: Int = 0
            private var baseOffset: Long = 0L
            private var charTable: CharArray? = null
            private const val STR_LEN: Int = 1388

            init {
                initKeyTable()
                rotorC = 0x0
                seedValue = 0x1
                initDataTable()
                callCounter = 0x0
                lastIndex = 0x1
                baseOffset = 7019349490439563947L
                // The character table is stored as UTF-16 code units packed into ISO-8859-1 bytes.
                val chars = CharArray(STR_LEN)
                ByteBuffer.wrap("".toByteArray(charset("ISO-8859-1"))).asCharBuffer().get(chars, 0, STR_LEN)
                charTable = chars
            }
        }
    }
}
