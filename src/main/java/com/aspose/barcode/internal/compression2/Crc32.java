package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.xmp.XmpPathException;

/**
 * Reflected CRC-32 with the polynomial 0xEDB88320, an initial value of all ones, and a final
 * complement.
 */
class Crc32
{
    /**
     * Data buffer size for stream read/write operations.
     */
    private static final int BUFFER_SIZE = 8192;

    /**
     * Table of Cyclic Redundancy Code values for binary data checksum calculation.
     */
    private static final long[] crcTable;

    static
    {
        long crc;
        long MagicNumber = 0xEDB88320L;
        crcTable = new long[256];

        // Table entry i is the CRC of the single byte i after eight shift-and-xor steps.
        for (long i = 0; ((i) & 0xFFFFFFFFL) < 0x100; i++)
        {
            crc = i;

            for (long j = 8; ((j) & 0xFFFFFFFFL) > 0; j--)
            {
                // When the low bit is set, the value is shifted right and xored with the
                // polynomial, otherwise it is only shifted.
                if ((((((crc) & 0xFFFFFFFFL) & 0x1L) & 0xFFFFFFFFL) == 0x1L))
                {
                    crc = ((((((crc) & 0xFFFFFFFFL) >> 1) ^ MagicNumber)) & 0xFFFFFFFFL);
                }
                else
                {
                    crc = ((((((crc) & 0xFFFFFFFFL) >> 1)) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
                }
            }

            crcTable[(int)i] = crc;
        }
    }

    /**
     * Current CRC value.
     */
    private long crc = 0xFFFFFFFFL;

    /**
     * Int64 count of bytes processed so far.
     */
    private long count;

    /**
     * Gets the checksum value.
     *
     * @return The checksum value.
     */
    public final int getValue()
    {
        // The accumulator is stored before complement, so this inverts it. An empty input gives 0.
        return (int)((~(((crc) & 0xFFFFFFFFL)) & 0xFFFFFFFFL));
    }

    /**
     * Gets the number of 8-bit bytes processed.
     *
     * @return The number of int8 bytes processed so far.
     */
    public final long getCount()
    {
        return count;
    }

    /**
     * Updates the check accumulation value for the specified byte value and returns the updated value.
     *
     * @param checksum The current check accumulation value.
     * @param b        The byte value.
     * @return The updated check accumulation value.
     */
    public final int updateByte(int checksum, /*int8*/byte b)
    {
        // This is only a one-byte table step on the caller's value. It does not complement and
        // does not touch this instance's state or count.
        return updateCrcByte(((checksum) & 0xFFFFFFFFL), b);
    }

    /**
     * Computes and returns the checksum value for input bytes sequentially
     * read from the specified input stream.
     *
     * @param input The input stream.
     */
    public final int computeFrom(ByteStream input)
    {
        return computeAndTee(input, null);
    }

    /**
     * Computes and returns the checksum value for the input bytes sequentially
     * read from the specified input stream. Returns the current checksum value
     * if already at the end of the stream. Meanwhile, the read bytes are
     * simultaneously written to the output stream.
     *
     * @param input  The input byte stream.
     * @param output The output byte stream where the data read from <paramref name="input"/>.
     *               stream is redirected to.
     */
    public final int computeAndTee(ByteStream input, ByteStream output)
    {
        if (input == null)
        {
            throw new XmpPathException("The input stream must not be null.");
        }

        // count restarts at 0, but crc is not reset, so calling this twice accumulates across both
        // streams.
        byte[] buffer = new byte[BUFFER_SIZE];
        int size = BUFFER_SIZE;
        count = 0;

        int bytesRead = input.read(buffer, 0, size);
        if (output != null)
        {
            // The first read is teed before the loop, so a read of 0 bytes still reaches write2
            // with a count of 0.
            output.write2(buffer, 0, bytesRead);
        }

        // update adds each chunk to count, so the loop does not count it again.
        while (bytesRead > 0)
        {
            update(buffer, 0, bytesRead);

            bytesRead = input.read(buffer, 0, size);

            if (output != null)
            {
                output.write2(buffer, 0, bytesRead);
            }
        }

        return (int)((~(((crc) & 0xFFFFFFFFL)) & 0xFFFFFFFFL));
    }

    /**
     * Computes the checksum of the specified data.
     *
     * @param data The data to checksum.
     * @param count The count of bytes in the array to use for computing the checksum value.
     *              The buffer contents starting at index zero to index count-1 are used.
     * @return The checksum value.
     */
    public static int computeChecksum(byte[] data, int count)
    {
        // This static helper does not use or change instance state. With count 0 it returns 0.
        long crc = 0xFFFFFFFFL;
        for (int i = 0; i < count; i++)
        {
            crc = (crc >> 8) ^ (crcTable[(int)((crc & 0xFFL) ^ (data[i] & 0xFF))] & 0xFFFFFFFFL);
        }

        return (int)(~crc);
    }

    /**
     * Updates the internal checksum value from the bytes specified.
     *
     * @param buffer a byte array whose contents are used to update the checksum.
     * @param offset the offset of the first byte in the buffer to use for the update.
     * @param count  the count of the first bytes in the buffer to use for the update.
     */
    public final void update(byte[] buffer, int offset, int count)
    {
        if (buffer == null)
        {
            throw new XmpPathException("The data buffer must not be null.");
        }

        long value = crc;
        long[] crcTable = Crc32.crcTable;

        // offset+count must lie within buffer, otherwise an index exception is thrown.
        for (int i = 0; i < count; i++)
        {
            value = ((((((value) & 0xFFFFFFFFL) >> 8) ^
                (crcTable[(int)(((((value) & 0xFFFFFFFFL)) & 0xFFL) & 0xFFFFFFFFL) ^
                    ((buffer[offset + i]) & 0xFF)]))) & 0xFFFFFFFFL);
        }

        crc = value;
        this.count += count;
    }

    /**
     * crc must be the raw accumulator, not complemented. The result is the next raw value.
     */
    final int updateCrcByte(long crc, byte b)
    {
        return ((int)(crcTable[(int)((((crc) & 0xFFFFFFFFL) ^ (b & 0xFF)) & 0xFFL)] ^
            ((((((crc) & 0xFFFFFFFFL)) & 0xFFFFFFFFL) >> 8))));
    }
}
