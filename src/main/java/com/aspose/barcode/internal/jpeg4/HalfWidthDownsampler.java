/*
 * Halves each row's width by averaging neighbouring pairs and keeps the row count; an odd last
 * sample is dropped.
 */
package com.aspose.barcode.internal.jpeg4;

class HalfWidthDownsampler implements Downsampler
{
    @Override
    public short[][] downsample(final short[][] input) {
        final short[][] result = new short[input.length][];
        for (int i = 0; i < input.length; ++i) {
            result[i] = new short[input[i].length / 2];
            int iin = 0;
            int a = 0;
            while (iin < result[i].length) {
                result[i][iin] = (short)(input[i][iin * 2] + input[i][iin * 2 + 1] + a >> 1);
                // Rounding alternates down then up, so a pair summing 9 gives 4 and the next such
                // pair gives 5.
                a = (1 - a);
                ++iin;
            }
        }
        return result;
    }
}
