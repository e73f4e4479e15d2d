/*
 * Packs bit fields of up to 24 bits MSB-first into a JPEG entropy-coded stream. Bits gather in the
 * top of a 24-bit window, and each full byte leaves from bits 16 to 23. Every emitted 0xFF gets a
 * stuffed zero byte.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

public class RawDataWriter
{
	private final WordOutputStream output;
	private int bitBuffer;
	private int bitCount;
	
	public RawDataWriter(WordOutputStream stream)
	{
		output = stream;
		bitCount = 0;
		bitBuffer = 0;
	}
	
	public final WordOutputStream getStream()
	{
		return output;
	}
	
	public final void writeBits(int value, int count)
	{
		if (count == 0)
		{
			throw new RuntimeSystemException("Attempt to write 0 bits");
		}
		int source = value;
		int currentCount = bitCount;
		// The mask keeps only the low count bits; e.g. with no pending bits, writeBits(5, 3)
		// leaves 5 << 21 in the window and writes nothing.
		int masked = source & ((1 << count) - 1);
		currentCount += count;
		int buffer = masked << 24 - currentCount | bitBuffer;
		while (currentCount >= 8)
		{
			int outByte = buffer >> 16 & 0xFF;
			writeByte((byte) outByte);
			// A 0xFF byte is followed by a stuffed zero byte.
			if (outByte == 255)
			{
				writeByte((byte) 0);
			}
			buffer = buffer << 8;
			currentCount -= 8;
		}
		bitBuffer = buffer;
		bitCount = currentCount;
	}
	
	public final void writeByte(byte symbol)
	{
		output.writeByte(symbol);
	}
	
	public final void flush()
	{
		// Pads with 1 bits to finish the partial byte; with no pending bits the 7 bits fall short
		// of a byte and are dropped, so nothing is written.
		writeBits(127, 7);
		bitBuffer = 0;
		bitCount = 0;
	}
}
