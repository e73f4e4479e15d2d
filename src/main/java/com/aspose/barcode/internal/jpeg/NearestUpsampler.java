/*
 * Doubles horizontal resolution by repeating each of the left width/2 samples of every row twice
 * into a new width*height buffer, so a, b, ... becomes a, a, b, b, ...; the source array is not
 * changed.
 */
package com.aspose.barcode.internal.jpeg;

import com.aspose.barcode.internal.jpeg11.ComponentInfo;

class NearestUpsampler implements ComponentFilter
{
    private final ComponentInfo component;
    private final int index;

    public NearestUpsampler(ComponentInfo component, int index)
    {
        this.component = component;
        this.index = index;
    }

    @Override
    public final byte[] filter(byte[] srcData, int width, int height)
    {
        // With an odd width the last column is never written and stays 0.
        byte[] dstData = new byte[width * height];
        for (int horBlockIndex = 0; horBlockIndex < height; horBlockIndex++)
        {
            int tmpOffset = 0;
            // Source and destination share row offsets because both rows are width samples long.
            int srcBaseIndex = width * horBlockIndex;
            // Each sample from the left half of the row is written twice.
            for (int verBlockIndex = 0; verBlockIndex < width >> 1; verBlockIndex++)
            {
                byte value = srcData[srcBaseIndex + verBlockIndex];
                dstData[srcBaseIndex + tmpOffset] = value;
                dstData[srcBaseIndex + tmpOffset + 1] = value;
                tmpOffset += 2;
            }
        }
        return dstData;
    }
}
