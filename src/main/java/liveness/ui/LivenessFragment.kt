/*
 * A liveness-check screen as a Fragment implementing LivenessScreen: it exposes its context, SDK
 * settings, requested action types and progress flag to a PreviewController created in
 * onViewCreated, and hands that controller's final result back to the parent fragment manager
 * before removing itself. The companion's newInstance is the only way to build one; it checks a
 * runtime permission whose name is produced at run time, stores the action types as ordinals, or
 * throws with a message produced the same way. decodeString and decodeMessage share one pair-wise
 * scheme: a character table is remapped through a reflectively found method, input pairs are
 * mapped through that table as a grid, and every output char is XORed with 0x359a. Lifecycle order
 * matters: onViewCreated creates and attaches the controller, onStart logs and releases the
 * preview, onStop rebinds the views, onDestroyView stops and drops the controller, and onDestroy
 * drops the binding.
 */
package liveness.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewPropertyAnimator
import android.widget.ExpandableListView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.attempt.ActionType
import app.attempt.MediaSource
import app.config.FrameConfig
import customization.UiCustomization
import app.resources.R
import com.zenmebex.internal.CallDispatcher
import com.zenmebex.internal.JournalLogger
import com.zenmebex.internal.JournalObserver
import com.zenmebex.internal.LivenessScreen
import com.zenmebex.internal.PreviewController
import com.zenmebex.internal.SessionFactory
import com.zenmebex.internal.CameraSessionFactory
import com.zenmebex.internal.setLayoutDirection
import com.zenmebex.internal.LivenessCameraBinding
import com.zenmebex.internal.withLocale
import com.zenmebex.liveness.sdk.core.LivenessSdk
import java.lang.reflect.Method

/**
 * Character table that decodeString reads as a grid, row by row; when null, the per-char remapping
 * step is skipped and the table is used as is.
 */
private var stringTable: CharArray? = charArrayOf()
/**
 * Encoded grid width for decodeString; it goes through the same remapping method as the table
 * before use.
 */
private var stringTableWidth: Char = '\udde6'
/**
 * Byte deltas read by decodeMethodName after its first byte; a null array is read only when more
 * than one byte is built.
 */
private var methodNameBytes: ByteArray? = byteArrayOf()

// Reflective calls report the underlying failure instead of the invocation wrapper.
private inline fun <T> unwrapping(block: () -> T): T =
    try {
        block()
    } catch (e: Throwable) {
        // Any throwable that has a cause is replaced by that cause, not only reflection wrappers;
        // one without a cause is rethrown unchanged.
        throw e.cause ?: e
    }

// Three-way comparison as -1, 0 or 1.
private fun sign(value: Long, pivot: Long): Int = if (value < pivot) -1 else if (value == pivot) 0 else 1

