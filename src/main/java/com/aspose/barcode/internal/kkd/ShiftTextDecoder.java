/*
 * Decodes a text-mode run whose base set holds space, digits and lower-case letters. Each codeword
 * pair yields three base-40 values. In the base set, values 0 to 2 choose one of three other
 * tables for the next value only. Value 30 in the second table sets an upper shift that adds 128
 * to the next character produced. Table choice and shift are kept across pairs, so a selector that
 * ends one pair applies to the first value of the next. Every exit returns 0, which hands control
 * back to the initial mode.
 */
package com.aspose.barcode.internal.kkd;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.common.BufferStream;

public class ShiftTextDecoder implements ModeDecoder
{
    // Text decoder: three values per codeword pair, lower-case base set with shift tables
    @Override
    public int decode(BufferStream bufferStream, int[] controlState, StringBuilder[] result, int decoder)
    {
        int shift = 0;  // Upper shift: adds 128 to the next character
        int rowIndexTable = 0;   // Character table for the next value
        int[] i = new int[3];

        do
        {
            if (bufferStream.getBitLength() == 8)   // A lone trailing codeword is not decoded
            {
                return 0;
            }

            int char1 = bufferStream.readBits(8);
            if (char1 == 0xfe)  // Unlatch: back to the initial mode, 254
            {
                return 0;
            }
            int char2 = bufferStream.readBits(8);

            BitstreamDecoder.splitTriplet(char1, char2, i);

            for (int s = 0; s < 3; s++)
            {
                int val = i[s];
                switch (rowIndexTable)
                {
                    case 0:
                        if (val < 3)
                        {
                            rowIndexTable = val+1;
                        }
                        else if (shift != 0)
                        {
                            // Example: with shift set, value 14 ('a', code 97) is appended as
                            // character 225.
                            result[0].append((char) ("*** 0123456789abcdefghijklmnopqrstuvwxyz".charAt(val) + 128));
                            shift = 0;
                        }
                        else
                        {
                            // Index 3 is a space, 4 to 13 are digits and 14 to 39 are 'a' to 'z';
                            // for example, value 4 gives '0'.
                            result[0].append("*** 0123456789abcdefghijklmnopqrstuvwxyz".charAt(val));
                        }
                        break;
                    // Table 1 appends the value itself as a character code from 0 to 39, then
                    // returns to the base set.
                    case 1:
                        if (shift != 0)
                        {
                            result[0].append((char)(val + 128));
                            shift = 0;
                        }
                        else
                        {
                            result[0].append((char)val);
                        }
                        rowIndexTable = 0;
                        break;
                    case 2:
                        // Values 0 to 26 index the punctuation string; for example, 15 gives ':'.
                        if (val < 27)
                        {
                            if (shift != 0)
                            {
                                result[0].append((char) ("!\"#$%&'()*+,-./:;<=>?@[\\]^_".charAt(val) + 128));
                                shift = 0;
                            }
                            else
                            {
                                result[0].append("!\"#$%&'()*+,-./:;<=>?@[\\]^_".charAt(val));
                            }
                        }
                        else if (val == 27)
                        {
                            result[0].append("");
                        }
                        else if (val == 30)    // Upper shift, only works for one character
                        {
                            shift = 1;
                        }
                        // For any value, including 28, 29 and those above 30 that append nothing,
                        // the next value is read from the base set again.
                        rowIndexTable = 0;
                        break;
                    // Table 3 holds '`', 'A' to 'Z' and codes 123 to 127; for example, value 1
                    // gives 'A'.
                    case 3:
                        if (shift != 0)
                        {
                            result[0].append((char) ("`ABCDEFGHIJKLMNOPQRSTUVWXYZ{|}~\u007f".charAt(val) + 128));
                            shift = 0;
                        }
                        else
                        {
                            result[0].append("`ABCDEFGHIJKLMNOPQRSTUVWXYZ{|}~\u007f".charAt(val));
                        }
                        rowIndexTable = 0;
                        break;
                }
            }
        }
        while (bufferStream.getBitLength() > 0);

        return 0;
    }
}
