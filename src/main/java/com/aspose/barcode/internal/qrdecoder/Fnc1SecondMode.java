/*
 * Reads the 8-bit application indicator of an FNC1-second segment, writes it inside an <FNC1>(...)
 * marker and sets fnc1Seen.
 */
package com.aspose.barcode.internal.qrdecoder;

import com.aspose.barcode.internal.bitstream.BitStream;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

class Fnc1SecondMode extends ModeDecoder
{
	public Fnc1SecondMode(int[] pCountBits)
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
		int tByte = pBits.readBits(8);
		String tAppId;
		// Values up to 99 are formatted with Int32Utils.formatInt; larger ones become the char
		// with code value minus 100, so 165 gives code 65.
		if (99 >= tByte)
		{
			tAppId = Int32Utils.formatInt(tByte);
		}
		else
		{
			tAppId = StringUtil.concat("", BitUtil.charToString((char)(tByte - 100)));
		}
		pState.fnc1Seen = true;
		pState.buffer.append(StringUtil.concat(new String[] { "<FNC1>(", tAppId, ")" }));
		return 0;
	}

}