// Decodes an obfuscated string into out[0].
private fun decodeString(key: Byte, source: String, length: Int, out: Array<Any?>) {
    // Output length comes from length, not from source, so every index up to length - 1 is read
    // from chars.
    val chars = source.toCharArray()
    // state acts as a set of scratch registers shared with the reflective helpers: cancel is the
    // current pair position, dispatchDisplayHint and getVerticalPosition hold the pair, and setX,
    // setY, getDrawableState and acceptExpiresAt are read back after the calls that receive state.
    val state = setLayoutDirection()
    var alphabet = stringTable
    val intType = Int::class.javaPrimitiveType!!
    val objectType = Any::class.java
    // Each table char is passed through the cached one-int method and replaced by its result,
    // building a new array so the stored table is never changed.
    if (alphabet != null) {
        val mapped = CharArray(alphabet.size)
        for (index in alphabet.indices) {
            val original = alphabet[index]
            mapped[index] = unwrapping {
                // The method is resolved once and cached under this key in
                // JournalObserver.methodCache; the width lookup and decodeMessage use the same
                // key, so whichever runs first fills it for all.
                var method = JournalObserver.methodCache[-239393785]
                if (method == null) {
                    // The shifted ViewConfiguration values add 0 whenever the value is below
                    // 65536, so the class arguments stay fixed in practice.
                    val owner = JournalObserver.resolveClass(
                        44 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2360,
                        (View.MeasureSpec.makeMeasureSpec(0, 0) + 17370).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    // With all-zero arguments decodeMethodName builds a one-byte name without
                    // reading its byte table.
                    decodeMethodName(0, 0, 0, name)
                    method = owner.getMethod(name[0] as String, intType)
                    JournalObserver.methodCache.put(-239393785, method)
                }
                (method as Method).invoke(null, original.code) as Char
            }
        }
        alphabet = mapped
    }
    // The grid width is the remapped value of stringTableWidth; every index below is row * width +
    // column.
    val width: Int = unwrapping {
        var method = JournalObserver.methodCache[-239393785]
        if (method == null) {
            val first = 44 - (ViewConfiguration.getScrollBarSize() shr 8)
            val uptimeMillis = SystemClock.uptimeMillis()
            val owner = JournalObserver.resolveClass(
                first,
                2361 - sign(uptimeMillis, 0L),
                (17370 - TextUtils.indexOf("", "")).toChar()
            ) as Class<*>
            val name = arrayOfNulls<Any>(1)
            decodeMethodName(0, 0, 0, name)
            method = owner.getMethod(name[0] as String, intType)
            JournalObserver.methodCache.put(-239393785, method)
        }
        (method as Method).invoke(null, stringTableWidth.code) as Char
    }.code
    val decoded = CharArray(length)
    val end: Int
    // An odd length leaves one trailing char outside the pairs; it is only shifted down by key.
    // For length 5, end is 4, decoded[4] = chars[4] - key, and pairs (0,1) and (2,3) go through
    // the loop.
    if (length % 2 != 0) {
        end = length - 1
        decoded[end] = (chars[end].code - key).toChar()
    } else {
        end = length
    }
    // With end of 0 or 1 no pair exists, so only the key shift (if any) and the XOR pass apply.
    if (end > 1) {
        state.cancel = 0
        while (true) {
            val position = state.cancel
            if (position >= end) {
                break
            }
            state.dispatchDisplayHint = chars[position]
            state.getVerticalPosition = chars[position + 1]
            // A pair of two equal chars is not looked up in the grid; each char is just shifted
            // down by key.
            if (state.dispatchDisplayHint == state.getVerticalPosition) {
                decoded[position] = (state.dispatchDisplayHint.code - key).toChar()
                decoded[position + 1] = (state.getVerticalPosition.code - key).toChar()
            } else {
                val cache = JournalObserver.methodCache
                // The 13-argument helper receives state and width and returns a value compared
                // with state.acceptExpiresAt to choose how the pair is mapped.
                val row: Int = unwrapping {
                    var method = cache[2143453370]
                    if (method == null) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val owner = JournalObserver.resolveClass(
                            48 - sign(elapsedRealtime, 0L),
                            249 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                            (48 - AndroidCharacter.getMirror('0').code).toChar()
                        ) as Class<*>
                        val types = arrayOf<Class<*>>(
                            objectType, objectType, intType, objectType, objectType, intType, objectType,
                            objectType, intType, objectType, objectType, intType, objectType
                        )
                        method = owner.getMethod("", *types)
                        cache.put(2143453370, method)
                    }
                    (method as Method).invoke(
                        null, state, state, width, state, state, width, state, state, width, state, state, width,
                        state
                    ) as Int
                }
                val acceptExpiresAt = state.acceptExpiresAt
                // When the helper's result equals acceptExpiresAt, a second reflective helper
                // supplies the first char's table index directly and the second char uses setY *
                // width + acceptExpiresAt.
                if (row == acceptExpiresAt) {
                    val column: Int = unwrapping {
                        var method = cache[1617131751]
                        if (method == null) {
                            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val owner = JournalObserver.resolveClass(
                                46 - sign(currentThreadTimeMillis, -1L),
                                sign(globalActionKeyTimeout, 0L) + 56,
                                (57115 - TextUtils.indexOf("", "", 0, 0)).toChar()
                            ) as Class<*>
                            val types = arrayOf<Class<*>>(
                                objectType, objectType, intType, intType, objectType, objectType, intType, intType,
                                objectType, intType, objectType
                            )
                            method = owner.getMethod("", *types)
                            cache.put(1617131751, method)
                        }
                        (method as Method).invoke(
                            null, state, state, width, width, state, state, width, width, state, width, state
                        ) as Int
                    }
                    val second = state.setY * width + state.acceptExpiresAt
                    val target = state.cancel
                    decoded[target] = alphabet!![column]
                    decoded[target + 1] = alphabet[second]
                } else {
                    val setX = state.setX
                    val setY = state.setY
                    // Equal setX and setY means both chars lie in one grid row, so each column
                    // steps back by one with wrap-around. For width 5, setX = setY = 2, columns 0
                    // and 3 become 4 and 2, giving indices 14 and 12.
                    if (setX == setY) {
                        // Adding width - 1 before the modulo steps back by one without going
                        // negative for column 0.
                        state.getDrawableState = (state.getDrawableState + width - 1) % width
                        state.acceptExpiresAt = (acceptExpiresAt + width - 1) % width
                        val target = state.cancel
                        decoded[target] = alphabet!![setX * width + state.getDrawableState]
                        decoded[target + 1] = alphabet[setY * width + state.acceptExpiresAt]
                    } else {
                        val second = setY * width + state.getDrawableState
                        val target = state.cancel
                        decoded[target] = alphabet!![setX * width + acceptExpiresAt]
                        decoded[target + 1] = alphabet[second]
                    }
                }
            }
            // Pairs are consumed two chars at a time, so position always stays even and position +
            // 1 stays below end.
            state.cancel += 2
        }
    }
    // The XOR pass runs over all length chars, including those from the key shift and the odd
    // trailing char.
    for (index in 0 until length) {
        decoded[index] = (decoded[index].code xor 0x359a).toChar()
    }
    out[0] = String(decoded)
}

