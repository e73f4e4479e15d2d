/*
 * Reads an ECI designator, stores it in the state and starts a fresh buffer so later data is
 * converted under the new ECI.
 */
package com.aspose.barcode.internal.qrdecoder;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.bitstream.BitStream;

class EciAssignment extends ModeDecoder
{
	public EciAssignment(int[] pCountBits)
	{
		super(pCountBits);
	}

	@Override
	public int decode(BitStream pBits, DecodeState pState)
	{
		if (pBits.getAvailableBits() < 8)
		{
			return -1;
		}
		int i = 0;
		// the leading bits select a 7, 14 or 21 bit designator
		int tEci;
		if (0 == pBits.readBits(1))
		{
			tEci = pBits.readBits(7);
		}
		else if (0 == pBits.readBits(1))
		{
			tEci = pBits.readBits(14);
		}
		else
		{
			tEci = pBits.readBits(21);
		}
		pState.eci = tEci;
		// ModeIndicator flushes the buffer before it returns this handler's key, so on that path
		// nothing is lost here.
		pState.buffer = new StringBuilder();
		return 0;
	}

}
