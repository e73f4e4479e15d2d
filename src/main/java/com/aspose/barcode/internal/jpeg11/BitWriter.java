/*
 * Packs variable-length bit codes, most significant bit first, into a 32-bit accumulator and sends
 * them as bytes to a WordOutputStream, inserting a zero bit after every 0xFF byte. writeBits fills
 * the accumulator and calls flushBytes when a code does not fit. finish must come last: it pads
 * the final byte with zeros and drains everything. Row requests for a component are forwarded to
 * the array passed to setTables, so setTables must be called before writeRows.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.support.Diagnostics;

public class BitWriter implements ScanWriter
{
    private long bitBuffer;
    /**
     * Unfilled low-order bits of bitBuffer; 32 means empty, and the value briefly goes negative
     * inside writeBits when a code overflows the accumulator.
     */
    private int freeBits;
    private boolean lastWasFF; 

    private WordOutputStream sink;

    private int byteCount;

    private com.aspose.barcode.internal.jpeg11.Block[] coders;

    public BitWriter(WordOutputStream target)
    {
        sink = target; 
        freeBits = 32;
        bitBuffer = 0;
        lastWasFF = false;
        byteCount = 0;
    }

    @Override
    public final void setTables(com.aspose.barcode.internal.jpeg11.Block[] codecs)
    {
        coders = codecs; 
    }

    @Override
    public final void writeRows(int comp, byte[] samples, int idx, int num, int stride)
    {
        coders[comp].copyOut(samples, idx, num, stride);
    }

    @Override
    public final void readRows(int comp, byte[] samples, int idx, int num, int stride)
    {
        return;
    }

    @Override
    public final void finish()
    {
        flushBytes();

        if (lastWasFF)
        {
            // After 0xFF the next byte holds only seven bits, so padding aims at a 7-bit boundary:
            // with freeBits 29, four zero bits leave 25, and flushBytes then emits that 7-bit
            // byte.
            writeBits(0, (freeBits - 1) % 8);
        }
        else
        {
            // For example, freeBits 29 (three bits pending) gets five zero bits, completing one
            // byte.
            writeBits(0, freeBits % 8);
        }

        flushBytes();

        Diagnostics.assertTrue(freeBits == 32, "The number of free bits must be equal to 32 after all bits in the scan has been encoded.");
    }


    public final void writeOnes(int num)
    {
        writeBits((1 << num) - 1, num);
    }

    public final void writeBits(int bits, int extent)
    {
        Diagnostics.assertTrue(extent < 32 && extent >= 0, "The number of bits must be in range [0, 32).");
        
        int msb = (1 << extent) - 1;

        Diagnostics.assertTrue((bits | msb) == msb, "Not used bits must be set to zero.");

        freeBits -= extent;

        if (freeBits >= 0)
        {
            bitBuffer = (bitBuffer | (long) bits << freeBits) & 0xffffffffL;
        }
        else
        {
            // Place the high bits that still fit and flush to make room; below, the full code is
            // shifted into the new free space, and the bits already emitted fall above bit 31 and
            // are masked off.
            bitBuffer |= (long) bits >> (-freeBits);

            flushBytes();

            // Stuffed bytes free only seven bits each, so one flush may still leave too little
            // room.
            if (freeBits < 0)
            {
                bitBuffer |= (long) bits >> (-freeBits);

                flushBytes();
            }

            Diagnostics.assertTrue(freeBits >= 0, "The number of free bits must be equal to or greater than zero.");
            
            bitBuffer = (bitBuffer | (long) bits << freeBits) & 0xffffffffL;
        }
    }

    public final void flushBytes()
    {
        for (int idx = 0; idx < 4; idx++)
        {
            if (freeBits >= 32)
                break;

            byte b;

            if (lastWasFF)
            {
                // after a 0xFF byte only 7 bits are written (bit stuffing)
                b = (byte) ((bitBuffer >> 25) & 0xff & (long)0xff & 0xffffffffL);
                sink.writeByte(b);

                bitBuffer = (bitBuffer << 7) & 0xffffffffL;
                freeBits += 7;
            }
            else
            {
                b = (byte) ((bitBuffer >> 24) & (long)0xff & 0xffffffffL);
                sink.writeByte(b);

                bitBuffer = (bitBuffer << 8) & 0xffffffffL;
                freeBits += 8;
            }

            lastWasFF = (b & 0xff) == 0xff;

            ++byteCount;
        }
    }

    public final int getLength()
    {
        // Counts the emitted bytes plus the whole bytes still buffered; a partial byte is not
        // counted.
        return byteCount + (32 - freeBits) / 8;
    }
}
