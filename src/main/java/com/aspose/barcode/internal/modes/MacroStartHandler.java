/*
 * Decodes a macro control block. It commits the current field, then reads the segment index from
 * the next two codewords. It then gathers codewords up to the next mode codeword as the macro id.
 * Results go to state.segmentIndex and state.macroId. fieldCode becomes CONTROL_HEADER, which
 * applyField does not store, so text buffered under it is dropped at the next commit.
 */
package com.aspose.barcode.internal.modes;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.modes.DecodeState.MacroField;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

import java.math.BigInteger;

class MacroStartHandler implements StateHandler
{
	@Override
	public Mode handle(int[] val, int[] index, int[] nc, DecodeState state, Mode mode)
	{
		Pdf417Decoder.applyField(state);

		state.fieldCode = MacroField.CONTROL_HEADER;
		// Fewer than two codewords left: skip to the end and stop.
		if (index[0] + 2 > val.length)
		{
			index[0] = val.length;
			return Mode.End;
		}
		// The two codewords form c0 * 900 + c1; the digits are then reversed without the leading
		// one, so c0 = 1, c1 = 105 gives 1005, sb "5001", and "005", parsed as 5.
		BigInteger segment = BigInteger.ZERO;
		segment = segment.multiply(BigInteger.valueOf(900));
		segment = segment.add(BigInteger.valueOf(val[index[0]++]));
		segment = segment.multiply(BigInteger.valueOf(900));
		segment = segment.add(BigInteger.valueOf(val[index[0]++]));
		nc[0] -= 2;
		StringBuilder sb = new StringBuilder();
		ObjectList digits = new ObjectList();
        while (segment.compareTo(BigInteger.ZERO) > 0)
		{
			sb.append(segment.mod(BigInteger.valueOf(10)).intValue());
			segment = segment.divide(BigInteger.valueOf(10));
		}
		String source = sb.toString();
		// Digits are stored least significant first; the last one is the leading 1
		for (int i = source.length() - 2; i > -1; --i)
        {
            // The char widens to its code point here and is cast back to a char below, so the
            // digit characters survive.
            digits.add(Integer.valueOf(source.charAt(i)));
        }
		String segmentString = "";
		for (int i = 0; i < digits.size(); i++)
		{
			char ch = (char) ((Integer) digits.get(i)).intValue();
			segmentString = StringUtil.concat(segmentString, ch);
		}
		state.segmentIndex = Int32Utils.parse(segmentString);

		StringBuilder macroId = new StringBuilder();
		ObjectList codes = new ObjectList();
        // Data codewords leave dMode equal to state.mode, which is this handler's mode, so only a
        // mode codeword ends the id.
        while (nc[0] >= 0)
		{
			Mode[] dMode = {null};
            if (Pdf417Decoder.readModeCodeword(val, index, nc, state, dMode))
			{
				mode = dMode[0];
				break;
			}
			if (dMode[0] != mode)
			{
				mode = dMode[0];
				break;
			}
			codes.add(val[index[0]]);
			index[0]++;
			nc[0]--;
		}
		// Reversed so the last codeword is least significant: ids 1 and 2 give 2 + 1 * 900 = 902.
		codes.reverse();
		int intialValue = 0;
		int coeff = 1;
		for (int i = 0; i < codes.size(); i++)
		{
			intialValue += (int)codes.get(i) * coeff;
			coeff *= 900;
		}
		state.macroId = Int32Utils.formatInt(intialValue);

		return mode;
	}
}
