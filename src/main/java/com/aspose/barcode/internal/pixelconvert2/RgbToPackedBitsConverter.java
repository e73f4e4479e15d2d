/*
 * Quantizes rows of 3-byte R, G, B pixels to palette indices and packs them into bytes, highest
 * bits first, each index taking destBitsPerPixel bits. Each pixel becomes an opaque ARGB int that
 * is looked up through destPalette.getValueAt. An index above maxIndex is replaced by
 * paletteOffset. The pending byte collects the shifted indices and is written when the shift drops
 * below zero or the row ends. After that, the shift restarts at unusedBits rather than at the
 * caller's shift.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

public class RgbToPackedBitsConverter extends PackedIndexedConverter
{
    private byte pending;

    public RgbToPackedBitsConverter(int scanLineSize, int offset, int srcPixelStride, PixelFormat sourcePixelFormat, Rectangle2 rectangle, PixelFormat paletteColorFormat, int maxPaletteColor, GeometryInfo palette, int paletteIndex)
    {
        super(scanLineSize, offset, srcPixelStride, sourcePixelFormat, rectangle.copy(), paletteColorFormat, maxPaletteColor, palette, paletteIndex);
    }

    @Override
    protected void convertLineShifted(byte[] scanLineBytes, int p, int sourcePixelFormat, int width, int height, byte[] paletteColorFormat, int destOffset, int dstPixelStride, int shift)
    {
        for (int y = 0; y < height; y++)
        {
            int sourcePosition = p + this.sourceLineSize * y;
            int destinationPosition = y * dstPixelStride + destOffset;
            // Each row starts at the caller's shift, and each pixel lowers it by destBitsPerPixel.
            // At 1 bit with shift 7, pixels fill bits 7 down to 0 and the eighth pixel makes it
            // -1, which writes the byte. At 4 bits with shift 4, every second pixel writes a byte.
            int shiftValue = shift;

            int sourcePos = sourcePosition;
            for (int x = 0; x < width; x++)
            {
                byte valR = scanLineBytes[sourcePos++];
                byte valG = scanLineBytes[sourcePos++];
                byte valB = scanLineBytes[sourcePos++];

                int alpha = 0xFF; // opaque alpha
                int color = (alpha & 0xff) << 24 | (valR & 0xff) << 16 | (valG & 0xff) << 8 | (valB & 0xff);

                int result = destPalette.getValueAt(color);
                if (result > maxIndex)
                {
                    result = this.paletteOffset;
                }

                // The byte cast keeps only the low 8 bits of result << shiftValue, so any index
                // bits shifted above bit 7 are lost.
                this.pending = (byte) (this.pending & 0xff | (byte) (result << shiftValue) & 0xff);

                shiftValue -= this.destBitsPerPixel;
                // The x + 1 == width test writes a partly filled byte at the end of the row with
                // its remaining low bits zero. pending is then cleared, so nothing carries into
                // the next row.
                if (shiftValue < 0 || x + 1 == width)
                {
                    shiftValue = this.unusedBits;
                    paletteColorFormat[destinationPosition++] = this.pending;
                    this.pending = 0;
                }
            }
        }
    }
}
