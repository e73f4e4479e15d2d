/*
 * Turns one 8x8 block of quantized JPEG coefficients into output samples. A transform overload
 * looks up the quantization table for the component and runs a two-pass fixed-point inverse DCT
 * into the caller's 64-int workspace. It then maps each centered result through a caller-supplied
 * range-limit table into a strided byte plane. The column pass keeps passBits extra fraction bits
 * (2 for 8-bit, 1 for 12-bit samples), and the row pass removes them together with the 2-D scale
 * factor of 8.
 */
package com.aspose.barcode.internal.idct;

import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.ScanState;

/**
 * Dequantizes a block of coefficients in natural order, with the quantization table of the frame
 * component whose identifier is given, and runs the accurate integer inverse DCT
 * (Loeffler, Ligtenberg and Moschytz), then writes the 8x8 samples through a range-limit table.
 */
public class InverseDct
{
    /**
     * The constants are the named cosines scaled by 2^13 and rounded, for example 0.541196100 *
     * 8192 ≈ 4433, so every product must be shifted back down by CONST_BITS.
     */
    private static final int CONST_BITS = 13;
    private static final int FIX_0_298631336 = 2446;
    private static final int FIX_0_390180644 = 3196;
    private static final int FIX_0_541196100 = 4433;
    private static final int FIX_0_765366865 = 6270;
    private static final int FIX_0_899976223 = 7373;
    private static final int FIX_1_175875602 = 9633;
    private static final int FIX_1_501321110 = 12299;
    private static final int FIX_1_847759065 = 15137;
    private static final int FIX_1_961570560 = 16069;
    private static final int FIX_2_053119869 = 16819;
    private static final int FIX_2_562915447 = 20995;
    private static final int FIX_3_072711026 = 25172;

    private final ScanState state;

    public InverseDct(ScanState state)
    {
        this.state = state;
    }

    /**
     * 8-bit samples: the table maps a sample shifted by 128 and masked to 10 bits to 0..255.
     */
    public final void transform(short[] block, int componentId, byte[] data, int row, int column, int stride,
        byte[] table, int tableOffset, int[] temp)
    {
        idct(block, componentId, 2, temp);
        for (int y = 0; y < 8; y++)
        {
            // The block fills rows row..row+7 and columns column..column+7 of data, and the caller
            // has to keep these inside the array.
            int outOffset = (row + y) * stride + column;
            for (int x = 0; x < 8; x++)
            {
                // Masking wraps negative results into the upper part of the table: -200 + 128 =
                // -72, and -72 & 1023 = 952.
                data[outOffset + x] = table[tableOffset + ((temp[y * 8 + x] + 128) & 1023)];
            }
        }
    }

    /**
     * 12-bit samples: the table maps a sample shifted by 2048 and masked to 14 bits to 0..4095,
     * and the top 8 bits of each sample are stored.
     */
    public final void transform(short[] block, int componentId, byte[] data, int row, int column, int stride,
        short[] table, int tableOffset, int[] temp)
    {
        idct(block, componentId, 1, temp);
        for (int y = 0; y < 8; y++)
        {
            int outOffset = (row + y) * stride + column;
            for (int x = 0; x < 8; x++)
            {
                data[outOffset + x] = (byte)(table[tableOffset + ((temp[y * 8 + x] + 2048) & 16383)] >> 4);
            }
        }
    }

    /**
     * Columns first into ws, scaled up by passBits, then rows back into ws as centered samples.
     */
    private void idct(short[] block, int componentId, int passBits, int[] ws)
    {
        // Scans the frame's components for one whose getPrecision() low byte equals componentId,
        // and takes its getPredictorValue() low byte as the quantization table key. The last match
        // wins, and 0 is used when none matches.
        int slot = 0;
        for (ComponentInfo component : state.getFrame().getComponents())
        {
            if ((component.getPrecision() & 0xFF) == componentId)
            {
                slot = component.getPredictorValue() & 0xFF;
            }
        }
        idct(block, state.getQuantTableMap().get(slot).values, passBits, ws);
    }

