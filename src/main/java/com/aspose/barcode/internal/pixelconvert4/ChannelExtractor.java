/*
 * Keeps one channel of three-byte pixels: the first byte of each source pixel is copied, one byte
 * per destination pixel, row by row.
 */
package com.aspose.barcode.internal.pixelconvert4;

public class ChannelExtractor extends ColorConverter {
    @Override
    protected void convertPixels(byte[] sourcePixels, int sourceOffset, int bitOffset, int width, int height, byte[] destPixels, int destOffset, int destStride) {
        for (int y = 0; y < height; y++) {
            int destIndex = destOffset + y * destStride;

            // end lies width triples past the row start; bytes 1 and 2 of each triple are stepped
            // over.
            for (int sourceIndex = sourceOffset + y * sourceLineSize, end = sourceIndex + width * 3; sourceIndex < end; sourceIndex += 3)
                destPixels[destIndex++] = sourcePixels[sourceIndex];
        }
    }
}
