package com.aspose.barcode.internal.bitstream2;

abstract class BitBuffer {
    protected int bitCount;

    protected int byteIndex;

    protected long bitBuffer;

    /**
     * Returns the number of valid bits currently held in the internal accumulator.
     * @return The valid bit count.
     */
    public int getBitCount() {
        return bitCount;
    }

    /**
     * Discards {@code count} bits from the front of the accumulator.
     * Caller must ensure {@code bitCount >= count}.
     * @param count Number of bits to discard.
     */
    public void discardBits(int count) {
        bitBuffer >>= count;
        bitCount -= count;
    }

    /**
     * Discards residual bits so the next refill starts on a byte boundary.
     */
    public void alignToByte() {
        // Keeps the highest multiple of 8; example: 13 bits discards 5.
        discardBits(bitCount - (bitCount & 0xFFFFFFF8));
    }

    /**
     * Returns the lowest {@code n} bits of the accumulator without discarding them.
     * @return The bits as an unsigned integer.
     */
    public int peekBits(int n) {
        // n must stay below 31; n = 32 gives 1 << 32 == 1 in Java, so the mask is 0.
        return (int)(bitBuffer & (1 << n) - 1);
    }

    /**
     * Discards queued bits and resets the byte cursor.
     */
    protected void reset() {
        bitCount = 0;
        byteIndex = 0;
        bitBuffer = 0;
    }
}
