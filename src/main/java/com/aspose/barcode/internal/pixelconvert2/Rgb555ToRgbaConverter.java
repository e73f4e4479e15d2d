/*
 * Expands 2-byte RGB555 pixels into 4-byte R, G, B, A pixels with opaque alpha, one row at a time,
 * when the base class's convert calls convertLine. Each 5-bit channel is scaled to 0..255 with
 * rounding.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 ///   Converts RGB555 data to RGBA format.
 
*/
public class Rgb555ToRgbaConverter extends PixelConverter
{
    private static final int BYTES_PER_SOURCE_PIXEL = 2;

    public Rgb555ToRgbaConverter(int width, int sourceOffset, int sourceLineSize, PixelFormat sourceFormat,
        Rectangle2 converterContext, PixelFormat destFormat, int destLineSize)
    {
        super(width, sourceOffset, sourceLineSize, sourceFormat, converterContext.copy(), destFormat, destLineSize);
    }

    @Override
    protected void convertLine(byte[] data, int offset, int x, int width, int height, byte[] outputData,
        int outputOffset, int outputDataRowStride)
    {
        int destRowOffset;
        for (int row = 0; row < height; row++)
        {
            int srcRowOffset = offset + row * this.sourceLineSize;
            int relativeSrcRowOffset = 0;
            destRowOffset = row * outputDataRowStride + outputOffset;
            for (int index = 0; index < width; index++)
            {
                // The pixel is read little-endian: R sits in bits 10..14, G in bits 5..9 and B in
                // bits 0..4, and bit 15 is not used.
                int srcPixel = (data[srcRowOffset + relativeSrcRowOffset] & 0xFF) |
                    ((data[srcRowOffset + relativeSrcRowOffset + 1] & 0xFF) << 8);

                // Use a rounding factor of 0.5
                final int destR = (byte)(255.0 / 31.0 * ((srcPixel & 0x7C00) >> 10) + 0.5);
                // Example: a channel of 31 gives 255.0 + 0.5, which truncates to 255, and 16 gives
                // 132.1, which becomes 132; 255 turns into -1 as a byte, but the store below
                // writes its low byte, 0xFF.
                final int destG = (byte)(255.0 / 31.0 * ((srcPixel & 0x03E0) >> 5) + 0.5);
                final int destB = (byte)(255.0 / 31.0 * (srcPixel & 0x001F) + 0.5);

                outputData[destRowOffset++] = (byte)destR;
                outputData[destRowOffset++] = (byte)destG;
                outputData[destRowOffset++] = (byte)destB;

                // Set the Alpha component to 0xFF
                outputData[destRowOffset++] = (byte)0xFF;
                // The source moves 2 bytes per pixel while the output moves 4.
                relativeSrcRowOffset += BYTES_PER_SOURCE_PIXEL;
            }
        }
    }
}
