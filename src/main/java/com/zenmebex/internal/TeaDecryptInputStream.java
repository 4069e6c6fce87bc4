/*
 * Wraps a buffered source and hands out plaintext one 8-byte block at a time. fillBlock reads a
 * full block, decrypts it with decryptBlock using four key words derived by setKey, and peeks one
 * byte ahead to recognize the final block and trim its padding. read, skip and available all go
 * through fillBlock and share block, readPos, blockLength and the peeked byte. Mode 3 chains each
 * block to the previous ciphertext through iv. A counter can limit decryption to part of each
 * cycle of blocks.
 */
package com.zenmebex.internal;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decrypts a stream of 8-byte blocks with a TEA-style cipher. The last byte of the
 * final block holds the number of padding bytes.
 */
public class TeaDecryptInputStream extends FilterInputStream {
    /**
     * Both limits are 100 through the public constructor; when they are equal, fillBlock decrypts
     * every block and never touches counter.
     */
    private final int maxCounter;
    private final int resetInterval;
    private int counter;
    /**
     * Clamped to 5..16 in the constructor, e.g. 3 becomes 5 and 32 becomes 16.
     */
    private int rounds;
    private int mode;
    /**
     * Peeked source byte: Integer.MAX_VALUE means not yet read, and a negative value means the
     * current block is the last.
     */
    private int nextByte;
    private int blockLength;
    /**
     * Next byte of block to hand out; the value 8 marks the block as spent, so fillBlock loads
     * another.
     */
    private int readPos;
    private byte[] block;
    private byte[] iv;
    /**
     * Ciphertext of the current block, saved before decryption, which becomes the next iv in mode
     * 3.
     */
    private byte[] savedBlock;
    private int keyLow;
    private int keyHigh;
    private int keyXor;
    private int keyMul;
    /**
     * (sqrt(5) - 1) * 2^15 is about 40503.47, which truncates to 40503; that does not fit a short,
     * so the cast yields 40503 - 65536 = -25033.
     */
    private static final short goldenRatio = (short)((Math.sqrt(5) - 1) * Math.pow(2, 15));

    public TeaDecryptInputStream(InputStream in, int[] keys, int delta, byte[] iv, int rounds, int mode) throws IOException {
        this(in, keys, delta, iv, rounds, mode, 100, 100);
    }

    private TeaDecryptInputStream(InputStream in, int[] keys, int delta, byte[] iv, int rounds, int mode, int resetInterval, int maxCounter) {
        // Buffered at 4096 bytes because fillBlock reads one byte at a time when peeking.
        super(new BufferedInputStream(in, 4096));
        this.nextByte = 2147483647;
        this.counter = 1;
        this.block = new byte[8];
        this.iv = new byte[8];
        this.savedBlock = new byte[8];
        this.readPos = 8;
        this.blockLength = 8;
        this.rounds = Math.min(Math.max(rounds, 5), 16);
        this.mode = mode;
        // iv must have at least 8 bytes in mode 3; other modes never read it.
        if (mode == 3) {
            System.arraycopy(iv, 0, this.iv, 0, 8);
        }

        // keys needs two entries. keys[0] becomes the high word and keys[1] the low word, masked
        // against sign extension: {1, -1} gives 0x00000001FFFFFFFF.
        long k = ((long)keys[0] & 4294967295L) << 32 | (long)keys[1] & 4294967295L;
        this.setKey(k, delta);
        this.resetInterval = resetInterval;
        this.maxCounter = maxCounter;
    }

