/*
 * Decodes a run packed as 6-bit values, four per three-byte group, appending one character per
 * value. It stops when fewer than 24 bits remain or the value 31 ends the run, and it always
 * returns 0, so decoding resumes in the initial mode.
 */
package com.aspose.barcode.internal.kkd;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.common.BufferStream;

public class ShiftedAsciiDecoder implements ModeDecoder
{
    // Decodes groups of four 6-bit values; values 0 to 30 are raised by 64
    @Override
    public int decode(BufferStream bufferStream, int[] controlState, StringBuilder[] result, int decoder)
    {
        int c;

        while (bufferStream.getBitLength() > 0)
        {
            if (bufferStream.getBitLength() < 24)
            {
                return 0;
            }

            for (int cnt = 0; cnt < 4; cnt++)
            {
                c = bufferStream.readBits(6);
                switch (c)
                {
                    case 0x1F:
                        // After 31 at index cnt, 6 * (cnt + 1) bits have been read, and skipping 2
                        // * (cnt + 1) more realigns to a byte boundary: 6 + 2 = 8, 12 + 4 = 16, 18
                        // + 6 = 24. At the fourth value the group is already aligned.
                        if (cnt < 3)
                        {
                            // Skip the rest of the current group
                            bufferStream.readBits(2 * (cnt + 1));
                        }
                        return 0;
                }

                // Values 32 to 63 are appended unchanged, so 48 gives '0', while 1 becomes 'A'.
                if ((c < 0) || (c > 30))
                {
                    result[0].append((char)c);
                }
                else    // Shifted by 64 (64 to 94)
                {
                    result[0].append((char)(c + 64));
                }
            }
        }

        return 0;
    }
}
