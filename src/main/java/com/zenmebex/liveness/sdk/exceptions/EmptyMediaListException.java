/*
 * Defines a RuntimeException whose message is rebuilt at construction by decode. decode first maps
 * each alphabet entry through a reflected int-to-Character helper. It then gets a shift, delta, by
 * passing cipherKey to a reflected int helper. Finally it rebuilds the output from one of three
 * code sources, chosen by the static flags useBytes and useChars. Each reflected Method is found
 * through JournalObserver.resolveClass, named by decodeName from the static byte table, and cached
 * in JournalObserver.methodCache under a fixed key. The static initializer must run initTables
 * before any name is rebuilt.
 */
package com.zenmebex.liveness.sdk.exceptions;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.zenmebex.internal.JournalObserver;
import com.zenmebex.internal.RangeCursor;

import java.lang.reflect.Method;
import java.util.Map;

public final class EmptyMediaListException extends RuntimeException {
    // Byte table used to rebuild reflected method names.
    private static byte[] tableBytes = null;
    private static int tableOffset = 0;
    /**
     * Written on the byte path. The chars and codes paths read it to choose their branch.
     */
    private static int flowSeed;
    /**
     * Read by the byte path to choose a branch. It is written only on the chars and codes paths,
     * so it stays 1 while only the byte path runs.
     */
    private static int flowState;
    private static boolean useChars;
    /**
     * Set true here and never reassigned in this class, so decode always takes the ISO-8859-1 byte
     * path and skips the chars and codes paths.
     */
    private static boolean useBytes;
    /**
     * Passed to the int helper, whose result delta is subtracted from each mapped character.
     */
    private static int cipherKey;
    /**
     * Lookup table indexed by code plus offset. decode remaps it into a local copy and leaves this
     * field unchanged, so every call remaps from the same contents.
     */
    private static char[] alphabet;

    static {
        // initTables must assign the table before any decodeName call reads it.
        initTables();
        flowSeed = 0;
        flowState = 1;
        useChars = true;
        useBytes = true;
        cipherKey = 393825304;
        alphabet = new char[]{};
    }

    public EmptyMediaListException() {
        // The message is computed before the superclass constructor runs, so a failure in decode
        // propagates out of this constructor.
        super(decodedMessage());
    }

    private static String decodedMessage() {
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // elapsedRealtimeNanos counts time since boot and is positive on a running device, so the
        // sign term is 1 and offset is 127.
        int offset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 126;
        Object[] out = new Object[1];
        // Only the bytes argument is supplied. codes and chars are null, which fits useBytes
        // selecting the byte path.
        decode(offset, null, null,
                "",
                out);
        // intern returns the pooled canonical String, so repeated constructions share one message
        // instance.
        return ((String) out[0]).intern();
    }

