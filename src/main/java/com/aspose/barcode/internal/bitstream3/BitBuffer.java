package com.aspose.barcode.internal.bitstream3;

/**
 * Short-term storage for bits before they are read or written.
 */
abstract class BitBuffer
{
    protected int bitCount;
    protected int bytePosition;
    protected long bitBuffer;

    /**
     * Gets the number of bits currently held in the buffer.
     */
    public final int getBitCount()
    {
        return this.bitCount;
    }

    /**
     * Discards the specified number of bits by shifting the buffer right.
     */
    public final void discardBits(int bits)
    {
        // Only the low 32 bits are kept; the mask stops bits above 32 from moving down into the
        // result.
        this.bitBuffer = (this.bitBuffer & 0xFFFFFFFFL) >> bits & 0xFFFFFFFFL;
        this.bitCount -= bits;
    }

    public final void alignToByte()
    {
        // Drops the bits past the last whole byte; with 13 bits held, 5 are discarded and 8
        // remain.
        discardBits(this.bitCount - (this.bitCount & -8));
    }

    /**
     * Returns the specified number of low bits without discarding them.
     */
    public final int peekBits(int bits)
    {
        // The mask is an int shift, so bits must be below 32.
        return (int) (this.bitBuffer & 0xFFFFFFFFL & (1 << bits) - 1 & 0xFFFFFFFFL);
    }

    protected final void reset()
    {
        this.bitCount = 0;
        this.bytePosition = 0;
        this.bitBuffer = 0L;
    }
}
