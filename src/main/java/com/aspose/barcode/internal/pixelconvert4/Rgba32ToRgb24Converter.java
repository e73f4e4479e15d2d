/*
 * Drops the fourth byte of every four-byte pixel, copying the first three unchanged and in the
 * same order into three-byte destination pixels.
 */
package com.aspose.barcode.internal.pixelconvert4;

public class Rgba32ToRgb24Converter extends ColorConverter
{
    private static final int bytesPerPixel = 4;

    @Override
    protected void convertPixels(byte[] source, int sourceOffset, int startBit, int width, int height, byte[] destination, int destinationOffset, int destinationStride)
    {
        for (int row = 0; row < height; row++)
        {
            int rowStart = sourceOffset + this.sourceLineSize * row;
            int dstIndex = row * destinationStride + destinationOffset;
            for (int column = 0; column < width; column++)
            {
                // The pixel start is recomputed from the column, four bytes apart. Source (1, 2,
                // 3, 4, 5, 6, 7, 8) with width 2 writes 1, 2, 3, 5, 6, 7.
                int srcIndex = column * bytesPerPixel + rowStart;
                byte first = source[srcIndex++];
                byte second = source[srcIndex++];
                byte third = source[srcIndex];
                destination[dstIndex++] = first;
                destination[dstIndex++] = second;
                destination[dstIndex++] = third;
            }
        }
    }
}
