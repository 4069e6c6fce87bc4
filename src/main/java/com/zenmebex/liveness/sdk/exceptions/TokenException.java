/*
 * Defines an IllegalStateException whose default message is built at construction time by decode.
 * The static initializer fills the class tables and switch flags first. decode may remap the
 * alphabet table entry by entry, converts the shift value, and then builds the text character by
 * character from int codes, a char string or a byte string, chosen by the useBytes and useChars
 * flags. Method objects found by reflection are kept in the shared JournalObserver.methodCache
 * under fixed integer keys, so each is looked up only once. Failures inside decode are rethrown
 * unchanged and unchecked through sneakyThrow.
 */
package com.zenmebex.liveness.sdk.exceptions;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.zenmebex.internal.DecodeCursor;
import com.zenmebex.internal.JournalObserver;

import java.lang.reflect.Method;
import java.util.Map;

public final class TokenException extends IllegalStateException {
    /**
     * Read by decodeName and filled by initTables before any decoding can run.
     */
    private static byte[] nameTable = null;
    private static int nameSeed = 0;
    /**
     * decode recomputes counter from counterBase modulo 128 at several points.
     */
    private static int counterBase;
    private static int counter;
    private static boolean useChars;
    /**
     * Both flags are set to true in the static initializer, so decode takes the byte-string
     * branch, which is checked first.
     */
    private static boolean useBytes;
    private static int shift;
    private static char[] alphabet;

    static {
        // Runs before the remaining assignments, so nameTable is non-null by the time any
        // constructor calls decode.
        initTables();
        counterBase = 0;
        counter = 1;
        useChars = true;
        useBytes = true;
        shift = 393825284;
        // A non-null empty array, so the remapping loop in decode runs zero times and leaves table
        // empty.
        alphabet = new char[]{};
    }

    public TokenException() {
        // The message is computed by a static call, because nothing can run before super in a
        // constructor.
        super(defaultMessage());
    }

    private static String defaultMessage() {
        // decode adds this offset to, or subtracts it from, each input code before indexing the
        // table.
        int offset = 127 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        Object[] result = new Object[1];
        decode(offset, null, null,
                "",
                result);
        // decode passes its text back through result[0], and intern makes equal messages share one
        // String instance.
        return ((String) result[0]).intern();
    }

