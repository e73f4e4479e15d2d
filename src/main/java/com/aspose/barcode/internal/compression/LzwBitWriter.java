package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;

/**
 * Writes codes LSB first through a 16-bit buffer, sending two bytes at a time in little-endian
 * order.
 */
public class LzwBitWriter
{
	private final OffsetStream stream;
	private int bitBuffer;
	private int bitCount;
	
	private int byteCount = 0;
	public LzwBitWriter(OffsetStream imageStream)
	{
		this.stream = imageStream;
		bitCount = 0;
	}

	public void flush()
	{
		// More than 8 pending bits need both bytes; zero bits write nothing.
		if (bitCount > 8)
		{
			writeShort(bitBuffer);
		}
		else if (bitCount > 0)
		{
			writeByte((byte)bitBuffer);
		}
		bitBuffer = 0;
		bitCount = 0;
	}

	public void writeBits(int data, int size)
	{
		// Pack the code bits into buffer
		// Write out any codes that have collected enough bits
		if (size == 0)
			return;

		if (bitCount > 16 - size)
		{
			// Adds MSB byte and writes a new MSB 
			bitBuffer = (bitBuffer & 0xFFFF) + (data << bitCount);
			bitBuffer &= 0xFFFF;
			writeShort(bitBuffer);
			// Bits of data that did not fit before the flush; the low 16 bits are kept.
			bitBuffer = ((data >> (16 - bitCount)) & 0xFFFF);
			bitCount += size - 16;
		}
		else
		{
			bitBuffer = (bitBuffer & 0xFFFF) | (data << bitCount);
			bitBuffer &= 0xFFFF;
			bitCount += size;
		}
	}

	public void writeByte(byte value)
	{
		++byteCount;
		stream.writeByte(value);
	}

	public void writeShort(int value)
	{
		value &= 0xFFFF;
		writeByte((byte)(value & 0xFF));
		writeByte((byte)(value >> 8));
	}
}
