/*
 * Renders strings of '0'/'1' characters as rows of flag characters that all have the same width,
 * the length of the longer input. formatRowsWithFlags stacks three newline-separated rows: flags
 * for the code bits, a plain alternating row, and flags for the module bits. markPatternPositions
 * builds each flag row by marking zeros and then alternating flags inside runs of zeros near the
 * given positions. markDifferences compares two strings character by character. Every row leaves
 * four '0' characters at each end.
 */
package com.aspose.barcode.internal.barcodeencoding;

public class BitPatternFormatter {
    public static String formatRows(String codeBits, String moduleBits, int[] codePositions, int[] modulePositions)
    {
        // Delegates with both flips off, so each pattern window is scanned forward from its
        // position.
        return formatRowsWithFlags(codeBits, moduleBits, codePositions, modulePositions, false, false);
    }

    /**
     * Builds three rows: flags of the code bits, an alternating row and flags of the module bits
     * @param codeBits Barcode bits as a single row
     * @param moduleBits Module bits as a single row
     */

    public static String formatRowsWithFlags(String codeBits, String moduleBits, int[] codePositions, int[] modulePositions, boolean flipHorizontally, boolean flipVertically)
    {
        // The margin keeps the first and last four characters of each row at '0'. Sizing every row
        // to the longer input keeps the three lines aligned even when codeBits and moduleBits
        // differ in length.
        int margin = 4;
        int length= Math.max(codeBits.length(), moduleBits.length());
        // the first row is a flags row
        String result = markPatternPositions(codeBits, codePositions, flipHorizontally, margin, length);

        // the second row is a modulation info row
        result += "\n" + alternatingBits(margin, length);

        // the third row is barcode data row
        result += "\n" + markPatternPositions(moduleBits, modulePositions, flipVertically, margin, length);

        return result;
    }

    /**
     * Where both strings agree, the output is '1' for a shared '0' and '0' for a shared '1'. Where
     * they differ, the output toggles the previous output character, so a run of mismatches
     * alternates: after an agreeing '0' (output 1), two mismatches give 0 and then 1. Scanning
     * stops at the end of the shorter string, and the rest stays '0'.
     */
    public static String markDifferences(String first, String second)
    {
        int margin = 4;
        int length = Math.max(first.length(), second.length());
        byte[] bits = new byte[length];
        for (int i = margin; i < bits.length - margin; i++)
        {
            if (first.length() <= i || second.length() <= i)
                break;

            if (first.charAt(i) == second.charAt(i))
            {
                bits[i] = (byte)('0' == first.charAt(i) ? 1 : 0);
            }
            else
            {
                // Reading bits[i - 1] cannot go below index 0 because i starts at the margin of 4.
                bits[i] = (byte)(0 == bits[i - 1] ? 1 : 0);
            }
        }
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < bits.length; i++)
        {
            builder.append((char)('0' + bits[i]));
        }
        return builder.toString();
    }

    /**
     * First flags every '0' inside the margins with 1. Then, for each position, it walks a
     * 15-character window and rewrites the flags of each run of zeros as 1,0,1,… The pattern
     * restarts at 1 after any '1' bit. Positions 0 and 1 and positions beyond the string are
     * skipped.
     */
    private static String markPatternPositions(String bits, int[] positions, boolean flip, int margin, int length)
    {
        int length2 = 3 * 5;

        byte[] flagBits = new byte[length];
        for (int i = margin; i < bits.length() - margin; i++)
        {
            if ('0' == bits.charAt(i))
            {
                flagBits[i] = 1;
            }
        }

        for (int k = 0; k < positions.length; k++)
        {
            int position = positions[k];
            if (position <= 1 || bits.length() <= position)
                continue;
            boolean startedBlock = false;
            boolean flag = true;
            for (int i = 0; i < length2; i++)
            {
                int index = position + i;
                if (flip)
                {
                    // When flipped, the index runs from position+15 down to position+1, so the
                    // window is one character further right than in the forward case.
                    index = position + length2 - i;
                }
                if (index < 0 || bits.length() <= index)
                    break;

                if ('0' == bits.charAt(index) && !startedBlock)
                {
                    startedBlock = true;
                    flag = true;
                }

                if ('0' != bits.charAt(index))
                {
                    startedBlock = false;
                    continue;
                }

                // Example: window bits "0010" give flags 1,0 for the first two zeros, nothing for
                // the '1', and 1 again for the last zero, because the '1' reset startedBlock.
                flagBits[index] = (byte)(flag ? 1 : 0);
                flag = !flag;
            }
        }

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < flagBits.length; i++)
        {
            builder.append((char)('0' + flagBits[i]));
        }
        return builder.toString();
    }

    /**
     * Writes 0,1,0,1… between the margins, starting with 0. For a length of 12 this gives
     * "000001010000".
     */
    private static String alternatingBits(int margin, int length)
    {
        byte[] flagBits = new byte[length];

        boolean flag = false;
        for (int i = margin; i < length - margin; i++)
        {
            flagBits[i] = (byte)(flag ? 1 : 0);
            flag = !flag;
        }

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < flagBits.length; i++)
        {
            builder.append((char)('0' + flagBits[i]));
        }

        return builder.toString();
    }
}
