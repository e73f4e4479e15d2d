/*
 * Builds four-byte pixels from gray samples by copying one source byte into three channels and
 * setting the fourth to 255.
 */
package com.aspose.barcode.internal.pixelconvert4;

public class GrayToRgba32Converter extends ColorConverter
{
    @Override
    protected void convertPixels(byte[] source, int sourceOffset, int startBit, int width, int height, byte[] destination, int destinationOffset, int destinationStride)
    {
        for (int row = 0; row < height; row++)
        {
            int rowStart = sourceOffset + this.sourceLineSize * row;
            int dstIndex = row * destinationStride + destinationOffset;
            int srcIndex = rowStart;
            for (int column = 0; column < width; column++)
            {
                byte gray = source[srcIndex];
                destination[dstIndex++] = gray;
                destination[dstIndex++] = gray;
                destination[dstIndex++] = gray;
                destination[dstIndex++] = (byte) 255;
                // The source index moves two bytes per column, so only every other byte is read.
                // Source bytes (10, 20, 30, 40) with width 2 give 10, 10, 10, 255 and then 30, 30,
                // 30, 255.
                srcIndex += 2;
            }
        }
    }
}