    public static void idct(short[] block, int[] q, int passBits, int[] ws)
    {
        for (int c = 0; c < 8; c++)
        {
            // A column with no AC terms has the same value in all 8 rows, so the butterfly is
            // skipped. The butterfly would give (dc << 13) >> (13 - passBits), which equals dc <<
            // passBits.
            if (block[8 + c] == 0 && block[16 + c] == 0 && block[24 + c] == 0 && block[32 + c] == 0
                && block[40 + c] == 0 && block[48 + c] == 0 && block[56 + c] == 0)
            {
                int dc = (block[c] * q[c]) << passBits;
                for (int k = 0; k < 8; k++)
                {
                    ws[k * 8 + c] = dc;
                }
                continue;
            }
            // Each coefficient is dequantized as it is passed in; shifting by CONST_BITS -
            // passBits leaves the column results scaled by 2^passBits.
            butterfly(block[c] * q[c], block[8 + c] * q[8 + c], block[16 + c] * q[16 + c], block[24 + c] * q[24 + c],
                block[32 + c] * q[32 + c], block[40 + c] * q[40 + c], block[48 + c] * q[48 + c], block[56 + c] * q[56 + c],
                CONST_BITS - passBits, ws, c, 8);
        }
        for (int r = 0; r < 8; r++)
        {
            int i = r * 8;
            // Each row is read into the arguments before anything is written, so the row pass can
            // overwrite ws in place. The shift of 13 + passBits + 3 removes the fixed-point scale,
            // the column-pass bits and the factor 8. Example: a block whose only coefficient is DC
            // = 8, with q = 16 and passBits 2, gives 512 in every column-pass cell. Each row then
            // gives (4194304 + 131072) >> 18 = 16, and transform stores table entry 16 + 128 =
            // 144.
            butterfly(ws[i], ws[i + 1], ws[i + 2], ws[i + 3], ws[i + 4], ws[i + 5], ws[i + 6], ws[i + 7],
                CONST_BITS + passBits + 3, ws, i, 1);
        }
    }

    private static void butterfly(int d0, int d1, int d2, int d3, int d4, int d5, int d6, int d7, int shift,
        int[] out, int offset, int step)
    {
        // Even part: d2 and d6 go through the rotation, d0 and d4 give a sum and a difference, and
        // these combine into tmp10..tmp13.
        int z1 = (d2 + d6) * FIX_0_541196100;
        int tmp2 = z1 - d6 * FIX_1_847759065;
        int tmp3 = z1 + d2 * FIX_0_765366865;
        int tmp0 = (d0 + d4) << CONST_BITS;
        int tmp1 = (d0 - d4) << CONST_BITS;
        int tmp10 = tmp0 + tmp3;
        int tmp13 = tmp0 - tmp3;
        int tmp11 = tmp1 + tmp2;
        int tmp12 = tmp1 - tmp2;

        // Odd part: d7, d5, d3 and d1 go through the shared products z1..z5 to give tmp0..tmp3.
        tmp0 = d7;
        tmp1 = d5;
        tmp2 = d3;
        tmp3 = d1;
        z1 = tmp0 + tmp3;
        int z2 = tmp1 + tmp2;
        int z3 = tmp0 + tmp2;
        int z4 = tmp1 + tmp3;
        int z5 = (z3 + z4) * FIX_1_175875602;
        tmp0 *= FIX_0_298631336;
        tmp1 *= FIX_2_053119869;
        tmp2 *= FIX_3_072711026;
        tmp3 *= FIX_1_501321110;
        z1 *= -FIX_0_899976223;
        z2 *= -FIX_2_562915447;
        z3 = z3 * -FIX_1_961570560 + z5;
        z4 = z4 * -FIX_0_390180644 + z5;
        tmp0 += z1 + z3;
        tmp1 += z2 + z4;
        tmp2 += z2 + z3;
        tmp3 += z1 + z4;

        // Half the divisor is added so the arithmetic shift rounds to nearest instead of toward
        // minus infinity. The outputs pair up as 0/7, 1/6, 2/5 and 3/4, from sums and differences
        // of the even and odd parts, placed step apart.
        int round = 1 << (shift - 1);
        out[offset] = (tmp10 + tmp3 + round) >> shift;
        out[offset + 7 * step] = (tmp10 - tmp3 + round) >> shift;
        out[offset + step] = (tmp11 + tmp2 + round) >> shift;
        out[offset + 6 * step] = (tmp11 - tmp2 + round) >> shift;
        out[offset + 2 * step] = (tmp12 + tmp1 + round) >> shift;
        out[offset + 5 * step] = (tmp12 - tmp1 + round) >> shift;
        out[offset + 3 * step] = (tmp13 + tmp0 + round) >> shift;
        out[offset + 4 * step] = (tmp13 - tmp0 + round) >> shift;
    }
}