    @Override
    public int read() {
        this.fillBlock();
        if (this.readPos >= this.blockLength) {
            return -1;
        } else {
            byte b = this.block[this.readPos++];
            // Masked to 0..255 so that byte 0xFF is not confused with the end-of-stream -1.
            return b & 255;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) {
        // Returns -1 only when nothing was copied, otherwise the count: off 0 and len 10 with 4
        // bytes left returns 10 - (10 - 4) = 4.
        for(int i = off; i < off + len; ++i) {
            this.fillBlock();
            if (this.readPos >= this.blockLength) {
                return i == off ? -1 : len - (off + len - i);
            }

            b[i] = this.block[this.readPos++];
        }

        return len;
    }

    // In mode 3 every block is chained with the previous ciphertext block.
    private void decryptBlock() {
        int i;
        // Big-endian packing; the masks strip sign extension from negative bytes.
        int v1 = (this.block[0] << 24 & -16777216) + (this.block[1] << 16 & 16711680) + (this.block[2] << 8 & '\uff00') + (this.block[3] & 255);
        int v2 = (this.block[4] << 24 & -16777216) + (this.block[5] << 16 & 16711680) + (this.block[6] << 8 & '\uff00') + (this.block[7] & 255);
        if (this.mode == 3) {
            System.arraycopy(this.block, 0, this.savedBlock, 0, this.block.length);
        }

        for(i = 0; i < this.rounds; ++i) {
            // By precedence this is ((v1<<4)+keyXor) ^ ((rounds-i)*goldenRatio + v1) ^
            // ((v1>>>5)+keyHigh), with 32-bit wrapping; the multiplier counts down from rounds to
            // 1.
            v2 -= (v1 << 4) + this.keyXor ^ (this.rounds - i) * goldenRatio + v1 ^ (v1 >>> 5) + this.keyHigh;
            v1 -= (v2 << 4) + this.keyLow ^ (this.rounds - i) * goldenRatio + v2 ^ (v2 >>> 5) + this.keyMul;
        }

        this.block[0] = (byte)(v1 >> 24);
        this.block[1] = (byte)(v1 >> 16);
        this.block[2] = (byte)(v1 >> 8);
        this.block[3] = (byte)v1;
        this.block[4] = (byte)(v2 >> 24);
        this.block[5] = (byte)(v2 >> 16);
        this.block[6] = (byte)(v2 >> 8);
        this.block[7] = (byte)v2;
        if (this.mode == 3) {
            // The XOR must run before the copy; copying first would XOR the block with its own
            // ciphertext.
            this.xorWithIv();
            System.arraycopy(this.savedBlock, 0, this.iv, 0, this.savedBlock.length);
        }

    }

    private void setKeyFromLong(long key) {
        // For delta 0, keyLow is the low word and keyXor the high word; keyMul is bits 32..63 of
        // the wrapping 64-bit product goldenRatio * (key >> 3).
        this.keyLow = (int)key;
        this.keyMul = (int)(goldenRatio * (key >> 3) >> 32);
        this.keyXor = (int)(key >> 32);
        this.keyHigh = (int)(key >> 3) + goldenRatio;
    }

    private void setKey(long key, int delta) {
        if (delta == 0) {
            this.setKeyFromLong(key);
        } else {
            // With nonzero delta, keyMul and keyXor come from the low word, e.g. low word 2 and
            // delta 3 give keyMul 6 and keyXor 1.
            this.keyLow = (int)key;
            this.keyMul = this.keyLow * delta;
            this.keyXor = delta ^ this.keyLow;
            this.keyHigh = (int)(key >> 32);
        }

    }

    private void xorWithIv() {
        for(int i = 0; i < 8; ++i) {
            this.block[i] ^= this.iv[i];
        }

    }

    private void advanceCounter() {
        // Counts 1..maxCounter, then wraps: with a maximum of 100, 1 follows 100.
        if (this.counter < this.maxCounter) {
            ++this.counter;
        } else {
            this.counter = 1;
        }

    }

    private int fillBlock() {
        try {
            if (this.nextByte == 2147483647) {
                this.nextByte = this.in.read();
            }

            if (this.readPos == 8) {
                this.block[0] = (byte)this.nextByte;
                // A negative peeked byte here means the source ended with no block left, reported
                // as IllegalStateException.
                if (this.nextByte < 0) {
                    throw new IllegalStateException("unexpected block size");
                } else {
                    int len = 1;

                    do {
                        // Loops because a read may return fewer bytes than requested; 0 or -1
                        // stops it.
                        int n = this.in.read(this.block, len, 8 - len);
                        if (n <= 0) {
                            break;
                        }

                        len += n;
                    } while(len < 8);

                    // A source length that is not a multiple of 8 leaves a partial block and fails
                    // here.
                    if (len < 8) {
                        throw new IllegalStateException("unexpected block size");
                    } else {
                        if (this.resetInterval == this.maxCounter) {
                            this.decryptBlock();
                        } else {
                            // With unequal limits, only counter positions 1..resetInterval in each
                            // cycle are decrypted; the other blocks pass through as read.
                            if (this.counter <= this.resetInterval) {
                                this.decryptBlock();
                            }

                            this.advanceCounter();
                        }

                        this.nextByte = this.in.read();
                        this.readPos = 0;
                        // In the final block the last byte gives the padding count, e.g. 3 leaves
                        // 5 readable bytes.
                        this.blockLength = this.nextByte < 0 ? 8 - (this.block[7] & 255) : 8;
                        return this.blockLength;
                    }
                }
            } else {
                return this.blockLength;
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public int available() {
        this.fillBlock();
        return this.blockLength - this.readPos;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public long skip(long n) {
        long i;
        // Skipping reads each byte, so mode 3 chaining stays in step; the return value is less
        // than n at the end of the stream.
        for(i = 0L; i < n && this.read() != -1; ++i) {
        }

        return i;
    }

    // Rethrows a checked exception from methods that do not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
