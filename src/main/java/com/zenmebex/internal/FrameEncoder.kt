/*
 * Delivers camera frames in YUV_420_888 to a frame callback and to any number of MediaCodec
 * encoder sessions, each of which writes its own MP4 file through MediaMuxer on a dedicated
 * thread. Frames arrive either from the ImageReader surface on a handler thread, when
 * asyncEncoding is set, or through encodeImage on the caller's thread. Both paths wrap the image
 * in a YuvFrameConverter, run frameCallback first and then hand the same converter to every
 * registered session while holding lock. A session registers itself in sessions while it is being
 * constructed and leaves it on release; close releases every session, then the reader, then the
 * thread. The companion object holds static key tables and string routines whose init blocks and
 * property initializers run in declaration order, so the keys are set before tag is built.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.media.Image
import android.media.ImageReader
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.liveness.sdk.core.ErrorListener
import app.config.LivenessSession
import java.io.File
import java.lang.reflect.Method
import java.util.Locale
import kotlin.concurrent.thread

/**
 * width and height size the ImageReader and every encoder format that sessions create; config goes
 * to each YuvFrameConverter and to encoder exclusion.
 */
internal class FrameEncoder(
    private val width: Int,
    private val height: Int,
    private val config: LivenessSession,
    private val asyncEncoding: Boolean,
    private val frameCallback: (YuvFrameConverter) -> Unit,
) {
    /**
     * Started only when asyncEncoding is true; its looper runs the image-available listener. The
     * name comes from decodeLong with a seed taken from getGidForName.
     */
    private val handlerThread = HandlerThread(
            decodeLong("", -android.os.Process.getGidForName("")).intern())
    /**
     * At most two images may be held at once, so each acquired image has to be closed before a
     * third can be acquired.
     */
    private val imageReader = ImageReader.newInstance(width, height,
            ImageFormat.YUV_420_888, 2)
    /**
     * Frame delivery, session registration, removal and close all synchronize on this object, so a
     * session is never removed while it is encoding a frame.
     */
    private val lock = Object()
    /**
     * Sessions add themselves from their constructor and remove themselves in release; only
     * sessions in this list receive frames.
     */
    private val sessions = mutableListOf<EncoderSession>()

    /**
     * Frames drawn into this surface reach the encoders only when asyncEncoding is true, because
     * the listener is installed only then.
     */
    val surface: Surface
        get() = imageReader.surface

    init {
        // Without async encoding no listener is set and the thread is never started, so frames
        // must be pushed through encodeImage.
        if (asyncEncoding) {
            handlerThread.start()

            // Shared by every converter the listener builds; all of them are built on the one
            // handler thread.
            val frameConverterBytesCache = YuvFrameConverter.ByteArrayCache()
            val imageAvailableListener = ImageReader.OnImageAvailableListener() {
                // acquireLatestImage skips to the newest frame and drops older queued ones. It
                // returns null when no new image is ready, and this callback then does nothing.
                val image = it.acquireLatestImage() ?: return@OnImageAvailableListener

                // Converters built here get the shared byte cache; those built in encodeImage get
                // none.
                val frameConverter = YuvFrameConverter(image, config,
                        frameConverterBytesCache)
                // The callback runs on the handler thread before any encoding and outside the
                // lock.
                frameCallback(frameConverter)
                // Every session encodes this frame while the lock is held, so release cannot
                // remove a session midway; a slow session delays the others and the next frame.
                synchronized(lock) {
                    sessions.forEach {
                        it.encodeFrame(frameConverter)
                    }
                }
                // Closing returns the image to the reader once all sessions are done with the
                // converter; without it the two-image limit would be reached after two frames.
                image.close()
            }
            // Listener callbacks are posted to the handler thread's looper, not to the thread that
            // created the reader.
            imageReader.setOnImageAvailableListener(imageAvailableListener,
                    Handler(handlerThread.looper))
        }
    }

    /**
     * Synchronous path: converts and encodes on the calling thread with no shared byte cache. The
     * image is not closed here, so the caller keeps ownership of it.
     */
    fun encodeImage(image: Image) {
        val frameConverter = YuvFrameConverter(image, config)
        frameCallback(frameConverter)
        // Same delivery order as the listener: callback first, then each registered session under
        // the lock.
        synchronized(lock) {
            sessions.forEach { it.encodeFrame(frameConverter) }
        }
    }

    /**
     * The session's codec is started and the session registered before this returns, so it
     * receives frames at once; callers must release it, or call close, to stop its codec and
     * finish its file.
     */
    fun createSession(videoFile: File, bitrate: Int, frameRate: Int,
            rotation: Int?, listener: ErrorListener): Releasable =
            EncoderSession(videoFile, bitrate, frameRate, rotation, listener)

    /**
     * Releases sessions first, so their muxers are finalized, then closes the reader and stops the
     * handler thread.
     */
    fun close() {
        synchronized(lock) {
            // Iterates a copy because each release removes its session from the list being walked.
            // release takes the lock again, which JVM monitors allow from the same thread, so here
            // each drain thread is joined while the lock is held.
            sessions.toList().forEach {
                it.release()
            }
        }
        // Errors from closing the reader are ignored so that the handler thread is still quit.
        try {
            imageReader.close()
        } catch (e: Throwable) {
        }
        // quit drops pending listener callbacks; if the thread was never started it has no effect.
        handlerThread.quit()
    }

    /**
     * Handle returned by createSession, letting callers stop a session without reaching its
     * encoding methods.
     */
    interface Releasable {
        fun release()
    }

    /**
     * One encoder plus one drain thread writing videoFile; it also serves as the ErrorListener for
     * its own failures. Construction builds the format, picks an encoder, configures and starts
     * the codec, registers the session, then starts the drain thread.
     */
    inner class EncoderSession(videoFile: File, bitrate: Int, frameRate: Int, rotation: Int?,
            private val listener: ErrorListener) : Releasable, ErrorListener {
        /**
         * True when the codec was configured for ByteBuffer input in the semi-planar color format;
         * false when it takes flexible YUV through input Images. Fixed once init finishes.
         */
        private val usesConfigure: Boolean
        private val codec: MediaCodec
        /**
         * Drains encoder output into the muxer until release interrupts it.
         */
        private val muxThread: Thread

        init {
            // The MIME type and format keys come from decodeBlocks; width and height are the outer
            // instance's.
            val format = MediaFormat.createVideoFormat(
                    decodeBlocks(intArrayOf(), MotionEvent.axisFromString("") + 10).intern(),
                    width, height).apply {
                // Bitrate is set only when positive; zero or a negative value leaves the key
                // unset.
                if (bitrate > 0) setInteger(decodeBlocks(intArrayOf(),
                        7 - ExpandableListView.getPackedPositionGroup(0L)).intern(), bitrate)
                // Frame rate is always set, under a key produced by decodeSessionMixed.
                setInteger(decodeSessionMixed(
                        signOf(ExpandableListView.getPackedPositionForGroup(0)).toChar(), "", "", "",
                        ViewConfiguration.getPressedStateDuration() shr 16).intern(), frameRate)
                // A third integer key is always set to -1.
                setInteger(decodeBlocks(intArrayOf(),
                        15 - TextUtils.lastIndexOf("", '0', 0, 0)).intern(), -1)
            }

            // Of the encoders for the format's type, the first not excluded for this device wins;
            // otherwise the first one found.
            val mime = format.getString(MediaFormat.KEY_MIME)
            // Candidates are the system's encoders whose supported types match the format's MIME
            // case-insensitively, in MediaCodecList order.
            val typeEncoders = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
                    .filter { it.name in encoderNames && it.supportedTypes.any { type -> type.equals(mime, ignoreCase = true) } }
                    .map { it.name }
            // Example: candidates [A, B] with A excluded give B. If both A and B are excluded, the
            // fallback below picks A anyway.
            val encoderName = (typeEncoders - excludedEncoders(config)).firstOrNull()
            // The pick goes into the shared companion property, so with several sessions it holds
            // the last one constructed. With no candidate at all, first() throws
            // NoSuchElementException and construction fails.
            selectedCodecName = encoderName ?: typeEncoders.first()
            // The !! cannot fail, since the line above just assigned a non-null name.
            codec = MediaCodec.createByCodecName(selectedCodecName!!)

            // Configure may run twice: the preferred color format first, then flexible YUV if the
            // codec rejects it with a CodecException.
            usesConfigure = try {
                // Byte-buffer input is only attempted when the session config asks for it.
                if (config.useByteBufferInput) {
                    format.setInteger(decodeBlocks(intArrayOf(),
                            (ViewConfiguration.getTouchSlop() shr 8) + 12).intern(),
                            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
                    codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                    true
                } else {
                    format.setInteger(decodeBlocks(intArrayOf(),
                            12 - KeyEvent.normalizeMetaState(0)).intern(),
                            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
                    codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                    false
                }
            } catch (e: MediaCodec.CodecException) {
                // Fallback for either branch. A CodecException thrown here is not caught and
                // leaves the constructor before the session is registered.
                format.setInteger(decodeBlocks(intArrayOf(),
                        11 - TextUtils.lastIndexOf("", '0')).intern(),
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                false
            }
            // Started before registration, so encodeFrame never meets an unstarted codec.
            codec.start()

            // From here on the session receives frames from either delivery path.
            synchronized(lock) {
                sessions.add(this)
            }

            // thread() starts the drain loop immediately; its name comes from decodeSessionMixed.
            muxThread = thread(name = decodeSessionMixed((KeyEvent.getMaxKeyCode() shr 16).toChar(),
                    "", "", "",
                    -1455967656 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).intern()) {
                val bufferInfo = MediaCodec.BufferInfo()
                var muxer: MediaMuxer? = null
                var videoTrackIndex = 0
                try {
                    // Thread.interrupted clears the flag while reading it; release's interrupt and
                    // an exception are the only ways out of the loop.
                    while (!Thread.interrupted()) {
                        // The 10 µs timeout keeps the loop polling, so an interrupt is noticed
                        // promptly.
                        val index =
                            codec.dequeueOutputBuffer(bufferInfo, 10L /* microseconds */)
                        // Negative results such as try-again-later or output-format-changed carry
                        // no buffer to release and are skipped.
                        if (index < 0) {
                            continue
                        }
                        // The finally block hands every dequeued buffer back to the codec,
                        // including the ones skipped by continue.
                        try {
                            // Codec config data is not written as a sample; the muxer receives it
                            // through the output format instead.
                            if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                                continue
                            }
                            // An end-of-stream buffer is released but not written, and the loop
                            // keeps running until interrupted.
                            if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                                continue
                            }
                            // The muxer is created on the first real sample, after config buffers
                            // have passed, so codec.outputFormat already describes the stream when
                            // the track is added. If no sample ever arrives, no muxer is made.
                            if (muxer == null) {
                                muxer = MediaMuxer(videoFile.path,
                                        MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                                // setOrientationHint has to come before start; a null rotation
                                // leaves the default orientation.
                                if (rotation != null) {
                                    muxer.setOrientationHint(rotation)
                                }
                                val format = codec.outputFormat
                                videoTrackIndex = muxer.addTrack(format)
                                muxer.start()
                            }
                            // writeSampleData takes the sample's offset, size, time and flags from
                            // bufferInfo.
                            val outputBuffer = codec.getOutputBuffer(index)!!
                            muxer.writeSampleData(videoTrackIndex, outputBuffer, bufferInfo)
                        } finally {
                            codec.releaseOutputBuffer(index, false)
                        }
                    }
                } catch (e: Exception) {
                    // Any failure ends the loop after being reported; the muxer is still stopped
                    // and released below, while the session stays registered and keeps receiving
                    // frames.
                    onError(e)
                }
                // Stopping finalizes the MP4; errors from stop or release are ignored so that both
                // are attempted.
                if (muxer != null) {
                    try {
                        muxer.stop()
                    } catch (e: Throwable) {
                    }
                    try {
                        muxer.release()
                    } catch (e: Throwable) {
                    }
                }
            }
        }

        /**
         * Feeds one frame into the codec, or drops it if no input buffer frees up within 10 µs.
         * Any exception is reported through onError and only that frame is lost; the session stays
         * registered.
         */
        fun encodeFrame(frameConverter: YuvFrameConverter) {
            try {
                val timeoutNs = 10L // microseconds
                val index = codec.dequeueInputBuffer(timeoutNs)
                // A negative index means no free input buffer; the frame is skipped rather than
                // waited on.
                if (index < 0) {
                    return
                }
                if (usesConfigure) {
                    val inputBuffer = codec.getInputBuffer(index)!!
                    // Data is written from the buffer's current position, and that position is
                    // reported as the offset to queueInputBuffer.
                    val offset = inputBuffer.position()
                    val frameBytes = frameConverter.frameBytes
                    // A 4:2:0 layout is assumed: the first two thirds of frameBytes are luma, the
                    // last third chroma. Example for 640x480: 460800 bytes, 307200 luma, 153600
                    // chroma, which is 76800 two-byte pairs, matching size / 6.
                    if (frameConverter.isUvInterleaved) {
                        inputBuffer.put(frameBytes, 0, frameBytes.size * 2 / 3)
                        // Interleaved chroma goes through ImageOps.putPairsSwapped, starting at
                        // byte size * 2 / 3 with size / 6 pairs, instead of being copied as it is.
                        ImageOps.putPairsSwapped(inputBuffer, frameBytes, frameBytes.size * 2 / 3,
                                frameBytes.size / 6)
                    } else {
                        inputBuffer.put(frameBytes)
                    }
                    val timestampNs = frameConverter.timestampSeconds
                    // The whole frame length is queued with no flags; the converter's
                    // timestampSeconds value is passed as the presentation time without
                    // conversion.
                    codec.queueInputBuffer(index, offset, frameBytes.size, timestampNs, 0)
                } else {
                    // This ByteBuffer is fetched only for its position, used as the offset; the
                    // frame content goes through the codec's input Image.
                    val inputBuffer = codec.getInputBuffer(index)!!
                    val offset = inputBuffer.position()
                    // getInputImage returns null when the codec cannot expose this buffer as an
                    // Image.
                    val inputImage = codec.getInputImage(index)
                    if (inputImage != null) {
                        // The converter is handed the codec's Image; the queued size below is
                        // computed rather than read back from it.
                        frameConverter.setUpFromImage(inputImage)
                        // Assumes 1.5 bytes per pixel: 640x480 gives 460800.
                        val size = frameConverter.width * frameConverter.height * 3 / 2
                        val timestampNs = frameConverter.timestampSeconds
                        codec.queueInputBuffer(index, offset, size, timestampNs, 0)
                    } else {
                        // Without an Image the dequeued buffer is still queued with zero bytes, so
                        // its index goes back to the codec.
                        val timestampNs = frameConverter.timestampSeconds
                        codec.queueInputBuffer(index, 0, 0, timestampNs, 0)
                    }
                }
            } catch (e: Exception) {
                onError(e)
            }
        }

        /**
         * Only the first call does anything: remove succeeds once, so repeated calls, or calls
         * after close, do nothing.
         */
        override fun release(): Unit {
            var needToRelease = false
            synchronized(lock) {
                if (sessions.remove(this)) {
                    needToRelease = true
                }
            }
            // Teardown runs outside the lock, so other sessions keep receiving frames while this
            // one winds down, except when close calls it with the lock already held.
            if (needToRelease) {
                // The interrupt ends the drain loop at its next check.
                muxThread.interrupt()
                // Joining before stopping the codec means the drain thread has stopped touching
                // the codec and has finalized the muxer by the time the codec is stopped.
                muxThread.join()
                // Stop failures are swallowed so that release is still attempted.
                try {
                    codec.stop()
                } catch (e: Throwable) {
                }
                try {
                    codec.release()
                } catch (e: Throwable) {
                }
            }
        }

        /**
         * Called for codec errors from both the drain thread and the frame path, so the listener
         * may run on either thread.
         */
        override fun onError(e: Throwable) {
            listener.onError(e)
            // After the listener, a forced EVENT entry with a fixed message from decodeBlocks is
            // queued to JournalLogger.
            JournalLogger.enqueueWithLevel(LogEntry.LogEntryType.EVENT, LogEntry.LogEntryData(mMessage = decodeBlocks(intArrayOf(),
                    (android.os.Process.myPid() shr 22) + 55).intern()), force = true)
        }
    }

    /**
     * Shared by all instances. Initializers run top to bottom on first use: name table, keys, tag,
     * companion name table, encoderNames, selectedCodecName, session name table.
     */
    companion object {
        /**
         * Step table read by decodeName.
         */
        private var nameTable: ByteArray? = null
        private var nameTableSize = 0
        /**
         * These keys are passed as stored to reflected methods and are also xored with
         * LONG_KEY_MASK or TABLE_MASK at their points of use.
         */
        private var longKey = 0L
        private var indexKey = 0
        private var offsetKey = 0
        private var seedKey = 0
        /**
         * decodeTable reads byteTable whenever it is non-null and falls back to shortTable
         * otherwise.
         */
        private var byteTable: ByteArray? = null
        private var shortTable: ShortArray? = null

        private var companionNameTable: ByteArray? = null
        private var companionNameTableSize = 0
        /**
         * shiftKey feeds decodeShifted; the char and mask values below feed decodeMixed's final
         * xor.
         */
        private val shiftKey = -1178335877
        private val charKey = '\u4fb1'
        private val longMask = 7613004461235740745L
        private val intMask = -647258039

        private var sessionNameTable: ByteArray? = null
        private var sessionNameTableSize = 0
        /**
         * Round keys for decodeBlocks; each entry passes through a reflected transform before use.
         */
        private val sessionKeyTable: IntArray? = intArrayOf()
        private val sessionCharKey = '\uf5a1'
        private val sessionLongMask = 7613004461235740745L
        private val sessionIntMask = -647258039

        /**
         * Runs before tag is initialized, which needs nameTable and the keys.
         */
        init {
            initNameTable()
            initKeys()
        }

        /**
         * Built once during class initialization via decodeTable, so any failure here fails the
         * whole companion's initialization.
         */
        private val tag: String = decodeTable(
                (62 - Drawable.resolveOpacity(0, 0)).toShort(),
                (ViewConfiguration.getKeyRepeatDelay() shr 16) - 10,
                410193716 - (android.os.Process.myTid() shr 22),
                -1543057116 + signOf(AudioTrack.getMaxVolume()),
                (KeyEvent.getModifierMetaStateMask().toByte() - 120).toByte()).intern()

        /**
         * companionNameTable is set only after tag, and tag's initializer reaches decodeName but
         * not decodeCompanionName.
         */
        init {
            initCompanionNameTable()
        }

        /**
         * Names of every encoder in the regular codec list, gathered once per process;
         * EncoderSession filters them by MIME.
         */
        val encoderNames: List<String> = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
                .asSequence()
                .filter { it.isEncoder }
                .map { it.name }
                .toList()

        /**
         * Last encoder chosen by any session; it starts as an empty string, not null.
         */
        var selectedCodecName: String? = ""

        /**
         * Last table to be set; decodeSessionMixed and decodeBlocks read it through
         * decodeSessionName.
         */
        init {
            initSessionNameTable()
        }

        /**
         * Assigned during class initialization, before tag is built.
         */
        private fun initKeys() {
            longKey = -3085949863615997132L
            indexKey = 275975310
            offsetKey = 1267343942
            seedKey = -1408838889
            byteTable = byteArrayOf()
        }

        /**
         * Sets decodeName's step table and its recorded size.
         */
        private fun initNameTable() {
            nameTable = byteArrayOf()
            nameTableSize = 52
        }

        /**
         * Sets decodeCompanionName's step table and its recorded size.
         */
        private fun initCompanionNameTable() {
            companionNameTable = byteArrayOf()
            companionNameTableSize = 211
        }

        /**
         * Sets decodeSessionName's step table and its recorded size.
         */
        private fun initSessionNameTable() {
            sessionNameTable = byteArrayOf()
            sessionNameTableSize = 157
        }

        // Encoders excluded for the current device model, plus those listed in the session config.
        private fun excludedEncoders(config: LivenessSession): Set<String> {
            // The device part decided below is combined with config.excludedEncoders at the end,
            // so config entries apply on every device.
            val model = Build.MODEL
            // Locale.ROOT keeps the upper-casing independent of the user's locale, so comparisons
            // with the fixed model strings behave the same everywhere.
            val upperModel = model.uppercase(Locale.ROOT)
            val knownModel = run {
                // hashCode narrows the model to a few candidates, and each branch still compares
                // the full string, so a hash collision gives no false match. A branch whose
                // comparison fails falls through to the final check below.
                when (upperModel.hashCode()) {
                    -399161842 -> {
                        val salt = Color.green(0).toChar()
                        val shift = TextUtils.indexOf("", "")
                        if (upperModel == decodeMixed(salt, "", "", "", shift).intern()) {
                            return@run true
                        }
                    }
                    -399161840 -> {
                        val base = 186 - signOf(TypedValue.complexToFraction(0, 0.0f, 0.0f))
                        val rotation = 7 - Color.blue(0)
                        val length = 9 - signOf(AudioTrack.getMaxVolume())
                        if (upperModel == decodeShifted(base, rotation, false, "", length).intern()) {
                            return@run true
                        }
                    }
                    -398985016 -> {
                        val salt = signOf(ExpandableListView.getPackedPositionForGroup(0)).toChar()
                        val shift = ViewConfiguration.getLongPressTimeout() shr 16
                        if (upperModel == decodeMixed(salt, "", "", "", shift).intern()) {
                            return@run true
                        }
                    }
                }
                // Models not caught above get one more equality check, whose result becomes
                // knownModel.
                val salt = signOf(ExpandableListView.getPackedPositionForGroup(0)).toChar()
                val shift = ImageFormat.getBitsPerPixel(0) + 1
                upperModel == decodeMixed(salt, "", "", "", shift).intern()
            }
            // A known model excludes nothing; any other model is tested against two patterns.
            val excluded: Set<String> = if (knownModel) {
                emptySet()
            } else {
                val firstPattern = decodeShifted(
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 185,
                        8 - signOf(SystemClock.elapsedRealtime()), false, "",
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 10).intern()
                // matchRegexWithFlags gets the regex and model in an array plus fixed numbers and
                // the current time, and its result is cast to Boolean. The second pattern is built
                // and tried only when the first fails.
                val matches = if (matchRegexWithFlags(arrayOf<Any?>(Regex(firstPattern), upperModel),
                                1133963020, -1133963020, System.currentTimeMillis().toInt()) as Boolean) {
                    true
                } else {
                    val secondPattern = decodeShifted(186 - TextUtils.indexOf("", '0', 0),
                            8 - ExpandableListView.getPackedPositionGroup(0L), true, "",
                            8 - signOf(PointF.length(0.0f, 0.0f))).intern()
                    matchRegexWithFlags(arrayOf<Any?>(Regex(secondPattern), upperModel),
                            1133963020, -1133963020, System.currentTimeMillis().toInt()) as Boolean
                }
                // A match on either pattern excludes nothing for the device.
                if (matches) {
                    emptySet()
                } else {
                    // Unmatched models get exactly one excluded encoder name, which depends on
                    // whether the model equals this particular string.
                    val specialModel = decodeShifted(
                            188 - (ViewConfiguration.getPressedStateDuration() shr 16),
                            View.MeasureSpec.getSize(0) + 1, false, "",
                            (ViewConfiguration.getFadingEdgeLength() shr 16) + 7).intern()
                    if (upperModel != specialModel) {
                        setOf(decodeShifted(212 - Gravity.getAbsoluteGravity(0, 0),
                                18 - View.getDefaultSize(0, 0), false,
                                "",
                                TextUtils.indexOf("", "", 0, 0) + 22).intern())
                    } else {
                        setOf(decodeShifted(View.combineMeasuredStates(0, 0) + 217,
                                8 - TextUtils.indexOf("", '0', 0), true,
                                "",
                                27 - signOf(android.os.Process.getElapsedCpuTime())).intern())
                    }
                }
            }
            // Set union, so a name in both sets appears once.
            return excluded + config.excludedEncoders
        }

        /**
         * Expands text with the masked long key and seed into a buffer whose first four chars act
         * as a rolling key. From index 4 on, each char is replaced by a reflected call on (char
         * xor key char, offset, longKey), and a second reflected call advances the state. The four
         * key chars are dropped from the result: a 10-char buffer yields 6 chars.
         */
        private fun decodeLong(text: String?, seed: Int): String {
            val chars = text?.toCharArray()
            val state = LongKeyState()
            val buffer = LongKeyState.expand(longKey xor LONG_KEY_MASK, chars, seed)
            // Output starts after the four key chars; position % 4 cycles through them.
            state.position = 4
            // Each reflected method is looked up once and cached under a fixed integer key, so
            // later calls skip class and method resolution.
            val cache = JournalObserver.methodCache
            // The loop relies on the second reflected call to advance state.position; the body
            // itself never changes it.
            while (state.position < buffer.size) {
                val position = state.position
                val offset = position - 4
                state.offset = offset
                // Example: at position 6 the char is xored with key char 2, and offset is 2.
                val mixed = (buffer[position].code xor buffer[position % 4].code).toLong()
                val offsetValue = offset.toLong()
                val key = longKey
                // unwrapped rethrows the invoked method's own exception instead of the reflection
                // wrapper.
                val decoded = unwrapped {
                    var method = cache[-1059368029]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(TextUtils.getOffsetAfter("", 0) + 46,
                                3165 - TextUtils.indexOf("", "", 0, 0),
                                (View.combineMeasuredStates(0, 0) + 42119).toChar()) as Class<*>
                        val zero = 0
                        val longType = Long::class.javaPrimitiveType
                        method = owner.getMethod(decodeName(zero, zero or 0x2d, zero),
                                longType, longType, longType)
                        cache[-1059368029] = method
                    }
                    (method as Method).invoke(null, mixed, offsetValue, key) as Char
                }
                // Written back in place, so the buffer fills with results up to the current
                // position.
                buffer[position] = decoded
                unwrapped {
                    var method = cache[1743241136]
                    if (method == null) {
                        method = (JournalObserver.resolveClass((ViewConfiguration.getTouchSlop() shr 8) + 57,
                                signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)),
                                signOf(TypedValue.complexToFloat(0)).toChar()) as Class<*>)
                                .getMethod("", Any::class.java, Any::class.java)
                        cache[1743241136] = method
                    }
                    (method as Method).invoke(null, state, state)
                }
            }
            return String(buffer, 4, buffer.size - 4)
        }

        /**
         * Gets a char count from start through a reflected call, or from a table when that call
         * returns -1, then builds that many chars. The first char comes from a reflected call;
         * each later one is the previous char plus ((table value + salt) xor mask), reading the
         * table backwards. A count of zero or less gives an empty string.
         */
        private fun decodeTable(salt: Short, start: Int, seed: Int, offset: Int, mask: Byte): String {
            val state = ByteKeyState()
            val builder = StringBuilder()
            val key = offsetKey
            val cache = JournalObserver.methodCache
            val intType = Int::class.javaPrimitiveType
            // Shares its cache key with the lookup in the table branch, so whichever resolves
            // first is reused.
            var count = unwrapped {
                var method = cache[512799724]
                if (method == null) {
                    method = (JournalObserver.resolveClass(
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 59,
                            signOf(SystemClock.elapsedRealtimeNanos()) + 4207,
                            Gravity.getAbsoluteGravity(0, 0).toChar()) as Class<*>)
                            .getMethod("", intType, intType)
                    cache[512799724] = method
                }
                (method as Method).invoke(null, start, key) as Int
            }
            // -1 means the count has to be read from a table at an index derived from offset.
            val fromTable = count == -1
            if (fromTable) {
                var table = byteTable
                if (table != null) {
                    val length = table.size
                    val bytes = ByteArray(length)
                    for (index in 0 until length) {
                        val source = table[index]
                        bytes[index] = unwrapped {
                            var method = cache[-34851627]
                            if (method == null) {
                                val owner = JournalObserver.resolveClass(88 - TextUtils.indexOf("", "", 0, 0),
                                        KeyEvent.getDeadChar(0, 0) + 511,
                                        (signOf(SystemClock.elapsedRealtimeNanos()) + 31925).toChar()) as Class<*>
                                val zero = 0
                                val one = zero + 1
                                method = owner.getMethod(decodeName(zero, one, one - 1), intType)
                                cache[-34851627] = method
                            }
                            (method as Method).invoke(null, source.toInt()) as Byte
                        }
                    }
                    table = bytes
                }
                // With byteTable present, the count comes from it at an index given by a reflected
                // call on offset; otherwise from shortTable at offset plus the unmasked indexKey,
                // with the unmasked offsetKey added in both cases.
                count = if (table != null) {
                    val original = byteTable
                    val indexSeed = indexKey
                    val index = unwrapped {
                        var method = cache[512799724]
                        if (method == null) {
                            method = (JournalObserver.resolveClass(
                                    59 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                                    4207 - TextUtils.lastIndexOf("", '0', 0),
                                    signOf(PointF.length(0.0f, 0.0f)).toChar()) as Class<*>)
                                    .getMethod("", intType, intType)
                            cache[512799724] = method
                        }
                        (method as Method).invoke(null, offset, indexSeed) as Int
                    }
                    ((original!![index].toLong() xor TABLE_MASK).toInt().toByte()
                            + (offsetKey.toLong() xor TABLE_MASK).toInt()).toByte().toInt()
                } else {
                    ((shortTable!![offset + (indexKey.toLong() xor TABLE_MASK).toInt()].toLong()
                            xor TABLE_MASK).toInt().toShort()
                            + (offsetKey.toLong() xor TABLE_MASK).toInt()).toShort().toInt()
                }
            }
            if (count > 0) {
                // Reading starts at offset + count - 2 plus the unmasked indexKey, one entry
                // further when the count came from a table, and moves down one entry per char.
                val first = offset + count - 2 + (indexKey.toLong() xor TABLE_MASK).toInt()
                val extra = if (fromTable) 1 else 0
                state.sourceIndex = first + extra
                val seedValue = seedKey
                // The reflected call gets the state, seed, seedKey and builder and returns the
                // builder; state.current then supplies the first char.
                val result = unwrapped {
                    var method = cache[-1078776511]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(49 - signOf(SystemClock.elapsedRealtime()),
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1506,
                                (TextUtils.indexOf("", '0') + 1848).toChar()) as Class<*>
                        val zero = 0
                        method = owner.getMethod(decodeName(zero, zero, zero),
                                Any::class.java, intType, intType, Any::class.java)
                        cache[-1078776511] = method
                    }
                    (method as Method).invoke(null, state, seed, seedValue, builder)
                }
                (result as StringBuilder).append(state.current)
                // Every following char is built relative to the one before it.
                state.previous = state.current
                var table = byteTable
                if (table != null) {
                    val length = table.size
                    val bytes = ByteArray(length)
                    for (index in 0 until length) {
                        bytes[index] = (table[index].toLong() xor TABLE_MASK).toInt().toByte()
                    }
                    table = bytes
                }
                val useBytes = table != null
                state.count = 1
                // Runs count - 1 more times, so the result holds count chars: a count of 5 gives
                // one char from the reflected call and four derived ones.
                while (state.count < count) {
                    if (useBytes) {
                        // sourceIndex-- reads the entry, then steps down.
                        val value = (byteTable!![state.sourceIndex--].toLong() xor TABLE_MASK).toInt().toByte()
                        // The byte and short branches differ only in the width used to wrap value
                        // + salt before the xor.
                        state.current = (state.previous.code
                                + ((value + salt).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (shortTable!![state.sourceIndex--].toLong() xor TABLE_MASK).toInt().toShort()
                        state.current = (state.previous.code
                                + ((value + salt).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            return builder.toString()
        }

        /**
         * Builds length * 2 + 1 bytes: the first is extra + 66, and each next one subtracts the
         * next nameTable entry, starting at index 4 - base * 3. Example: length 3 gives 7 bytes
         * and reads entries 4 to 9 when base is 0; length 0 gives one byte and never reads the
         * table.
         */
        private fun decodeName(base: Int, extra: Int, length: Int): String {
            val last = length * 2
            var index = 4 - base * 3
            var value = extra + 66
            val table = nameTable
            val bytes = ByteArray(last + 1)
            var position = -1
            // With no table, the start value becomes last - start and index moves forward one.
            if (table == null) {
                val start = index
                index++
                value = last + -start
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    break
                }
                val step = table!![index]
                index++
                value += -step
            }
            // ISO_8859_1 maps each byte to exactly one char, so the string length equals the byte
            // count.
            return String(bytes, Charsets.ISO_8859_1)
        }

        /**
         * For each of length chars, adds base to the input char and passes it with shiftKey to a
         * reflected method whose char replaces it, while another reflected call advances
         * state.index. Afterwards the result may be rotated left by rotation and then reversed.
         * text must hold at least length chars.
         */
        private fun decodeShifted(base: Int, rotation: Int, reverse: Boolean, text: String?,
                length: Int): String {
            val chars = text?.toCharArray()
            val state = ShiftState()
            // A var, so the reverse step can swap in the reversed array.
            var result = CharArray(length)
            state.index = 0
            val cache = JournalObserver.methodCache
            while (state.index < length) {
                val index = state.index
                state.source = chars!![index]
                // Char arithmetic wraps modulo 65536 through toChar.
                val shifted = (base + state.source.code).toChar()
                result[index] = shifted
                val keySeed = shiftKey
                val decoded = unwrapped {
                    var method = cache[-139522811]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(
                                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 64,
                                signOf(android.os.Process.getElapsedCpuTime()) + 3019,
                                (Color.blue(0) + 57722).toChar()) as Class<*>
                        val zero = 0
                        val intType = Int::class.javaPrimitiveType
                        method = owner.getMethod(decodeCompanionName(zero, zero, zero or 0x32),
                                intType, intType)
                        cache[-139522811] = method
                    }
                    (method as Method).invoke(null, shifted.code, keySeed) as Char
                }
                result[index] = decoded
                // The loop advances only through this call.
                unwrapped {
                    var method = cache[-1909300150]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(signOf(PointF.length(0.0f, 0.0f)) + 59,
                                2811 - signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)),
                                KeyEvent.getDeadChar(0, 0).toChar()) as Class<*>
                        val zero = 0
                        method = owner.getMethod(decodeCompanionName(zero, zero, zero),
                                Any::class.java, Any::class.java)
                        cache[-1909300150] = method
                    }
                    (method as Method).invoke(null, state, state)
                }
            }
            // Left rotation: chars from index rotation move to the front, and the first rotation
            // chars go to the end. Example with length 5 and rotation 2: abcde becomes cdeab. A
            // rotation above length makes arraycopy throw.
            if (rotation > 0) {
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, result, 0, length - state.shift)
            }
            // Reversal runs after rotation; with the example above, cdeab becomes baedc.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val index = state.index
                    reversed[index] = result[length - index - 1]
                    // Here too state.index advances only through the reflected call.
                    unwrapped {
                        var method = cache[-1909300150]
                        if (method == null) {
                            val owner = JournalObserver.resolveClass(signOf(SystemClock.uptimeMillis()) + 58,
                                    signOf(ViewConfiguration.getGlobalActionKeyTimeout()) + 2810,
                                    View.combineMeasuredStates(0, 0).toChar()) as Class<*>
                            val zero = 0
                            method = owner.getMethod(decodeCompanionName(zero, zero, zero),
                                    Any::class.java, Any::class.java)
                            cache[-1909300150] = method
                        }
                        (method as Method).invoke(null, state, state)
                    }
                }
                result = reversed
            }
            return String(result)
        }

        /**
         * Runs a keyed mixing pass over text: copies of key and table are changed per char by
         * reflected calls, and each output char is the updated key char xor the input char xor
         * fixed constants. key needs at least four chars (index % 4) and table at least three
         * (table[2]).
         */
        private fun decodeMixed(salt: Char, keyText: String?, tableText: String?, text: String?,
                shift: Int): String {
            val chars = text?.toCharArray()
            val tableChars = tableText?.toCharArray()
            val keyChars = keyText?.toCharArray()
            val state = CipherState()
            val keyLength = keyChars!!.size
            val key = CharArray(keyLength)
            val tableLength = tableChars!!.size
            val table = CharArray(tableLength)
            System.arraycopy(keyChars, 0, key, 0, keyLength)
            System.arraycopy(tableChars, 0, table, 0, tableLength)
            // The salt changes only key[0] and the shift only table[2].
            key[0] = (key[0].code xor salt.code).toChar()
            table[2] = (table[2].code + shift.toChar().code).toChar()
            val length = chars!!.size
            val result = CharArray(length)
            state.index = 0
            val cache = JournalObserver.methodCache
            val intType = Int::class.javaPrimitiveType
            while (state.index < length) {
                // first and second are indices into table and key, computed from the state by
                // reflected calls.
                val first = unwrapped {
                    var method = cache[-1158939106]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(Color.green(0) + 40,
                                signOf(SystemClock.elapsedRealtime()) + 2493,
                                (signOf(SystemClock.uptimeMillis()) + 50499).toChar()) as Class<*>
                        val zero = 0
                        method = owner.getMethod(decodeCompanionName(zero, zero, zero or 0x2b),
                                Any::class.java)
                        cache[-1158939106] = method
                    }
                    (method as Method).invoke(null, state) as Int
                }
                val second = unwrapped {
                    var method = cache[-1902500489]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(51 - TextUtils.lastIndexOf("", '0', 0),
                                (ViewConfiguration.getScrollBarSize() shr 8) + 2714,
                                KeyEvent.getDeadChar(0, 0).toChar()) as Class<*>
                        val zero = 0
                        method = owner.getMethod(decodeCompanionName(zero, zero, zero or 0x31),
                                Any::class.java)
                        cache[-1902500489] = method
                    }
                    (method as Method).invoke(null, state) as Int
                }
                // Key chars 0 to 3 are used in turn: char 5 uses key[1].
                val keyValue = key[state.index % 4].code * 32718
                val tableValue = table[first]
                // Updates the state from the weighted key value and the table char; state.swap,
                // read below, comes from this state.
                unwrapped {
                    var method = cache[-626163030]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(ExpandableListView.getPackedPositionGroup(0L) + 48,
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 2446,
                                (-1 - TextUtils.indexOf("", '0')).toChar()) as Class<*>
                        val zero = 0
                        method = owner.getMethod(decodeCompanionName(zero, zero, zero or 0x2d),
                                Any::class.java, intType, intType)
                        cache[-626163030] = method
                    }
                    (method as Method).invoke(null, state, keyValue, tableValue.code)
                }
                val mixedKey = key[second].code * 32718
                val mixedTable = table[first]
                val swapped = unwrapped {
                    var method = cache[104286964]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass((ViewConfiguration.getDoubleTapTimeout() shr 16) + 62,
                                1944 - signOf(ViewConfiguration.getGlobalActionKeyTimeout()),
                                (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar()) as Class<*>
                        val zero = 0
                        method = owner.getMethod(decodeCompanionName(zero, zero, zero or 0x2f),
                                intType, intType)
                        cache[104286964] = method
                    }
                    (method as Method).invoke(null, mixedKey, mixedTable.code) as Char
                }
                // table and key are both updated at second, so later chars depend on all earlier
                // ones.
                table[second] = swapped
                key[second] = state.swap
                val swapChar = key[second]
                val index = state.index
                // The three constant terms are the same for every char, so together they amount to
                // one fixed xor value; only key[second] and the input vary per char.
                result[index] = (swapChar.code.toLong() xor chars[index].code.toLong()
                        xor (longMask xor MIX_MASK)
                        xor (intMask.toLong() xor MIX_MASK).toInt().toLong()
                        xor (charKey.code.toLong() xor MIX_MASK).toInt().toChar().code.toLong())
                        .toInt().toChar()
                // Unlike the reflection-driven loops above, the index advances here directly.
                state.index = index + 1
            }
            return String(result)
        }

        /**
         * Builds 1 - extra * 2 bytes, starting from seed + 72 and adding companionNameTable
         * entries from index 4 - base * 2 on. Every call in this class passes extra 0, so the
         * result is a single char and the table is not read.
         */
        private fun decodeCompanionName(base: Int, extra: Int, seed: Int): String {
            val last = extra * 2
            var index = 3 - base * 2
            val table = companionNameTable
            var value = seed + 72
            val bytes = ByteArray(1 - last)
            val end = 0 - last
            var position = 0
            // With no table, the start value becomes index + end.
            if (table == null) {
                value = index + end
            }
            while (true) {
                index++
                bytes[position] = value.toByte()
                if (position == end) {
                    break
                }
                val step = table!![index]
                position++
                value += step
            }
            return String(bytes, Charsets.ISO_8859_1)
        }

        /**
         * Treats blocks as pairs of ints, each pair a 64-bit block with 32-bit halves, and runs a
         * 16-round Feistel network with 18 round keys taken in reverse order. Each int yields two
         * chars and the result is cut to length chars: four ints give eight chars, and length 6
         * keeps the first six. blocks needs an even size and the key table at least 18 entries.
         */
        private fun decodeBlocks(blocks: IntArray, length: Int): String {
            val state = BlockCipherState()
            val block = CharArray(4)
            // Two chars per int.
            val output = CharArray(blocks.size * 2)
            val intType = Int::class.javaPrimitiveType
            // Every key passes through a reflected transform; this transformed array is used only
            // for its size.
            var keys = sessionKeyTable
            if (keys != null) {
                val size = keys.size
                val transformed = IntArray(size)
                for (index in 0 until size) {
                    val source = keys[index]
                    transformed[index] = unwrapped {
                        val cache = JournalObserver.methodCache
                        var method = cache[-546115345]
                        if (method == null) {
                            val owner = JournalObserver.resolveClass(Drawable.resolveOpacity(0, 0) + 39,
                                    TextUtils.indexOf("", "", 0) + 599,
                                    (24431 - signOf(TypedValue.complexToFraction(0, 0.0f, 0.0f))).toChar()) as Class<*>
                            val zero = 0
                            val minusOne = zero - 1
                            method = owner.getMethod(decodeSessionName(zero, minusOne, minusOne and 8), intType)
                            cache[-546115345] = method
                        }
                        (method as Method).invoke(null, source) as Int
                    }
                }
                keys = transformed
            }
            val size = keys!!.size
            val roundKeys = IntArray(size)
            var sourceKeys = sessionKeyTable
            if (sourceKeys != null) {
                val sourceSize = sourceKeys.size
                val transformed = IntArray(sourceSize)
                for (index in 0 until sourceSize) {
                    val source = sourceKeys[index]
                    transformed[index] = unwrapped {
                        val cache = JournalObserver.methodCache
                        var method = cache[-546115345]
                        if (method == null) {
                            val owner = JournalObserver.resolveClass(39 - TextUtils.indexOf("", ""),
                                    599 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                    (24431 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar()) as Class<*>
                            val zero = 0
                            val minusOne = zero - 1
                            method = owner.getMethod(decodeSessionName(zero, minusOne, minusOne and 8), intType)
                            cache[-546115345] = method
                        }
                        (method as Method).invoke(null, source) as Int
                    }
                }
                sourceKeys = transformed
            }
            // The round keys are a fresh transformed copy, so reversing them below leaves
            // sessionKeyTable untouched.
            System.arraycopy(sourceKeys, 0, roundKeys, 0, size)
            state.index = 0
            // state.index advances through the reflected call at the end of each block, not in the
            // loop itself.
            while (state.index < blocks.size) {
                var index = state.index
                val high = blocks[index]
                // Each int is split into high and low 16-bit chars and reassembled below, so left
                // equals blocks[index] and right equals blocks[index + 1].
                block[0] = (high shr 16).toChar()
                block[1] = high.toChar()
                block[2] = (blocks[index + 1] shr 16).toChar()
                index++
                block[3] = blocks[index].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // The first reverse puts the keys in reverse order for the rounds; the second,
                // after the block, restores the order for the next block.
                withClaimPresence.reverse(roundKeys)
                // Each round xors left with its round key, derives a value from it through
                // tableHash and a reflected call, then moves right into left and that value into
                // right.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = withClaimPresence.tableHash(state.left)
                    val next = unwrapped {
                        val cache = JournalObserver.methodCache
                        var method = cache[436635183]
                        if (method == null) {
                            method = (JournalObserver.resolveClass(41 - TextUtils.getOffsetBefore("", 0),
                                    346 - android.os.Process.getGidForName(""),
                                    (TextUtils.indexOf("", '0', 0, 0) + 41011).toChar()) as Class<*>)
                                    .getMethod("", Any::class.java, intType, Any::class.java, Any::class.java)
                            cache[436635183] = method
                        }
                        (method as Method).invoke(null, state, mixed, state, state) as Int
                    }
                    state.left = state.right
                    state.right = next
                }
                val left = state.left
                val right = state.right
                // Undoes the last round's swap before the final two keys are applied.
                state.left = right
                state.right = left
                // With exactly 18 keys, positions 16 and 17 of the reversed array hold the
                // original keys 1 and 0.
                val newRight = left xor roundKeys[16]
                state.right = newRight
                val newLeft = right xor roundKeys[17]
                state.left = newLeft
                // ushr keeps the high 16 bits unsigned.
                block[0] = (newLeft ushr 16).toChar()
                block[1] = newLeft.toChar()
                block[2] = (newRight ushr 16).toChar()
                block[3] = newRight.toChar()
                withClaimPresence.reverse(roundKeys)
                // Chars go at twice the block's starting int index, two per int.
                val position = state.index
                output[position * 2] = block[0]
                output[position * 2 + 1] = block[1]
                output[position * 2 + 2] = block[2]
                output[position * 2 + 3] = block[3]
                unwrapped {
                    val cache = JournalObserver.methodCache
                    var method = cache[-2057570962]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(signOf(SystemClock.uptimeMillis()) + 50,
                                1401 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                                (39211 - (ViewConfiguration.getTapTimeout() shr 16)).toChar()) as Class<*>
                        val zero = 0
                        val minusOne = zero - 1
                        method = owner.getMethod(decodeSessionName(zero, minusOne, minusOne and 9),
                                Any::class.java, Any::class.java)
                        cache[-2057570962] = method
                    }
                    (method as Method).invoke(null, state, state)
                }
            }
            // Chars beyond length are dropped; a length above the output size throws.
            return String(output, 0, length)
        }

        /**
         * Same algorithm as decodeMixed, but method names come from decodeSessionName and the
         * final xor uses the session constants.
         */
        private fun decodeSessionMixed(salt: Char, keyText: String?, tableText: String?, text: String?,
                shift: Int): String {
            val chars = text?.toCharArray()
            val tableChars = tableText?.toCharArray()
            val keyChars = keyText?.toCharArray()
            val state = CipherState()
            val keyLength = keyChars!!.size
            val key = CharArray(keyLength)
            val tableLength = tableChars!!.size
            val table = CharArray(tableLength)
            System.arraycopy(keyChars, 0, key, 0, keyLength)
            System.arraycopy(tableChars, 0, table, 0, tableLength)
            // As in decodeMixed, the salt changes key[0] and the shift changes table[2].
            key[0] = (key[0].code xor salt.code).toChar()
            table[2] = (table[2].code + shift.toChar().code).toChar()
            val length = chars!!.size
            val result = CharArray(length)
            state.index = 0
            val cache = JournalObserver.methodCache
            val intType = Int::class.javaPrimitiveType
            while (state.index < length) {
                val first = unwrapped {
                    var method = cache[-1158939106]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(Gravity.getAbsoluteGravity(0, 0) + 40,
                                (KeyEvent.getMaxKeyCode() shr 16) + 2494,
                                (signOf(SystemClock.elapsedRealtime()) + 50499).toChar()) as Class<*>
                        val zero = 0
                        val minusOne = zero - 1
                        method = owner.getMethod(decodeSessionName(zero, minusOne, minusOne and 6),
                                Any::class.java)
                        cache[-1158939106] = method
                    }
                    (method as Method).invoke(null, state) as Int
                }
                val second = unwrapped {
                    var method = cache[-1902500489]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(TextUtils.getOffsetAfter("", 0) + 52,
                                2714 - TextUtils.getCapsMode("", 0, 0),
                                (AndroidCharacter.getMirror('0').code - 48).toChar()) as Class<*>
                        val zero = 0
                        val minusOne = zero - 1
                        method = owner.getMethod(decodeSessionName(zero, minusOne, minusOne + 1),
                                Any::class.java)
                        cache[-1902500489] = method
                    }
                    (method as Method).invoke(null, state) as Int
                }
                val keyValue = key[state.index % 4].code * 32718
                val tableValue = table[first]
                unwrapped {
                    var method = cache[-626163030]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(signOf(SystemClock.uptimeMillis()) + 47,
                                (ViewConfiguration.getLongPressTimeout() shr 16) + 2446,
                                signOf(AudioTrack.getMinVolume()).toChar()) as Class<*>
                        val zero = 0
                        val tableSize = sessionNameTable!!.size.toByte().toInt()
                        method = owner.getMethod(decodeSessionName(zero, zero - 1, tableSize),
                                Any::class.java, intType, intType)
                        cache[-626163030] = method
                    }
                    (method as Method).invoke(null, state, keyValue, tableValue.code)
                }
                val mixedKey = key[second].code * 32718
                val mixedTable = table[first]
                val swapped = unwrapped {
                    var method = cache[104286964]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(
                                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 62,
                                1942 - TextUtils.indexOf("", '0', 0),
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()) as Class<*>
                        val zero = 0
                        val minusOne = zero - 1
                        method = owner.getMethod(decodeSessionName(zero, minusOne, minusOne + 3),
                                intType, intType)
                        cache[104286964] = method
                    }
                    (method as Method).invoke(null, mixedKey, mixedTable.code) as Char
                }
                table[second] = swapped
                key[second] = state.swap
                val swapChar = key[second]
                val index = state.index
                result[index] = (swapChar.code.toLong() xor chars[index].code.toLong()
                        xor (sessionLongMask xor MIX_MASK)
                        xor (sessionIntMask.toLong() xor MIX_MASK).toInt().toLong()
                        xor (sessionCharKey.code.toLong() xor MIX_MASK).toInt().toChar().code.toLong())
                        .toInt().toChar()
                state.index = index + 1
            }
            return String(result)
        }

        /**
         * Builds 1 - base * 2 bytes, starting at 121 - seed and adding sessionNameTable entries
         * from index offset + 5 on. Every call in this class passes base 0, so the result is one
         * char and the table is not read.
         */
        private fun decodeSessionName(base: Int, offset: Int, seed: Int): String {
            val last = base * 2
            val table = sessionNameTable
            var index = offset + 4
            var value = 121 - seed
            val bytes = ByteArray(1 - last)
            val end = 0 - last
            var position = -1
            if (table == null) {
                value = end + value
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == end) {
                    break
                }
                index++
                value += table!![index]
            }
            return String(bytes, Charsets.ISO_8859_1)
        }
    }
}

/**
 * Xored with longKey before LongKeyState.expand.
 */
private val LONG_KEY_MASK = 0x83629b8005b0dbfduL.toLong()
/**
 * Applied to byteTable and shortTable entries and to indexKey and offsetKey in decodeTable.
 */
private val TABLE_MASK = 0x9d9974394b8a2255uL.toLong()
/**
 * Xored with the mixing constants in decodeMixed and decodeSessionMixed.
 */
private const val MIX_MASK = 0x69a6d338d96ba049L

/**
 * Returns -1, 0 or 1; used to turn platform call results into small offsets.
 */
private fun signOf(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1

/**
 * NaN fails both comparisons and yields -1.
 */
private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

/**
 * As with Float, NaN yields -1.
 */
private fun signOf(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

// Reflective calls wrap failures; the underlying cause is rethrown when there is one.
private inline fun <T> unwrapped(block: () -> T): T =
        try {
            block()
        } catch (e: Throwable) {
            // Exceptions with no cause, such as a failed method lookup, are rethrown unchanged.
            throw e.cause ?: e
        }
