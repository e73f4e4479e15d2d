/*
 * Shared Huffman bit reading for JPEG scan decoders; subclasses build block and scan decoding on
 * top of it. fillBits tops up a bit reservoir from the scan reader, dropping stuffed zero bytes
 * after 0xFF and stopping at a marker, past which it pads with zero bits. decodeValue tries a
 * single table lookup on the next stepC bits and otherwise falls back to decodeHuffman, which
 * grows the code one bit at a time. resetForRestart drops leftover bits, consumes a restart marker
 * and zeroes the DC predictors.
 */
package com.aspose.barcode.internal.ffa;

import com.aspose.barcode.internal.jpeg6.HuffmanTable;
import com.aspose.barcode.internal.jpeg6.JpegState;
import com.aspose.barcode.internal.jpeg6.Mcu;
import com.aspose.barcode.internal.jpeg6.ScanReader;
import com.aspose.barcode.internal.jpeg12.Constants;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

public abstract class EntropyDecoder
{
    /**
     * Used by extend: for a size s, a raw value below powersOfTwo[s] is negative, and adding
     * negativeMasks[s] maps it into range, e.g. extend(3, 3): 3 < 4, so 3 + (-7) = -4, while
     * extend(5, 3) stays 5.
     */
    private static final int[] negativeMasks = new int[]{0, -1, -3, -7, -15, -31, -63, -127, -255, -511, -1023, -2047, -4095, -8191, -16383, -32767};
    private static final int[] powersOfTwo = new int[]{0, 1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192, 16384};
    protected final ScanReader input;
    protected int[] dcPredictors;
    protected JpegState scan;
    protected static final int BIT_CAPACITY = 32;
    /**
     * fillBits reads bytes until at least 25 bits are buffered; starting below 25 and adding 8 at
     * a time keeps the count at most 32, the width of the int.
     */
    protected static final int FILL_THRESHOLD = 25;
    protected int restartInterval;
    protected BitBuffer bits = new BitBuffer();
    protected boolean atMarker = false;

    protected EntropyDecoder(JpegState state)
    {
        this.scan = state;
        this.input = state.getReader();
        this.dcPredictors = new int[Constants.threshold];
    }

    public JpegState getScan()
    {
        return this.scan;
    }

    public abstract boolean decodeBlock(Mcu mcu);

    public abstract void processScan();

