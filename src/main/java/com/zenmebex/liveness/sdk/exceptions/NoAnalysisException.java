/*
 * Defines an unchecked exception whose message is built at construction by running a char decoder
 * over fixed arguments. The constructor calls buildMessage, which derives an offset, a rotation
 * and a length from Android calls and passes them to decode. decode fills a char array one
 * position at a time: it adds the offset to each source char, passes the sum and a static key to a
 * helper found by reflection, then advances a shared DecodeState through a second reflected
 * helper. Both Method objects are kept in JournalObserver.methodCache under fixed integer keys.
 * After the loop the array may be rotated and reversed before the String goes into a one-element
 * out array.
 */
package com.zenmebex.liveness.sdk.exceptions;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.zenmebex.internal.DecodeState;
import com.zenmebex.internal.JournalObserver;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Because it extends RuntimeException, callers do not have to declare or catch it.
 */
public final class NoAnalysisException extends RuntimeException {
    /**
     * Read by decodeName as a running sequence of byte deltas; initNameTable fills it from the
     * static block before any constructor runs.
     */
    private static byte[] nameTable = null;
    private static int nameTableSeed = 0;
    /**
     * flowState and flowSeed are static and shared by every decode call; decode rewrites them and
     * uses their parity to choose branches.
     */
    private static int flowState;
    private static int flowSeed;
    /**
     * Passed as the second int argument to the reflected mixer for every char.
     */
    private static int charKey;

    static {
        initNameTable();
        flowState = 0;
        flowSeed = 1;
        charKey = -1178335815;
    }

    public NoAnalysisException() {
        // The message has to be computed in a static call because super must be the first
        // statement of the constructor.
        super(buildMessage());
    }

    private static String buildMessage() {
        // Color.blue(0) is 0, so offset is 288; resolveSize(0, 0) returns 0, so rotation is 37;
        // getAbsoluteGravity(0, 0) returns 0, so length is 37.
        int offset = Color.blue(0) + 288;
        int rotation = 37 - View.resolveSize(0, 0);
        int length = Gravity.getAbsoluteGravity(0, 0) + 37;
        Object[] out = new Object[1];
        decode(offset, rotation, false,
                "",
                length, out);
        // Interned so that equal messages share a single String instance.
        return ((String) out[0]).intern();
    }

