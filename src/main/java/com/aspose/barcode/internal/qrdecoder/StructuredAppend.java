/*
 * Reads a structured append header: a 4-bit symbol index, a 4-bit total minus one and an 8-bit
 * parity, kept in fields for the decoder to copy.
 */
package com.aspose.barcode.internal.qrdecoder;

import com.aspose.barcode.internal.bitstream.BitStream;

class StructuredAppend extends ModeDecoder
{
	private int total;
	private int index;
	private int parity;
	public int getTotal()
	{
		return total;
	}

	public int getIndex()
	{
		return index;
	}

	public int getParity()
	{
		return parity;
	}


	public StructuredAppend(int[] pCountBits)
	{
		super(pCountBits);
	}

	@Override
	public int decode(BitStream pBits, DecodeState pState)
	{
		pState.started = true;
		if (pBits.getAvailableBits() < 4)
		{
			return -1;
		}
		// If bits run out midway, fields not yet read keep their earlier values.
		this.index = pBits.readBits(4);
		if (pBits.getAvailableBits() < 4)
		{
			return -1;
		}
		// Bits 0011 give a total of 4 symbols.
		this.total = pBits.readBits(4) + 1;
		if (pBits.getAvailableBits() < 8)
		{
			return -1;
		}
		this.parity = pBits.readBits(8);
		return 0;
	}

}
