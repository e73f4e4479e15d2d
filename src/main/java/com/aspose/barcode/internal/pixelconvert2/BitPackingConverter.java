/*
 * Repacks palette-indexed rows from a wider source bit depth into a narrower destination one. Each
 * source byte is mapped through the inherited lookupTable, shifted right by shift times its slot
 * index, and OR-ed into the pending byte. The pending byte is written once count source bytes have
 * been merged. pending is only cleared when it is written, so bits left over at the end of a row
 * outside the last stride remain in it and are OR-ed into the next row's first destination byte.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.ChannelMerger;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

public class BitPackingConverter extends PaletteIndexedConverter2
{
    private byte pending;

    public BitPackingConverter(int scanWidth, int source, int sourceWidth, GeometryInfo sourcePalette, PixelFormat sourcePixelFormat, Rectangle2 rectangle, int minColor, GeometryInfo destinationPalette, PixelFormat destinationPixelFormat, int destinationWidth, ChannelMerger channelMerger, int targetStride)
    {
        super(scanWidth, source, sourceWidth, sourcePalette, sourcePixelFormat, rectangle.copy(), minColor, destinationPalette, destinationPixelFormat, destinationWidth, channelMerger, targetStride);
    }

    @Override
    protected void convertLine(byte[] source, int sourceOffset, int sourceX, int sourceY, int sourceWidth, byte[] destination, int destinationOffset, int destinationWidth)
    {
        // Covers the source bytes from sourceX up to sourceX + sourceY pixels. For example, with 8
        // bits per pixel, sourceX 0 and sourceY 16: lastRowByte is 127 / 8 = 15, firstRowByte is
        // 0, and the row spans 16 bytes.
        int lastRowByte = ((sourceX + sourceY) * this.sourceBitsPerPixel - 1) / 8;
        int firstRowByte = sourceX / 8;
        int rowBYteCount = lastRowByte - firstRowByte + 1;
        // count is the number of source bytes that fill one destination byte, and shift is the
        // number of bits each contributes. For 4 bits per pixel to 1 bit per pixel, count is 4,
        // shift is 2 and sourceStateLength is 32. sourceX 8 then gives first = 1, so the first
        // byte lands in slot 1 and is shifted right by 2.
        int count = this.sourceBitsPerPixel / this.destBitsPerPixel;
        int sourceStateLength = count * 8;
        int shift = 8 / count;
        int first = sourceX % sourceStateLength / 8;

        // Only when the row reaches the converter context's right edge is a partially filled
        // pending byte written at the end of the row.
        boolean isLastStride = lastRowByte == (this.converterContext.getRight() * this.sourceBitsPerPixel - 1) / 8;

        // Here sourceWidth counts rows. Each row starts at sourceOffset plus sourceLineSize per
        // row, and at destinationOffset plus destinationWidth per row.
        for (int y = 0; y < sourceWidth; y++)
        {
            int sourcePosition = sourceOffset + this.sourceLineSize * y;
            int destinationPosition = y * destinationWidth + destinationOffset;
            int destinationIndex = first;
            for (int x = 0; x < rowBYteCount; x++)
            {
                byte item = source[sourcePosition++];
                byte result = (byte) ((this.lookupTable[item & 0xff] & 0xff) >> (shift * destinationIndex));
                this.pending = (byte) (this.pending & 0xff | result & 0xff);

                destinationIndex++;
                if (destinationIndex == count)
                {
                    destinationIndex = 0;
                    destination[destinationPosition++] = this.pending;
                    this.pending = 0;
                }
            }
            if (isLastStride && destinationIndex > 0)
            {
                destination[destinationPosition] = this.pending;
                this.pending = 0;
            }
        }
    }
}
