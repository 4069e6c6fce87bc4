/*
 * Decodes four strings when the class loads, keeps them interned in static fields, and fixes a
 * public Boolean at false. decryptString gets a char buffer from setMaxEms.getVerticalPosition
 * using a value derived from xorKey. It then rewrites each char from index 4 onward through a
 * three-long helper and moves the loop forward through a second helper, both resolved by
 * reflection and cached in JournalObserver.methodCache. The first four chars act as a header and
 * are dropped from the result. initData and initKey have to run before the first decryptString
 * call, which the static initializer ensures.
 */
package com.zenmebex.internal;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.Map;

public final class StringTable {

    private static int stateA = 0;
    private static int stateB = 1;
    private static int stateC = 0;
    private static int stateD = 1;
    private static long xorKey;
    private static byte[] data = null;
    private static int seed = 0;

    private static String label1;
    private static String label2;
    private static String label3;
    private static String label4;
    /**
     * Assigned only at the end of class initialization, after all four labels have been decoded.
     */
    public final static Boolean disabledFlag;

    static {
        // The table and key have to be set and the counters reset before any label is decoded.
        initData();
        stateA = 0;
        stateB = 1;
        stateC = 0;
        stateD = 1;
        initKey();

        // Each key argument comes from an Android framework call, and the input string is empty in
        // all four cases.
        int constA = (KeyEvent.getMaxKeyCode() >> 16) + 1;
        String decryptedA = decryptString("", constA);
        label1 = decryptedA.intern();

        int constB = 1 - KeyEvent.keyCodeFromString("");
        String decryptedB = decryptString("", constB);
        label2 = decryptedB.intern();

        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int constC = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 1;
        String decryptedC = decryptString("", constC);
        label3 = decryptedC.intern();

        int constD = 1 - (ViewConfiguration.getScrollBarSize() >> 8);
        String decryptedD = decryptString("", constD);
        label4 = decryptedD.intern();

        disabledFlag = false;

        stateC = (stateD + 83) % 128;
    }

    /**
     * decryptString reads xorKey twice: once masked to build the buffer, and once unchanged as the
     * helper's third argument.
     */
    static void initKey() {
        xorKey = 8222923418206284188L;
    }

    static void initData() {
        data = new byte[]{};
        seed = 83 ^ 59;
    }

    // Helper methods are resolved reflectively on first use and cached by id.
    private static String decryptString(String input, int key) {
        try {
            // A null input is passed on as a null char array.
            char[] chars = input != null ? input.toCharArray() : null;
            setMaxEms klass = new setMaxEms();

            char[] buf = setMaxEms.getVerticalPosition(xorKey ^ 0x83629b8005b0dbfdL, chars, key);
            // The klass.cancel field is the loop index and starts past the four header chars.
            klass.cancel = 4;
            while (klass.cancel < buf.length) {
                stateB = (stateA + 43) % 128;
                klass.setX = klass.cancel - 4;
                // Each char is XORed with one of the header chars in turn; for example, index 6
                // uses buf[2]. The position handed to the helper is the index minus 4.
                long mixed = buf[klass.cancel] ^ buf[klass.cancel % 4];
                long position = klass.setX;
                long currentKey = xorKey;
                Map methodCache;
                char v;

                try {
                    Object[] args = new Object[3];
                    args[2] = currentKey;
                    args[1] = position;
                    args[0] = mixed;
                    methodCache = JournalObserver.methodCache;
                    Object method = methodCache.get(-1059368029);
                    if (method == null) {
                        int classId = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 46;
                        int classOffset = Color.alpha(0) + 3165;
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class owner = (Class) JournalObserver.resolveClass(classId, classOffset,
                                (char) ((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 42119));
                        Object[] nameOut = new Object[1];
                        decodeName((byte) 0, (byte) 0, (byte) -1, nameOut);
                        method = owner.getMethod((String) nameOut[0], long.class, long.class, long.class);
                        methodCache.put(-1059368029, method);
                    }
                    v = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                buf[klass.cancel] = v;

                // The loop body never increments klass.cancel itself; progress depends on this
                // helper, which receives klass in both arguments.
                try {
                    Object[] args = new Object[2];
                    args[1] = klass;
                    args[0] = klass;
                    Object method = methodCache.get(1743241136);
                    if (method == null) {
                        float maxVolume = AudioTrack.getMaxVolume();
                        method = ((Class) JournalObserver.resolveClass(58 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                TextUtils.lastIndexOf("", '0') + 1, (char) View.resolveSize(0, 0)))
                                .getMethod("", Object.class, Object.class);
                        methodCache.put(1743241136, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                stateB = (stateA + 15) % 128;
            }

            // Drops the four header chars, so the buffer must hold at least four.
            String result = new String(buf, 4, buf.length - 4);
            stateA = (stateB + 3) % 128;
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Emits length*2+1 bytes. The first is base*2+111, and each later one subtracts the next table
     * entry; the first entry read is at start+5, because offset is advanced before each read. With
     * length 0, the table is not read.
     */
    private static void decodeName(int base, short length, short start, Object[] out) {
        int last = length * 2;
        int offset = start + 4;
        byte[] table = data;
        int c = base * 2 + 111;
        byte[] temp = new byte[last + 1];
        int i = 0;
        if (table == null) {
            // With no table, the starting value becomes start+4 minus length*2.
            c = offset + -last;
        }
        while (true) {
            temp[i] = (byte) c;
            offset++;
            if (i == last) {
                out[0] = new String(temp, 0);
                return;
            }
            byte b = table[offset];
            i++;
            c += -b;
        }
    }

    /**
     * Same unchecked rethrow as in CoordinatePair: T hides checked exceptions from the compiler.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable obj) throws T {
        throw (T) obj;
    }

}
