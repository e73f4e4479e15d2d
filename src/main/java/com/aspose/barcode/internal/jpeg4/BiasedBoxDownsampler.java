/*
 * Halves a square block both ways by averaging each 2x2 group, takes the output side from the
 * input row count, and alternates rounding across each output row.
 */
package com.aspose.barcode.internal.jpeg4;

class BiasedBoxDownsampler implements Downsampler
{
    @Override
    public short[][] downsample(final short[][] input) {
        final short[][] result = new short[input.length / 2][];
        int jin = 0;
        for (int o = 0; o < input.length / 2; ++o) {
            result[o] = new short[input.length / 2];
            int bias = 1;
            int iin = 0;
            for (int i = 0; i < input.length / 2; ++i) {
                result[o][i] = (short)(input[jin][iin] + input[jin][iin + 1] + input[jin + 1][iin] + input[jin + 1][iin + 1] + bias >> 2);
                // Bias steps 1, 2, 1 and so on, so a group summing 10 gives 2 and the next such
                // group gives 3.
                bias ^= 0x3;
                iin += 2;
            }
            jin += 2;
        }
        return result;
    }
}
