/*
 * Holds an immutable pair of integer coordinates that Gson maps to the keys "x" and "y", with
 * equality and hashing based on both values. Its text form is assembled from two fragments
 * produced by decodeChars. decodeChars runs the shared char buffer through a key array and an
 * optional per-character byte mask, using helper methods that it looks up by reflection through
 * JournalObserver and caches in JournalObserver.methodCache. decodeBytes builds some of those
 * helper names from the static byte table filled by initData. The static counters stateA to stateD
 * are shared by all instances and are rewritten modulo 128 by most methods as a side effect.
 */
package com.zenmebex.internal;

import com.google.gson.annotations.SerializedName;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

final class CoordinatePair {

    /**
     * The four counters are class-wide, not per instance, so every call from any instance advances
     * the same values.
     */
    private static int stateA = 0;
    private static int stateB = 1;
    private static int stateC = 0;
    private static int stateD = 1;
    /**
     * Byte table read by decodeBytes; initData sets it.
     */
    private static byte[] data = null;
    private static int seed = 0;
    /**
     * Source characters for decodeChars, which maps them into a fresh array and never writes back
     * into this one.
     */
    private static char[] buffer = {};

    static {
        // Runs before any static method can read data or seed.
        initData();
    }

    /**
     * Gson uses these names rather than the field names when serializing and deserializing.
     */
    @SerializedName("x")
    private final int x;

    @SerializedName("y")
    private final int y;

