/*
 * Reads bits most-significant first from an OffsetStream through a 40000-byte buffer. Up to 32
 * bits sit left-aligned in a word, and readBits, readBit, peekByte and readCodeLength take them
 * from the top. A 0xFF byte adds only 7 bits, and a 0xFF followed by a byte with its high bit set
 * is a marker that stops the bits. Refills take four bytes at once while no 0xFF lies ahead,
 * otherwise one byte at a time. finish checks that only zero padding is left before a marker.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.support.Diagnostics;
import com.aspose.barcode.internal.xmp.XmpException;

public class BitReader implements ScanWriter
{
	/**
	 * readBits requires count below this.
	 */
	private static final int WORD_BITS = 32;

	private static final int WORD_BYTES = 4;

	private final OffsetStream input;

	/**
	 * Row targets indexed by readRows' table argument; setTables must run before readRows.
	 */
	private Block[] tables;

	private byte[] buffer;

	/**
	 * Next byte to process.
	 */
	private int position;

	/**
	 * End of the valid bytes in buffer.
	 */
	private int limit;

	/**
	 * Buffered bits, left-aligned in the low 32 bits.
	 */
	private long bits;

	/**
	 * Number of leading bits of bits that hold unread data; a refill brings it to 24 or more
	 * unless data ends or a marker is reached.
	 */
	private int validBits;

	/**
	 * Index of the first 0xFF at or after position as of the last byte-wise refill, or limit if
	 * none; starting at 0 makes the first refill go byte by byte.
	 */
	private int markerPosition;

	public BitReader(OffsetStream input)
	{
		this.input = input;

		buffer = new byte[40000];
		position = 0;
		limit = 0;
	}

	@Override
	public final void setTables(Block[] value)
	{
		tables = value;
	}

	@Override
	public final void writeRows(int sequence, byte[] output, int offset, int scanlineIndex, int sampleCount)
	{

	}

	@Override
	public final void readRows(int table, byte[] input, int offset, int scanlineIndex, int sampleCount)
	{
		tables[table].copyIn(input, offset, scanlineIndex, sampleCount);
	}

	/**
	 * One more bit may be read to reach a marker byte; any nonzero bit still buffered afterwards
	 * counts as excess data.
	 */
	@Override
	public final void finish()
	{
		if ((buffer[position] & 0xFF) != 0xFF)
		{
			readBit();
			if ((buffer[position] & 0xFF) != 0xFF)
			{
				throw new XmpException("TooMuchCompressedData");
			}
		}

		if ((bits & 0xFFFFFFFFL) != 0)
		{
			throw new XmpException("TooMuchCompressedData");
		}
	}

	/**
	 * Counts bytes from the first whole byte not yet consumed up to limit.
	 */
	public final int getRemaining()
	{
		int boundary = findSafeBoundary();
		return limit - boundary;
	}

    /**
     * Returns the next count bits as an unsigned value, count 1 to 31; a refill only guarantees
     * 24, so wider reads go through readBitsWide. Example: top bits 101 with count 3 give 5.
     */
    public final int readBits(int count)
	{
		if (validBits < count)
		{
			refill();
			if (validBits < count)
			{
				throw new XmpException("InvalidCompressedData");
			}
		}

		Diagnostics.assertTrue(count != 0 && count <= validBits, "Invalid number of bits for reading.");
		Diagnostics.assertTrue(count < WORD_BITS, "Invalid number of bits for reading.");
		int result = (int)((bits & 0xFFFFFFFFL) >> (WORD_BITS - count));
		skipBits(count);
		return result;
	}

	public final boolean readBit()
    {
		if (validBits <= 0)
		{
			refill();
		}

		boolean result = (((((bits & 0xFFFFFFFFL) & ~0b01111111111111111111111111111111)) & 0xFFFFFFFFL) != 0);
        skipBits(1);
        return result;
    }

    public final int peekByte()
    {
        if (validBits < 8)
        {
            refill();
        }

        return (int)((bits & 0xFFFFFFFFL) >> (WORD_BITS - 8));
    }

    /**
     * @return The number of 0 bits before the next 1 bit; the 1 bit is consumed as well.
     */
    public final int readCodeLength()
    {
        int length = findCodeLength();
        if (length >= 0)
        {
            skipBits(length + 1);
            return length;
        }
        else
        {
            // All 16 bits were zero: 15 are dropped and the loop counts the 16th, so 16 zeros then
            // a 1 return 16.
            skipBits(15);

            int count = 15;
            while (!readBit())
            {
                count++;
            }
            return count;
        }
    }

    /**
     * For 30, the first 6 bits are shifted up 24 and added to the next 24.
     */
    public final int readBitsWide(int count)
    {
        if (count <= 24)
        {
            return readBits(count);
        }

        return (readBits(count - 24) << 24) + readBits(24);
    }

    public final void skipBits(int count)
    {
        validBits -= count;
        // Consumed bits leave at the top; zeros enter at the bottom.
        bits = ((bits & 0xFFFFFFFFL) << (count & 31)) & 0xFFFFFFFFL;
    }

    /**
     * Acts only when 64 or fewer unread bytes remain: moves them to the front, shifts all indexes
     * by position, then fills the rest from input.
     */
    private void compactBuffer()
    {
        int remaining = limit - position;
		if (remaining > 64)
		{
			return;
		}

        for (int k = 0; k < remaining; k++)
        {
            buffer[k] = buffer[position + k];
        }

        limit		-= position;
        markerPosition	-= position;
        position	= 0;

        int bytesRead = input.read(buffer, limit, buffer.length - remaining);
        this.limit += bytesRead;
    }

    private void refill()
    {
		Diagnostics.assertTrue(validBits <= 24, "The number of valid bits should be less than or equal to 24.");
        if (fastRefill())
        {
            return;
        }

        compactBuffer();

        do
        {
            if (position >= limit)
            {
                if (validBits <= 0)
                {
                    throw new XmpException("InvalidCompressedData");
                }

                return; // We ran out of data. Buffered bits can be used.
            }

            long value = buffer[position] & 0xFF;

            // A 0xFF before a byte with its high bit set, or at the end of the buffered data,
            // stops the refill; bits already buffered stay usable.
            if ((value & 0xFFFFFFFFL) == 0xFF && (position == limit - 1 || ((buffer[position + 1] & 0xFF) & 0x80) != 0)) // marker reached
            {
                if (validBits <= 0)
                {
                    throw new XmpException("InvalidCompressedData");
                }
                return;
            }

            // Places the byte just below the valid bits: with validBits 5 it shifts left 19,
            // filling bits 26 down to 19.
            bits = (bits | ((value & 0xFFFFFFFFL) << ((24 - validBits) & 31))) & 0xFFFFFFFFL;
            position++;
            validBits += 8;

            // The next byte is then ORed one bit higher; its top bit is 0, as the check above
            // shows, so it merges with the last 1 of the 0xFF and is dropped.
            if ((value & 0xFFFFFFFFL) == 0xFF)
            {
                validBits--;
            }
        }
        while (validBits < 24);

        markerPosition = findMarker();
    }

    private int findMarker()
    {
        int p;

        for (p = this.position; p < this.limit; p++)
        {
            if ((buffer[p] & 0xFF) == 0xFF)
            {
                break;
            }
        }

        return p;
    }

    /**
     * @return The number of leading 0 bits (0-15). Returns -1 if the first 16 buffered bits are all 0.
     */
    private int findCodeLength()
    {
        if (validBits < 16)
        {
            refill();
        }
        long window = bits;

        for (int i = 0; i < 16; i++)
        {
            if ((((window & 0xFFFFFFFFL)) & ~0b01111111111111111111111111111111 & 0xFFFFFFFFL) != 0)
            {
                return i;
            }

            window = ((window & 0xFFFFFFFFL) << 1) & 0xFFFFFFFFL;
        }

        return -1;
    }

    private int findSafeBoundary()
    {
        // Work right-to-left to find a safe place where to end the stream.
        int availableBits = validBits;
        int p;

        for (p = position; p > 0; p--)
        {
            // Counts 7 bits for a 0xFF, as refill does; with validBits 20 and no 0xFF it stops two
            // bytes before position.
            int bitsUsed = (buffer[p - 1] & 0xFF) == 0xFF ? 7 : 8;

            if (availableBits < bitsUsed)
            {
                break;
            }

            availableBits -= bitsUsed;
        }

        return p;
    }

    private boolean fastRefill()
    {
        // Only when the four bytes at position all lie before markerPosition, so none is 0xFF.
        if (position < markerPosition - WORD_BYTES + 1)
        {
			bits = (bits | (readWord(position) & 0xFFFFFFFFL) >> validBits) & 0xFFFFFFFFL;
			// Counts only whole bytes that fit: with validBits 5, 3 bytes are counted and
			// validBits becomes 29; the fourth byte's leading bits stay uncounted and are ORed in
			// again, unchanged, by the next refill.
			int advance = (WORD_BITS - validBits) >> 3;
            // safe because: markerPosition - 3 < limit
            position += advance;
            validBits += (advance << 3);
			Diagnostics.assertTrue(validBits >= 24, "Condition validBits >= 24 is violated.");
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Big-endian 32-bit read of four buffer bytes as an unsigned value.
     */
    private long readWord(int index)
    {
		return ((((buffer[index + 0] & 0xFF) << 24) | ((buffer[index + 1] & 0xFF) << 16) | ((buffer[index + 2] & 0xFF) << 8) | (buffer[index + 3] & 0xFF)) & 0xFFFFFFFFL);
    }
}
