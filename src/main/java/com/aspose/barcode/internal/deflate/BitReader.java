package com.aspose.barcode.internal.deflate;

import com.aspose.barcode.internal.exceptions3.EndOfStreamException;
import com.aspose.barcode.internal.imaging.OffsetStream;

/**
 * Reads bits from an underlying stream.
 */
public class BitReader {
    /**
     * Entry k-1 has the low k bits set. 255 is stored as byte -1, so it is masked with 0xff where
     * it is used.
     */
    private final static byte[] BIT_MASKS = new byte[] {
            1, 3, 7, 15, 31, 63, 127, (byte)255
    };

    private final OffsetStream source;
    private int currentByte;
    private int bitOffset;

    /**
     * Initializes a new instance of the {@link BitReader} class.
     * @param source The underlying source stream.
     */
    public BitReader(OffsetStream source) {
        this.source = source;
        // -1 means no byte is buffered, so the next readBits fetches a new one.
        bitOffset = -1;
    }

    public final int readBytes(byte[] buffer, int offset, int count) {
        // Any unread bits of the current byte are dropped before the byte-level read.
        alignToByte();
        return source.read(buffer, offset, count);
    }

    /**
     * Reads bits from the reader, least significant bits first.
     *
     * @param bitCount The number of bits to read.
     * @return The bits read from the region.
     */
    public final int readBits(int bitCount) {
        int result = 0;
        int bitLength = 0;
        while (bitCount > 0)
        {
            if (bitOffset < 0 || 8 <= bitOffset)
            {
                // Read a new byte.
                currentByte = source.available();
                bitOffset = 0;
                // A readByte result of -1 marks end of stream.
                if (currentByte == -1)
                    throw new EndOfStreamException();
            }

            // Takes whatever is smaller: the rest of the current byte or the bits still wanted.
            // Example: at bitOffset 6, reading 5 bits takes 2 bits here and 3 bits from the next
            // byte, shifted left by 2. At most 32 bits fit in the result.
            int readCount = bitOffset + bitCount - 8 > 0 ? 8 - bitOffset : bitCount;
            result |= ((currentByte & (BIT_MASKS[readCount - 1] & 0xff)) << bitLength);
            bitLength += readCount;
            bitOffset += readCount;
            bitCount -= readCount;

            if (bitOffset < 8)
            {
                // Drops the consumed bits so the next read starts at bit 0. At offset 8 a new byte
                // replaces currentByte, so no shift is needed.
                currentByte >>= readCount;
            }
        }
        return result;
    }

    /**
     * Aligns the underlying reader to the nearest byte.
     */
    public final void alignToByte() {
        bitOffset = -1;
    }
}
