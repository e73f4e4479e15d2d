package com.aspose.barcode.internal.conversion;

import com.aspose.barcode.internal.idct.InverseDct;
import com.aspose.barcode.internal.jpeg6.ClampTable;

/**
 * Dequantizes a block of coefficients in natural order and runs the inverse DCT, giving the 64
 * samples of the block range-limited to 0..255, column by column.
 */
public class BlockConverter
{
    private final int[] quant;
    private final ClampTable clamp;
    /**
     * Scratch reused by every call, so one converter must not run on two threads at once.
     */
    private final int[] ws = new int[64];

    public BlockConverter(int[] quant, ClampTable clamp)
    {
        this.quant = quant;
        this.clamp = clamp;
    }

    public byte[] convert(short[] block, int componentId)
    {
        InverseDct.idct(block, quant, 2, ws);
        byte[] table = clamp.getTable();
        byte[] samples = new byte[64];
        for (int y = 0; y < 8; y++)
        {
            for (int x = 0; x < 8; x++)
            {
                // The & 1023 keeps the index within 0..1023 past the table offset. Writing at x *
                // 8 + y transposes the block into column order.
                samples[x * 8 + y] = table[clamp.getOffset() + ((ws[y * 8 + x] + 128) & 1023)];
            }
        }
        return samples;
    }
}
