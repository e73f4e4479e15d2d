/*
 * Decodes a byte segment by appending each 8-bit value unchanged as a char to the shared buffer;
 * charset conversion is left to QrTables.flushSegment.
 */
package com.aspose.barcode.internal.qrdecoder;

import com.aspose.barcode.internal.bitstream.BitStream;

public class ByteMode extends ModeDecoder
{
	public ByteMode(int[] pCountBits)
	{
		super(pCountBits);
	}

        @Override
	public int decode(BitStream pBits, DecodeState pState)
	{
		pState.started = true;
		int tCountBits = this.byteCountBits;
		if (tCountBits < 0)
		{
			return -1;
		}
		if (pBits.getAvailableBits() < tCountBits)
		{
			return -1;
		}
                int tCount = pBits.readBits(tCountBits);
		// Chars read before the stream runs short stay in the buffer.
		for (int i = 0; i < tCount; i++)
		{
			if (pBits.getAvailableBits() < 8)
			{
				return -1;
			}
			char tByte = (char)pBits.readBits(8);
			pState.buffer.append(tByte);
		}
		return 0;
	}

}
