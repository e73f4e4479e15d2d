/*
 * Decodes a text-mode run whose base set holds space, digits and upper-case letters, three base-40
 * values per codeword pair. In the base set, values 0 to 2 pick one of three tables for the next
 * value, and the second table can set an upper shift that adds 128 to the next character. The
 * table is reset at the start of each pair, and only a selector in the last slot is carried over
 * through rowIndexLatch. A lone final codeword becomes one character. Every exit returns 0, so
 * control goes back to the initial mode.
 */
package com.aspose.barcode.internal.kkd;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.common.BufferStream;

class UpperTextDecoder implements ModeDecoder
{

    /**
     * Text decoder for the upper-case base set, three values per codeword pair
     */
    @Override
    public int decode(BufferStream bufferStream, int[] controlState, StringBuilder[] result, int decoder)
    {
        // Upper shift: adds 128 to the next character
        int shift = 0;
        // Table selected by the last value of the previous pair
        int rowIndexLatch = 0;
        // Table for the current value
        int rowIndexTable = 0;
        int[] i = new int[3];
        do
        {
            // The bit length is sampled before the reads so that the later check knows whether
            // only one codeword was left.
            long bitLength = bufferStream.getBitLength();
            if (bitLength == 0)
            {
                return 0;
            }

            int c1 = bufferStream.readBits(8);
            if (c1 == 0xFE) // Unlatch: back to the initial mode
            {
                return 0;
            }
            int c2 = bufferStream.readBits(8);

            BitstreamDecoder.splitTriplet(c1, c2, i);

            // Example: a last codeword of 66 appends character 65, 'A'.
            if (bitLength == 8)
            {
                // A lone last codeword holds one character
                result[0].append((char)(c1 - 1));

            }
            else
            {
                int valueCount = 3;
                // A selector in slot 0 or 1 is used up within the same pair, so only a latch from
                // slot 2 has to reach the next pair. For example, values 5, 0, 2 append '1' and
                // then character code 2, with nothing carried over.
                rowIndexTable = rowIndexLatch;
                rowIndexLatch = 0;
                for (int s = 0; s < 3; s++)
                {
                    int val = i[s];
                    switch (rowIndexTable)
                    {
                        case 0:
                            if (val < 3)
                            {
                                rowIndexTable = val + 1;
                                if (s == 2)
                                {
                                    // A table switch ending the pair applies to the next pair
                                    rowIndexLatch = rowIndexTable;
                                }
                            }
                            else if (shift != 0)
                            {
                                result[0].append((char) ("*** 0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(val) + 128));
                                shift = 0;
                            }
                            else
                            {
                                // Example: value 14 gives 'A' and value 3 gives a space.
                                result[0].append("*** 0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(val));
                            }
                            break;
                        case 1: // Table latch 1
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
                        case 2: // Table latch 2
                            // Value 15 gives ':'. Values 28, 29 and those above 30 append nothing,
                            // and the next value returns to the base set.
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
                            rowIndexTable = 0;
                            break;
                        case 3: // Table latch 3
                            if (shift != 0)
                            {
                                // Example: value 1 gives 'a' (97), or character 225 when shift is
                                // set.
                                result[0].append((char)(val + 224)); // Lower-case range plus 128
                                shift = 0;
                            }
                            else
                            {
                                result[0].append((char)(val + 96));  // Lower-case range
                            }
                            rowIndexTable = 0;
                            break;
                    }
                }
            }
        } while (bufferStream.getBitLength() > 0);

        return 0;
    }
}
