/*
 * Defines a checked exception whose message is produced at construction by the same kind of char
 * decoder. buildMessage derives an offset, a rotation and a length from Android calls and hands
 * them to decode. decode shifts each source char by the offset and passes it with a static key to
 * a reflected mixer, then moves a DecodeState forward through a reflected advance helper. Both
 * lookups go through JournalObserver.methodCache under the same integer keys as its sibling
 * exception, so the first class to resolve a helper shares it. Afterwards the chars may be rotated
 * and reversed, and the String is returned through a one-element out array.
 */
package com.zenmebex.liveness.sdk.exceptions;

import android.graphics.Color;
import android.graphics.PointF;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.zenmebex.internal.DecodeState;
import com.zenmebex.internal.JournalObserver;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Because it extends Exception, it is checked, and every throwing method must declare or catch it.
 */
public final class NoNetworkException extends Exception {
    /**
     * Read by decodeName as deltas that are subtracted from a running value; initNameTable sets it
     * in the static block.
     */
    private static byte[] nameTable = null;
    private static int nameTableSeed = 0;
    /**
     * Static and shared by every decode call. Their parity chooses branches in the reverse stage
     * and after the loop.
     */
    private static int flowState;
    private static int flowSeed;
    /**
     * Passed as the second int argument to the reflected mixer for each char.
     */
    private static int charKey;

    static {
        initNameTable();
        flowState = 0;
        flowSeed = 1;
        charKey = -1178335825;
    }

    public NoNetworkException() {
        // The message has to come from a static call because super must be the first statement of
        // the constructor.
        super(buildMessage());
    }

    private static String buildMessage() {
        // getPackedPositionGroup(0L) is 0, so offset is 267; resolveSizeAndState(0, 0, 0) is 0, so
        // rotation is 16; PointF.length(0, 0) is 0, so length is 22.
        int offset = ExpandableListView.getPackedPositionGroup(0L) + 267;
        int rotation = 16 - View.resolveSizeAndState(0, 0, 0);
        float pointLength = PointF.length(0.0F, 0.0F);
        int length = 22 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
        Object[] out = new Object[1];
        decode(offset, rotation, false,
                "",
                length, out);
        // Interned so that equal messages share one instance.
        return ((String) out[0]).intern();
    }

