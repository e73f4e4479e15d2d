/*
 * Decodes a numeric segment into the buffer: three digits per 10 bits, then a 7-bit pair or a
 * 4-bit single digit for the remainder.
 */
package com.aspose.barcode.internal.qrdecoder;

import com.aspose.barcode.internal.decoding.ModuleTables;
import com.aspose.barcode.internal.bitstream.BitStream;

class NumericMode extends ModeDecoder
{
	public NumericMode(int[] pCountBits)
	{
		super(pCountBits);
	}

	@Override
	public int decode(BitStream pBits, DecodeState pState)
	{
		pState.started = true;
		int tCountBits = this.numericCountBits;
		// Every numeric width in QrTables is positive, so no negative check is made here.
		if (pBits.getAvailableBits() < tCountBits)
		{
			return -1;
		}
                int tCount = pBits.readBits(tCountBits);
		// A count of 7 reads two 10-bit groups and one 4-bit digit; a group value of 407 writes
		// digits 4, 0 and 7.
		while (tCount >= 3)
		{
			if (pBits.getAvailableBits() < 10)
			{
				return -1;
			}
			int tValue = pBits.readBits(10);
			// Values of 1000 or more cannot be three digits, so decoding ends.
			if (tValue >= 1000)
			{
				return -1;
			}
			pState.buffer.append(ModuleTables.alphanumericChars[tValue / 100]);
			pState.buffer.append(ModuleTables.alphanumericChars[tValue / 10 % 10]);
			pState.buffer.append(ModuleTables.alphanumericChars[tValue % 10]);
			tCount -= 3;
		}
		if (tCount == 2)
		{
			if (pBits.getAvailableBits() < 7)
			{
				return -1;
			}
			int tValue = pBits.readBits(7);
			if (tValue >= 100)
			{
				return -1;
			}
			pState.buffer.append(ModuleTables.alphanumericChars[tValue / 10]);
			pState.buffer.append(ModuleTables.alphanumericChars[tValue % 10]);
		}
		else
		{
			if (tCount == 1)
			{
				if (pBits.getAvailableBits() < 4)
				{
					return -1;
				}
				int tValue = pBits.readBits(4);
				if (tValue >= 10)
				{
					return -1;
				}
				pState.buffer.append(ModuleTables.alphanumericChars[tValue]);
			}
		}
		return 0;
	}
}
