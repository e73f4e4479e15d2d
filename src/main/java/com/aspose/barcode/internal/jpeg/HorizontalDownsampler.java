/*
 * Halves each row by averaging adjacent pairs, adding a bias that alternates 0, 1 along the row so
 * ties round down then up; an odd row drops its last sample.
 */
package com.aspose.barcode.internal.jpeg;

class HorizontalDownsampler implements Downsampler2
{
    @Override
    public final short[][] downsample(short[][] srcUnits)
    {
        short[][] dstUnits = new short[srcUnits.length][];

        for (int i = 0; i < srcUnits.length; i++)
        {
            dstUnits[i] = new short[srcUnits[i].length / 2];
            int bias = 0;
            for (int j = 0, srcIndex = 0; j < dstUnits[i].length; j++, srcIndex += 2)
            {
                dstUnits[i][j] = (short)(srcUnits[i][srcIndex] + srcUnits[i][srcIndex + 1] + bias >> 1);
                // E.g. pairs 3, 4 and 3, 4 give 7 >> 1 = 3, then 8 >> 1 = 4.
                bias ^= 1;
            }
        }
        return dstUnits;
    }
}
