/*
 * Base for segment handlers: holds the four count-field widths from pCountBits, in numeric,
 * alphanumeric, byte and kanji order, and decode returns the next mode key or -1 to stop.
 */
package com.aspose.barcode.internal.qrdecoder;

import com.aspose.barcode.internal.bitstream.BitStream;

public abstract class ModeDecoder
{
	protected int numericCountBits;
	protected int alphaCountBits;
	protected int byteCountBits;
	protected int kanjiCountBits;
	public ModeDecoder(int[] pCountBits)
	{
		this.numericCountBits = pCountBits[0];
		this.alphaCountBits = pCountBits[1];
		this.byteCountBits = pCountBits[2];
		this.kanjiCountBits = pCountBits[3];
	}

	public abstract int decode(BitStream pBits, DecodeState pState);
}
