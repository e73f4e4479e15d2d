/*
 * Handles an ECI codeword: text decoded so far is flushed under the ECI value in force, the new
 * value is read, and decoding returns to state.previousMode, which readModeCodeword saved.
 * applyField reuses flushBuffer before committing any field.
 */
package com.aspose.barcode.internal.modes;

import com.aspose.barcode.internal.text.EciEncoder;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

class EciHandler implements StateHandler
{
	@Override
	public Mode handle(int[] val, int[] index, int[] nc, DecodeState state, Mode mode)
	{
		flushBuffer(state);
        state.eciValue = parseEci(val, index, nc);
		return state.previousMode;
	}

	static void flushBuffer(DecodeState state)
	{
        if (0 == state.charBuffer.length())
		{
			return;
		}

		// Values below 3 keep the text as is; larger ones are converted through EciEncoder.
		if (state.eciValue < 3)
		{
			state.fieldBuffer.append(state.charBuffer.toString());
			state.charBuffer = new StringBuilder();
		}
		else
		{
			state.fieldBuffer.append(EciEncoder.convert(state.eciValue, state.charBuffer.toString()));
			state.charBuffer = new StringBuilder();
		}
	}

	/**
	 * index[0] still points at the ECI codeword, because readModeCodeword leaves it unconsumed.
	 * Truncated input returns 0 and moves index to the end without changing nc.
	 */
	int parseEci(int[] val, int[] index, int[] nc)
	{
		int retval = 0;

		switch(val[index[0]])
		{
			case Pdf417Decoder.ECI_CHARSET:
			{
				if (index[0] + 1 >= val.length)
				{
					index[0] = val.length;
					break;
				}
				retval = val[index[0] + 1];
				index[0] += 2;
				nc[0] -= 2;
				break;
			}
			case Pdf417Decoder.ECI_GENERAL:
			{
				if (index[0] + 2 >= val.length)
				{
					index[0] = val.length;
					break;
				}
				// For 926 followed by 1 and 5 the value is (1 + 1) * 900 + 5 = 1805.
				retval = (val[index[0] + 1] + 1) * 900 + val[index[0] + 2];
				index[0] += 3;
				nc[0] -= 3;
				break;
			}
			case Pdf417Decoder.ECI_USER:
			{
				if (index[0] + 1 >= val.length)
				{
					index[0] = val.length;
					break;
				}
				// For 925 followed by 10 the value is 810910.
				retval = val[index[0] + 1] + 810900;
				index[0] += 2;
				nc[0] -= 2;
				break;
			}
		}
		return retval;
	}
}