    // Decodes an obfuscated string into out[0] by mapping codes through the alphabet.
    private static void decode(int offset, int[] codes, String chars, String bytes, Object[] out) {
        // Every Throwable, including the checked encoding exception and reflection exceptions,
        // leaves through sneakyThrow without a throws clause.
        try {
            // ISO-8859-1 maps each char below 256 to exactly one byte, so there is one code per
            // input character.
            byte[] byteCodes = (byte[]) (bytes != null ? bytes.getBytes("ISO-8859-1") : bytes);
            char[] charCodes = (char[]) (chars != null ? chars.toCharArray() : chars);
            RangeCursor cursor = new RangeCursor();
            char[] alphabet = EmptyMediaListException.alphabet;
            Class<Integer> intType = int.class;
            Throwable failure;
            decoding: {
                // Each entry is passed through the reflected helper into a new array, and the
                // local alphabet is replaced only after all entries succeed.
                if (alphabet != null) {
                    int length = alphabet.length;
                    char[] mapped = new char[length];
                    for (int index = 0; index < length; index++) {
                        char ch = alphabet[index];
                        char charValue;
                        try {
                            Object[] args = {(int) ch};
                            Map cache = JournalObserver.methodCache;
                            Object method = cache.get(-355238990);
                            if (method == null) {
                                Class owner = (Class) JournalObserver.resolveClass(View.resolveSize(0, 0) + 44,
                                        3211 - KeyEvent.normalizeMetaState(0),
                                        (char) (48273 - TextUtils.lastIndexOf("", '0')));
                                byte seed = (byte) 0;
                                byte seedCopy = (byte) seed;
                                Class[] parameterTypes = new Class[1];
                                parameterTypes[0] = intType;
                                Object[] nameOut = new Object[1];
                                decodeName(seed, seedCopy, (byte) (seedCopy | 7), nameOut);
                                method = owner.getMethod((String) nameOut[0], parameterTypes);
                                cache.put(-355238990, method);
                            }
                            // The result is cast to Character. A failure in the helper lands in
                            // the catch and breaks out of the decoding block to the unwrap step.
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decoding;
                        }
                        mapped[index] = charValue;
                    }
                    alphabet = mapped;
                }
                int key = EmptyMediaListException.cipherKey;
                int delta;
                try {
                    Object[] args = {key};
                    Map cache = JournalObserver.methodCache;
                    // This lookup is cached like the others, so the int helper is resolved once
                    // per process.
                    Object method = cache.get(257528141);
                    if (method == null) {
                        Class owner = (Class) JournalObserver.resolveClass((ViewConfiguration.getDoubleTapTimeout() >> 16) + 64,
                                (ViewConfiguration.getScrollBarSize() >> 8) + 3020,
                                (char) (57722 - KeyEvent.normalizeMetaState(0)));
                        byte seed = (byte) 0;
                        byte seedCopy = (byte) seed;
                        Object[] nameOut = new Object[1];
                        decodeName(seed, seedCopy, (byte) seedCopy, nameOut);
                        method = owner.getMethod((String) nameOut[0], intType);
                        cache.put(257528141, method);
                    }
                    // delta is computed once per call and applied uniformly to every output
                    // character.
                    delta = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break decoding;
                }
                // The byte path below runs when useBytes is true. The chars path runs only when
                // useBytes is false and useChars is true, and the codes path only when both are
                // false.
                if (!EmptyMediaListException.useBytes) {
                    if (EmptyMediaListException.useChars) {
                        int flow = EmptyMediaListException.flowSeed + 97;
                        flowState = flow % 128;
                        char[] result;
                        if (flow % 2 == 0) {
                            result = new char[cursor.limit = charCodes.length];
                            cursor.position = 1;
                        } else {
                            result = new char[cursor.limit = charCodes.length];
                            cursor.position = 0;
                        }
                        while (true) {
                            int position = cursor.position;
                            int limit = cursor.limit;
                            if (position >= limit) {
                                out[0] = new String(result);
                                return;
                            }
                            flowState = (EmptyMediaListException.flowSeed + 29) % 128;
                            limit--;
                            // Codes are read from the end: after limit is decremented, position 0
                            // reads the last code, which reverses the order.
                            result[position] = (char) (alphabet[charCodes[limit - position] - offset] - delta);
                            try {
                                Object[] args = new Object[2];
                                args[1] = cursor;
                                args[0] = cursor;
                                Map cache = JournalObserver.methodCache;
                                Object method = cache.get(1651202225);
                                if (method == null) {
                                    Class owner = (Class) JournalObserver.resolveClass(android.os.Process.getGidForName("") + 49,
                                            (ViewConfiguration.getLongPressTimeout() >> 16) + 2446,
                                            (char) View.combineMeasuredStates(0, 0));
                                    byte seed = (byte) 0;
                                    byte seedCopy = (byte) seed;
                                    Object[] nameOut = new Object[1];
                                    decodeName(seed, seedCopy, (byte) (seedCopy + 1), nameOut);
                                    method = owner.getMethod((String) nameOut[0], Object.class, Object.class);
                                    cache.put(1651202225, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decoding;
                            }
                        }
                    }
                    // Codes path: it needs a non-null codes array; the call in this class passes
                    // null here.
                    char[] result = new char[cursor.limit = codes.length];
                    cursor.position = 0;
                    EmptyMediaListException.flowSeed = (flowState + 87) % 128;
                    while (true) {
                        int position = cursor.position;
                        int limit = cursor.limit;
                        if (position >= limit) {
                            break;
                        }
                        int flow = EmptyMediaListException.flowSeed + 89;
                        flowState = flow % 128;
                        if (flow % 2 == 0) {
                            result[position] = (char) (alphabet[codes[limit - position] << offset] << delta);
                            position %= 0;
                        } else {
                            limit--;
                            result[position] = (char) (alphabet[codes[limit - position] - offset] - delta);
                            position++;
                        }
                        // Each iteration writes its position back so the loop test sees the
                        // advanced cursor.
                        cursor.position = position;
                    }
                    out[0] = new String(result);
                    return;
                }
                // Byte path: the output has one char per byte and starts at position 0. The
                // reflected cursor helper advances the position, because the loop body never
                // writes cursor.position.
                char[] result = new char[cursor.limit = byteCodes.length];
                cursor.position = 0;
                while (true) {
                    int position = cursor.position;
                    int limit = cursor.limit;
                    if (position >= limit) {
                        out[0] = new String(result);
                        return;
                    }
                    // With flowState 1, flow is 86, which is even, so the else branch runs and
                    // flowSeed becomes 86. flowState is not changed on this path, so every
                    // iteration takes the same branch.
                    int flow = flowState + 85;
                    EmptyMediaListException.flowSeed = flow % 128;
                    if (flow % 2 != 0) {
                        limit--;
                        result[position] = (char) (alphabet[byteCodes[limit * position] + offset] % delta);
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Map cache = JournalObserver.methodCache;
                            Object method = cache.get(1651202225);
                            if (method == null) {
                                int lengthArg = TextUtils.getTrimmedLength("") + 48;
                                int offsetArg = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 2446;
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                Class owner = (Class) JournalObserver.resolveClass(lengthArg, offsetArg,
                                        (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                                byte seed = (byte) 0;
                                byte seedCopy = (byte) seed;
                                Object[] nameOut = new Object[1];
                                decodeName(seed, seedCopy, (byte) (seedCopy + 1), nameOut);
                                method = owner.getMethod((String) nameOut[0], Object.class, Object.class);
                                cache.put(1651202225, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    } else {
                        limit--;
                        // This reads byteCodes[L - 1 - p], so the output reverses the input. For 3
                        // bytes, position 0 reads index 2. Each byte plus offset indexes the
                        // mapped alphabet, and delta is subtracted from the result.
                        result[position] = (char) (alphabet[byteCodes[limit - position] + offset] - delta);
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Map cache = JournalObserver.methodCache;
                            Object method = cache.get(1651202225);
                            if (method == null) {
                                int lengthArg = 48 - (ViewConfiguration.getPressedStateDuration() >> 16);
                                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                Class owner = (Class) JournalObserver.resolveClass(lengthArg,
                                        2447
                                        - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                        (char) KeyEvent.keyCodeFromString(""));
                                byte seed = (byte) 0;
                                byte seedCopy = (byte) seed;
                                Object[] nameOut = new Object[1];
                                decodeName(seed, seedCopy, (byte) (seedCopy + 1), nameOut);
                                method = owner.getMethod((String) nameOut[0], Object.class, Object.class);
                                cache.put(1651202225, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                }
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
    private static void decodeName(int tableStart, int lengthFactor, short base, Object[] out) {
        // The caller passes lengthFactor 0, so the length is 1 - 0 * 3 = 1 byte.
        int length = 1 - lengthFactor * 3;
        int current = 109 - base;
        // tableIndex is incremented before each read, so the first table entry read is at 4 -
        // tableStart * 3.
        int tableIndex = 3 - tableStart * 3;
        byte[] table = EmptyMediaListException.tableBytes;
        byte[] bytes = new byte[length];
        int index;
        if (table == null) {
            index = 0;
            current = tableIndex + -current;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) current;
            index++;
            tableIndex++;
            if (index == length) {
                // With high byte 0, the String(byte[], int) constructor makes each char equal the
                // unsigned byte value.
                out[0] = new String(bytes, 0);
                return;
            }
            current += -table[tableIndex];
        }
    }

    /**
     * Sets the table read by decodeName; it is called from the static initializer before any name
     * is rebuilt.
     */
    static void initTables() {
        tableBytes = new byte[]{};
        tableOffset = 158;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so any Throwable is rethrown unwrapped. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