    /**
     * Any int is accepted, negatives included; there is no range check.
     */
    public CoordinatePair(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Replaces both data and seed; the static initializer calls it once.
     */
    static void initData() {
        data = new byte[]{};
        seed = 135;
    }

    // Helper methods are resolved reflectively on first use and cached by id.
    private static void decodeChars(boolean useLCG, int[] key, String encryptedString, Object[] _toReturnArray) {
        // The result goes into _toReturnArray[0] rather than being returned, and any Throwable,
        // checked or not, leaves through sneakyThrow unwrapped.
        try {
            Object source = encryptedString;
            // A null encryptedString leaves encoded null, which skips the mask stage further down.
            if (encryptedString != null) {
                int state = stateB + 75;
                stateA = state % 128;
                if (state % 2 != 0) {
                    encryptedString.getBytes("ISO-8859-1");
                    throw null;
                }
                // ISO-8859-1 encodes one byte per char, so the mask has one entry per input
                // character, and every Java platform must support this charset.
                source = encryptedString.getBytes("ISO-8859-1");
            }
            byte[] encoded = (byte[]) source;
            // The dispatchDisplayHint field of keyIndex is the position counter for the mask and
            // subtraction loops, and it is also passed to the helper called at the end of each
            // mask step.
            indexOfChild keyIndex = new indexOfChild();

            // Key layout: [0] is the start offset into the mapped buffer, [1] is the output
            // length, [2] is subtracted from every char when positive, and [3] is a left-rotation
            // count. The array must hold at least four entries.
            int salt = key[0];
            int iterations = key[1];
            int lenOffset = key[2];
            int charCondition = key[3];
            char[] decryptedBuffer = buffer;
            Class<Integer> intType = int.class;

            // Each buffer char is replaced by the Character that a one-int helper returns, and the
            // results go into a new array.
            if (decryptedBuffer != null) {
                stateB = (stateA + 1) % 128;
                int length = decryptedBuffer.length;
                char[] chars = new char[length];
                for (int i = 0; i < length; i++) {
                    stateB = (stateA + 7) % 128;
                    char original = decryptedBuffer[i];
                    char v;
                    try {
                        Object[] args = {(int) original};
                        Map methodCache = JournalObserver.methodCache;
                        // The int is only a cache id; the Method is resolved once, and later calls
                        // reuse it from the map.
                        Object method = methodCache.get(-1435395803);
                        if (method == null) {
                            method = ((Class) JournalObserver.resolveClass(60 - ImageFormat.getBitsPerPixel(0),
                                    150 - KeyEvent.getDeadChar(0, 0), (char) (View.MeasureSpec.getMode(0) + 10716)))
                                    .getMethod("", intType);
                            methodCache.put(-1435395803, method);
                        }
                        v = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        // Method.invoke wraps anything the helper throws in an
                        // InvocationTargetException, so rethrowing the cause lets callers see the
                        // helper's own exception.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    chars[i] = v;
                }
                stateB = (stateA + 35) % 128;
                decryptedBuffer = chars;
            }

            // Takes key[1] chars starting at key[0]; arraycopy throws if that range runs past the
            // mapped buffer.
            char[] plaintext = new char[iterations];
            System.arraycopy(decryptedBuffer, salt, plaintext, 0, iterations);

            // Mask stage: each position goes through one of two two-int helpers, which receive the
            // current char and the previously produced char p; p is 0 for the first position.
            if (encoded != null) {
                stateB = (stateA + 125) % 128;
                char[] temp = new char[iterations];
                keyIndex.dispatchDisplayHint = 0;
                char p = 0;
                while (keyIndex.dispatchDisplayHint < iterations) {
                    int index = keyIndex.dispatchDisplayHint;
                    int state = stateA;
                    stateB = (state + 111) % 128;
                    // A mask byte of exactly 1 selects the first helper, and any other byte value
                    // selects the second.
                    if (encoded[index] == 1) {
                        state += 39;
                        stateB = state % 128;
                        char current = plaintext[index];
                        char v;
                        try {
                            Object[] args = new Object[2];
                            args[1] = (int) p;
                            args[0] = (int) current;
                            Map methodCache = JournalObserver.methodCache;
                            Object method = methodCache.get(937466490);
                            if (method == null) {
                                Class owner = (Class) JournalObserver.resolveClass(49 - TextUtils.getCapsMode("", 0, 0),
                                        1644 - TextUtils.getOffsetBefore("", 0),
                                        (char) (ViewConfiguration.getEdgeSlop() >> 16));
                                Object[] nameOut = new Object[1];
                                // The helper's method name is built by decodeBytes with all-zero
                                // arguments.
                                decodeBytes((byte) 0, (byte) 0, (byte) 0, nameOut);
                                method = owner.getMethod((String) nameOut[0], intType, intType);
                                methodCache.put(937466490, method);
                            }
                            v = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        temp[index] = v;
                    } else {
                        char current = plaintext[index];
                        char v;
                        try {
                            Object[] args = new Object[2];
                            args[1] = (int) p;
                            args[0] = (int) current;
                            Map methodCache = JournalObserver.methodCache;
                            Object method = methodCache.get(1738233659);
                            if (method == null) {
                                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                method = ((Class) JournalObserver.resolveClass(40
                                        - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 347,
                                        (char) (41009 - android.os.Process.getGidForName(""))))
                                        .getMethod("", intType, intType);
                                methodCache.put(1738233659, method);
                            }
                            v = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        temp[index] = v;
                    }
                    // The char just produced becomes p for the next position, so each output
                    // depends on every earlier one.
                    p = temp[keyIndex.dispatchDisplayHint];

                    // This loop body never increments dispatchDisplayHint itself; the position
                    // only moves through this helper, which receives keyIndex in both arguments.
                    try {
                        Object[] args = new Object[2];
                        args[1] = keyIndex;
                        args[0] = keyIndex;
                        Map methodCache = JournalObserver.methodCache;
                        Object method = methodCache.get(-472140088);
                        if (method == null) {
                            int classId = 43 - (android.os.Process.myTid() >> 22);
                            long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            float friction = ViewConfiguration.getScrollFriction();
                            Class owner = (Class) JournalObserver.resolveClass(classId,
                                    (timeout < 0L ? -1 : timeout == 0L ? 0 : 1) + 2048,
                                    (char) ((friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) + 23562));
                            Object[] nameOut = new Object[1];
                            decodeBytes((byte) 0, (byte) 1, (byte) 0, nameOut);
                            method = owner.getMethod((String) nameOut[0], Object.class, Object.class);
                            methodCache.put(-472140088, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                plaintext = temp;
            }

            // Left rotation by key[3]: with length 5 and a count of 2, "abcde" is copied to temp,
            // "ab" lands at positions 3 and 4, "cde" at 0 to 2, giving "cdeab". The count must not
            // exceed the length.
            if (charCondition > 0) {
                char[] temp = new char[iterations];
                System.arraycopy(plaintext, 0, temp, 0, iterations);
                int t = iterations - charCondition;
                System.arraycopy(temp, 0, plaintext, t, charCondition);
                System.arraycopy(temp, charCondition, plaintext, 0, t);
            }

            if (useLCG) {
                stateA = (stateB + 71) % 128;
                char[] reversed = new char[iterations];
                int i = 0;
                while (true) {
                    keyIndex.dispatchDisplayHint = i;
                    if (i >= iterations) {
                        break;
                    }
                    int state = stateA + 81;
                    stateB = state % 128;
                    if (state % 2 == 0) {
                        reversed[i] = plaintext[iterations / i];
                        continue;
                    }
                    // Mirrors the index, so "abc" becomes "cba".
                    reversed[i] = plaintext[iterations - i - 1];
                    i++;
                }
                stateA = (stateB + 89) % 128;
                plaintext = reversed;
            }

            // Char subtraction wraps modulo 65536; for example, 'd' (100) minus 3 gives 'a' (97).
            if (lenOffset > 0) {
                keyIndex.dispatchDisplayHint = 0;
                while (keyIndex.dispatchDisplayHint < iterations) {
                    plaintext[keyIndex.dispatchDisplayHint] -= ((char) key[2]);
                    ++keyIndex.dispatchDisplayHint;
                }
            }

            _toReturnArray[0] = new String(plaintext);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Emits count*4+1 bytes: the first is iterations*2+104, and each later one adds the next table
     * entry, starting from index 4-salt*2. With count 0, only the starting byte is emitted and the
     * table is never read.
     */
    private static void decodeBytes(int salt, short iterations, byte count, Object[] _toReturnArray) {
        int offset = 4 - salt * 2;
        int c = iterations * 2 + 104;
        byte[] table = data;
        int last = count * 4;
        byte[] temp = new byte[last + 1];
        int i = 0;
        // With no table, the start index moves up by one and the starting value rises by count*4.
        if (table == null) {
            offset++;
            c = last + c;
        }
        while (true) {
            temp[i] = (byte) c;
            if (i == last) {
                // The String(byte[], int) constructor with a high byte of 0 turns each byte into a
                // char equal to its unsigned value.
                _toReturnArray[0] = new String(temp, 0);
                return;
            }
            c += table[offset];
            ++offset;
            ++i;
        }
    }

    /**
     * The cast to the type parameter T lets checked exceptions escape without a throws clause, and
     * the RuntimeException return type lets callers write "throw sneakyThrow(t)" so the compiler
     * sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable obj) throws T {
        throw (T) obj;
    }

    /**
     * True for the same reference, or for another CoordinatePair with equal x and y; null and
     * other types give false. The counter updates never change the answer.
     */
    @Override
    public boolean equals(Object other) {
        int state = (stateC + 123) % 128;
        stateD = state;
        if (this == other) {
            state += 21;
            stateC = state % 128;
            return true;
        }
        if (!(other instanceof CoordinatePair)) {
            return false;
        }
        CoordinatePair that = (CoordinatePair) other;
        if (x != that.x) {
            return false;
        }
        if (y != that.y) {
            return false;
        }
        state += 57;
        stateC = state % 128;
        return true;
    }

    /**
     * Expands to 31*x + y, because Integer.hashCode returns its argument; for example, (2, 3)
     * gives 65. Equal pairs therefore always hash alike.
     */
    @Override
    public int hashCode() {
        stateC = (stateD + 53) % 128;
        int result = 0;
        result = 31 * result + Integer.hashCode(x);
        result = 31 * result + Integer.hashCode(y);
        int state = stateD + 49;
        stateC = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public String toString() {
        // The text is a leading fragment, then x, then a second fragment, then y; both fragments
        // come from decodeChars and are interned.
        Object[] _toReturnArray = new Object[1];
        decodeChars(false, new int[0], "", _toReturnArray);
        String prefix = ((String) _toReturnArray[0]).intern();
        int xValue = x;
        Object[] _toReturnArray2 = new Object[1];
        decodeChars(false, new int[0], "", _toReturnArray2);
        String result = prefix + xValue + ((String) _toReturnArray2[0]).intern() + y + "";
        int state = stateD + 107;
        stateC = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return result;
    }
}
