package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

/**
 * Converter for packed bit format to RGB24 using a palette.
 */
class PackedPaletteRgbConverter extends PackedBitPaletteConverter {

    /**
     * The PackedBit to RGB palette converter constructor.
     *
     * @param srcWidth the source width
     * @param srcHeight the source height
     * @param srcOffset the source offset
     * @param srcFormat the source format
     * @param srcRect the source rect
     * @param dstFormat the destination format
     * @param dstStride the destination stride
     * @param srcPalette the source palette
     */
    public PackedPaletteRgbConverter(final int srcWidth, final int srcHeight, final int srcOffset, final PixelFormat srcFormat, final Rectangle2 srcRect, final PixelFormat dstFormat, final int dstStride, final GeometryInfo srcPalette) {
        super(srcWidth, srcHeight, srcOffset, srcFormat, srcRect.copy(), dstFormat, dstStride, srcPalette);
    }

    @Override
    protected byte[][] buildLookupTable(final int[] palette) {
        final byte[][] lookupTable = new byte[256][];
        // Each entry holds every pixel packed into one source byte, expanded to bytesPerRow bytes
        // per pixel.
        final int pixelChunkSize = this.bytesPerRow * this.pixelsPerByte;
        for (int i = 0; i < 256; ++i) {
            lookupTable[i] = new byte[pixelChunkSize];
            int offset = 0;
            for (int j = 0; j < this.pixelsPerByte; ++j) {
                // The highest bits are the leftmost pixel; for 2 bits per pixel, j=0 takes bits
                // 7..6 and j=3 takes bits 1..0.
                final int index = i >> 8 - (j + 1) * this.sourceBitsPerPixel & this.bitMask;
                final int color = palette[index];
                // Palette colours are packed as 0xRRGGBB; only the R, G and B bytes are written
                // and any high byte is dropped.
                final byte r = (byte) (color >> 16 & 0xFF);
                final byte g = (byte) (color >> 8 & 0xFF);
                final byte b = (byte) (color & 0xFF);
                lookupTable[i][offset++] = r;
                lookupTable[i][offset++] = g;
                lookupTable[i][offset++] = b;
            }
        }
        return lookupTable;
    }
}
