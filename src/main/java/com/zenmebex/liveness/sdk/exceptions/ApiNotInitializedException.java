/*
 * Defines an OzException whose message is computed at construction instead of being held as a
 * literal. The constructor calls decodedMessage, which hands an encoded string and a key to
 * decode. decode walks the characters with a KeyedCursor and calls reflected static helpers for
 * each one. Their Method objects are found once through JournalObserver.resolveClass and cached in
 * JournalObserver.methodCache under fixed integer keys. The helper names come from decodeName,
 * which reads the byte table set by initTables. The static state here is shared by every call, so
 * the static block must run before any decode.
 */
package com.zenmebex.liveness.sdk.exceptions;

import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.zenmebex.internal.JournalObserver;
import com.zenmebex.internal.KeyedCursor;

import java.lang.reflect.Method;
import java.util.Map;

public final class ApiNotInitializedException extends OzException {
    // Byte table used to rebuild reflected method names.
    private static byte[] tableBytes = null;
    private static int tableOffset = 0;
    /**
     * Written at each loop step as a value modulo 128; decode's branch choices read flowSeed, not
     * this field.
     */
    private static int flowState;
    /**
     * Selects decode's branches; it is set only in the static block, so every call takes the same
     * paths.
     */
    private static int flowSeed;
    /**
     * Combined with a fixed mask in decode: the values are divided by (cipherKey | mask) on one
     * branch and XORed with (cipherKey ^ mask) on the other.
     */
    private static long cipherKey;

    static {
        // initTables must run before any decodeName call, because decodeName reads the table it
        // assigns.
        initTables();
        flowState = 0;
        flowSeed = 1;
        cipherKey = 3971051935536488635L;
    }

    public ApiNotInitializedException() {
        // The message is computed before the superclass constructor runs, so any failure inside
        // decode propagates unchecked out of this constructor.
        super(decodedMessage());
    }

    private static String decodedMessage() {
        // A packed position of 0 has group 0, so the key passed on is 39499.
        int key = 39499 - ExpandableListView.getPackedPositionGroup(0L);
        Object[] out = new Object[1];
        decode("",
                key, out);
        // intern returns the pooled canonical String, so repeated constructions share one message
        // instance.
        return ((String) out[0]).intern();
    }

    /**
     * Sets the table read by decodeName; it is called from the static initializer before any name
     * is rebuilt.
     */
    static void initTables() {
        tableBytes = new byte[]{};
        tableOffset = 49;
    }

