/*
 * Marks an FNC1-first segment: writes an <FNC1> marker and sets fnc1Seen without consuming bits,
 * so later alphanumeric segments apply GS escaping.
 */
package com.aspose.barcode.internal.qrdecoder;

import com.aspose.barcode.internal.bitstream.BitStream;

class Fnc1FirstMode extends ModeDecoder
{
	public Fnc1FirstMode(int[] pCountBits)
	{
		super(pCountBits);
	}

	@Override
	public int decode(BitStream pBits, DecodeState pState)
	{
		pState.buffer.append("<FNC1>");
		pState.fnc1Seen = true;
		return 0;
	}

}
