/*
 * Decodes an alphanumeric segment into the shared buffer, two characters per 11-bit value, and
 * after an FNC1 marker rewrites percent signs through appendWithGs.
 */
package com.aspose.barcode.internal.qrdecoder;

import com.aspose.barcode.internal.decoding.ModuleTables;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.bitstream.BitStream;

class AlphanumericMode extends ModeDecoder
{
	public AlphanumericMode(int[] pCountBits)
	{
		super(pCountBits);
	}

	@Override
	public int decode(BitStream pBits, DecodeState pState)
	{
		pState.started = true;
		int tCountBits = this.alphaCountBits;
		// A negative width means the version has no alphanumeric mode, so decoding stops here.
		if (tCountBits < 0)
		{
			return -1;
		}
		if (pBits.getAvailableBits() < tCountBits)
		{
			return -1;
		}
                int tCount = pBits.readBits(tCountBits);
		StringBuilder tTarget = pState.buffer;
		if (pState.fnc1Seen)
		{
			tTarget = new StringBuilder();
		}
		// Each 11-bit value is first*45+second; for example 1000 gives table indices 22 and 10.
		while (tCount > 1)
		{
			if (pBits.getAvailableBits() < 11)
			{
				return -1;
			}
                        int tValue = pBits.readBits(11);
			tTarget.append(ModuleTables.alphanumericChars[tValue / 45]);
			tTarget.append(ModuleTables.alphanumericChars[tValue % 45]);
			tCount -= 2;
		}
		if (tCount == 1)
		{
			if (pBits.getAvailableBits() < 6)
			{
				return -1;
			}
			tTarget.append(ModuleTables.alphanumericChars[pBits.readBits(6)]);
		}
		if (pState.fnc1Seen)
		{
			AlphanumericMode.appendWithGs(pState.buffer, tTarget);
		}
		return 0;
	}

	/**
	 * Copies pValue to pBuffer, turning "%%" into '%' and any other '%' into GS, so A%B%%C becomes
	 * A, GS, B, %, C.
	 */
	protected static void appendWithGs(StringBuilder pBuffer, StringBuilder pValue)
	{
		int i = 0;
		while (i < pValue.getLength() - 1)
		{
			char tValue = pValue.charAt(i);
			if (tValue == '%')
			{
				if (pValue.charAt(i + 1) == '%')
				{
					pBuffer.append('%');
					i += 2;
				}
				else
				{
					pBuffer.append((char)0x001D); //GS
					i++;
				}
			}
			else
			{
				pBuffer.append(tValue);
				i++;
			}
		}
		// Handles a last character that the pair check skipped; a lone trailing '%' becomes GS.
		if (i < pValue.getLength())
		{
			char tValue = pValue.charAt(i);
			if (tValue == '%')
			{
				pBuffer.append((char)0x001D); //GS
			}
			else
			{
				pBuffer.append(tValue);
			}
		}
	}

}
