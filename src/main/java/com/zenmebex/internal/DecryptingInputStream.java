/*
 * Wraps a byte stream and decrypts it block by block. Each block of 4 to 8 bytes is read in full,
 * XORed with keystream bytes taken from a four-word state that KeyStateMath advances, and then
 * handed out byte by byte. A one-byte lookahead in pendingByte tells fillBuffer whether the block
 * it just decrypted is the last one; if so, that block's final byte gives how many trailing pad
 * bytes to drop. Every read path goes through fillBuffer, so read, skip and available all share
 * the same block position.
 */
package com.zenmebex.internal;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DecryptingInputStream extends FilterInputStream {
    /**
     * The public constructor passes this value as both mode and rekeyInterval, which sends
     * fillBuffer down the branch that mixes every block.
     */
    private static final int DEFAULT_MODULO = 100;

    /**
     * When mode differs from rekeyInterval, only the first mode blocks of each cycle of
     * rekeyInterval blocks are XORed with keystream. For example, with mode 2 and interval 5,
     * blocks 1 and 2 are mixed, blocks 3 to 5 pass through unchanged, and the cycle then repeats.
     */
    private final int mode;
    private final int rekeyInterval;
    private int blockCounter = 1;
    private final int blockSize;
    private byte[] blockBuffer;
    private long[] keyStateA;
    private long[] keyStateB;
    private short keyIndex;
    /**
     * Integer.MAX_VALUE means no lookahead byte has been read yet. Otherwise the field holds the
     * next raw byte, or -1 at end of stream.
     */
    private int pendingByte = Integer.MAX_VALUE;
    private int bufferPos;
    private int bufferLimit;

    public DecryptingInputStream(InputStream inputStream, int baseKey, int stateSeedA, short blockSizeMask, int stateSeedB, int keyMask) throws IOException {
        this(inputStream, baseKey, stateSeedA, blockSizeMask, stateSeedB, keyMask, DEFAULT_MODULO, DEFAULT_MODULO);
    }

    private DecryptingInputStream(InputStream inputStream, int baseKey, int stateSeedA, short blockSizeMask, int stateSeedB, int keyMask, int mode, int rekeyInterval) {
        super(new BufferedInputStream(inputStream, 4096));
        // Clamps the requested size into the range 4 to 8, so a request of 2 gives 4 and a request
        // of 12 gives 8. Eight is also the most bytes one 64-bit key word can supply.
        blockSize = Math.min(Math.max(blockSizeMask, 4), 8);
        blockBuffer = new byte[blockSize];
        keyStateA = new long[4];
        keyStateB = new long[4];
        // Setting both the position and the limit to blockSize makes the first fillBuffer call
        // read a block.
        bufferPos = blockSize;
        bufferLimit = blockSize;
        // Both states are seeded from arguments XORed with keyMask. The first state mixes in the
        // clamped blockSize, not the raw blockSizeMask argument.
        keyStateA = KeyStateMath.initKeyState(baseKey ^ keyMask, blockSize ^ keyMask);
        keyStateB = KeyStateMath.initKeyState(stateSeedA ^ keyMask, stateSeedB ^ keyMask);
        this.mode = mode;
        this.rekeyInterval = rekeyInterval;
    }

    private void advanceBlockCounter() {
        if (blockCounter < rekeyInterval) {
            blockCounter++;
        } else {
            blockCounter = 1;
        }
    }

    private void mixKeystream() {
        KeyStateMath.mixState(keyStateA, keyStateB, keyIndex);
        for (int i = 0; i < blockSize; i++) {
            // Byte i of the block is XORed with bits 8i to 8i+7 of the current key word. Only the
            // low eight bits are kept, so sign bits brought in by the arithmetic shift do no harm.
            blockBuffer[i] = (byte) ((blockBuffer[i] ^ (keyStateA[keyIndex] >> (i * 8))) & 0xffL);
        }
        // Steps keyIndex through 0 to 3, so consecutive mixed blocks draw on successive state
        // words.
        keyIndex = (short) ((keyIndex + 1) % 4);
    }

    // Reads and decrypts the next block once the current one is used up; the last byte of the final block gives its padding length.
    private int fillBuffer() {
        try {
            if (pendingByte == Integer.MAX_VALUE) {
                pendingByte = in.read();
            }
            // A new block is read only once the current one is fully consumed; otherwise the
            // existing limit is returned unchanged.
            if (bufferPos == blockSize) {
                // The lookahead byte becomes the first byte of the block, so the loop below only
                // has to fill positions 1 to blockSize-1.
                blockBuffer[0] = (byte) pendingByte;
                if (pendingByte < 0) {
                    throw new IllegalStateException("unexpected block size");
                }
                int total = 1;
                while (true) {
                    // Loops because a single read may return fewer bytes than asked for. A stream
                    // that ends early leaves total below blockSize, and the check after the loop
                    // then fails.
                    int chunk = in.read(blockBuffer, total, blockSize - total);
                    if (chunk <= 0) {
                        break;
                    }
                    total += chunk;
                    if (total >= blockSize) {
                        break;
                    }
                }
                if (total < blockSize) {
                    throw new IllegalStateException("unexpected block size");
                }
                if (mode == rekeyInterval) {
                    mixKeystream();
                } else {
                    if (blockCounter <= mode) {
                        mixKeystream();
                    }
                    advanceBlockCounter();
                }
                // Reading one byte ahead after each block is what reveals whether this block is
                // the last.
                pendingByte = in.read();
                bufferPos = 0;
                if (pendingByte < 0) {
                    // For example, with blockSize 8 and a final byte of 3, bufferLimit becomes 5
                    // and only the first five decrypted bytes are returned.
                    int padding = blockBuffer[blockSize - 1] & 0xff;
                    bufferLimit = blockSize - padding;
                } else {
                    bufferLimit = blockSize;
                }
            }
            return bufferLimit;
        } catch (Throwable thrown) {
            // Any failure, including an IOException from the wrapped stream, leaves through
            // rethrow, so this method needs no throws clause.
            throw rethrow(thrown);
        }
    }

    @Override
    public int read() {
        fillBuffer();
        // Returns -1 once the unpadded bytes of the final block have been used up.
        if (bufferPos >= bufferLimit) {
            return -1;
        }
        return blockBuffer[bufferPos++] & 0xff;
    }

    @Override
    public int read(byte[] target, int offset, int length) {
        int end = offset + length;
        int cursor = offset;
        while (cursor < end) {
            fillBuffer();
            if (bufferPos >= bufferLimit) {
                if (cursor == offset) {
                    return -1;
                }
                // The expression equals cursor - offset, the number of bytes copied so far. The
                // method returns -1 only when nothing was copied.
                return length - (end - cursor);
            }
            target[cursor++] = blockBuffer[bufferPos++];
        }
        return length;
    }

    @Override
    public long skip(long count) {
        long skipped = 0;
        // Skipping reads decrypted bytes one at a time, so skipped bytes still advance the
        // keystream and the block counter.
        while (skipped < count && read() != -1) {
            skipped++;
        }
        return skipped;
    }

    @Override
    public int available() {
        // Counts only the decrypted bytes left in the current block, after reading the next block
        // if the current one is used up.
        fillBuffer();
        return bufferLimit - bufferPos;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The declared RuntimeException return type lets callers write throw rethrow(x), so the
        // compiler treats that path as ending there.
        throw (T) thrown;
    }
}
