/*
 * Measures the local clock's offset from a network time server over UDP, using the NTP packet
 * layout. getNtpTime picks one of four hosts at random. queryServer sends a 48-byte request
 * carrying the local send time, reads three server timestamps back from the same buffer, checks
 * the header with validatePacket and returns an offset in milliseconds. writeTimestamp and
 * readTimestamp convert between NTP format and epoch milliseconds, building on the big-endian
 * helpers writeUint32 and readUint32. cachedTime keeps the last offset, which is returned again
 * when a query fails.
 */
package com.zenmebex.internal;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.io.CloseableKt;
import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

public final class NtpClient {
    /**
     * The single instance, created in the static initializer; the class keeps no per-instance
     * state.
     */
    public static final NtpClient INSTANCE;

    /**
     * Four host names built by decryptString at class load and wrapped by listOf as a read-only
     * list.
     */
    private static final List serverHosts;
    /**
     * Last offset returned by getNtpTime. It starts at 0, so a failed first query yields 0.
     */
    private static long cachedTime;
    /**
     * nextStep and prevStep change only in decryptString; lastStep and currentStep are advanced by
     * the packet helpers and getNtpTime, all kept within 0..127.
     */
    private static int nextStep;
    private static int lastStep;
    private static int currentStep;
    private static int prevStep;
    private static byte[] table;
    private static int tableOffset;
    /**
     * Set by initKey; combined with a fixed constant and XORed onto each encoded value in
     * decryptString.
     */
    private static long xorKey;

    private NtpClient() {
    }

