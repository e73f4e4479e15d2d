/*
 * Maps source pixels to palette indices and packs several indices into each destination byte, most
 * significant bits first, through PackedIndexedConverter's convertLineShifted hook. The shift
 * argument sets where the first index of each row lands.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

public class RgbToIndexedConverter extends PackedIndexedConverter {

    public RgbToIndexedConverter(int width, int height, int destinationLineSize, PixelFormat sourceFormat,
            Rectangle2 lineRect, PixelFormat destinationFormat, int sourceLineSize, GeometryInfo palette,
            int destinationLineOffset) {
        super(width, height, destinationLineSize, sourceFormat, lineRect.copy(), destinationFormat, sourceLineSize,
                palette, destinationLineOffset);
    }

    /**
     * Collects indices until a byte is full or the row ends; it is reset to zero after each flush,
     * so a row starts from an empty byte.
     */
    private byte packedByte;

    @Override
    protected void convertLineShifted(byte[] sourceLine, int srcOffset, int srcBits, int lineWidth, int lineHeight,
            byte[] destLine, int dstOffset, int dstBits, int shift) {
        int rgb, index;
        for (int i = 0; i < lineHeight; i++) {
            int dstIndex = i * dstBits + dstOffset;
            int bitShift = shift;
            int srcIndex = srcOffset + i * this.sourceLineSize;
            for (int j = 0; j < lineWidth; j++) {
                int pixelIndex = srcIndex;
                // The first source byte is taken as blue and the third as red, and together they
                // form an opaque 0xFFRRGGBB value for the palette lookup.
                byte b = sourceLine[pixelIndex++];
                byte g = sourceLine[pixelIndex++];
                byte r = sourceLine[pixelIndex];
                rgb = 0xff000000;
                rgb = rgb | ((0xff & r) << 16);
                rgb = rgb | ((0xff & g) << 8);
                rgb = rgb | (0xff & b);
                index = this.destPalette.getValueAt(rgb);
                if (index > this.maxIndex) {
                    index = this.paletteOffset;
                }
                // Example at 4 bits per pixel with shift 4: index 5 gives 0x50 and leaves bitShift
                // at 0. Index 9 then gives 0x59 and bitShift -4, which writes 0x59 and resets
                // bitShift to unusedBits.
                this.packedByte = (byte) (this.packedByte | ((index << bitShift) & 0xff));
                bitShift = bitShift - this.destBitsPerPixel;
                if ((bitShift < 0) || (j + 1 == lineWidth)) {
                    bitShift = this.unusedBits;
                    destLine[dstIndex++] = this.packedByte;
                    this.packedByte = (byte) 0;
                }
                // Stepping by sourceBytesPerPixel lets wider source pixels be read while only
                // their first three bytes are used.
                srcIndex = srcIndex + this.sourceBytesPerPixel;
            }
        }
    }

}
