/*
 * Halves a square block both ways by averaging each 2x2 group, with the output size taken from the
 * input row count.
 */
package com.aspose.barcode.internal.jpeg4;

class BoxDownsampler implements Downsampler
{
    @Override
    public short[][] downsample(final short[][] input) {
        final short[][] result = new short[input.length / 2][];
        int jin = 0;
        for (int o = 0; o < input.length / 2; ++o) {
            result[o] = new short[input.length / 2];
            int iin = 0;
            for (int i = 0; i < input.length / 2; ++i, iin += 2) {
                // The sum shifts right with truncation, so 21 gives 5 and 24 gives 6.
                result[o][i] = (short)(input[jin][iin] + input[jin][iin + 1] + input[jin + 1][iin] + input[jin + 1][iin + 1] >> 2);
            }
            jin += 2;
        }
        return result;
    }
}
