/*
 * Converts rows of 3-byte R, G, B pixels into packed palette indices. An opaque ARGB value is
 * built for each pixel, looked up in destPalette, and replaced by paletteOffset when the result
 * exceeds maxIndex. The index is then OR-ed into the pending byte at the current shift. The byte
 * is written and cleared when the shift goes negative or the row ends, so each row ends on a byte
 * boundary.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

class RgbToPackedBitsConverterAlt extends PackedIndexedConverter
{
    private byte pending;

    public RgbToPackedBitsConverterAlt(int scanLineSize, int offset, int srcPixelStride, PixelFormat sourcePixelFormat, Rectangle2 rectangle, PixelFormat paletteColorFormat, int maxPaletteColor, GeometryInfo palette, int paletteIndex)
    {
        super(scanLineSize, offset, srcPixelStride, sourcePixelFormat, rectangle.copy(), paletteColorFormat, maxPaletteColor, palette, paletteIndex);
    }

    @Override
    protected void convertLineShifted(byte[] source, int p, int sourceStride, int width, int bbOffset, byte[] destination, int destOffset, int destStride, int shift)
    {
        // In this method bbOffset is the row count. Source rows advance by sourceLineSize, and
        // destination rows advance by destStride from destOffset.
        for (int y = 0; y < bbOffset; y++)
        {
            int sourcePosition = p + this.sourceLineSize * y;
            int destinationPosition = y * destStride + destOffset;
            int shiftValue = shift;

            int sourcePos = sourcePosition;
            for (int x = 0; x < width; x++)
            {
                byte valR = source[sourcePos++];
                byte valG = source[sourcePos++];
                byte valB = source[sourcePos++];

                int alpha = 0xFF; // opaque alpha
                int color = (alpha & 0xff) << 24 | (valR & 0xff) << 16 | (valG & 0xff) << 8 | (valB & 0xff);

                int result = destPalette.getValueAt(color);
                if (result > maxIndex)
                {
                    result = this.paletteOffset;
                }

                // With 2 bits per pixel and a starting shift of 6, four pixels occupy bits 7-6,
                // 5-4, 3-2 and 1-0. The shift then becomes -2 and the byte is written.
                this.pending = (byte) (this.pending & 0xff | (byte) (result << shiftValue) & 0xff);

                shiftValue -= this.destBitsPerPixel;

                if (shiftValue < 0 || x + 1 == width)
                {
                    shiftValue = this.unusedBits;
                    destination[destinationPosition++] = this.pending;
                    this.pending = 0;
                }
            }
        }
    }
}
