/*
 * Converts pixel rows one pixel at a time: ArgbPixelCodec reads each pixel into a packed ARGB int
 * using the source format's colour model and channel depths, then writes it with the
 * destination's.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.pixelconvert4.ArgbPixelCodec;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

/**
 * Converts between two pixel formats through one ARGB value per pixel; indexed sources are looked
 * up in the source palette. Targets are not indexed.
 */
public abstract class ArgbRelayPixelConverter extends PixelConverter
{
    /**
     * ARGB colour for each palette index, expanded by expandPalette to the source bit depth; null
     * when no palette is given.
     */
    private final int[] sourceColors;

    protected ArgbRelayPixelConverter(int width, int sourceOffset, int sourceLineSize, PixelFormat sourceFormat,
        Rectangle2 converterContext, PixelFormat destFormat, int destLineSize, GeometryInfo sourcePalette)
    {
        super(width, sourceOffset, sourceLineSize, sourceFormat, converterContext.copy(), destFormat, destLineSize);
        this.sourceColors = sourcePalette == null ? null : expandPalette(sourcePalette, this.sourceBitsPerPixel).getValues();
    }

    @Override
    protected void convertLine(byte[] data, int offset, int x, int width, int height, byte[] outputData,
        int outputOffset, int outputDataRowStride)
    {
        // x is a bit offset into the row, so this is the index of the first pixel; only each
        // start's offset within a byte is used below, the bytes themselves coming from offset and
        // outputOffset.
        int firstPixel = x / this.sourceBitsPerPixel;
        for (int row = 0; row < height; row++)
        {
            int readBit = (offset + row * this.sourceLineSize) * 8 + x % 8;
            // Example: a 4-bit source, a 2-bit target and x = 12 give pixel 3, so reading starts 4
            // bits and writing 6 bits into the first bytes.
            int writeBit = (outputOffset + row * outputDataRowStride) * 8 + firstPixel * this.destBitsPerPixel % 8;
            for (int i = 0; i < width; i++, readBit += this.sourceBitsPerPixel, writeBit += this.destBitsPerPixel)
            {
                int argb = ArgbPixelCodec.read(data, readBit, this.sourceFormat.getColorModelId(), this.sourceBitsPerPixel,
                    this.sourceFormat.getChannelDepths(), this.sourceColors);
                ArgbPixelCodec.write(outputData, writeBit, this.destFormat.getColorModelId(), this.destBitsPerPixel,
                    this.destFormat.getChannelDepths(), argb, 0);
            }
        }
    }
}
