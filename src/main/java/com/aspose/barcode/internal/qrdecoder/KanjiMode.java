/*
 * Decodes a Kanji segment: each 13-bit value is expanded to a two-byte Shift JIS code, decoded to
 * one char and appended to the buffer.
 */
package com.aspose.barcode.internal.qrdecoder;

import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.bitstream.BitStream;

class KanjiMode extends ModeDecoder
{
	public KanjiMode(int[] pCountBits)
	{
		super(pCountBits);
	}

	@Override
	public int decode(BitStream pBits, DecodeState pState)
	{
		pState.started = true;
		int tCountBits = this.kanjiCountBits;
		if (tCountBits < 0)
		{
			return -1;
		}
		if (pBits.getAvailableBits() < tCountBits)
		{
			return -1;
		}
                int tCount = pBits.readBits(tCountBits);
		for (int i = 0; i < tCount; i++)
		{
			if (pBits.getAvailableBits() < 13)
			{
				return -1;
			}
			int tCode = pBits.readBits(13);
			// Splits into high byte value/192 and low byte value%192, then adds an offset: 1000
			// gives 0x0528, plus 0x8140 is 0x8668.
			tCode = tCode / 192 << 8 | tCode % 192;
			if (tCode < 0x1F00)
			{
				tCode = tCode + 0x8140;
			}
			else
			{
				tCode = tCode + 0xC140;
			}
			char tByte = Encoding.getEncoding("shift_jis").getChars(new byte[] {(byte)(tCode >> 8), (byte)tCode})[0];
			pState.buffer.append(tByte);
		}
		return 0;
	}

}