    // Shifts every char, mixes it through a reflectively resolved helper, then optionally rotates and reverses the result.
    private static void decode(int offset, int rotation, boolean reverse, String encoded, int length, Object[] out) {
        try {
            // Source must hold at least length chars; a shorter or null source raises an exception
            // here that is rethrown through sneakyThrow.
            char[] source = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            // Nothing in this method increments state.index inside either loop, so progress
            // depends on the reflected advance helper, which receives state as both arguments.
            DecodeState state = new DecodeState();
            char[] result = new char[length];
            state.index = 0;
            Throwable failure;
            // The label lets a failure in the reverse stage leave the outer loop in one step.
            decodeLoop: while (true) {
                int index = state.index;
                if (index >= length) {
                    // Rotates left by rotation and needs rotation <= length. For example, with
                    // length 5, rotation 2 and abcde, the first copy puts ab at the tail and the
                    // second puts cde at the head, giving cdeab.
                    if (rotation > 0) {
                        state.shift = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(result, 0, copy, 0, length);
                        int tailShift = state.shift;
                        System.arraycopy(copy, 0, result, length - tailShift, tailShift);
                        int headShift = state.shift;
                        System.arraycopy(copy, headShift, result, 0, length - headShift);
                    }
                    if (reverse) {
                        int mixed = NoAnalysisException.flowState + 37;
                        NoAnalysisException.flowSeed = mixed % 128;
                        char[] reversed;
                        // The parity of flowState + 37 sets the starting index. For example,
                        // flowState 0 gives 37, which is odd, so the reversal starts at 0.
                        if (mixed % 2 == 0) {
                            reversed = new char[length];
                            state.index = 1;
                        } else {
                            reversed = new char[length];
                            state.index = 0;
                        }
                        while (true) {
                            int reverseIndex = state.index;
                            if (reverseIndex >= length) {
                                result = reversed;
                                break;
                            }
                            // Mirrors positions. With length 3, reversed becomes result[2],
                            // result[1], result[0].
                            reversed[reverseIndex] = result[length - reverseIndex - 1];
                            try {
                                Object[] advanceArgs = new Object[2];
                                advanceArgs[1] = state;
                                advanceArgs[0] = state;
                                Map cache = JournalObserver.methodCache;
                                // The Method is resolved only once per cache key.
                                // NoNetworkException uses the same cache and key, so whichever
                                // class resolves it first fills the entry for both.
                                Object advance = cache.get(-1909300150);
                                if (advance == null) {
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    int classArg = 58
                                            - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                                    int classKey = (ViewConfiguration.getScrollBarSize() >> 8) + 2811;
                                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                    Class helperClass = (Class) JournalObserver.resolveClass(classArg, classKey,
                                            (char) (1 - (currentThreadTimeMillis < -1L ? -1
                                            : currentThreadTimeMillis == -1L ? 0 : 1)));
                                    byte first = (byte) -1;
                                    byte second = (byte) (first + 1);
                                    Object[] nameOut = new Object[1];
                                    // decodeName returns a name of 1 - 4 * scale bytes, so a scale
                                    // of 0 gives a one-byte name.
                                    decodeName(first, second, (byte) second, nameOut);
                                    advance = helperClass.getMethod((String) nameOut[0], Object.class, Object.class);
                                    cache.put(-1909300150, advance);
                                }
                                ((Method) advance).invoke(null, advanceArgs);
                            } catch (Throwable thrown) {
                                // The failure is kept and rethrown after the outer loop ends.
                                failure = thrown;
                                break decodeLoop;
                            }
                        }
                    }
                    String decoded = new String(result);
                    int mixed = NoAnalysisException.flowState + 115;
                    NoAnalysisException.flowSeed = mixed % 128;
                    if (mixed % 2 == 0) {
                        throw null;
                    }
                    out[0] = decoded;
                    return;
                }
                // flowState is updated on each char from flowSeed. For example, flowSeed 1 gives
                // 58.
                NoAnalysisException.flowState = (NoAnalysisException.flowSeed + 57) % 128;
                // The sum is cast to char and so wraps modulo 65536: offset 288 plus 65300 gives
                // 52. The raw source char is also kept in state.current for the helpers.
                char shifted = result[index] = (char) (offset + (state.current = source[index]));
                int key = NoAnalysisException.charKey;
                Map cache;
                char mixedChar;
                try {
                    Object[] mixArgs = new Object[2];
                    // The shifted char goes first and the key second, matching the (int, int)
                    // signature looked up below.
                    mixArgs[1] = key;
                    mixArgs[0] = (int) shifted;
                    cache = JournalObserver.methodCache;
                    Object mixer = cache.get(-139522811);
                    if (mixer == null) {
                        int classArg = ExpandableListView.getPackedPositionType(0L) + 64;
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class helperClass = (Class) JournalObserver.resolveClass(classArg,
                                3021 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                (char) (TextUtils.indexOf("", "", 0) + 57722));
                        byte first = (byte) -1;
                        byte second = (byte) (first + 1);
                        Object[] nameOut = new Object[1];
                        // A base one higher than the advance lookup's base changes the starting
                        // byte, so a different method name is built.
                        decodeName(first, second, (byte) (second + 1), nameOut);
                        String methodName = (String) nameOut[0];
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        mixer = helperClass.getMethod(methodName, parameterTypes);
                        cache.put(-139522811, mixer);
                    }
                    // The mixer's return value is unboxed as a Character, so any other return type
                    // fails with ClassCastException.
                    mixedChar = (Character) ((Method) mixer).invoke(null, mixArgs);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                // The mixed char overwrites the shifted one at the same position.
                result[index] = mixedChar;
                try {
                    Object[] advanceArgs = new Object[2];
                    advanceArgs[1] = state;
                    advanceArgs[0] = state;
                    Object advance = cache.get(-1909300150);
                    if (advance == null) {
                        float minVolume = AudioTrack.getMinVolume();
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        Class helperClass = (Class) JournalObserver.resolveClass(59 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                2812 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                (char) (ViewConfiguration.getTouchSlop() >> 8));
                        byte first = (byte) -1;
                        byte second = (byte) (first + 1);
                        Object[] nameOut = new Object[1];
                        decodeName(first, second, (byte) second, nameOut);
                        advance = helperClass.getMethod((String) nameOut[0], Object.class, Object.class);
                        cache.put(-1909300150, advance);
                    }
                    ((Method) advance).invoke(null, advanceArgs);
                    // The loop only continues after a successful advance. Every failure path falls
                    // through to the break.
                    continue;
                } catch (Throwable thrown) {
                    failure = thrown;
                }
                break;
            }
            // Method.invoke wraps an exception thrown by the helper in InvocationTargetException.
            // Rethrowing the cause surfaces the helper's own exception.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable error) {
            // sneakyThrow lets a checked throwable leave a method that has no throws clause.
            throw sneakyThrow(error);
        }
    }

    // Builds a method name from the byte table.
    private static void decodeName(int start, int scale, int base, Object[] out) {
        // The first byte is base * 50 + 72, and each later byte adds the next table entry to the
        // running value.
        int value = base * 50 + 72;
        int cursor = start + 4;
        int scaled = scale * 4;
        byte[] table = NoAnalysisException.nameTable;
        // With a scale of 0 the array holds one byte; a scale of -1 gives five bytes. last is the
        // index of the final byte.
        byte[] bytes = new byte[1 - scaled];
        int last = 0 - scaled;
        int position = -1;
        if (table == null) {
            value = cursor + value;
        }
        while (true) {
            position++;
            bytes[position] = (byte) value;
            // The cursor starts at start + 4 and is incremented before each read, so the first
            // table entry read is start + 5.
            if (position == last) {
                // The deprecated String(byte[], int) constructor uses 0 as the high byte of every
                // char, so each char equals its byte value masked to 0..255.
                out[0] = new String(bytes, 0);
                return;
            }
            cursor++;
            value += table[cursor];
        }
    }

    /**
     * Package-private, so it can be called again to reset the table.
     */
    static void initNameTable() {
        nameTable = new byte[]{};
        nameTableSeed = 86;
    }

    /**
     * The cast to T is unchecked and erased, so the throwable passes through unchanged. The
     * RuntimeException return type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