    /**
     * Passes its output back through the one-element result array. Each normal exit stores into
     * result[0] and returns, while each caught failure is kept in failure and rethrown after the
     * labeled block.
     */
    private static void decode(int offset, int[] codes, String chars, String bytes, Object[] result) {
        try {
            // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so byteCodes has one
            // entry per character; null inputs stay null.
            byte[] byteCodes = (byte[]) (bytes != null ? bytes.getBytes("ISO-8859-1") : bytes);
            char[] charCodes = (char[]) (chars != null ? chars.toCharArray() : chars);
            DecodeCursor cursor = new DecodeCursor();
            char[] table = TokenException.alphabet;
            Class<Integer> intType = int.class;
            Throwable failure;
            // Each "break decoding" skips all remaining decoding and lands at the rethrow code
            // with failure set.
            decoding: {
                // Each entry is passed through a static method that takes an int and returns a
                // Character; the mapped copy replaces table only if every call succeeds.
                if (table != null) {
                    int length = table.length;
                    char[] mapped = new char[length];
                    for (int index = 0; index < length; index++) {
                        char raw = table[index];
                        char charValue;
                        try {
                            Object[] args = {(int) raw};
                            Map cache = JournalObserver.methodCache;
                            // On a cache miss, the method name comes from decodeName and the owner
                            // class from JournalObserver.resolveClass; the result is stored under
                            // the same key for later calls.
                            Object method = cache.get(-355238990);
                            if (method == null) {
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                Class owner = (Class) JournalObserver.resolveClass(44
                                        - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                        3211 - (ViewConfiguration.getTouchSlop() >> 8),
                                        (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 48274));
                                byte zero = (byte) 0;
                                byte minusOne = (byte) (zero - 1);
                                Object[] name = new Object[1];
                                decodeName(zero, minusOne, (byte) (minusOne & 7), name);
                                method = owner.getMethod((String) name[0], intType);
                                cache.put(-355238990, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decoding;
                        }
                        mapped[index] = charValue;
                    }
                    table = mapped;
                }
                // The shift is passed through a second cached int-to-Integer method, and the
                // result intValue is added to or subtracted from every output character.
                int key = TokenException.shift;
                int intValue;
                try {
                    Object[] args = {key};
                    Map cache = JournalObserver.methodCache;
                    Object method = cache.get(257528141);
                    if (method == null) {
                        int first = (ViewConfiguration.getFadingEdgeLength() >> 16) + 64;
                        float distance = PointF.length(0.0F, 0.0F);
                        Class owner = (Class) JournalObserver.resolveClass(first,
                                (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1) + 3020,
                                (char) (57722 - Color.argb(0, 0, 0, 0)));
                        byte zero = (byte) 0;
                        byte minusOne = (byte) (zero - 1);
                        Object[] name = new Object[1];
                        decodeName(zero, minusOne, (byte) (minusOne + 1), name);
                        method = owner.getMethod((String) name[0], intType);
                        cache.put(257528141, method);
                    }
                    intValue = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decoding;
                }
                // The branches are tried in this order: bytes if useBytes is set, otherwise chars
                // if useChars is set, otherwise the int codes.
                if (!TokenException.useBytes) {
                    if (TokenException.useChars) {
                        // Reads the input from the far end: with a length of 3, position 0 reads
                        // index 2 and position 1 reads index 1, so the output is the input
                        // reversed.
                        char[] out = new char[cursor.end = charCodes.length];
                        cursor.position = 0;
                        counter = (TokenException.counterBase + 115) % 128;
                        while (true) {
                            int position = cursor.position;
                            int end = cursor.end;
                            if (position >= end) {
                                String decoded = new String(out);
                                int step = TokenException.counterBase + 63;
                                counter = step % 128;
                                if (step % 2 == 0) {
                                    int trap = 24 / 0;
                                    result[0] = decoded;
                                    return;
                                }
                                result[0] = decoded;
                                return;
                            }
                            counter = (TokenException.counterBase + 97) % 128;
                            end--;
                            out[position] = (char) (table[charCodes[end - position] - offset] - intValue);
                            // This loop never advances position itself; the cached two-argument
                            // method, given the cursor as both arguments, is the only thing here
                            // that can change cursor.position.
                            try {
                                Object[] args = new Object[2];
                                args[1] = cursor;
                                args[0] = cursor;
                                Map cache = JournalObserver.methodCache;
                                Object method = cache.get(1651202225);
                                if (method == null) {
                                    Class owner = (Class) JournalObserver.resolveClass(TextUtils.indexOf("", '0') + 49,
                                            2446 - TextUtils.indexOf("", ""),
                                            (char) (ViewConfiguration.getTapTimeout() >> 16));
                                    byte zero = (byte) 0;
                                    byte minusOne = (byte) (zero - 1);
                                    Object[] name = new Object[1];
                                    decodeName(zero, minusOne, (byte) -minusOne, name);
                                    method = owner.getMethod((String) name[0], Object.class, Object.class);
                                    cache.put(1651202225, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decoding;
                            }
                        }
                    }
                    // Unlike the other two branches, this loop advances cursor.position itself
                    // after each character.
                    char[] out = new char[cursor.end = codes.length];
                    cursor.position = 0;
                    counter = (TokenException.counterBase + 17) % 128;
                    while (true) {
                        int position = cursor.position;
                        int end = cursor.end;
                        if (position >= end) {
                            break;
                        }
                        end--;
                        // Each output character is the table entry at index code minus offset,
                        // minus intValue, read in reverse order.
                        out[position] = (char) (table[codes[end - position] - offset] - intValue);
                        position++;
                        cursor.position = position;
                    }
                    result[0] = new String(out);
                    return;
                }
                // Builds one output character per input byte, stopping when cursor.position
                // reaches cursor.end.
                char[] out = new char[cursor.end = byteCodes.length];
                cursor.position = 0;
                while (true) {
                    int position = cursor.position;
                    int end = cursor.end;
                    if (position >= end) {
                        result[0] = new String(out);
                        return;
                    }
                    // With counterBase left at 0, step is 93, which is odd, so the else branch is
                    // taken.
                    int step = TokenException.counterBase + 93;
                    counter = step % 128;
                    if (step % 2 == 0) {
                        out[position] = (char) (table[byteCodes[end * position] + offset] + intValue);
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Map cache = JournalObserver.methodCache;
                            Object method = cache.get(1651202225);
                            if (method == null) {
                                int first = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 48;
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                Class owner = (Class) JournalObserver.resolveClass(first,
                                        (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 2446,
                                        (char) (MotionEvent.axisFromString("") + 1));
                                byte zero = (byte) 0;
                                byte minusOne = (byte) (zero - 1);
                                Object[] name = new Object[1];
                                decodeName(zero, minusOne, (byte) -minusOne, name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                cache.put(1651202225, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            // This break leaves only the while loop, but that loop is the last
                            // statement in the labeled block, so control still reaches the rethrow
                            // with failure set.
                            break;
                        }
                    } else {
                        end--;
                        // Same reversed read as the char branch, but here offset is added to each
                        // byte before the table lookup.
                        out[position] = (char) (table[byteCodes[end - position] + offset] - intValue);
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Map cache = JournalObserver.methodCache;
                            Object method = cache.get(1651202225);
                            if (method == null) {
                                int first = 47 - TextUtils.lastIndexOf("", '0');
                                int second = 2445 - ExpandableListView.getPackedPositionChild(0L);
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                Class owner = (Class) JournalObserver.resolveClass(first, second,
                                        (char) (1
                                        - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)));
                                byte zero = (byte) 0;
                                byte minusOne = (byte) (zero - 1);
                                Object[] name = new Object[1];
                                decodeName(zero, minusOne, (byte) -minusOne, name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                cache.put(1651202225, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                    }
                }
            }
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException, so
            // the cause is rethrown when one is present, to surface the original error.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // Checked throwables leave decode unwrapped; writing the call as "throw" satisfies the
            // compiler, although sneakyThrow never returns.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Writes count * 3 + 1 bytes: the first from 109 minus base, and each later one by subtracting
     * the next nameTable entry, starting at index start + 5. The loop stops once position equals
     * last.
     */
    private static void decodeName(short count, byte start, short base, Object[] result) {
        byte[] table = TokenException.nameTable;
        int index = start + 4;
        int last = count * 3;
        int value = 109 - base;
        byte[] out = new byte[last + 1];
        int position;
        if (table == null) {
            // Runs only when nameTable is null; the first byte is then index minus the earlier
            // value.
            value = index + -value;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            out[position] = (byte) value;
            if (position == last) {
                // The hibyte constructor builds each char as (0 << 8) | (byte & 0xff), giving one
                // char from 0 to 255 per byte.
                result[0] = new String(out, 0);
                return;
            }
            position++;
            value += -table[index];
        }
    }

    /**
     * Called from the static initializer and also reachable within the package; each call replaces
     * nameTable with a new empty array.
     */
    static void initTables() {
        nameTable = new byte[]{};
        nameSeed = 47;
    }

    /**
     * The cast to T is erased, so the throwable is rethrown as it is, with no wrapping; the method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
