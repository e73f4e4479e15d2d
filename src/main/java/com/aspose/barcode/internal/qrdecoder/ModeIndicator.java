/*
 * Reads the 4-bit mode indicator and maps it to the handler key registered in StandardDecoder; 0
 * and unlisted values end decoding.
 */
package com.aspose.barcode.internal.qrdecoder;

import com.aspose.barcode.internal.bitstream.BitStream;

class ModeIndicator extends ModeDecoder
{
	public ModeIndicator(int[] pCountBits)
	{
		super(pCountBits);
	}

	@Override
	public int decode(BitStream pBits, DecodeState pState)
	{
		if (pBits.getAvailableBits() < 4)
		{
			return -1;
		}
		switch (pBits.readBits(4))
		{
		case 0:
			return -1;
		case 1:
			return 1;
		case 2:
			return 2;
		case 4:
			return 3;
		case 8:
			return 4;
		case 3:
			return 5;
		case 7:
			// Flushes the current segment under the old ECI before the new designator is read.
			QrTables.flushSegment(pState);
			return 6;
		case 5:
			return 7;
		case 9:
			return 8;
		}
		return -1;
	}

}