// Builds the name of the reflective lookup method into out[0].
private fun decodeMethodName(base: Byte, count: Int, offset: Byte, out: Array<Any?>) {
    // value starts at base * 2 + 101 and each later byte is the previous one minus the next table
    // delta.
    var value = base * 2 + 101
    var position = 4 - offset * 2
    // The result holds count * 3 + 1 bytes; with count 0 the first byte is returned before any
    // table read.
    val last = count * 3
    val bytes = methodNameBytes
    val result = ByteArray(last + 1)
    var index = 0
    // When the table is null the start value is lowered by the starting position, and position
    // moves past it.
    if (bytes == null) {
        val delta = position
        position++
        value += -delta
    }
    while (true) {
        result[index] = value.toByte()
        if (index == last) {
            // High byte 0: every byte maps to the Latin-1 character of the same value.
            out[0] = String(result, Charsets.ISO_8859_1)
            return
        }
        index++
        val delta = bytes!![position]
        position++
        value += -delta
    }
}

class LivenessFragment private constructor() : Fragment(R.layout.fragment_liveness), LivenessScreen {

    /**
     * Controller built in onViewCreated and cleared in onDestroyView; null outside that window.
     */
    private var presenter: PreviewController? = null
    /**
     * Progress flag set through setInProgress and reported by isCheckInProgress.
     */
    private var initialized = false
    /**
     * Last frame state pushed through showFrameState and read back through state.
     */
    private var step: FrameConfig? = null
    /**
     * Customization and debug flag are read once from LivenessSdk.settings when the fragment is
     * constructed, so later settings changes do not reach this instance.
     */
    private val scanOptions: UiCustomization = LivenessSdk.settings.getCustomization()
    private val debugMode: Boolean = LivenessSdk.settings.isEnabled()
    /**
     * View binding kept from onViewCreated until onDestroy, which lets onStop still reach it after
     * the view is destroyed.
     */
    private var scrollCallback: LivenessCameraBinding? = null
    private var animator: ViewPropertyAnimator? = null

    /**
     * Built on first access: a context wrapped with the SDK locale. If first read while the
     * fragment is detached, null is cached and returned for the rest of the fragment's life.
     */
    private val contextLazy: Lazy<Context?> = lazy {
        val hostContext = context
        if (hostContext != null) {
            withLocale(hostContext, LivenessSdk.settings.getLocale())
        } else {
            null
        }
    }

    /**
     * Reverses newInstance's packing: each stored ordinal is turned back into an ActionType. A
     * missing array gives an empty list, an ordinal outside ActionType.values() throws, and
     * missing arguments make requireArguments throw.
     */
    private val modesLazy: Lazy<List<ActionType>> = lazy {
        val intArray = requireArguments().getIntArray(LivenessSdk.Keys.CHECK_TYPES)
        if (intArray != null) {
            val list = ArrayList<ActionType>(intArray.size)
            for (i in intArray) {
                list.add(ActionType.values()[i])
            }
            list
        } else {
            emptyList()
        }
    }

    /**
     * Unlike hostContext, this throws IllegalStateException when the fragment is not attached.
     */
    override val baseContext: Context get() = requireContext()

    override val hostActivity: Activity? get() = activity

    override fun isCheckInProgress(): Boolean = initialized

