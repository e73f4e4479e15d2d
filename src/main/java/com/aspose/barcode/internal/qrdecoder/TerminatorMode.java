package com.aspose.barcode.internal.qrdecoder;

import com.aspose.barcode.internal.bitstream.BitStream;

/**
 * Reads the 3-bit rMQR mode indicator; indicator 0 is the terminator and ends decoding.
 */
class TerminatorMode extends ModeDecoder
{
	public TerminatorMode(int[] pCountBits)
	{
		super(pCountBits);
	}

	@Override
	public int decode(BitStream pBits, DecodeState pState)
	{
		// Fewer than 3 bits left gives -1, the same as the terminator.
		if (pBits.getAvailableBits() < 3)
		{
			return -1;
		}
		// Indicator 0 matches no case and falls through to -1.
		switch (pBits.readBits(3))
		{
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 3;
		case 4:
			return 4;
		case 5:
			return 7;
		case 6:
			return 8;
		case 7:
			// Indicator 7 flushes the pending segment before returning.
			QrTables.flushSegment(pState);
			return 6;
		}
		return -1;
	}

}