    // Decodes an obfuscated string into out[0]; each character is transformed through reflected helpers.
    private static void decode(String encoded, int key, Object[] out) {
        // Every Throwable, including checked reflection exceptions, is rethrown through
        // sneakyThrow, so the method needs no throws clause.
        try {
            // A null input leaves chars null, and chars.length then throws NullPointerException,
            // which the outer catch rethrows.
            char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            // The cursor carries the key and the current position into the reflected helpers,
            // which receive it as both Object arguments.
            KeyedCursor cursor = new KeyedCursor();
            cursor.key = key;
            int length = chars.length;
            // First pass: one long per input character. The second pass below narrows these to
            // chars.
            long[] values = new long[length];
            cursor.position = 0;
            Throwable failure;
            while (true) {
                int position = cursor.position;
                if (position < chars.length) {
                    // With flowSeed 1, flow is 66, so parity is 0 and the XOR branch runs;
                    // flowState becomes 66.
                    int flow = flowSeed + 65;
                    flowState = flow % 128;
                    int parity = flow % 2;
                    Class<Integer> intType = int.class;
                    if (parity != 0) {
                        char ch = chars[position];
                        Map cache;
                        long transformed;
                        try {
                            Object[] args = new Object[3];
                            args[2] = cursor;
                            args[1] = cursor;
                            args[0] = (int) ch;
                            cache = JournalObserver.methodCache;
                            // Lookups are cached under fixed keys, so class resolution and name
                            // rebuilding happen once per process for each helper. Both branches
                            // share the same entries.
                            Object method = cache.get(886724158);
                            if (method == null) {
                                // Process IDs are below 2^22, so the shift yields 0 and the
                                // argument is 44.
                                int classArg = 44 - (android.os.Process.myPid() >> 22);
                                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                Class owner = (Class) JournalObserver.resolveClass(classArg,
                                        (degrees > 0.0 ? 1
                                        : degrees == 0.0 ? 0 : -1) + 2360,
                                        (char) (17369 - android.os.Process.getGidForName("")));
                                byte seed = (byte) 0;
                                byte seedCopy = (byte) seed;
                                Object[] nameOut = new Object[1];
                                decodeName(seed, seedCopy, (byte) (seedCopy + 1), nameOut);
                                method = owner.getMethod((String) nameOut[0], intType, Object.class, Object.class);
                                cache.put(886724158, method);
                            }
                            // The helper takes the character code and the cursor and returns a
                            // boxed Long. Exceptions it throws arrive wrapped in
                            // InvocationTargetException and are unwrapped after the loop.
                            transformed = (Long) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                        values[position] = transformed / (cipherKey | 0xcdc953684446dbb2L);
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            // This helper is called only for its effect on the cursor. The loop
                            // never changes cursor.position itself, so it ends only when this call
                            // advances the position.
                            Object method = cache.get(-1668323624);
                            if (method == null) {
                                Class owner = (Class) JournalObserver.resolveClass(TextUtils.lastIndexOf("", '0', 0) + 49,
                                        (ViewConfiguration.getScrollBarSize() >> 8) + 3395,
                                        (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 8462));
                                byte seed = (byte) 0;
                                byte seedCopy = (byte) seed;
                                Object[] nameOut = new Object[1];
                                decodeName(seed, seedCopy, (byte) seedCopy, nameOut);
                                method = owner.getMethod((String) nameOut[0], Object.class, Object.class);
                                cache.put(-1668323624, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    } else {
                        char ch = chars[position];
                        Map cache;
                        long transformed;
                        try {
                            Object[] args = new Object[3];
                            args[2] = cursor;
                            args[1] = cursor;
                            args[0] = (int) ch;
                            cache = JournalObserver.methodCache;
                            Object method = cache.get(886724158);
                            if (method == null) {
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                Class owner = (Class) JournalObserver.resolveClass((zoomControlsTimeout < 0L ? -1
                                        : zoomControlsTimeout == 0L ? 0 : 1) + 43, 2360 - KeyEvent.getDeadChar(0, 0),
                                        (char) (17370 - (ViewConfiguration.getTapTimeout() >> 16)));
                                byte seed = (byte) 0;
                                byte seedCopy = (byte) seed;
                                Object[] nameOut = new Object[1];
                                decodeName(seed, seedCopy, (byte) (seedCopy + 1), nameOut);
                                method = owner.getMethod((String) nameOut[0], intType, Object.class, Object.class);
                                cache.put(886724158, method);
                            }
                            transformed = (Long) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                        // XOR with (cipherKey ^ mask) produces the stored value; the other branch
                        // combines the same two constants with OR and division.
                        values[position] = transformed ^ (cipherKey ^ 0xcdc953684446dbb2L);
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Object method = cache.get(-1668323624);
                            if (method == null) {
                                Class owner = (Class) JournalObserver.resolveClass(48 - TextUtils.indexOf("", "", 0, 0),
                                        View.resolveSize(0, 0) + 3395, (char) (Color.rgb(0, 0, 0) + 16785678));
                                byte seed = (byte) 0;
                                byte seedCopy = (byte) seed;
                                Object[] nameOut = new Object[1];
                                decodeName(seed, seedCopy, (byte) seedCopy, nameOut);
                                method = owner.getMethod((String) nameOut[0], Object.class, Object.class);
                                cache.put(-1668323624, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                    // Only flowState is updated and flowSeed stays fixed, so every character takes
                    // the same branch.
                    flowState = (flowSeed + 85) % 128;
                    continue;
                }
                // Second pass: position is reset, and each stored long is narrowed to a char while
                // the same cursor helper steps the index.
                char[] result = new char[length];
                cursor.position = 0;
                while (true) {
                    int index = cursor.position;
                    if (index >= chars.length) {
                        String decoded = new String(result);
                        // With flowSeed 1, flow is 26, which is even, so the decoded string is
                        // stored in out[0] and the method returns.
                        int flow = flowSeed + 25;
                        flowState = flow % 128;
                        if (flow % 2 != 0) {
                            throw null;
                        }
                        out[0] = decoded;
                        return;
                    }
                    // The cast to char keeps only the low 16 bits of each long.
                    result[index] = (char) (int) values[index];
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        Map cache = JournalObserver.methodCache;
                        Object method = cache.get(-1668323624);
                        if (method == null) {
                            Class owner = (Class) JournalObserver.resolveClass(48 - (ViewConfiguration.getTapTimeout() >> 16),
                                    View.MeasureSpec.getSize(0) + 3395, (char) (TextUtils.lastIndexOf("", '0') + 8463));
                            byte seed = (byte) 0;
                            byte seedCopy = (byte) seed;
                            Object[] nameOut = new Object[1];
                            decodeName(seed, seedCopy, (byte) seedCopy, nameOut);
                            method = owner.getMethod((String) nameOut[0], Object.class, Object.class);
                            cache.put(-1668323624, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                }
                break;
            }
            // Reached only after a break on failure. Reflective calls wrap a helper's exception,
            // so its cause is rethrown in preference to the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rebuilds a short method name from the byte table into out[0].
    private static void decodeName(short tableStart, int lengthFactor, short base, Object[] out) {
        // Emits last + 1 bytes: the first comes from base, and each later one subtracts the next
        // table entry from the running value.
        byte[] table = ApiNotInitializedException.tableBytes;
        int last = lengthFactor * 4;
        int tableIndex = 3 - tableStart * 4;
        int current = base * 3 + 107;
        byte[] bytes = new byte[last + 1];
        int index;
        if (table == null) {
            current += -last;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) current;
            int next = index + 1;
            if (index == last) {
                // The String(byte[], int) constructor uses its second argument as the high byte,
                // so with 0 each char equals the unsigned byte value.
                out[0] = new String(bytes, 0);
                return;
            }
            // tableIndex starts at 3 - tableStart * 4 and is incremented before each read, so the
            // first entry read is at 4 - tableStart * 4.
            tableIndex++;
            current += -table[tableIndex];
            index = next;
        }
    }

    /**
     * The cast to the type parameter is erased, so any Throwable, checked or not, leaves here
     * unwrapped. The RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
