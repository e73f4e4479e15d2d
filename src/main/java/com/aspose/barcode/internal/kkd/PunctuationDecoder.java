/*
 * Decodes one punctuation-mode run. Each codeword pair is split into three base-40 values, which
 * are mapped to characters and appended to result[0]. This continues until an unlatch codeword, a
 * lone final codeword or the end of the stream. Every exit returns 0, so BitstreamDecoder
 * continues with its initial mode.
 */
package com.aspose.barcode.internal.kkd;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.common.BufferStream;

public class PunctuationDecoder implements ModeDecoder
{
    // Decodes three values per codeword pair into control, digit, upper-case and space characters
    @Override
    public int decode(BufferStream bufferStream, int[] controlState, StringBuilder[] result, int decoder)
    {
        int c1, c2;
        int[] i = new int[3];
        while (true)
        {
            if (bufferStream.getBitLength() == 8)   // A lone trailing codeword is not decoded
            {
                return 0;
            }

            c1 = bufferStream.readBits(8);
            if (c1 == 0xFE) // Unlatch: back to the initial mode
            {
                return 0;
            }
            c2 = bufferStream.readBits(8);

            // Example: codewords 0x01 and 0x0A give values 0, 6 and 25, which are appended as CR,
            // '2' and 'L'.
            BitstreamDecoder.splitTriplet(c1, c2, i);

            for (int s = 0; s < 3; s++)
            {
                int val = i[s];
                switch (val)
                {
                    case 0:
                        result[0].append((char)0x0D);    // CR
                        break;
                    case 1:
                        result[0].append((char)0x2A);    // Asterisk
                        break;
                    case 2:
                        result[0].append((char)0x3E);    // Greater Than
                        break;
                    case 3:
                        result[0].append((char)0x20);    // Space
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        // Values 4 to 13 map to '0' to '9', since 4 + 44 = 48.
                        result[0].append((char)(val + 44)); // Digits
                        break;
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                        // Values 14 to 39 map to 'A' to 'Z', since 14 + 51 = 65. A first value of
                        // 40 or more, which a first codeword of 250 or above can produce, matches
                        // no case and appends nothing.
                        result[0].append((char)(val + 51)); // Upper-case letters
                        break;
                }
            }

            // The loop ends here once a full pair has used up the stream; the 8-bit check at the
            // top handles an odd trailing codeword.
            if (bufferStream.getBitLength() <= 0)
            {
                break;
            }
        }

        return 0;
    }
}
