/*
 * Turns 16-bit pixels with three 5-bit channels into palette indices, packing several indices into
 * each destination byte. Each byte is filled from its high bits downward, starting at the shift
 * the base class computed from startBit.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;

public class PackedPaletteIndexConverter extends PackedPixelConverter
{
    /**
     * Holds the destination byte being assembled. It is cleared after each flush, and every row
     * ends with a flush, so no bits carry into the next row.
     */
    private byte pendingByte;

    @Override
    protected void convertPackedWithShift(byte[] source, int sourceOffset, int startBit, int width, int height, byte[] destination, int destinationOffset, int destinationStride, int initialShift)
    {
        for (int row = 0; row < height; row++)
        {
            int rowStart = sourceOffset + this.sourceLineSize * row;
            int dstIndex = row * destinationStride + destinationOffset;
            int shift = initialShift;
            for (int column = 0; column < width; column++)
            {
                int pixelOffset = column * this.bytesPerPixel;
                // Pixels are read little-endian. Bits 10-14, 5-9 and 0-4 are scaled to 0..255 by
                // 255/31, rounded with +0.5, and combined into an opaque ARGB value for the
                // palette lookup.
                int value = source[rowStart + pixelOffset] & 0xff | (source[rowStart + pixelOffset + 1] & 0xff) << 8;
                int argb = 0xff000000 | BitUtil.toInt(8.225806451612904 * ((value & 0x7c00) >> 10) + 0.5, 14) << 16
                        | BitUtil.toInt(8.225806451612904 * ((value & 0x3e0) >> 5) + 0.5, 14) << 8
                        | BitUtil.toInt(8.225806451612904 * (value & 0x1f) + 0.5, 14);
                int cachedIndex = this.palette.getCachedValue(argb);
                // An index larger than the destination bit depth can hold is replaced with
                // options.
                if (cachedIndex > this.maxIndex)
                {
                    cachedIndex = this.options;
                }

                this.pendingByte = (byte) (this.pendingByte & 0xff | (byte) (cachedIndex << shift) & 0xff);
                // With 4 destination bits, the first pixel lands at shift 4 and the next at shift
                // 0. The shift then drops to −4, which triggers the flush.
                shift -= this.destBitsPerPixel;
                // Flush the byte when it is full or the row ends
                if (shift < 0 || column + 1 == width)
                {
                    shift = this.initialBitShift;
                    destination[dstIndex++] = this.pendingByte;
                    this.pendingByte = 0;
                }
            }
        }
    }
}