    /**
     * Decodes one Huffman symbol from buffers[0] into result[0], consuming its bits from the
     * shared buffer; a false return with a negative result marks failure.
     */
    public boolean decodeValue(HuffmanTable table, int[] result, BitBuffer[] buffers)
    {
        int minLength = 0;
        boolean slowPath = false;
        if (buffers[0].count < Constants.stepC)
        {
            if (!this.fillBits(buffers, 0))
            {
                result[0] = -1;
                return false;
            }

            if (buffers[0].count < Constants.stepC)
            {
                minLength = 1;
                slowPath = true;
            }
        }

        if (!slowPath)
        {
            // fast path: look the next bits up in the lookahead tables
            int lookahead = peekBits(Constants.stepC, buffers[0].copy());
            int length;
            // A nonzero lookup length means a whole code of that length sits in the peeked bits,
            // so only that many bits are consumed, not all stepC.
            if ((length = table.getLookupLength()[lookahead]) != 0)
            {
                int[] count = new int[]{buffers[0].count};
                subtractInPlace(length, count);
                buffers[0].count = count[0];
                result[0] = table.getLookupValue()[lookahead];
                return true;
            }

            // A zero length means the code is longer than stepC bits, so the search resumes at the
            // next length.
            minLength = Constants.stepC + 1;
        }

        result[0] = this.decodeHuffman(buffers, table, minLength);
        if (result[0] < 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Canonical Huffman search: starting with minLength bits, the code gets one more bit while it
     * exceeds the table's largest code of the current length, so each step tests one longer code
     * length.
     */
    protected int decodeHuffman(BitBuffer[] buffers, HuffmanTable table, int minLength)
    {
        int length = minLength;
        if (!this.hasBits(minLength, buffers))
        {
            return -1;
        }
        else
        {
            int code;
            for (code = readBits(minLength, buffers); code > table.getMaxcode()[length]; ++length)
            {
                code <<= 1;
                if (!this.hasBits(1, buffers))
                {
                    return -1;
                }

                code |= readBits(1, buffers);
            }

            // JPEG codes are at most 16 bits, so a longer length gives up and yields symbol 0.
            if (length > 16)
            {
                return 0;
            }
            else
            {
                return table.getHuffVal()[code + table.getValptr()[length]] & 255;
            }
        }
    }

    protected static int unsupportedTable(HuffmanTable table)
    {
        throw new NotImplementedException();
    }

    protected boolean fillBits(BitBuffer[] buffers, int needed)
    {
        boolean markerReached = false;
        int unusedCount;
        int value;
        if (this.input.getPendingMarker() == 0)
        {
            while (buffers[0].count < 25)
            {
                unusedCount = 0;
                int[] holder = new int[]{0};
                this.input.readUint8(holder);
                value = holder[0];
                if (value == 255)
                {
                    // skip fill bytes; 0xFF 0x00 is a stuffed 0xFF, anything else is a marker
                    do
                    {
                        holder[0] = value;
                        this.input.readUint8(holder);
                        value = holder[0];
                    }
                    while (value == 255);

                    // After 0xFF, a 0x00 byte means the 0xFF was data; any other byte is a marker
                    // code, left pending on the reader.
                    if (value != 0)
                    {
                        this.input.setPendingMarker(value);
                        markerReached = true;
                        break;
                    }

                    value = 255;
                }

                BitBuffer buffer;
                (buffer = buffers[0]).bits = buffer.bits << 8 | value;
                buffers[0].count += 8;
            }
        }
        else
        {
            markerReached = true;
        }

        if (markerReached)
        {
            if (needed <= buffers[0].count)
            {
                return true;
            }

            if (!this.atMarker)
            {
                this.atMarker = true;
            }

            // pad with zero bits past the marker
            value = 25 - buffers[0].count;
            // E.g. with 10 bits left the buffer is shifted by 15 zero bits to hold 25, so decoding
            // can continue up to the marker.
            buffers[0].bits <<= value;
            buffers[0].count = 25;
        }

        return true;
    }

    protected static int extend(int value, int size)
    {
        return value < powersOfTwo[size] ? value + negativeMasks[size] : value;
    }

    protected boolean hasBits(int count, BitBuffer[] buffers)
    {
        return buffers[0].count >= count ? true : this.fillBits(buffers, count);
    }

    /**
     * Consumes the top count unread bits: with 10 unread bits 1011001110, readBits(3, …) drops
     * count to 7 and returns (bits >> 7) & 7 = 101 = 5.
     */
    protected static int readBits(int count, BitBuffer[] buffers)
    {
        buffers[0].count -= count;
        return buffers[0].bits >> buffers[0].count & (1 << count) - 1;
    }

    protected static int peekBits(int count, BitBuffer buffer)
    {
        return buffer.bits >> buffer.count - count & (1 << count) - 1;
    }

    protected static void subtractInPlace(int amount, int[] target)
    {
        target[0] -= amount;
    }

    /**
     * Whole bytes still held in the buffer are reported to the reader as skipped before the buffer
     * is emptied.
     */
    protected void discardBits()
    {
        this.input.addSkipped(this.bits.count / 8);
        this.bits.count = 0;
    }

    protected void resetForRestart()
    {
        this.discardBits();
        if (!this.input.readRestartMarker())
        {
            throw new RuntimeSystemException("Invalid jpeg marker");
        }
        else
        {
            for (int index = 0; index < this.dcPredictors.length; ++index)
            {
                this.dcPredictors[index] = 0;
            }

            this.restartInterval = this.scan.getRestartInterval();
            if (this.input.getPendingMarker() == 0)
            {
                this.atMarker = false;
            }

        }
    }
}
