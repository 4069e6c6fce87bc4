package com.zenmebex.internal

import android.util.Size
import java.nio.ByteBuffer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class `EncodedCharTable` : Lambda<Any?>(1),
    Function1<Any?, Any?> {
    private var imageSize: Size? = null

    companion object {
        private var `characterMap`: CharArray? = null

        private var `imageIndex`: Int = 0

        private var `counter`: Int = 0

        private var `blackoutBottom`: Int = 0

        private const val `state`: Int = 0

        private var `index`: Int = 0

        private var `timestamp`: Long = 0

        private val `xorKey`: ByteArray? = null

        private val `blackoutTop`: Int

        private val `tableB`: ByteArray?

        init {
            try {
                `blackoutTop` = 0
                `tableB` = null
                `initializeTableB`()
                `imageIndex` = 0
                `counter` = 1
                `initializeTableA`()
                `blackoutBottom` = 0
                `index` = 1
                `timestamp` = 8633662633346864593L
                // Decodes the packed table: every two ISO-8859-1 bytes form one char
                val `chars` = CharArray(1302)
                ByteBuffer.wrap(""
                        .toByteArray(charset("ISO-8859-1"))).asCharBuffer().get(`chars`, 0, 1302)
                `characterMap` = `chars`
            } catch (`tmp`: Throwable) {
                throw rethrow<Throwable>(`tmp`)
            }
        }
    }
}
