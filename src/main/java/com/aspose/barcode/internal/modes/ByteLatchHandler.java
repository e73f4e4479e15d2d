/*
 * Decodes byte-compaction data: every full group of five base-900 codewords is packed into six
 * bytes, which are appended as chars to state.charBuffer. A leftover group of fewer than five is
 * appended one codeword per char. So is a final group of five whose codewords all fit in a byte
 * and that is followed by the end of input or a codeword of 900 or more. The loop ends when
 * readModeCodeword reports a mode codeword, and that mode is returned.
 */
package com.aspose.barcode.internal.modes;

import java.math.BigInteger;

public class ByteLatchHandler implements StateHandler
{
	@Override
	public Mode handle(int[] val, int[] index, int[] nc, DecodeState state, Mode mode)
	{
		BigInteger combined;
		int idx = index[0];
		int counter = 0;
		int[] characters = new int[5];
		int[] byteCodes = new int[6];
		// True only for a last group of five codewords, each at most 255, that is emitted as raw
		// chars instead of being packed.
		boolean OneTailCW = false;

		Mode dMode = mode;
		while(nc[0] >= 0)
		{
            Mode[] mod = new Mode[]{dMode};
			if(Pdf417Decoder.readModeCodeword(val, index, nc, state, mod) == false)
			{
                dMode = mod[0];
                characters[counter++] = val[index[0]];
                int tempCount = counter;
                OneTailCW = (tempCount == 5) &&
                        ((nc[0] == 1) || ((val.length > (index[0] + 1)) && (val[index[0] + 1] >= 900))) && (characters[0] <= 255) && (characters[1] <= 255) && (characters[2] <= 255)
                        && (characters[3] <= 255) && (characters[4] <= 255);

                // idx is the index on entry, so val[idx - 1] is the codeword that latched into
                // this mode; after 924 a full group of five is always packed.
                if (val[idx - 1] == Pdf417Decoder.LATCH_BYTE_ALT)
                {
                    OneTailCW = false;
                }

                // Five codewords pack six bytes
                if ((counter == 5) && !OneTailCW)
				{
					// The group is read as a base-900 number c0*900^4 + ... + c4; for
					// {0,0,0,0,300} this gives 300, which the next loop splits into bytes
					// 0,0,0,0,1,44.
					combined = BigInteger.valueOf(characters[0]);
					for(int i = 1; i < 5; i++)
					{
						combined = combined.multiply(BigInteger.valueOf(900));
						combined = combined.add(BigInteger.valueOf(characters[i]));
					}
					counter = 0;
					for(int i = 0; i <= 5; i++)
					{
						// Base-256 digits are taken least significant first and stored from the
						// end, so byteCodes[0] holds the most significant byte.
						byteCodes[5 - i] = combined.mod(BigInteger.valueOf(256)).intValue();
						combined = combined.divide(BigInteger.valueOf(256));
					}
					for(int i = 0; i <= 5; i++)
						state.charBuffer.append((char)byteCodes[i]);
				}
				index[0]++;
				nc[0]--;
			}
			else
			{
				dMode = mod[0];
				mode = dMode;
				break;
			}
		}

        // counter is still 5 here only when the tail group was kept raw, because packing resets it
        // to 0.
        if ((counter > 0 && counter < 5) || OneTailCW)
        {
            for (int i = 0; i < counter; i++)
                state.charBuffer.append((char) characters[i]);
        }
		return mode;
	}
}
