package com.aspose.barcode.internal.jpeg;

import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.support.Diagnostics;

/// <summary>
/// Upsamples a component by two in both directions. Each output sample blends the current
/// source row with the row above or below (3:1) and with the neighbouring sample (3:1).
/// </summary>
class SmoothingFilter implements ComponentFilter
{
    private final ComponentInfo component;
    private final int componentIndex;
    private final int maxHeight;

    public SmoothingFilter(ComponentInfo component, int componentIndex, int maxHeight)
    {
        this.component = component;
        this.componentIndex = componentIndex;
        this.maxHeight = maxHeight;
    }

    @Override
    public final byte[] filter(byte[] image, int width, int height)
    {
        // Only an assertion; the body assumes an even width and height and a width of at least 4.
        Diagnostics.assertTrue(width * height == image.length);
        // Source samples per row and source rows to interpolate.
        int halfWidth = width >> 1;
        int halfHeight = height >> 1;
        byte[] destination = new byte[width * height];
        // Two output rows are interpolated per source row.
        int v = 0;
        int vInOut = 0;
        // Weighted sums of the current and neighbouring row samples.
        int[] pel = new int[4];
        for (int vIn = 0; vIn < halfHeight; vIn++)
        {
            for (int uvRow = 0; uvRow < 2; uvRow++)
            {
                // Identify the row to interpolate with.
                int rowColCurrent = vIn * width;
                int rowColAboveBelow;
                if (uvRow == 0)
                {
                    // Row above.
                    rowColAboveBelow = vIn == 0 ? 0 : (vIn - 1) * width;
                }
                else
                {
                    // Row below.
                    rowColAboveBelow = vIn == halfHeight - 1 ? vIn * width : (vIn + 1) * width;
                }

                // Row pointers.
                int outRow = vInOut * width;
                int inCur = rowColCurrent;
                int inAboveBelow = rowColAboveBelow;

                // First two samples of the row.
                vInOut++;
                // Vertical blend at 3:1 weight, giving a range of 0 to 1020 for 8-bit samples.
                pel[0] = (image[inCur++] & 0xFF) * 3 + (image[inAboveBelow++] & 0xFF);
                pel[1] = (image[inCur++] & 0xFF) * 3 + (image[inAboveBelow++] & 0xFF);
                // Edge sample: pel*4/16 equals the blend divided by 4. With pel 400, the result is
                // (1600+8)>>4 = 100.
                destination[outRow++] = (byte)((pel[0] * 4 + 8) >> 4);
                destination[outRow++] = (byte)((pel[0] * 3 + pel[1] + 7) >> 4);
                int i = 0;
                int j = 1;
                int k = 2;
                for (int inTemp = 0; inTemp < halfWidth - 2; inTemp++)
                {
                    pel[k] = (image[inCur++] & 0xFF) * 3 + (image[inAboveBelow++] & 0xFF);
                    // Rounding alternates between +8 and +7 so that ties do not always round the
                    // same way.
                    destination[outRow++] = (byte)((pel[j] * 3 + pel[i] + 8) >> 4);
                    destination[outRow++] = (byte)((pel[j] * 3 + pel[k] + 7) >> 4);
                    // Rotate the sample indices (i, j, k).
                    int temp = i;
                    i = j;
                    j = k;
                    k = temp;
                }

                destination[outRow++] = (byte)((pel[j] * 3 + pel[i] + 8) >> 4);
                // outRow is not advanced, since this is the last sample of the row.
                destination[outRow] = (byte)((pel[j] * 4 + 7) >> 4);
            }
        }

        return destination;
    }
}
