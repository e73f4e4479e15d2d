/*
 * Packs three-byte color pixels into palette indices of destBitsPerPixel bits each. Several
 * indices share a destination byte, which is filled from the starting shift downward.
 */
package com.aspose.barcode.internal.pixelconvert4;

public class IndexedPixelPacker extends PackedPixelConverter {
    /**
     * Holds the partly filled byte; every flush, including the forced one at each row's last
     * pixel, resets it to 0.
     */
    private byte pendingByte;

    @Override
    protected void convertPackedWithShift(byte[] sourcePixels, int sourceOffset, int bitOffset, int width, int height,
            byte[] destPixels, int destOffset, int destStride, int firstShift) {
        for (int row = 0; row < height; ++row) {
            int lineStart = sourceOffset + sourceLineSize * row;
            int destIndex = row * destStride + destOffset;


            // Each row restarts at firstShift, and after a flush the next byte starts at
            // initialBitShift. With shift 4 and 4 bits per pixel, the first pixel fills bits 4 to
            // 7 and the second bits 0 to 3; shift then reaches -4 and the byte is flushed.
            for (int column = 0, pixelStart = lineStart, shift = firstShift; column < width;
                    pixelStart += bytesPerPixel, ++column) {
                int position = pixelStart;
                byte b1 = sourcePixels[position++];
                byte b2 = sourcePixels[position++];
                byte b3 = sourcePixels[position];
                // b1 becomes the low byte and b3 the third, with alpha set to 0xFF; indices above
                // maxIndex become options.
                int argb = 0xFF000000
                        | ((b3 & 0xFF) << 16) | ((b2 & 0xFF) << 8) | (b1 & 0xFF);
                int index = palette.lookup(argb);
                if (index > maxIndex) {
                    index = options;
                }

                pendingByte = (byte) (pendingByte & 0xff | ((byte) (index << shift)) & 0xff);
                shift -= destBitsPerPixel;
                // Flush the packed byte when it is full or the row ends
                if (shift < 0 || column + 1 == width) {
                    shift = initialBitShift;
                    destPixels[destIndex++] = pendingByte;
                    pendingByte = 0;
                }
            }
        }
    }
}
