/*
 * Picks the next segment mode in Micro QR from a version-dependent indicator, returning -1 when
 * the terminator is seen.
 */
package com.aspose.barcode.internal.qrdecoder;

import com.aspose.barcode.internal.bitstream.BitStream;

class ModeSwitch extends ModeDecoder
{
	private int version;
	public ModeSwitch(int[] pCountBits, int pVersion)
	{
		super(pCountBits);
		this.version = pVersion;
	}

	@Override
	public int decode(BitStream pBits, DecodeState pState)
	{
                // An all-zero value in the first 3, 5, 7 or 9 bits, for versions 1 to 4, is the
                // terminator; these bits are only peeked.
                int tCount = pBits.peekBits(QrTables.digitBits[this.version - 1]);
		if (0 == tCount)
		{
			return -1;
		}
		// Version 1 reads no mode bits and always goes to numeric.
		if (this.version == 1)
		{
			return 1;
		}
		int tTailBits = QrTables.tailBits[this.version - 1];
		if (pBits.getAvailableBits() < tTailBits)
		{
			return -1;
		}
		switch (pBits.readBits(tTailBits))
		{
		case 0:
			return 1;
		case 1:
			return 2;
		case 2:
			return 3;
		case 3:
			return 4;
		}
		return -1;
	}

}
