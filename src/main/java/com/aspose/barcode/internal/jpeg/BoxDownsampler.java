/*
 * Halves a square sample grid in both directions by averaging each 2x2 block, e.g. 10, 11, 12, 13
 * with bias 1 gives (46 + 1) >> 2 = 11.
 */
package com.aspose.barcode.internal.jpeg;

class BoxDownsampler implements Downsampler2
{
    @Override
    public final short[][] downsample(short[][] srcUnits)
    {
        short[][] dstUnits = new short[srcUnits.length / 2][];
        int srcI = 0;
        for (int i = 0; i < srcUnits.length / 2; i++)
        {
            // Row length also comes from the row count, so the input is read as square: 8x8 gives
            // 4x4.
            dstUnits[i] = new short[srcUnits.length / 2];
            int srcJ = 0;
            int bias = 1;
            for (int j = 0; j < srcUnits.length / 2; j++)
            {
                // Average of a 2x2 block with alternating rounding bias (1, 2, 1, 2, ...).
                dstUnits[i][j] =
                        (short)(srcUnits[srcI][srcJ] + srcUnits[srcI][srcJ + 1]
                                + srcUnits[srcI + 1][srcJ] + srcUnits[srcI + 1][srcJ + 1] + bias >> 2);
                // XOR with 3 swaps 1 and 2; the bias restarts at 1 on each output row.
                bias ^= 3;
                srcJ += 2;
            }
            srcI += 2;
        }
        return dstUnits;
    }
}
