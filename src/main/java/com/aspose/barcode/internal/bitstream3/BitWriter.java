/*
 * Packs variable-length codes into a byte array, most significant bit first, and hands full bytes
 * to a BlockSink. writeBits takes each code's length from CodeTriplet.getFirst and its bits from
 * getSecond, then ORs them in at bytePosition and freeBits. The buffer flushes itself near
 * capacity. finish sends only whole bytes, so a trailing partial byte reaches the sink only if
 * closeByte runs before finish.
 */
package com.aspose.barcode.internal.bitstream3;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.imaging.BitMasks;
import com.aspose.barcode.internal.memory.AllocatorFactory;
import com.aspose.barcode.internal.rendering3.BlockSink;

/**
 * Writes bit codes, most significant bit first, to a block sink.
 */
public class BitWriter extends BitBuffer
{
    private final BlockSink stream;
    private final byte[] buffer;
    private final int capacity;
    /**
     * Unfilled low bits of the byte at bytePosition; 8 means that byte holds nothing yet.
     */
    private int freeBits = 8;

    public BitWriter(BlockSink stream, int bufferSize)
    {
        this.stream = stream;
        buffer = AllocatorFactory.cached(0).create(bufferSize);
        this.capacity = buffer.length;
    }

    public final void closeByte()
    {
        if (this.freeBits != 8)
        {
            this.bytePosition++;
            this.freeBits = 8;
        }
    }

    /**
     * Writes the buffered bytes and flushes the sink.
     */
    public final void finish()
    {
        this.flushBuffer();
        this.stream.flush();
    }

    /**
     * Appends the bits of the given code to the buffer.
     */
    public final void writeBits(CodeTriplet code)
    {
        int bits = code.getFirst();
        int value = code.getSecond();
        // Example: with freeBits 2 and a 4-bit code, the loop ORs the top two bits into the
        // current byte and moves on. The last two bits, masked by BitMasks.masks[2], then land at
        // the top of the next byte.
        while (bits > this.freeBits)
        {
            this.buffer[this.bytePosition] = (byte) (this.buffer[this.bytePosition] & 255 | value >> bits - this.freeBits);
            bits -= this.freeBits;
            this.bytePosition++;
            this.freeBits = 8;
        }
        this.buffer[this.bytePosition] = (byte) ((this.buffer[this.bytePosition] & 255 | (byte) ((value & BitMasks.masks[bits]) << this.freeBits - bits)) & 255);
        this.freeBits -= bits;
        if (this.freeBits == 0)
        {
            this.bytePosition++;
            this.freeBits = 8;
        }
        // Flushes once fewer than three bytes remain from bytePosition; with capacity 16, a
        // bytePosition of 14 triggers it.
        if (this.bytePosition + 3 > this.capacity)
        {
            this.flushBuffer();
        }
    }

    private void flushBuffer()
    {
        // The write covers only bytes 0 to bytePosition - 1, so a partial byte is held back. The
        // clearing after the write matters because writeBits ORs into bytes and needs the
        // untouched ones to be zero.
        if (this.bytePosition > 0)
        {
            this.stream.write(this.buffer, this.bytePosition);
            if (this.freeBits == 8)
            {
                SystemArray.clear(buffer, 0, buffer.length);
            }
            else
            {
                // keep the partially written byte at the start
                this.buffer[0] = this.buffer[this.bytePosition];
                SystemArray.clear(buffer, 1, buffer.length - 1);
            }
            this.bytePosition = 0;
        }
    }
}