    /**
     * Follows the same steps as FloatPoint.decryptString. Each char code goes with the shared
     * state through the method cached under 886724158, and the returned long is XORed with xorKey
     * and the constant. The method cached under -1668323624 advances the position. A second pass
     * keeps each long's low 16 bits as a char in out[0].
     */
    private static void decryptString(String input, int key, Object[] out) {
        try {
            Object source;
            if (input != null) {
                nextStep = (prevStep + 117) % 128;
                source = input.toCharArray();
            } else {
                source = input;
            }
            char[] chars = (char[]) source;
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
                    prevStep = (nextStep + 33) % 128;
                    while (true) {
                        int decodePosition = state.position;
                        if (decodePosition >= chars.length) {
                            out[0] = new String(decoded);
                            return;
                        }
                        decoded[decodePosition] = (char) (int) encoded[decodePosition];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Map cache = JournalObserver.methodCache;
                            // JournalObserver.methodCache is shared with FloatPoint under the same
                            // keys, so whichever site runs first decides the cached Method.
                            Object advance = cache.get(-1668323624);
                            if (advance == null) {
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                int count = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 47;
                                int offset = ExpandableListView.getPackedPositionChild(0L) + 3396;
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                Class holderClass = (Class) JournalObserver.resolveClass(count, offset,
                                        (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                        + 8461));
                                byte first = (byte) 0;
                                byte second = (byte) first;
                                Object[] nameOut = new Object[1];
                                buildString(first, second, (byte) (second + 1), nameOut);
                                advance = holderClass.getMethod((String) nameOut[0], Object.class, Object.class);
                                cache.put(-1668323624, advance);
                            }
                            ((Method) advance).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break;
                        }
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
                        int count = 44 - (ViewConfiguration.getLongPressTimeout() >> 16);
                        int offset = 2359 - TextUtils.lastIndexOf("", '0', 0, 0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        Class holderClass = (Class) JournalObserver.resolveClass(count, offset,
                                (char) (17371 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)));
                        byte first = (byte) 0;
                        byte second = (byte) first;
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
                // Needs initKey to have run; with xorKey still 0 the XOR uses the constant alone
                // and every produced char differs.
                encoded[position] = value ^ (xorKey ^ 0xcdc953684446dbb2L);
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object advance = cache.get(-1668323624);
                    if (advance == null) {
                        Class holderClass = (Class) JournalObserver.resolveClass((ViewConfiguration.getTouchSlop() >> 8) + 48,
                                3395 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                (char) (8461 - TextUtils.lastIndexOf("", '0', 0)));
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        Object[] nameOut = new Object[1];
                        buildString(first, second, (byte) (second + 1), nameOut);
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
            // Unwraps the reflected method's own exception when present.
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
     * Makes a string of 1 - bytes*4 bytes that starts from 110 - id*3 and subtracts table entries
     * read from index 4 - count*4 upward. With bytes 0, as every call here passes, only the first
     * byte is written and the table is not read.
     */
    private static void buildString(short count, byte bytes, int id, Object[] out) {
        int idx = 4 - count * 4;
        int seed = 110 - id * 3;
        int chunkSize = bytes * 4;
        byte[] source = table;
        byte[] buffer = new byte[1 - chunkSize];
        int last = 0 - chunkSize;
        int pos;
        // Reached only when table is unset; the start value then drops by the start index and
        // reading begins one entry later.
        if (source == null) {
            int next = idx;
            next++;
            seed = -idx + seed;
            idx = next;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            buffer[pos] = (byte) seed;
            int next = pos + 1;
            if (pos == last) {
                out[0] = new String(buffer, 0);
                return;
            }
            byte delta = source[idx];
            idx++;
            seed = -delta + seed;
            pos = next;
        }
    }

    // Reads a big-endian unsigned 32-bit value at the given offset.
    private static Object readUint32(Object[] args) {
        byte[] buffer = (byte[]) args[0];
        int offset = ((Number) args[1]).intValue();
        int step = currentStep;
        lastStep = (step + 45) % 128;
        // Masking with 0xff stops negative bytes from sign-extending, and widening the top byte to
        // long keeps values of 2^31 and above positive. Example: hex bytes 83 AA 7E 80 give
        // 2208988800.
        long value = ((long) (buffer[offset] & 0xff) << 24) + ((buffer[offset + 1] & 0xff) << 16)
                + ((buffer[offset + 2] & 0xff) << 8) + (buffer[offset + 3] & 0xff);
        int next = step + 113;
        lastStep = next % 128;
        if (next % 2 != 0) {
            int unused = 28 / 0;
            return value;
        }
        return value;
    }

    /**
     * Ignores the three int arguments and returns readUint32's Long. args[0] must be the byte
     * array and args[1] a Number offset with four bytes after it.
     */
    public static Object readField(Object[] args, int mask0, int mask1, int mask2) {
        return readUint32(args);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    static void initKey() {
        xorKey = 6483527135100491982L;
    }

    static void initTables() {
        table = new byte[]{};
        tableOffset = 68;
    }

    /**
     * Returns normally only when the first value is not 3, the second is 4 (or 5 when the counter
     * takes the odd branch), stratum is 1 to 15 and refTimestamp is non-zero. Any other input
     * throws an Exception with a message from decryptString; the second-value and stratum messages
     * carry that value. queryServer passes the top two bits of byte 0 as mode and its low three
     * bits as vn.
     */
    private static void validatePacket(int mode, int vn, int stratum, long refTimestamp) throws Exception {
        if (mode != 3) {
            if (vn != 4) {
                int step = lastStep + 107;
                currentStep = step % 128;
                if (step % 2 == 0 ? vn != 4 : vn != 5) {
                    int key = 28643 - Color.red(0);
                    Object[] out = new Object[1];
                    decryptString("", key, out);
                    String message = ((String) out[0]).intern() + vn;
                    throw new Exception(message);
                }
            }
            if (stratum != 0) {
                currentStep = (lastStep + 55) % 128;
                if (stratum <= 15) {
                    if (refTimestamp != 0L) {
                        return;
                    }
                    int key = ExpandableListView.getPackedPositionType(0L) + 13217;
                    Object[] out = new Object[1];
                    decryptString("", key, out);
                    String message = ((String) out[0]).intern();
                    throw new Exception(message);
                }
            }
            int key = View.combineMeasuredStates(0, 0) + 47623;
            Object[] out = new Object[1];
            decryptString("", key, out);
            String message = ((String) out[0]).intern() + stratum;
            throw new Exception(message);
        }
        int key = ExpandableListView.getPackedPositionGroup(0L) + 50989;
        Object[] out = new Object[1];
        decryptString("", key, out);
        String message = ((String) out[0]).intern();
        throw new Exception(message);
    }

    /**
     * Writes the low 32 bits of value big-endian; the byte casts drop any higher bits. Example:
     * 2208988800 becomes hex 83 AA 7E 80.
     */
    private static void writeUint32(byte[] buffer, int offset, long value) {
        int step = currentStep = (lastStep + 101) % 128;
        buffer[offset] = (byte) (value >> 24);
        buffer[offset + 1] = (byte) (value >> 16);
        buffer[offset + 2] = (byte) (value >> 8);
        buffer[offset + 3] = (byte) value;
        int next = step + 75;
        lastStep = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    // Converts an NTP timestamp (seconds since 1900 plus fraction) to epoch milliseconds.
    private static long readTimestamp(byte[] buffer, int offset) {
        int step = currentStep + 65;
        lastStep = step % 128;
        long seconds;
        long fraction;
        if (step % 2 != 0) {
            seconds = ((Long) readField(new Object[]{buffer, offset}, -630579744, 630579744, offset)).longValue();
            Object[] args = new Object[2];
            args[0] = buffer;
            int fractionOffset = offset / 4;
            args[1] = fractionOffset;
            fraction = ((Long) readField(args, -630579744, 630579744, fractionOffset)).longValue();
            if (seconds != 0L) {
                return (seconds - 2208988800L) * 1000 + fraction * 1000L / 4294967296L;
            }
        } else {
            // Whole seconds sit in the first four bytes and the binary fraction in the next four.
            seconds = ((Long) readField(new Object[]{buffer, offset}, -630579744, 630579744, offset)).longValue();
            Object[] args = new Object[2];
            args[0] = buffer;
            int fractionOffset = offset + 4;
            args[1] = fractionOffset;
            fraction = ((Long) readField(args, -630579744, 630579744, fractionOffset)).longValue();
            if (seconds != 0L) {
                return (seconds - 2208988800L) * 1000 + fraction * 1000L / 4294967296L;
            }
        }
        // Both halves zero mark an unset field and yield 0, not a time before 1970.
        if (fraction == 0L) {
            currentStep = (lastStep + 33) % 128;
            return 0L;
        }
        // Subtracting 2208988800 shifts the epoch from 1900 to 1970, and the fraction scales by
        // 1000 / 2^32. Example: seconds 2208988801 with fraction 2^31 give 1000 + 500 = 1500.
        // Since the fraction is below 2^32, fraction * 1000 fits in a long.
        return (seconds - 2208988800L) * 1000 + fraction * 1000L / 4294967296L;
    }

    // Writes epoch milliseconds as an NTP timestamp, filling the low fraction bits randomly.
    private static void writeTimestamp(byte[] buffer, int offset, long time) {
        int step = (currentStep + 65) % 128;
        lastStep = step;
        // A zero time is written as zero bytes instead of a 1900-based timestamp.
        if (time == 0L) {
            step += 121;
            currentStep = step % 128;
            Arrays.fill(buffer, offset, step % 2 == 0 ? offset + 83 : offset + 8, (byte) 0);
            return;
        }
        // Example: 1500 ms gives 1 second, written as 2208988801, and a 500 ms remainder that
        // scales to 2^31 (hex 80000000).
        long seconds = time / 1000L;
        writeUint32(buffer, offset, seconds + 2208988800L);
        // The mask keeps the top 24 fraction bits and puts a random 0 to 254 in the low byte,
        // since Math.random() stays below 1.
        writeUint32(buffer, offset + 4, (time - seconds * 1000L) * 4294967296L / 1000L & 0xffffff00L | (long) (Math.random() * 255.0) & 0xffL);
        lastStep = (currentStep + 59) % 128;
    }

    /**
     * Returns the offset in milliseconds as server time minus local time. Any Exception is printed
     * and returns null; an Error still propagates after the socket is closed.
     */
    private static Long queryServer(String ntpServer) {
        try {
            DatagramSocket socket = new DatagramSocket();
            Throwable throwable = null;
            long offset;

            try {
                InetSocketAddress address = new InetSocketAddress(ntpServer, 123);
                socket.connect(address);
                // The 15-second timeout bounds the blocking receive, and a timeout surfaces as an
                // exception and therefore as null.
                socket.setSoTimeout(15000);

                byte[] buffer = new byte[48];
                // One buffer serves both packets, so the response overwrites the request in place.
                DatagramPacket request = new DatagramPacket(buffer, 48, address);

                // Client request: leap indicator 0, version 3, mode 3.
                buffer[0] = 27;

                // Wall-clock time anchors the result, while elapsedRealtime measures the round
                // trip on a monotonic clock that wall-clock changes do not move.
                long sendTime = System.currentTimeMillis();
                long nanoTime = SystemClock.elapsedRealtime();
                // The transmit field at byte 40 is what NTP servers echo back as the origin
                // timestamp read from byte 24.
                writeTimestamp(buffer, 40, sendTime);

                socket.send(request);
                DatagramPacket response = new DatagramPacket(buffer, 48);

                socket.receive(response);
                // The local receive time is the send time plus the monotonic time elapsed.
                long receiveTime = sendTime + (SystemClock.elapsedRealtime() - nanoTime);

                byte flags = buffer[0];
                int mode = flags >> 6 & 3;
                int vn = flags & 7;
                int stratum = buffer[1] & 255;
                long originTime = readTimestamp(buffer, 24);
                long serverReceiveTime = readTimestamp(buffer, 32);
                long serverTransmitTime = readTimestamp(buffer, 40);

                // A rejected header throws here, and the outer catch turns it into null.
                validatePacket(mode, vn, stratum, serverTransmitTime);

                // Clock offset ((T2 - T1) + (T3 - T4)) / 2. Example: origin 1000, server receive
                // 1600, server transmit 1610 and local receive 1200 give (600 + 410) / 2 = 505.
                offset = (serverReceiveTime - originTime + (serverTransmitTime - receiveTime)) / 2;
            } catch (Throwable failure) {
                // Recorded so closeFinally can attach any close failure to it as suppressed before
                // it is rethrown.
                throwable = failure;
                throw failure;
            } finally {
                CloseableKt.closeFinally(socket, throwable);
            }
            lastStep = (currentStep + 13) % 128;
            return offset;
        } catch (Exception failure) {
            failure.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a clock offset in milliseconds, not an absolute time. A failed query returns and
     * stores the previous offset again, which stays 0 until a query succeeds.
     */
    public static long getNtpTime() {
        int step = currentStep + 37;
        lastStep = step % 128;
        if (step % 2 != 0) {
            queryServer((String) CollectionsKt.random((Collection) serverHosts, Random.Default));
            throw null;
        }
        // Each call draws one host at random, so successive calls may query different servers.
        Long result = queryServer((String) CollectionsKt.random((Collection) serverHosts, Random.Default));
        long offset;
        if (result != null) {
            offset = result;
        } else {
            offset = cachedTime;
            currentStep = (lastStep + 7) % 128;
        }
        cachedTime = offset;
        return offset;
    }

    static {
        // The table, counters and key must be set before decryptString is used below to build the
        // host names.
        initTables();
        nextStep = 0;
        prevStep = 1;
        lastStep = 0;
        currentStep = 1;
        initKey();
        INSTANCE = new NtpClient();

        // Each host name comes from decryptString with a key made from a platform value plus a
        // fixed number.
        String[] servers = new String[4];
        float maxVolume = AudioTrack.getMaxVolume();
        int firstKey = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 42898;
        Object[] firstOut = new Object[1];
        decryptString("", firstKey, firstOut);
        servers[0] = ((String) firstOut[0]).intern();
        float secondMaxVolume = AudioTrack.getMaxVolume();
        int secondKey = (secondMaxVolume > 0.0F ? 1 : secondMaxVolume == 0.0F ? 0 : -1) + 3556;
        Object[] secondOut = new Object[1];
        decryptString("", secondKey, secondOut);
        servers[1] = ((String) secondOut[0]).intern();
        int thirdKey = 53653 - TextUtils.getOffsetBefore("", 0);
        Object[] thirdOut = new Object[1];
        decryptString("", thirdKey, thirdOut);
        servers[2] = ((String) thirdOut[0]).intern();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int fourthKey = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 12400;
        Object[] fourthOut = new Object[1];
        decryptString("", fourthKey, fourthOut);
        servers[3] = ((String) fourthOut[0]).intern();

        serverHosts = CollectionsKt.listOf(servers);
        currentStep = (lastStep + 117) % 128;
    }
}
