/*
 * Maps each 4-byte source pixel, read as B, G, R, A, to an index in the cached palette and packs
 * several indices into each output byte, starting at the high bits. Any index above maxIndex is
 * replaced by options before it is packed. The pending byte is written out at the end of every
 * row, so each output row starts on a byte boundary.
 */
package com.aspose.barcode.internal.pixelconvert4;

/**
 * 将 BGRA32 像素按目标调色板索引打包为低位深度数据
 */

public class BitPackingConverter extends PackedPixelConverter {
    /**
     * Holds the bits collected for the output byte being built; it is set back to zero after each
     * write.
     */
    private byte tempByte;

    @Override
    protected void convertPackedWithShift(byte[] image, int offset, int startX, int width, int height, byte[] outData,
            int destOffset, int destStride, int shift) {
        for (int h = 0; h < height; h++) {
            int baseOffset = offset + sourceLineSize * h;
            int index = h * destStride + destOffset;
            int shiftOffset = shift;
            for (int i = 0; i < width; i++) {
                int pos = i * bytesPerPixel + baseOffset;
                byte b = image[pos++];
                byte g = image[pos++];
                byte r = image[pos++];
                int bgra32 = (image[pos] & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8 | b & 0xff;
                int paletteIndex = palette.getCachedValue(bgra32);
                if (paletteIndex > maxIndex) {
                    paletteIndex = options;
                }
                tempByte |= (byte) (paletteIndex << shiftOffset);
                shiftOffset -= destBitsPerPixel;
                if (shiftOffset < 0 || i + 1 == width) {
                    shiftOffset = initialBitShift;
                    outData[index++] = tempByte;
                    tempByte = (byte) 0;
                }
            }
        }
    }
}
