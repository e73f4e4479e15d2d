/*
 * Keeps a read position over the first bitLength bits of a byte array and returns each field with
 * its first bit as the most significant.
 */
package com.aspose.barcode.internal.bitstream;

/**
 * Reads bit fields from packed codeword bytes; a read past the end returns -1.
 */
public class BitStream {
    private final byte[] data;
    private final int bitLength;
    private final boolean lsbFirst;
    private int position;

    public BitStream(byte[] data, boolean lsbFirst) {
        this(data, data.length * 8, lsbFirst);
    }

    public BitStream(byte[] data, int bitLength, boolean lsbFirst) {
        this.data = data;
        this.bitLength = bitLength;
        this.lsbFirst = lsbFirst;
    }

    public int getAvailableBits() {
        return bitLength - position;
    }

    public int peekBits(int count) {
        if (count > getAvailableBits()) {
            return -1;
        }
        int value = 0;
        for (int i = position; i < position + count; i++) {
            // With lsbFirst, bit 0 of each byte is read first, otherwise bit 7 is; a byte 0x01
            // read as one bit gives 1 with lsbFirst and 0 without.
            int shift = lsbFirst ? i & 7 : 7 - (i & 7);
            value = (value << 1) | ((data[i >> 3] >> shift) & 1);
        }
        return value;
    }

    public int readBits(int count) {
        int value = peekBits(count);
        // A read that is too long leaves the position unchanged, so a caller can retry with fewer
        // bits.
        if (value >= 0) {
            position += count;
        }
        return value;
    }
}
