/*
 * Reads a header of three codewords: the first yields the segment index and pad count, the next
 * two a total length. The values are kept in fields that BitstreamDecoder reads after decoding. A
 * return of 0 hands control back to the initial mode key, and -1 ends decoding.
 */
package com.aspose.barcode.internal.kkd;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.common.BufferStream;

class HeaderDecoder implements ModeDecoder
{
    public int getSegmentIndex()
    {
        return segmentIndex;
    }

    private void setSegmentIndex(int segmentIndex)
    {
        this.segmentIndex = segmentIndex;
    }

    private int segmentIndex;

    public int getPadCount()
    {
        return padCount;
    }

    private void setPadCount(int padCount)
    {
        this.padCount = padCount;
    }

    private int padCount;

    public int getTotalLength()
    {
        return totalLength;
    }

    private void setTotalLength(int totalLength)
    {
        this.totalLength = totalLength;
    }

    private int totalLength;

    /**
     * Reads the header codewords; returns -1 when the stream is too short
     */
    @Override
    public int decode(BufferStream bufferStream, int[] controlState, StringBuilder[] result, int decoder)
    {
        if (bufferStream.getBitLength() < 8)
        {
            return -1;
        }

        // High nibble gives the segment index, low nibble the pad count
        int segmentTmp = bufferStream.readBits(8);
        // Example: codeword 0x35 gives segment index 3 + 1 = 4 and pad count 17 - 5 = 12.
        setSegmentIndex((segmentTmp >> 4) + 1);

        setPadCount(17 - (segmentTmp & 0x0F));
        // On this early return the segment index and pad count are already set, but the total
        // length keeps its previous value.
        if (bufferStream.getBitLength() < 16)
        {
            return -1;
        }
        // The operands are read left to right, so the first codeword is the multiplier: codewords
        // 2 and 100 give (2 - 1) * 254 + 100 = 354.
        setTotalLength(((bufferStream.readBits(8)) - 1) * 254 + (bufferStream.readBits(8)));

        return 0;
    }
}
