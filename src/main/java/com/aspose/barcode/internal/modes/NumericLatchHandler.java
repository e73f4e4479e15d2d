/*
 * Decodes numeric compaction by building a base-900 number from groups of up to fifteen codewords.
 * Each group is turned into decimal digits, and all but the leading digit are appended to
 * state.charBuffer. Decoding stops at the next mode codeword, and a partial last group is flushed
 * the same way.
 */
package com.aspose.barcode.internal.modes;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

import java.math.BigInteger;

class NumericLatchHandler implements StateHandler
{
	@Override
	public Mode handle(int[] val, int[] index, int[] nc, DecodeState state, Mode mode)
	{
		BigInteger calc = BigInteger.ZERO;
		int int15 = 0;

		while(nc[0] >= 0)
		{
			Mode[] dMode = {null};
            if (Pdf417Decoder.readModeCodeword(val, index, nc, state, dMode))
			{
                mode = dMode[0];
				break;
			}
			// One more codeword in the group: calc = calc * 900 + codeword.
			calc = calc.multiply(BigInteger.valueOf(900));
			calc = calc.add(BigInteger.valueOf(val[index[0]]));
            int15++;
            if (int15 == 15)
			{
                StringBuilder sb = new StringBuilder();
                while (calc.compareTo(BigInteger.ZERO) > 0)
				{
					sb.append(calc.mod(BigInteger.valueOf(10)).intValue());
					calc = calc.divide(BigInteger.valueOf(10));
				}
				String source = sb.toString();
				// sb holds digits least significant first; starting at length - 2 drops the
				// leading digit and reverses, so 1234 yields "234".
				for(int i = source.length() - 2; i > -1; i--)
					state.charBuffer.append(source.charAt(i));
                int15 = 0;
				calc = BigInteger.ZERO;
			}
			index[0]++;
			nc[0]--;
		}
        // A group cut short by a mode codeword or the end of input.
        if (int15 > 0)
        {
            StringBuilder sb = new StringBuilder();
            while (calc.compareTo(BigInteger.ZERO) > 0)
            {
                sb.append(calc.mod(BigInteger.valueOf(10)).intValue());
                calc = calc.divide(BigInteger.valueOf(10));
            }
            String source = sb.toString();
            for (int i = source.length() - 2; i > -1; i--)
                state.charBuffer.append(source.charAt(i));
        }
		return mode;
	}
}
