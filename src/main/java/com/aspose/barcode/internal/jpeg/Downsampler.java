/*
 * Halves an image both ways by averaging each 2x2 block with a truncating shift: samples 1, 2, 3,
 * 4 sum to 10 and give 2.
 */
package com.aspose.barcode.internal.jpeg;

class Downsampler implements Downsampler2
{
    @Override
    public final short[][] downsample(short[][] image)
    {
        short[][] result = new short[image.length / 2][];
        int x = 0;

        for (int y = 0; y < image.length / 2; y++)
        {
            // Row length also comes from the row count, so input is read as square.
            result[y] = new short[image.length / 2];

            int x1 = 0;
            for (int i = 0; i < image.length / 2; i++)
            {
                result[y][i] = (short)((image[x][x1] + image[x][x1 + 1] + image[x + 1][x1] + image[x + 1][x1 + 1]) >> 2);
                x1 += 2;
            }
            x += 2;
        }

        return result;
    }
}
