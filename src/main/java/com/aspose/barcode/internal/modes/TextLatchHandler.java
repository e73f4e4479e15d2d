/*
 * Decodes text compaction. Each data codeword splits into a high value (codeword / 30) and a low
 * value (codeword % 30), each looked up in the current charset row. Characters go to
 * state.charBuffer, while marker chars change the row: a switch lasts until the next one, and a
 * shift pushes the old row on charsetIdxStack for one character. On a mode codeword decoding
 * stops. An ECI or byte shift saves the row to state.shiftStack so the next call resumes with it;
 * otherwise the next call starts in upper alpha.
 */
package com.aspose.barcode.internal.modes;

import com.aspose.barcode.internal.collections2.ArrayStack;
import com.aspose.barcode.internal.util.BitUtil;

public class TextLatchHandler implements StateHandler
{
	@Override
	public Mode handle(int[] val, int[] index, int[] nc, DecodeState state, Mode mode)
	{
		int charCode;
		char[] charSet;
		int intialValue;

		int charsetIdx = CharSetIndex.UPPER_ALPHA;
        ArrayStack charsetIdxStack = new ArrayStack<>();
        // Resuming after an ECI or byte shift: the saved row is on top of the shared stack.
        if (state.shiftStack != null)
		{
            charsetIdxStack = state.shiftStack;
			charsetIdx = (Integer) charsetIdxStack.pop();
		}
        while (nc[0] >= 0)
        {
            Mode[] dMode = {null};
            if (Pdf417Decoder.readModeCodeword(val, index, nc, state, dMode) == false)
            {
                charCode = val[index[0]];
                intialValue = val[index[0]];
                // Codeword 57 splits into 1 and 27; in upper alpha that is 'B' and then a switch
                // to lower alpha.
                charCode %= 30;
                intialValue /= 30;
                charSet = Pdf417Decoder.charsetTables[charsetIdx];

                int[] codes = { intialValue, charCode };
                for (int i = 0; i < codes.length; i++)
                {
                    int code = codes[i];
                    char tChar = charSet[code];
                    // After a byte shift the whole codeword is one character
                    if (index[0] > 0 && val[index[0] - 1] == Pdf417Decoder.SHIFT_BYTE)
                    {
                        // i++ ends the pair loop, so the low half is not decoded as well.
                        i++;
                        tChar = (char) val[index[0]];
                    }

                    char symbol = tChar;
                    // A pending shift is undone right after one character is fetched, so it covers
                    // exactly that character.
                    if (charsetIdxStack.size() > 0)
                    {
                        charsetIdx = BitUtil.castTo(charsetIdxStack.pop(), int.class).intValue();
                        charSet = Pdf417Decoder.charsetTables[charsetIdx];
                    }

                    switch (symbol)
                    {
                        case Pdf417Decoder.SWITCH_TO_LOWER_ALPHA:
	                    {
                            charsetIdx = CharSetIndex.LOWER_ALPHA;
                            charSet = Pdf417Decoder.charsetTables[charsetIdx];
                            break;
	                    }
                        case Pdf417Decoder.SWITCH_TO_UPPER_ALPHA:
	                    {
                            charsetIdx = CharSetIndex.UPPER_ALPHA;
                            charSet = Pdf417Decoder.charsetTables[charsetIdx];
                            break;
	                    }
                        case Pdf417Decoder.SWITCH_TO_MIXED:
	                    {
                            charsetIdx = CharSetIndex.MIXED;
                            charSet = Pdf417Decoder.charsetTables[charsetIdx];
                            break;
	                    }
                        case Pdf417Decoder.SHIFT_TO_UPPER_ALPHA:
	                    {
                            charsetIdxStack.push(BitUtil.box(charsetIdx));
                            charsetIdx = CharSetIndex.UPPER_ALPHA;
                            charSet = Pdf417Decoder.charsetTables[charsetIdx];
                            break;
	                    }
                        case Pdf417Decoder.SWITCH_TO_PUNCTUATION:
	                    {
                            charsetIdx = CharSetIndex.PUNCTUATION;
                            charSet = Pdf417Decoder.charsetTables[charsetIdx];
                            break;
	                    }
                        case Pdf417Decoder.SHIFT_TO_PUNCTUATION:
                            // A punctuation shift is dropped when it is the low half and the next
                            // codeword is a byte shift with codewords remaining.
                            if (nc[0] <= 0 || index[0] + 1 >= val.length || val[index[0] + 1] != Pdf417Decoder.SHIFT_BYTE || i != 1)
	                        {
                                charsetIdxStack.push(charsetIdx);
                                charsetIdx = CharSetIndex.PUNCTUATION;
                                charSet = Pdf417Decoder.charsetTables[charsetIdx];
                            }
                            break;
                        default:
                            state.charBuffer.append(tChar);
                            break;
                    }
                }
                // Both halves are done, so move to the next codeword.
                index[0]++;
                nc[0]--;
            }
            else
            {
                // A mode codeword ends the text compaction
                if (dMode[0] == Mode.ECILatchMode || dMode[0] == Mode.ByteShiftMode)
                {
                    // Keep the current charset across an ECI or byte shift
                    charsetIdxStack.push(charsetIdx);
                    state.shiftStack = charsetIdxStack;
                }
                else
                {
                    // Any other mode codeword discards the charset, so the next text block starts
                    // in upper alpha.
                    state.shiftStack = null;
                }
                mode = dMode[0];
                break;
            }
        }
		return mode;
	}
}