    override val isDebugEnabled: Boolean get() = debugMode

    override val livenessCallback: PreviewController? get() = presenter

    override val viewHolder: LivenessCameraBinding? get() = scrollCallback

    override val hostContext: Context? get() = contextLazy.value

    /**
     * Holds the hint animator for other code; this fragment only stores it.
     */
    override var hintAnimator: ViewPropertyAnimator? get() = animator; set(value) { animator = value }

    override val themeConfig: UiCustomization get() = scanOptions

    override val state: FrameConfig? get() = step

    override val checkTypes: List<ActionType> get() = modesLazy.value

    fun setScrollCallback(scrollCallback: LivenessCameraBinding?) {
        this.scrollCallback = scrollCallback
    }

    fun setPresenter(presenter: PreviewController?) {
        this.presenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tying the callback to this fragment's lifecycle keeps it active only while the fragment
        // is started and removes it on destroy; each back press is routed to shutDown with code
        // 13.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                shutDown(13, null, null)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner: LifecycleOwner = getViewLifecycleOwner()
        // The controller runs in the view's lifecycle scope, so its coroutines are cancelled when
        // the view is destroyed, not when the fragment is.
        this.presenter = SessionFactory.create(this, owner.lifecycleScope, CameraSessionFactory.INSTANCE)
        val holder = LivenessCameraBinding.bind(view)
        // Views are bound before the binding is stored and before attachPreview, so the controller
        // sees a ready holder.
        this.bindViews(holder)
        this.setScrollCallback(holder)
        val current: PreviewController? = this.presenter
        if (current != null) {
            val context: Context = this.requireContext()
            // Reading checkTypes here triggers the argument parsing in modesLazy.
            current.attachPreview(context, this.checkTypes)
        }
    }

    /**
     * Only stores the state; nothing here redraws the views.
     */
    override fun showFrameState(step: FrameConfig?) {
        this.step = step
    }

    override fun onStart() {
        super.onStart()
        val tag = arrayOfNulls<Any>(1)
        // The key evaluates to 17 for any long-press timeout below 65536 ms, and Color.argb(0, 0,
        // 0, 0) is 0, so the tag length is 13.
        decodeString(
            (17 - (ViewConfiguration.getLongPressTimeout() shr 16)).toByte(),
            "",
            Color.argb(0, 0, 0, 0) + 13,
            tag
        )
        val tagText = (tag[0] as String).intern()
        val message = arrayOfNulls<Any>(1)
        // Color.alpha(0) is 0, so the key is 120 and the message length is 25 for long-press
        // timeouts below 65536 ms.
        decodeString(
            (Color.alpha(0) + 120).toByte(),
            "",
            25 - (ViewConfiguration.getLongPressTimeout() shr 16),
            message
        )
        // Both strings are interned before logging, so repeated starts reuse the same instances.
        JournalLogger.logMessage(tagText, (message[0] as String).intern())
        val current: PreviewController? = this.presenter
        if (current != null) {
            // Called on every start, after the log line; nothing happens if the controller is
            // already gone.
            current.releasePreview()
        }
    }

    override fun setInProgress(isInProgress: Boolean) {
        this.initialized = isInProgress
    }

    /**
     * The parent receives the state code, message and media array under RESULT_REQUEST, then this
     * fragment removes itself. commit is asynchronous, so removal happens after this method
     * returns.
     */
    override fun onCheckFinished(state: Int, message: String?, result: Array<MediaSource>?) {
        getParentFragmentManager().setFragmentResult(
            LivenessSdk.Keys.RESULT_REQUEST,
            bundleOf(
                LivenessSdk.Keys.STATE to state,
                LivenessSdk.Keys.MESSAGE to message,
                LivenessSdk.Keys.VERIFICATION_RESULT to result
            )
        )
        getParentFragmentManager().beginTransaction().remove(this).commit()
    }

    override fun onStop() {
        super.onStop()
        // The binding is still held here even when the view is already gone, so bindCallback may
        // get a holder for a destroyed view.
        viewHolder?.let { holder ->
            this.bindCallback(holder)
        }
    }

