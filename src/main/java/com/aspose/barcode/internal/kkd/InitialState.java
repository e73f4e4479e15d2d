/*
 * Decodes codewords of the ASCII mode 8 bits at a time, appending text to result[0] until it meets
 * a latch or the data ends. A latch returns the number of the mode to continue in. -1 means
 * decoding stops: on a zero or pad codeword, on an unknown codeword, or when fewer than 8 bits
 * remain. FNC1 in the first two places is recorded in flags and position instead of being emitted.
 * The upper shift lasts only until the next single character.
 */
package com.aspose.barcode.internal.kkd;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.common.BufferStream;

class InitialState implements ModeDecoder
{
    // FNC1 seen in the first codeword, or in the second (after one letter or one digit pair)
    public Fnc1Flags flags = new Fnc1Flags();
    // True when FNC1 stands in the second position
    public boolean position = false;

    /**
     * ASCII mode: characters, digit pairs, the upper shift, FNC1, ECI and the latches to the other
     * modes, whose numbers are returned.
     */
    @Override
    public int decode(BufferStream bufferStream, int[] controlState, StringBuilder[] result, int decoder)
    {
        boolean upperShift = false;
        while (bufferStream.getBitLength() >= 8)
        {
            // The stream position before the read decides whether FNC1 stands in the first or the
            // second place.
            int codewordIndex = (int) bufferStream.getPosition();
            int c = bufferStream.readBits(8);
            if (c == 0)
            {
                return -1;
            }
            else if (c <= 128)
            {
                // Codeword 66 gives 'A', and after the upper shift it gives 'A' + 128.
                result[0].append((char) (upperShift ? c - 1 + 128 : c - 1));
                upperShift = false;
            }
            else if (c == 129) // Pad: the data ends here
            {
                return -1;
            }
            else if (c <= 229) // Two digits
            {
                // Codeword 130 gives "00", 135 gives "05" and 229 gives "99".
                int value = c - 130;
                if (value < 10)
                {
                    result[0].append('0');
                }
                result[0].append(Integer.toString(value));
            }
            else
            {
                switch (c)
                {
                    case 230:
                        return 1;
                    case 231:
                        return 5;
                    case 232: // FNC1
                        if (codewordIndex == 0)
                        {
                            flags.fnc1First = true;
                        }
                        else if (codewordIndex == 1)
                        {
                            flags.fnc1Second = true;
                            position = true;
                        }
                        else
                        {
                            // A later FNC1 becomes the group separator character.
                            result[0].append((char) 29);
                        }
                        break;
                    case 233: // Structured append header
                        return 7;
                    case 234: // Reader programming
                        break;
                    case 235:
                        upperShift = true;
                        break;
                    case 236:
                        result[0].append("[)>\u001E05\u001D");
                        break;
                    case 237:
                        result[0].append("[)>\u001E06\u001D");
                        break;
                    case 238:
                        return 3;
                    case 239:
                        return 2;
                    case 240:
                        return 4;
                    case 241: // ECI: the marker, then its one to three codewords
                        // A first codeword of 200 reads two more, 150 reads one more and 100 reads
                        // none.
                        result[0].append('\u0100');
                        int first = bufferStream.readBits(8);
                        result[0].append((char) first);
                        if (first >= 128)
                        {
                            result[0].append((char) bufferStream.readBits(8));
                        }
                        if (first >= 192)
                        {
                            result[0].append((char) bufferStream.readBits(8));
                        }
                        break;
                    default:
                        return -1;
                }
            }
        }
        return -1;
    }
}
