package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

/**
 * Base class for converting packed-bit indexed pixel data through a palette.
 */
public abstract class PackedBitPaletteConverter extends PixelConverter {
    /**
     * Number of bytes per destination pixel.
     */
    protected final int bytesPerRow;
    /**
     * Ratio of destination bits per pixel to source bits per pixel.
     */
    protected final int pixelsPerRow;
    /**
     * Number of pixels per byte.
     */
    protected final int pixelsPerByte;
    /**
     * Bit mask for extracting pixel indices.
     */
    protected final int bitMask;
    /**
     * The source image palette.
     */
    protected final GeometryInfo sourcePalette;
    /**
     * Lookup table mapping source byte values to destination byte sequences.
     */
    private byte[][] paletteLookup;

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
    protected PackedBitPaletteConverter(final int srcWidth, final int srcHeight, final int srcOffset, final PixelFormat srcFormat, final Rectangle2 srcRect, final PixelFormat dstFormat, final int dstStride, final GeometryInfo srcPalette) {
        super(srcWidth, srcHeight, srcOffset, srcFormat, srcRect.copy(), dstFormat, dstStride);
        // The palette is required; it is expanded into the lookup table on first use.
        if (srcPalette == null) {
            throw new ArgumentNullException("sourcePalette");
        }
        this.sourcePalette = srcPalette;
        // For 1, 2, 4 or 8 bits per pixel the mask is 1, 3, 15 or 255; the sizes are exact only
        // when 8 is a multiple of sourceBitsPerPixel.
        this.bitMask = (int) MathUtil.pow(2.0, this.sourceBitsPerPixel) - 1;
        this.pixelsPerByte = 8 / this.sourceBitsPerPixel;
        this.pixelsPerRow = this.destBitsPerPixel / this.sourceBitsPerPixel;
        // Despite its name, this is the number of destination bytes for one pixel, for example 3
        // for 24 bits per pixel.
        this.bytesPerRow = this.destBitsPerPixel / 8;
    }

    /**
     * Converts a sequence of pixels to another pixel format.
     *
     * @param source the source byte array
     * @param sourceOffset the start offset in source
     * @param x the x-coordinate of the rectangle
     * @param width the width of the rectangle
     * @param rows the number of rows to convert
     * @param dest the destination byte array
     * @param destOffset the offset in destination
     * @param destStride the stride of the destination
     */
    @Override
    protected void convertLine(final byte[] source, final int sourceOffset, final int x, final int width, final int rows, final byte[] dest, int destOffset, final int destStride) {
        // The table is built lazily on the first call and reused, so later palette changes have no
        // effect.
        if (this.paletteLookup == null) {
            this.paletteLookup = this.buildLookupTable(this.expandPalette(this.sourcePalette, this.sourceBitsPerPixel).getValues());
        }
        for (int i = 0; i < rows; ++i) {
            // x and x2 are bit positions within the row; x2 is the end bit of the span.
            final int x2 = x + width * this.sourceBitsPerPixel;
            // Counts the source bytes the span touches; for example x=6, width=3 at 1 bit per
            // pixel covers bits 6..8, which is 2 bytes.
            final int byteCount = (x2 - 1) / 8 - x / 8 + 1;
            int xIndex = x;
            // The first byte may start partway through, so copying starts at that pixel's slot in
            // the table entry.
            int destEntryIndex = x % 8 / this.sourceBitsPerPixel * this.bytesPerRow;
            int destByteIndex = 0;
            for (int j = 0; j < byteCount; ++j) {
                // Source bytes are read from the start of each row plus j, so the x / 8 byte
                // offset is not added.
                final byte[] entry = this.paletteLookup[source[j + this.sourceLineSize * i + sourceOffset] & 0xFF];
                // Pixels from xIndex up to the next byte boundary or x2, whichever comes first.
                final int pixelsInThisByte = (MathUtil.min((xIndex + 8) / 8 * 8, x2) - xIndex) / this.sourceBitsPerPixel;
                final int bytesToCopy = pixelsInThisByte * this.bytesPerRow;
                System.arraycopy(entry, destEntryIndex, dest, destOffset + destByteIndex, bytesToCopy);
                xIndex += pixelsInThisByte * this.sourceBitsPerPixel;
                destEntryIndex = 0;
                destByteIndex += bytesToCopy;
            }
            destOffset += destStride;
        }
    }

    /**
     * Builds the lookup table for palette conversion.
     *
     * @param palette the expanded palette values
     * @return the lookup table
     */
    protected abstract byte[][] buildLookupTable(final int[] palette);
}