    // Shifts every char, mixes it through a reflectively resolved helper, then optionally rotates and reverses the result.
    private static void decode(int offset, int rotation, boolean reverse, String encoded, int length, Object[] out) {
        try {
            // With flowSeed 1, flowState becomes 96 and is then overwritten with 124 two steps
            // later.
            NoNetworkException.flowState = (NoNetworkException.flowSeed + 95) % 128;
            // Source must hold at least length chars; otherwise the indexing below throws, and the
            // exception is rethrown through sneakyThrow.
            char[] source = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            // state.index is only reset in this method, never incremented, so loop progress
            // depends on the reflected advance helper that receives state twice.
            DecodeState state = new DecodeState();
            char[] result = new char[length];
            state.index = 0;
            NoNetworkException.flowState = (NoNetworkException.flowSeed + 123) % 128;
            Throwable failure;
            // The label lets a failure in the reverse stage exit the outer loop directly.
            decodeLoop: while (true) {
                int index = state.index;
                if (index >= length) {
                    // Rotates left by rotation and requires rotation <= length. For example, with
                    // length 4, rotation 1 and abcd, the first copy places a at the end and the
                    // second shifts bcd forward, giving bcda.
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
                        char[] reversed = new char[length];
                        state.index = 0;
                        while (true) {
                            int reverseIndex = state.index;
                            if (reverseIndex >= length) {
                                result = reversed;
                                break;
                            }
                            // The parity of flowSeed + 83 is checked for every char and chooses
                            // between two index formulas. For example, flowSeed 1 gives 84, which
                            // is even, so the mirrored index below is used.
                            int mixed = NoNetworkException.flowSeed + 83;
                            NoNetworkException.flowState = mixed % 128;
                            if (mixed % 2 != 0) {
                                reversed[reverseIndex] = result[length >> reverseIndex << 1];
                                try {
                                    Object[] advanceArgs = new Object[2];
                                    advanceArgs[1] = state;
                                    advanceArgs[0] = state;
                                    Map cache = JournalObserver.methodCache;
                                    // The advance Method is cached under the same key as in the
                                    // sibling exception, so it is resolved at most once across
                                    // both classes.
                                    Object advance = cache.get(-1909300150);
                                    if (advance == null) {
                                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                        Class helperClass = (Class) JournalObserver.resolveClass((complexToFraction > 0.0F ? 1
                                                : complexToFraction == 0.0F ? 0 : -1) + 59,
                                                2811 - ExpandableListView.getPackedPositionType(0L),
                                                (char) View.resolveSize(0, 0));
                                        byte first = (byte) 0;
                                        byte second = (byte) first;
                                        Object[] nameOut = new Object[1];
                                        // With start 0, decodeName returns a one-byte name and
                                        // never reads the table.
                                        decodeName(first, second, (byte) second, nameOut);
                                        advance = helperClass.getMethod((String) nameOut[0], Object.class, Object.class);
                                        cache.put(-1909300150, advance);
                                    }
                                    ((Method) advance).invoke(null, advanceArgs);
                                } catch (Throwable thrown) {
                                    // The failure is kept for the unwrap and rethrow after the
                                    // outer loop.
                                    failure = thrown;
                                    break decodeLoop;
                                }
                            } else {
                                // Mirror copy: with length 3, reversed becomes result[2],
                                // result[1], result[0].
                                reversed[reverseIndex] = result[length - reverseIndex - 1];
                                try {
                                    Object[] advanceArgs = new Object[2];
                                    advanceArgs[1] = state;
                                    advanceArgs[0] = state;
                                    Map cache = JournalObserver.methodCache;
                                    Object advance = cache.get(-1909300150);
                                    if (advance == null) {
                                        Class helperClass = (Class) JournalObserver.resolveClass(59
                                                - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                                TextUtils.getOffsetAfter("", 0) + 2811, (char) View.resolveSize(0, 0));
                                        byte first = (byte) 0;
                                        byte second = (byte) first;
                                        Object[] nameOut = new Object[1];
                                        decodeName(first, second, (byte) second, nameOut);
                                        advance = helperClass.getMethod((String) nameOut[0], Object.class, Object.class);
                                        cache.put(-1909300150, advance);
                                    }
                                    ((Method) advance).invoke(null, advanceArgs);
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break decodeLoop;
                                }
                            }
                        }
                    }
                    String decoded = new String(result);
                    // flowSeed is refreshed from flowState + 105 before the result is published.
                    int mixed = NoNetworkException.flowState + 105;
                    NoNetworkException.flowSeed = mixed % 128;
                    if (mixed % 2 == 0) {
                        throw null;
                    }
                    out[0] = decoded;
                    return;
                }
                // The sum is cast to char and wraps modulo 65536, so offset 267 plus 65300 gives
                // 31. The raw char is also kept in state.current for the helpers.
                char shifted = result[index] = (char) (offset + (state.current = source[index]));
                int key = NoNetworkException.charKey;
                Map cache;
                char mixedChar;
                try {
                    Object[] mixArgs = new Object[2];
                    mixArgs[1] = key;
                    // The shifted char goes first and the key second, matching the (int, int)
                    // lookup.
                    mixArgs[0] = (int) shifted;
                    cache = JournalObserver.methodCache;
                    // The mixer is cached under its own key, separate from the advance helper.
                    Object mixer = cache.get(-139522811);
                    if (mixer == null) {
                        Class helperClass = (Class) JournalObserver.resolveClass(TextUtils.indexOf("", '0', 0) + 65, Color.red(0) + 3020,
                                (char) (Color.red(0) + 57722));
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        Object[] nameOut = new Object[1];
                        // A base one higher than in the advance lookups changes the starting byte,
                        // so a different name is built.
                        decodeName(first, second, (byte) (second + 1), nameOut);
                        String methodName = (String) nameOut[0];
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        mixer = helperClass.getMethod(methodName, parameterTypes);
                        cache.put(-139522811, mixer);
                    }
                    // The result is unboxed as a Character, so the helper must return one or a
                    // ClassCastException follows.
                    mixedChar = (Character) ((Method) mixer).invoke(null, mixArgs);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                // The mixed char replaces the shifted char at the same position.
                result[index] = mixedChar;
                try {
                    Object[] advanceArgs = new Object[2];
                    advanceArgs[1] = state;
                    advanceArgs[0] = state;
                    Object advance = cache.get(-1909300150);
                    if (advance == null) {
                        int classArg = 59 - Color.blue(0);
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class helperClass = (Class) JournalObserver.resolveClass(classArg,
                                (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)
                                + 2811,
                                (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1));
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        Object[] nameOut = new Object[1];
                        decodeName(first, second, (byte) second, nameOut);
                        advance = helperClass.getMethod((String) nameOut[0], Object.class, Object.class);
                        cache.put(-1909300150, advance);
                    }
                    ((Method) advance).invoke(null, advanceArgs);
                    // The outer loop only continues after a successful advance; any failure falls
                    // to the break.
                    continue;
                } catch (Throwable thrown) {
                    failure = thrown;
                }
                break;
            }
            // Method.invoke wraps helper exceptions in InvocationTargetException, and unwrapping
            // the cause rethrows the helper's own exception.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable error) {
            // sneakyThrow lets checked throwables escape even though decode declares none.
            throw sneakyThrow(error);
        }
    }

    // Builds a method name from the byte table.
    private static void decodeName(short start, byte step, int base, Object[] out) {
        byte[] table = NoNetworkException.nameTable;
        // The first byte is base * 50 + 72, and each later byte subtracts the next table entry
        // from the running value.
        int value = base * 50 + 72;
        // Length is 1 - 4 * start bytes. A start of 0 gives one byte and a start of -1 gives five;
        // last is the index of the final byte.
        int scaled = start * 4;
        // The cursor is incremented before each read, so the first entry read is 4 - 4 * step. For
        // example, a step of 0 reads from index 4 onward.
        int cursor = 3 - step * 4;
        byte[] bytes = new byte[1 - scaled];
        int last = 0 - scaled;
        int position;
        if (table == null) {
            value = -cursor + value;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) value;
            cursor++;
            int next = position + 1;
            // The check comes after the byte is written, so the final byte at last is included
            // before the String is built.
            if (position == last) {
                // String(byte[], int) with a high byte of 0 makes each char equal its byte value
                // masked to 0..255.
                out[0] = new String(bytes, 0);
                return;
            }
            value = -table[cursor] + value;
            position = next;
        }
    }

    /**
     * Package-private, so it can be called again to reset the table.
     */
    static void initNameTable() {
        nameTable = new byte[]{};
        nameTableSeed = 38;
    }

    /**
     * The unchecked cast to an erased T rethrows the throwable unchanged, and the return type
     * allows throw sneakyThrow(e) at call sites.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
