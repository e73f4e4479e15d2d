package com.aspose.barcode.internal.qrdecoder;

import com.aspose.barcode.internal.codec.DataBarExpandedEncoder;

/**
 * Marks FNC1 in first position; it reads no bits.
 */
class Fnc1FirstMode extends ModeDecoder
{
	public Fnc1FirstMode(int[] pCountBits)
	{
		super(pCountBits);
	}

	@Override
	public int decode(DataBarExpandedEncoder pBits, DecodeState pState)
	{
		pState.buffer.append("<FNC1>");
		pState.fnc1Seen = true;
		return 0;
	}

}
