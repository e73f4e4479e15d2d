/*
 * Doubles a byte plane in both directions: each pair of output rows comes from one source row
 * blended 3:1 with the row above it, or with itself for row 0, then spread horizontally with 3:1
 * weights. Row length is the component's tableId * 16 samples, and only the left half of each
 * source row is read. The two output rows of each pair receive identical values.
 */
package com.aspose.barcode.internal.jpeg;

import com.aspose.barcode.internal.jpeg11.ComponentInfo;

class FancyUpsampler implements ComponentFilter
{
    private final ComponentInfo component;
    private final int index;

    public FancyUpsampler(ComponentInfo component, int index)
    {
        this.component = component;
        this.index = index;
    }

    @Override
    public final byte[] filter(byte[] srcData, int width, int height)
    {
        int screenWidth = component.tableId * 8 * 2;
        // Height is the number of full rows the source holds; rows are written in pairs, so an
        // even count fills the buffer exactly.
        int screenHeight = srcData.length / screenWidth;
        byte[] dstData = new byte[screenWidth * screenHeight];
        int topBlockIndex = 0;
        int bottomBlockIndex = topBlockIndex;
        // One-element holder that upsampleRow writes through; it is refreshed before and read back
        // after each call.
        byte[][] dstDataRef = new byte[][]{dstData};
        upsampleRow(srcData, topBlockIndex, bottomBlockIndex, screenWidth, dstDataRef, 0);
        dstData = dstDataRef[0];
        topBlockIndex++;
        bottomBlockIndex++;
        for (int verIndex = 2; verIndex < screenHeight; verIndex += 2)
        {
            dstDataRef[0] = dstData;
            // Output rows verIndex and verIndex+1 use source row verIndex/2 as top and the row
            // above it as bottom.
            upsampleRow(srcData, topBlockIndex, bottomBlockIndex - 1, screenWidth, dstDataRef, verIndex);
            dstData = dstDataRef[0];
            topBlockIndex++;
            bottomBlockIndex++;
        }
        return dstData;
    }

    // Blends the two source rows 3:1 vertically, then interpolates 3:1 horizontally into two output rows.
    private void upsampleRow(byte[] srcData, int topBlockIndex, int bottomBlockIndex, int screenWidth,
                             byte[][] dstDataRef, int dstIndex)
    {
        for (int k = 0; k < 2; k++, dstIndex++)
        {
            int horIndex = 0;
            int srcIndex = 0;
            // Each column value is 3*top + bottom, four times a sample, and the horizontal 3:1
            // step adds another factor 4, so >> 4 restores the range; e.g. top 100, bottom 20
            // gives 320, and the first output is (320*4 + 8) >> 4 = 80.
            int topValue = 3 * (srcData[topBlockIndex * screenWidth + srcIndex++] & 255)
                    + (srcData[bottomBlockIndex * screenWidth + srcIndex - 1] & 255);
            int prevValue = 3 * (srcData[topBlockIndex * screenWidth + srcIndex++] & 255)
                    + (srcData[bottomBlockIndex * screenWidth + srcIndex - 1] & 255);
            dstDataRef[0][screenWidth * dstIndex + horIndex++] = (byte)(topValue * 4 + 8 >> 4);
            dstDataRef[0][screenWidth * dstIndex + horIndex++] = (byte)(topValue * 3 + prevValue + 7 >> 4);
            // With N = tableId * 8 source samples, 2 + 2(N - 2) + 2 = 2N outputs fill one row.
            for (int i = 1; i < component.tableId * 8 - 1; i++)
            {
                int curValue = 3 * (srcData[topBlockIndex * screenWidth + srcIndex++] & 255)
                        + (srcData[bottomBlockIndex * screenWidth + srcIndex - 1] & 255);

                dstDataRef[0][screenWidth * dstIndex + horIndex++] = (byte)(prevValue * 3 + topValue + 8 >> 4);
                dstDataRef[0][screenWidth * dstIndex + horIndex++] = (byte)(prevValue * 3 + curValue + 7 >> 4);
                topValue = prevValue;
                prevValue = curValue;
            }
            dstDataRef[0][screenWidth * dstIndex + horIndex++] = (byte)(prevValue * 3 + topValue + 8 >> 4);
            dstDataRef[0][screenWidth * dstIndex + horIndex++] = (byte)(prevValue * 4 + 7 >> 4);
        }
    }
}
