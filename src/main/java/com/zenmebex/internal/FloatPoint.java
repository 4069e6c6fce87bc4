/*
 * Holds a pair of float coordinates that never change after construction, with value equality, a
 * hash and a text form; Gson maps the JSON keys "x" and "y" onto the fields. The text form's
 * labels come from decryptString, which runs each input character through two static methods found
 * by reflection and shares one state object between the calls. Those methods are resolved once and
 * cached in JournalObserver.methodCache. The static initializer sets the table, the counters and
 * xorKey that the string helpers read.
 */
package com.zenmebex.internal;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

final class FloatPoint {
    @SerializedName("x")
    private final float x;

    @SerializedName("y")
    private final float y;

    /**
     * stepB and stepC are advanced by the accessors, equals, hashCode and toString; each update
     * stays in 0..127 through % 128.
     */
    private static int stepB;
    private static int stepC;
    /**
     * XORed with a fixed constant and then onto every long the encode method returns, so changing
     * it changes every produced string.
     */
    private static long xorKey;
    private static int stepD;
    private static int stepE;
    private static int tableOffset;
    /**
     * Byte deltas read by buildString; set by initTables, which the static initializer calls
     * first.
     */
    private static byte[] table;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Stores the result in out[0] instead of returning it. A first pass sends each char code and
     * the state to the method cached under 886724158, XORs the returned long with xorKey and the
     * constant, and calls the method cached under -1668323624 to move state.position on. A second
     * pass resets the position and keeps each stored long as a char. The shown code never
     * increments position itself, so both loops end only through the advance method.
     */
    private static void decryptString(String input, int key, Object[] out) {
        try {
            Object source;
            if (input != null) {
                stepD = (stepE + 123) % 128;
                source = input.toCharArray();
            } else {
                source = input;
            }
            char[] chars = (char[]) source;
            // Carries the key and the current position across the reflective calls.
            CharDecodeState state = new CharDecodeState();
            state.key = key;
            int length = chars.length;
            long[] encoded = new long[length];
            state.position = 0;
            Throwable error;
            while (true) {
                int position = state.position;
                if (position >= chars.length) {
                    char[] decoded = new char[length];
                    state.position = 0;
                    while (true) {
                        int decodePosition = state.position;
                        if (decodePosition >= chars.length) {
                            out[0] = new String(decoded);
                            return;
                        }
                        stepE = (stepD + 85) % 128;
                        // The narrowing cast keeps only the low 16 bits of the long.
                        decoded[decodePosition] = (char) (int) encoded[decodePosition];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            // On a cache miss the holder class and method name are resolved and
                            // the Method is stored, so later calls skip the lookup.
                            Map cache = JournalObserver.methodCache;
                            Object advance = cache.get(-1668323624);
                            if (advance == null) {
                                // Two sites here, and others in NtpClient, build arguments for
                                // this same cache key in different ways; whichever runs first
                                // decides the cached Method.
                                int count = (ViewConfiguration.getWindowTouchSlop() >> 8) + 48;
                                int offset = 3395 - (ViewConfiguration.getTapTimeout() >> 16);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                Class holderClass = (Class) JournalObserver.resolveClass(count, offset,
                                        (char) (8463 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)));
                                byte first = (byte) -1;
                                byte second = (byte) -first;
                                Object[] nameOut = new Object[1];
                                // With a count of zero buildString returns a one-byte name, and
                                // the method looked up takes two Object parameters.
                                buildString(first, second, (byte) (second - 1), nameOut);
                                advance = holderClass.getMethod((String) nameOut[0], Object.class, Object.class);
                                cache.put(-1668323624, advance);
                            }
                            ((Method) advance).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break;
                        }
                        stepD = (stepE + 111) % 128;
                    }
                    break;
                }
                char current = chars[position];
                Map cache;
                long value;
                try {
                    Object[] args = new Object[3];
                    args[2] = state;
                    args[1] = state;
                    args[0] = (int) current;
                    cache = JournalObserver.methodCache;
                    Object encode = cache.get(886724158);
                    if (encode == null) {
                        Class holderClass = (Class) JournalObserver.resolveClass(Color.blue(0) + 44,
                                2359 - ExpandableListView.getPackedPositionChild(0L),
                                (char) (17369 - ExpandableListView.getPackedPositionChild(0L)));
                        byte first = (byte) -1;
                        byte second = (byte) (first + 1);
                        Object[] nameOut = new Object[1];
                        buildString(first, second, (byte) second, nameOut);
                        encode = holderClass.getMethod((String) nameOut[0], int.class, Object.class, Object.class);
                        cache.put(886724158, encode);
                    }
                    value = (Long) ((Method) encode).invoke(null, args);
                } catch (Throwable e) {
                    error = e;
                    break;
                }
                encoded[position] = value ^ (xorKey ^ 0xcdc953684446dbb2L);
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object advance = cache.get(-1668323624);
                    if (advance == null) {
                        int count = MotionEvent.axisFromString("") + 49;
                        float minVolume = AudioTrack.getMinVolume();
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class holderClass = (Class) JournalObserver.resolveClass(count,
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 3395,
                                (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 8461));
                        byte first = (byte) -1;
                        byte second = (byte) -first;
                        Object[] nameOut = new Object[1];
                        buildString(first, second, (byte) (second - 1), nameOut);
                        advance = holderClass.getMethod((String) nameOut[0], Object.class, Object.class);
                        cache.put(-1668323624, advance);
                    }
                    ((Method) advance).invoke(null, args);
                    continue;
                } catch (Throwable e) {
                    error = e;
                }
                break;
            }
            // Rethrows the reflected method's own exception when there is one, otherwise the
            // reflective failure itself.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Builds a string of 1 - count*3 bytes. The first byte is 110 - width*3, and each later byte
     * adds the table entry at an index that starts at seed + 5 and moves up by one. With count 0,
     * as at every call here, the buffer holds one byte and the table is never read. The hibyte
     * String constructor turns each byte into a char whose high byte is zero.
     */
    private static void buildString(byte seed, short width, short count, Object[] out) {
        byte[] bytes = table;
        int chunkSize = count * 3;
        int prefix = seed + 4;
        int value = 110 - width * 3;
        byte[] buffer = new byte[1 - chunkSize];
        int last = 0 - chunkSize;
        int offset = -1;

        if (bytes == null) {
            value = prefix + last;
            offset = -1;
        }

        while (true) {
            offset++;
            prefix++;
            buffer[offset] = (byte) value;
            if (offset == last) {
                out[0] = new String(buffer, 0);
                return;
            }
            value = bytes[prefix] + value;
        }
    }

    /**
     * The cast to an unchecked type parameter lets any Throwable leave a method that lacks a
     * throws clause. It never returns normally, and its return type lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }

    public final float getX() {
        int step = stepB = (stepC + 13) % 128;
        float x = this.x;
        int next = step + 117;
        stepC = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return x;
    }

    public final float getY() {
        int step = stepC + 91;
        stepB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return y;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FloatPoint)) {
            return false;
        }
        FloatPoint point = (FloatPoint) other;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, matching the
        // bit-based Float.hashCode used in hashCode.
        if (Float.compare(x, point.x) != 0) {
            stepC = (stepB + 111) % 128;
            return false;
        }
        if (Float.compare(y, point.y) != 0) {
            int step = stepC + 97;
            stepB = step % 128;
            return step % 2 != 0;
        }

        return true;
    }

    @Override
    public int hashCode() {
        stepC = (stepB + 31) % 128;
        // Example: component hashes 1 and 2 give 1 * 31 + 2 = 33.
        int hashed = Float.hashCode(x) * 31 + Float.hashCode(y);
        int step = stepC + 69;
        stepB = step % 128;
        if (step % 2 != 0) {
            int unused = 78 / 0;
        }
        return hashed;
    }

    @Override
    public String toString() {
        // Each label comes from decryptString with a key made from a platform call and a fixed
        // number; intern makes equal labels share one instance.
        int headerKey = 26365 - AndroidCharacter.getMirror('0');
        Object[] headerOut = new Object[1];
        decryptString("", headerKey, headerOut);
        String header = ((String) headerOut[0]).intern();
        float x = this.x;
        int midKey = (ViewConfiguration.getTapTimeout() >> 16) + 10687;
        Object[] midOut = new Object[1];
        decryptString("", midKey, midOut);
        String midLabel = ((String) midOut[0]).intern();
        String text = header + x + midLabel + y + "";

        stepC = (stepB + 67) % 128;
        return text;
    }

    static {
        // Runs before the counters and key are set, so table and tableOffset are ready for
        // buildString.
        initTables();
        stepD = 0;
        stepE = 1;
        stepB = 0;
        stepC = 1;
        xorKey = 7289299103756033974L;
    }

    /**
     * Sets the byte table and tableOffset; the static initializer calls it first.
     */
    static void initTables() {
        table = new byte[]{};
        tableOffset = 94;
    }
}
