package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

/**
 Provides bit-level writing to a byte stream.
 
 */
public class MarkerWriter
{
	/**
	 * The writer only writes to this stream. It never flushes or closes it.
	 */
	private final ByteWriter stream;

	public ByteWriter getStream()
	{
		return this.stream;
	}

	private int bitBuffer;
	private int bitCount;

	/**
	 Initializes new instance of MarkerWriter.
	 
	 */
	public MarkerWriter(ByteWriter stream)
	{
		this.stream = stream;
		this.bitCount = 0;
		this.bitBuffer = 0;
	}

	/**
	 Writes a specified number of bits.
	 
	 */
	public void writeBits(int bits, int count)
	{
		if (count == 0)
			throw new RuntimeSystemException("Attempt to write 0 bits");
		// Masks off bits above count. The caller must keep bitCount + count at 24 or below, and
		// since bitCount is under 8 between calls, count up to 17 fits.
		bits &= ((1 << count) - 1);
		int bufferCount = bitCount + count;
		// Pending bits sit left-aligned just under bit 24. For example, with 3 pending and 5 new,
		// the new bits are shifted left by 16.
		int newBits = bits << (24 - (bitCount + count));
		int buffer = bitBuffer | newBits;
		while (bufferCount >= 8)
		{
			// Bits 16 to 23 are the oldest complete byte.
			int outputByte = ((buffer >> 16) & 0xff);
			writeByte((byte)outputByte);
			// A 0xFF data byte is followed by a stuffed 0x00 so a reader does not mistake it for a
			// marker.
			if (outputByte == 0xff)
				writeByte((byte)0);
			buffer <<= 8;
			bufferCount -= 8;
		}
		this.bitBuffer = buffer;
		this.bitCount = bufferCount;
	}

	/**
	 Write byte data.
	 
	 */
	public void writeByte(byte data)
	{
		this.stream.writeByte(data);
	}

	/**
	 Pads the pending bits with ones and resets the bit buffer.
	 
	 */
	public void flushBits()
	{
		// Pads with up to 7 one-bits. At most one byte is emitted, and leftover padding bits are
		// dropped by the reset below.
		this.writeBits(127, 7);
		this.bitBuffer = 0;
		this.bitCount = 0;
	}
}
