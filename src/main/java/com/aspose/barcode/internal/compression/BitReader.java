/*
 * Reads bit fields from an OffsetStream, taking each byte's bits least significant first. A field
 * may span bytes and is assembled low bits first.
 */
package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.exceptions3.EndOfStreamException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;

public class BitReader
{
	private static final byte[] BIT_MASKS = new byte[] {
			0x01, 0x03, 0x07, 0x0F, 0x1F, 0x3F, 0x7F, (byte) 0xFF
	};

	private final OffsetStream stream;
	private int currentByte;
	private int bitPos;

	public BitReader(OffsetStream imageStream)
	{
		stream = imageStream;
		// A bitPos of -1 or 8 forces a fresh byte on the next readBits call. A fetched value of -1
		// raises EndOfStreamException.
		bitPos = -1;
	}

	public int read(byte[] buffer, int offset, int count)
	{
		// Leftover bits are dropped, so the next readBits starts on a new byte.
		reset();
		return stream.readInto(buffer, offset, count);
	}

	public int readBits(int bitCount)
	{
		int res = 0;
		int shift = 0;
		while (bitCount > 0)
		{
			if (bitPos < 0 || 8 <= bitPos)
			{
				currentByte = stream.available();
				bitPos = 0;

				if (currentByte == -1)
				{
					throw new EndOfStreamException();
				}
			}

			// Example: bitPos 6 and bitCount 5 give restBits 3, so 2 bits come from this byte and
			// 3 bits from the next byte, shifted left by 2.
			int restBits = bitPos + bitCount - 8;

			int count = restBits > 0 ? 8 - bitPos : bitCount;

			res |= (currentByte & (BIT_MASKS[count - 1] & 0xFF)) << shift;
			shift += count;
			bitCount -= count;
			bitPos += count;
			// At bitPos 8 no shift is needed, because the next pass loads a new byte.
			if (bitPos < 8)
			{
				currentByte >>= count;
			}
		}

		return res;
	}

	public void reset()
	{
		bitPos = -1;
	}
}
