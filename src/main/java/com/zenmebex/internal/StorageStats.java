/*
 * Holds a device's total RAM and total storage as two longs, which Gson writes under total_ram and
 * total_storage, and compares instances by value. toString joins the two numbers with two label
 * strings produced at run time by decodeStrings. decodeStrings runs a 16-round pairwise cipher
 * whose steps are looked up by reflection through JournalObserver and cached in its methodCache.
 * The static counters are shared, unsynchronized state that equals, hashCode, toString and
 * decodeStrings all update.
 */
package com.zenmebex.internal;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

final class StorageStats {

    @SerializedName("total_ram")
    private final long totalRam;

    @SerializedName("total_storage")
    private final long totalStorage;

    public StorageStats(long totalRam, long totalStorage) {
        this.totalRam = totalRam;
        this.totalStorage = totalStorage;
    }

    /**
     * Read by buildDecodedString; it is set by initDecodeKey from the static initializer.
     */
    private static byte[] decodeKey;
    private static int decodeKeyLength;

    static {
        // Static initializers run in textual order, so decodeKey is set before the counter fields
        // below are initialized and before any method can run.
        initDecodeKey();
    }

    /**
     * These counters are updated as a side effect of equals, hashCode, toString and decodeStrings.
     * Every update takes the value modulo 128.
     */
    private static int counterA = 0;
    private static int counterB = 1;
    private static int counterC = 0;
    private static int counterD = 1;

    /**
     * These fixed values feed each cipher round. keyCharC and keyCharA are folded into the mixing
     * terms, while keyCharD and keyCharB are passed to the reflective step as its last argument.
     */
    private static char keyCharD = '\u8c09';
    private static char keyCharC = '\u87da';
    private static char keyCharA = '\u8322';
    private static char keyCharB = '\u4f44';