    /**
     * Stops the preview, then drops the controller so livenessCallback returns null until
     * onViewCreated builds a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val current: PreviewController? = this.presenter
        if (current != null) {
            current.stopPreview()
        }
        this.presenter = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared here rather than in onDestroyView, which keeps onStop's rebinding working
        // between the two.
        this.scrollCallback = null
    }

    companion object {
        /**
         * Table, width and name bytes used only by decodeMessage and decodeMessageMethodName, laid
         * out like the file-level ones.
         */
        private var messageTable: CharArray? = charArrayOf()
        private var messageTableWidth: Char = '\udde5'
        private var messageNameBytes: ByteArray? = byteArrayOf()

        @JvmStatic
        fun newInstance(types: List<ActionType>): LivenessFragment {
            val args = arrayOfNulls<Any>(1)
            args[0] = LivenessSdk.getComponent()
            // The SDK component is passed in a one-slot array together with its identity hash; the
            // fragment is built only after this returns.
            CallDispatcher.dispatch(args, 683860398, -683860398, System.identityHashCode(args[0]))
            val context = LivenessSdk.requireContext()
            val scrollFriction = ViewConfiguration.getScrollFriction()
            // The key is 48 for positive scroll friction, 47 for zero, 46 for negative.
            val permissionKey =
                ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 47).toByte()
            val permission = arrayOfNulls<Any>(1)
            // View.MeasureSpec.makeMeasureSpec(0, 0) is 0, so the permission name length is 25.
            decodeMessage(permissionKey, "", 25 - View.MeasureSpec.makeMeasureSpec(0, 0), permission)
            // A result of 0 is PackageManager.PERMISSION_GRANTED; only then is a fragment built,
            // holding the action types as an int array of ordinals.
            if (ContextCompat.checkSelfPermission(context, (permission[0] as String).intern()) == 0) {
                val fragment = LivenessFragment()
                fragment.arguments = bundleOf(
                    LivenessSdk.Keys.CHECK_TYPES to types.map { it.ordinal }.toIntArray()
                )
                return fragment
            }
            val messageKey = (83 - TextUtils.indexOf("", '0', 0)).toByte()
            val message = arrayOfNulls<Any>(1)
            // A packed position of 0 has group 0, so the message length is 63; the decoded text
            // becomes the exception message.
            decodeMessage(messageKey, "", ExpandableListView.getPackedPositionGroup(0L) + 63, message)
            throw IllegalStateException((message[0] as String).intern())
        }

        // Decodes an obfuscated string into out[0].
        private fun decodeMessage(key: Byte, source: String, length: Int, out: Array<Any?>) {
            val chars = source.toCharArray()
            val state = setLayoutDirection()
            // Same algorithm as decodeString, but reading messageTable, messageTableWidth and
            // decodeMessageMethodName, and building the reflective class arguments from different
            // system values.
            var alphabet = messageTable
            val intType = Int::class.javaPrimitiveType!!
            val objectType = Any::class.java
            if (alphabet != null) {
                val mapped = CharArray(alphabet.size)
                for (index in alphabet.indices) {
                    val original = alphabet[index]
                    mapped[index] = unwrapping {
                        // Shares cache key -239393785 with decodeString, so a method cached by
                        // either is reused here without calling decodeMessageMethodName.
                        var method = JournalObserver.methodCache[-239393785]
                        if (method == null) {
                            val owner = JournalObserver.resolveClass(
                                44 - (ViewConfiguration.getEdgeSlop() shr 16),
                                TextUtils.indexOf("", "", 0) + 2360,
                                ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 17370).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMessageMethodName(0, 0, 0, name)
                            method = owner.getMethod(name[0] as String, intType)
                            JournalObserver.methodCache.put(-239393785, method)
                        }
                        (method as Method).invoke(null, original.code) as Char
                    }
                }
                alphabet = mapped
            }
            val width: Int = unwrapping {
                var method = JournalObserver.methodCache[-239393785]
                if (method == null) {
                    val owner = JournalObserver.resolveClass(
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 44,
                        2360 - TextUtils.indexOf("", ""),
                        (17370 - (Process.myTid() shr 22)).toChar()
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeMessageMethodName(0, 0, 0, name)
                    method = owner.getMethod(name[0] as String, intType)
                    JournalObserver.methodCache.put(-239393785, method)
                }
                (method as Method).invoke(null, messageTableWidth.code) as Char
            }.code
            val decoded = CharArray(length)
            val end: Int
            if (length % 2 != 0) {
                end = length - 1
                decoded[end] = (chars[end].code - key).toChar()
            } else {
                end = length
            }
            if (end > 1) {
                state.cancel = 0
                while (true) {
                    val position = state.cancel
                    if (position >= end) {
                        break
                    }
                    val first = chars[position]
                    state.dispatchDisplayHint = first
                    val second = chars[position + 1]
                    state.getVerticalPosition = second
                    // Equal pairs skip the grid and are shifted down by key, as in decodeString.
                    if (first == second) {
                        decoded[position] = (first.code - key).toChar()
                        decoded[position + 1] = (second.code - key).toChar()
                    } else {
                        val cache = JournalObserver.methodCache
                        val row: Int = unwrapping {
                            var method = cache[2143453370]
                            if (method == null) {
                                val classId = 47 - Color.green(0)
                                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                                val owner = JournalObserver.resolveClass(
                                    classId,
                                    sign(currentThreadTimeMillis, -1L) + 248,
                                    (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
                                ) as Class<*>
                                val types = arrayOf<Class<*>>(
                                    objectType, objectType, intType, objectType, objectType, intType, objectType,
                                    objectType, intType, objectType, objectType, intType, objectType
                                )
                                method = owner.getMethod("", *types)
                                cache.put(2143453370, method)
                            }
                            (method as Method).invoke(
                                null, state, state, width, state, state, width, state, state, width, state, state,
                                width, state
                            ) as Int
                        }
                        val acceptExpiresAt = state.acceptExpiresAt
                        // A match takes the first index from the second reflective helper and the
                        // second from setY * width + acceptExpiresAt.
                        if (row == acceptExpiresAt) {
                            val column: Int = unwrapping {
                                var method = cache[1617131751]
                                if (method == null) {
                                    val owner = JournalObserver.resolveClass(
                                        View.MeasureSpec.getSize(0) + 45,
                                        57 - KeyEvent.getDeadChar(0, 0),
                                        (Process.getGidForName("") + 57116).toChar()
                                    ) as Class<*>
                                    val types = arrayOf<Class<*>>(
                                        objectType, objectType, intType, intType, objectType, objectType, intType,
                                        intType, objectType, intType, objectType
                                    )
                                    method = owner.getMethod("", *types)
                                    cache.put(1617131751, method)
                                }
                                (method as Method).invoke(
                                    null, state, state, width, width, state, state, width, width, state, width, state
                                ) as Int
                            }
                            val next = state.setY * width + state.acceptExpiresAt
                            val target = state.cancel
                            decoded[target] = alphabet!![column]
                            decoded[target + 1] = alphabet[next]
                        } else {
                            val setX = state.setX
                            val setY = state.setY
                            // Same-row pairs step each column back by one with wrap-around, using
                            // width - 1 to keep the result non-negative.
                            if (setX == setY) {
                                state.getDrawableState = (state.getDrawableState + width - 1) % width
                                state.acceptExpiresAt = (acceptExpiresAt + width - 1) % width
                                val target = state.cancel
                                decoded[target] = alphabet!![setX * width + state.getDrawableState]
                                decoded[target + 1] = alphabet[setY * width + state.acceptExpiresAt]
                            } else {
                                val next = setY * width + state.getDrawableState
                                val target = state.cancel
                                decoded[target] = alphabet!![setX * width + acceptExpiresAt]
                                decoded[target + 1] = alphabet[next]
                            }
                        }
                    }
                    state.cancel += 2
                }
            }
            // Every char, including shifted ones and an odd trailing char, is XORed with 0x359a
            // before the string is built.
            for (index in 0 until length) {
                decoded[index] = (decoded[index].code xor 0x359a).toChar()
            }
            out[0] = String(decoded)
        }

        // Builds the name of the reflective lookup method into out[0].
        private fun decodeMessageMethodName(base: Short, step: Short, offset: Int, out: Array<Any?>) {
            // The result holds 1 - 2 * base bytes and stops at index -2 * base, so only base
            // values of 0 or below give a non-empty array; with base 0 one byte, 101 - step * 3,
            // is returned before the table is read.
            val doubled = base * 2
            var value = 101 - step * 3
            var position = offset * 2 + 4
            val bytes = messageNameBytes
            val result = ByteArray(1 - doubled)
            val last = 0 - doubled
            var index = 0
            // With a null table the start position moves past index 4 + offset * 2, and value is
            // raised by base * 2.
            if (bytes == null) {
                position++
                value += -last
            }
            while (true) {
                result[index] = value.toByte()
                if (index == last) {
                    // High byte 0: every byte maps to the Latin-1 character of the same value.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                index++
                val delta = -bytes!![position]
                position++
                value += delta
            }
        }
    }
}
