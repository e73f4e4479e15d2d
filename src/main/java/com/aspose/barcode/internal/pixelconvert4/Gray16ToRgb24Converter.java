/*
 * Expands two-byte gray pixels to three-byte pixels by repeating the first byte of each pair into
 * all three output channels.
 */
package com.aspose.barcode.internal.pixelconvert4;

public class Gray16ToRgb24Converter extends ColorConverter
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
                byte gray = source[srcIndex++];
                // Skips the second byte of the pair. For source bytes (200, 7), the output is 200,
                // 200, 200.
                srcIndex++;
                destination[dstIndex++] = gray;
                destination[dstIndex++] = gray;
                destination[dstIndex++] = gray;
            }
        }
    }
}
