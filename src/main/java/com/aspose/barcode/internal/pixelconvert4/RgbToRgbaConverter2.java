/*
 * Widens three-byte pixels to four bytes: the three bytes are copied in their original order and
 * 0xFF is appended.
 */
package com.aspose.barcode.internal.pixelconvert4;

public class RgbToRgbaConverter2 extends ColorConverter {
    @Override
    protected void convertPixels(byte[] sourcePixels, int sourceOffset, int bitOffset, int width, int height,
            byte[] destPixels, int destOffset, int destStride) {
        int destStart = destOffset;
        for (int row = 0; row < height; ++row) {
            int lineStart = sourceOffset + sourceLineSize * row;
            int destIndex = row * destStride + destStart;
            for (int column = 0, sourceIndex = lineStart; column < width; ++column) {
                byte b1 = sourcePixels[sourceIndex++];
                byte b2 = sourcePixels[sourceIndex++];
                byte b3 = sourcePixels[sourceIndex++];

                destPixels[destIndex++] = b1;
                destPixels[destIndex++] = b2;
                destPixels[destIndex++] = b3;
                // -1 as a byte is 0xFF, an all-ones fourth byte.
                destPixels[destIndex++] = -1;
            }
        }
    }
}
