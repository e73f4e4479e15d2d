/*
 * Doubles the horizontal resolution of a byte plane row by row: the left width/2 samples of each
 * row become width outputs in the same row, each inner output weighting its nearest sample 3 and
 * one neighbour 1, with the first and last samples copied. The filter reads its own width and
 * height arguments rather than the stored fields.
 */
package com.aspose.barcode.internal.jpeg;

import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.support.Diagnostics;

class FancyHorizontalUpsampler implements ComponentFilter
{
    private final ComponentInfo component;
    private final int width;
    private final int height;

    public FancyHorizontalUpsampler(ComponentInfo component, int width, int height)
    {
        this.component = component;
        this.width = width;
        this.height = height;
    }

    @Override
    public final byte[] filter(byte[] srcData, int width, int height)
    {
        Diagnostics.assertTrue(width * height == srcData.length);
        int resultRowCount = width >> 1;
        int diff = height;
        byte[] dstData = new byte[width * height];
        int k = 0;
        int index = 0;
        for (int i = 0; i < diff; i++)
        {
            for (int j = 0; j < 2; j++)
            {
                // The second pass uses the next row, or the current one on the last row.
                int baseSrcIndex = j == 0 ? i * width : (i == diff - 1 ? i * width : (i + 1) * width);
                int srcIndex = baseSrcIndex;
                int dstIndex = baseSrcIndex;
                int m = srcData[srcIndex++] & 255;
                // With half-row length n, 2 + 2(n - 2) + 2 = 2n outputs fill the row when width is
                // even and n is at least 2; e.g. 100, 200 becomes 100, 125, 175, 200.
                int n = 3 * m + (srcData[srcIndex] & 255);
                dstData[dstIndex++] = (byte)m;
                dstData[dstIndex++] = (byte)(n + 2 >> 2);
                for (m = 0; m < resultRowCount - 2; m++)
                {
                    n = (srcData[srcIndex++] & 255) * 3;
                    // The left output adds 1 and the right output 2 before the shift, so exact
                    // halves round down on one side and up on the other.
                    dstData[dstIndex++] = (byte)(n + (srcData[srcIndex - 2] & 255) + 1 >> 2);
                    dstData[dstIndex++] = (byte)(n + (srcData[srcIndex] & 255) + 2 >> 2);
                }
                m = srcData[srcIndex] & 255;
                n = 3 * m + (srcData[srcIndex - 1] & 255);
                dstData[dstIndex++] = (byte)(n + 1 >> 2);
                dstData[dstIndex] = (byte)m;
            }
        }
        return dstData;
    }
}
