package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

/**
    A base class that is used for converting to some of the packed indexed types.

*/
public abstract class PackedIndexedConverter extends PixelConverter
{
    protected final GeometryInfo destPalette;

    protected final int maxIndex;

    protected final int paletteOffset;

    protected final int unusedBits;

    protected final int destPixelsPerByte;

    protected final int sourceGroupWidth;

    protected final int sourceBytesPerPixel;

    protected PackedIndexedConverter(int width, int sourceOffset, int sourceLineSize, PixelFormat sourceFormat,
        Rectangle2 converterContext, PixelFormat destFormat, int destLineSize, GeometryInfo destinationPalette,
        int paletteOffset)
    {
        super(width, sourceOffset, sourceLineSize, sourceFormat, converterContext.copy(), destFormat, destLineSize);
        // Destination formats of 8 bits or fewer per pixel require a palette.
        if (this.destBitsPerPixel <= 8 && destinationPalette == null)
        {
            throw new ArgumentNullException("destinationPalette");
        }

        this.destPalette = destinationPalette;
        // The largest index the destination depth can hold. For example, 4 bits per pixel gives
        // 15.
        this.maxIndex = (int)MathUtil.pow(2, (double)this.destBitsPerPixel) - 1;
        this.paletteOffset = paletteOffset;
        this.destPixelsPerByte = 8 / this.destBitsPerPixel;
        // How many destination pixels fit in one source pixel's width in bits. This is zero when
        // the source is narrower.
        this.sourceGroupWidth = this.sourceBitsPerPixel / this.destBitsPerPixel;
        this.sourceBytesPerPixel = this.sourceBitsPerPixel / 8;
        this.unusedBits = 8 - this.destBitsPerPixel;
    }

    /**
        Converts line of the image.

        @param data - The complete data array for the source image.

        @param offset - The offset in the source array when the data starts.

        @param x - The left- x position.

        @param width - The width of line.

        @param height - The height of line.

        @param outputData - The complete data array for the result image.

        @param outputOffset - The offset in the result data.

        @param outputDataRowStride - The line size.

    */
    @Override
    protected void convertLine(byte[] data, int offset, int x, int width, int height, byte[] outputData,
        int outputOffset, int outputDataRowStride)
    {
        // Bit shift of the first destination pixel inside its byte, counted from the low end. For
        // example, at 2 bits per pixel with pixel x = 1, this gives (4 - 1 - 1) * 2 = 4.
        this.convertLineShifted(data, offset, x, width, height, outputData, outputOffset, outputDataRowStride,
            (this.destPixelsPerByte - (x / this.sourceBitsPerPixel) % this.destPixelsPerByte - 1) * this.destBitsPerPixel);
    }

    protected abstract void convertLineShifted(byte[] data, int offset, int x, int width, int height, byte[] outputData,
        int outputOffset, int outputDataRowStride, int destinationShift);
}