    // Decodes the string two chars at a time through reflectively resolved cipher steps and stores its first literalIndex chars in out[0].
    private static void decodeStrings(String encoded, int literalIndex, Object[] out) {
        try {
            int counter = counterA;
            counterB = (counter + 55) % 128;
            char[] encodedChars;
            if (encoded != null) {
                counter += 33;
                counterB = counter % 128;
                if (counter % 2 == 0) {
                    encoded.toCharArray();
                    throw null;
                }
                encodedChars = encoded.toCharArray();
            } else {
                encodedChars = null;
            }
            // record.position changes only through the reflective call at the end of each pass,
            // which receives record as both of its arguments.
            DecodeCursor record = new DecodeCursor();
            char[] decodedChars = new char[encodedChars.length];
            record.position = 0;
            char[] pair = new char[2];
            Class<Integer> intType = int.class;
            // Characters are consumed in pairs, so the encoded string must have an even length.
            while (record.position < encodedChars.length) {
                int position = record.position;
                pair[0] = encodedChars[position];
                pair[1] = encodedChars[position + 1];
                counterA = (counterB + 109) % 128;
                int offset = 58224;
                // Each round replaces the right char using terms derived from the left char, then
                // replaces the left char using the new right char. offset falls by 40503 per round
                // and goes negative, so it runs 58224, 17721, -22782 and so on.
                for (int round = 0; round < 16; round++) {
                    char right = pair[1];
                    char left = pair[0];
                    // Because + binds tighter than ^, this computes (left + offset) ^ ((left << 4)
                    // + c).
                    int mixed1 = left + offset ^ (left << 4) + (char) (keyCharC ^ 0xd9b5308ba10e31e5L);
                    int shifted1 = left >>> 5;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) keyCharD;
                        args[2] = shifted1;
                        args[1] = mixed1;
                        args[0] = (int) right;
                        // The resolved Method is cached under a fixed key, so reflection runs only
                        // on the first lookup. Both halves of a round use that same key and
                        // therefore share one cached method.
                        Map map = JournalObserver.methodCache;
                        Object obj = map.get(-851597664);
                        if (obj == null) {
                            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            obj = ((Class) JournalObserver.resolveClass((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 38,
                                    211 - TextUtils.getOffsetAfter("", 0),
                                    (char) (31174 - KeyEvent.keyCodeFromString("")))).getMethod("", intType, intType, intType, intType);
                            map.put(-851597664, obj);
                        }
                        // The step returns a boxed Character, which is unboxed into the pair.
                        pair[1] = (Character) ((Method) obj).invoke(null, args);

                        char updated = pair[1];
                        char previousLeft = pair[0];
                        int mixed2 = updated + offset ^ (updated << 4) + (char) (keyCharA ^ 0xd9b5308ba10e31e5L);
                        int shifted2 = updated >>> 5;
                        Object[] args2 = new Object[4];
                        args2[3] = (int) keyCharB;
                        args2[2] = shifted2;
                        args2[1] = mixed2;
                        args2[0] = (int) previousLeft;
                        Object obj2 = map.get(-851597664);
                        if (obj2 == null) {
                            obj2 = ((Class) JournalObserver.resolveClass((KeyEvent.getMaxKeyCode() >> 16) + 38,
                                    211 - (ViewConfiguration.getEdgeSlop() >> 16),
                                    (char) (31173 - MotionEvent.axisFromString("")))).getMethod("", intType, intType, intType, intType);
                            map.put(-851597664, obj2);
                        }
                        pair[0] = (Character) ((Method) obj2).invoke(null, args2);
                        offset -= 40503;
                    } catch (Throwable th) {
                        // Method.invoke wraps the step's own exception in
                        // InvocationTargetException. Rethrowing the cause surfaces the original
                        // exception, and anything else is rethrown as it is.
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                }
                // The decoded pair is written at the same position it was read from, so
                // decodedChars has the same length as encodedChars.
                int writePosition = record.position;
                decodedChars[writePosition] = pair[0];
                decodedChars[writePosition + 1] = pair[1];
                try {
                    Object[] args3 = new Object[2];
                    args3[1] = record;
                    args3[0] = record;
                    Map map3 = JournalObserver.methodCache;
                    Object obj3 = map3.get(805147713);
                    if (obj3 == null) {
                        int classIndex = 47 - (byte) KeyEvent.getModifierMetaStateMask();
                        int classOffset = 1506 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                        Class<?> cls = (Class) JournalObserver.resolveClass(classIndex, classOffset,
                                (char) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1847));
                        byte zero = (byte) 0;
                        Object[] nameOut = new Object[1];
                        // The name of the method invoked after each pair is itself built by
                        // buildDecodedString.
                        buildDecodedString(zero, zero, zero, nameOut);
                        obj3 = cls.getMethod((String) nameOut[0], Object.class, Object.class);
                        map3.put(805147713, obj3);
                    }
                    ((Method) obj3).invoke(null, args3);
                } catch (Throwable th2) {
                    Throwable cause2 = th2.getCause();
                    if (cause2 != null) {
                        throw cause2;
                    }
                    throw th2;
                }
            }
            // Only the first literalIndex decoded chars are kept. A literalIndex larger than the
            // decoded length makes the String constructor throw IndexOutOfBoundsException.
            out[0] = new String(decodedChars, 0, literalIndex);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Builds a short string from the decode key table into out[0].
    private static void buildDecodedString(byte offset, int length, byte threshold, Object[] out) {
        // Produces threshold*2+1 bytes. It starts from 98 - 3*offset and subtracts successive
        // decodeKey bytes read from index 4 - 4*length. With threshold 0, it emits one byte and
        // never reads the key.
        int lastIndex = threshold * 2;
        byte[] localKey = decodeKey;
        int value = 98 - offset * 3;
        int keyIndex = 4 - length * 4;
        byte[] token = new byte[lastIndex + 1];
        int pos = -1;
        if (localKey == null) {
            value = lastIndex - keyIndex;
            keyIndex++;
        }
        while (true) {
            pos++;
            token[pos] = (byte) value;
            if (pos == lastIndex) {
                // With a high byte of 0, this String constructor maps each byte to one char.
                out[0] = new String(token, 0);
                return;
            }
            byte step = localKey[keyIndex];
            keyIndex++;
            value -= step;
        }
    }

    /**
     * Runs once, from the static initializer.
     */
    static void initDecodeKey() {
        decodeKey = new byte[]{};
        decodeKeyLength = 104;
    }

    @Override
    public boolean equals(Object other) {
        int counter = counterC;
        int next = counter + 51;
        counterD = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        if (this == other) {
            counter += 37;
            counterD = counter % 128;
            if (counter % 2 == 0) {
                int trap = 57 / 0;
            }
            return true;
        }
        // Any object that is not a StorageStats, including null, compares unequal.
        if (!(other instanceof StorageStats)) {
            return false;
        }
        StorageStats that = (StorageStats) other;
        if (this.totalRam != that.totalRam) {
            return false;
        }
        // Two instances are equal only when both totalRam and totalStorage match.
        return this.totalStorage == that.totalStorage;
    }

    @Override
    public int hashCode() {
        counterC = (counterD + 87) % 128;
        int result = Long.hashCode(totalRam);
        // Gives 31*hash(totalRam) + hash(totalStorage), which covers the same two fields equals
        // compares. For example, totalRam 1 and totalStorage 2 give 33.
        result = (result * 31) + Long.hashCode(totalStorage);
        int next = counterD + 21;
        counterC = next % 128;
        if (next % 2 != 0) {
            int trap = 24 / 0;
        }
        return result;
    }

    @Override
    public String toString() {
        float maxVolume = AudioTrack.getMaxVolume();
        // The prefix length is 21 minus the sign of the maximum volume, so a positive maximum
        // gives 20.
        int prefixLength = 21 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        Object[] prefixOut = new Object[1];
        decodeStrings("", prefixLength, prefixOut);
        // Interning makes each label resolve to a single shared String instance.
        String prefix = ((String) prefixOut[0]).intern();
        long totalRam = this.totalRam;
        // Packed position 0 has group 0, so the separator length is 15.
        int separatorLength = 15 - ExpandableListView.getPackedPositionGroup(0L);
        Object[] separatorOut = new Object[1];
        decodeStrings("", separatorLength, separatorOut);
        // The result reads prefix, totalRam, separator, totalStorage; the trailing "" adds
        // nothing.
        String result = prefix + totalRam + ((String) separatorOut[0]).intern() + totalStorage + "";
        counterC = (counterD + 17) % 128;
        return result;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
