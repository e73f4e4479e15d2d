/*
 * Expands two-byte gray pixels into four-byte pixels. The first byte of each pair fills three
 * channels, and the fourth byte is fixed at 255.
 */
package com.aspose.barcode.internal.pixelconvert4;

public class Gray16ToRgba32Converter extends ColorConverter
{
    private static final int bytesPerPixel = 2;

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
                // Advances past both bytes of the pair, so the second byte never reaches the
                // output. Source (90, 3) yields 90, 90, 90, 255.
                srcIndex += 2;
            }
        }
    }
}
