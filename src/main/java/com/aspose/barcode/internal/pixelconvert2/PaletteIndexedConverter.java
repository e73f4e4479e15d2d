/*
 * Remaps packed indexed pixels to the same packed format through a 256-entry table built once in
 * the constructor. Each table slot takes one possible source byte, splits it into its pixel
 * indexes, translates each index and packs the results back into the same bit slots. When
 * channelNumber is 2 the index translation comes from the ChannelMerger's map; otherwise each
 * index's source palette color is looked up through a MappingCache over the destination palette.
 * convertLine then passes every source byte that the requested pixels touch through the table.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MappingCache;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.ChannelMerger;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

/**
 ///   Converts packed indexed data to packed indexed data of the same
 ///   format through a lookup table covering every source byte value.
 
*/
public final class PaletteIndexedConverter extends PixelConverter
{
    /**
     * One table slot for each possible byte value.
     */
    private static final int PALETTE_SIZE = 256;

    private final byte[] lookupTable;

    public PaletteIndexedConverter(int width, int sourceOffset, int sourceLineSize, GeometryInfo sourcePalette,
        PixelFormat sourceFormat, Rectangle2 converterContext, int destLineSize, GeometryInfo destinationPalette,
        int channelNumber, ChannelMerger indexedConverter, int possibleEntriesCount)
    {
        super(width, sourceOffset, sourceLineSize, sourceFormat, converterContext.copy(), sourceFormat, destLineSize);
        if (sourcePalette == null)
        {
            throw new ArgumentNullException("sourcePalette");
        }

        if (destinationPalette == null)
        {
            throw new ArgumentNullException("destinationPalette");
        }

        this.lookupTable = new byte[PALETTE_SIZE];
        // Example at 2 bits per pixel: 4 entries, bitmask 3, and 4 pixels per byte read at shifts
        // 6, 4, 2 and 0.
        final int entriesCount = (int)MathUtil.pow(2, (double)this.sourceBitsPerPixel);
        final byte[] resultRawData = null;
        final int allowedMapsCount = 8 / this.sourceBitsPerPixel;
        final int bitmask = entriesCount - 1;
        final int maxAllowedIndex = bitmask;

        if (channelNumber == 2)
        {
            // mapIndexes rejects any map value not below entriesCount, so each mapped index fits
            // in sourceBitsPerPixel bits and stays in its own slot when shifted back.
            final byte[] sourceIndexes = mapIndexes(indexedConverter, sourceFormat, sourceFormat, entriesCount,
                entriesCount);
            for (int sourceByte = 0; sourceByte < PALETTE_SIZE; sourceByte++)
            {
                byte destMappedByte = 0;
                int mapOffset = 8 - this.sourceBitsPerPixel;
                // Pixels are read from the most significant bits down; at 2 bits per pixel, byte
                // 0xE4 holds indexes 3, 2, 1, 0, and its table entry packs map[3], map[2], map[1],
                // map[0] into the same slots.
                for (int index = 0; index < allowedMapsCount; index++)
                {
                    final int sourcePixelValue = (sourceByte >> mapOffset) & bitmask;
                    byte destPixelValue = sourceIndexes[sourcePixelValue];
                    destMappedByte |= (byte)(destPixelValue << mapOffset);

                    mapOffset -= this.sourceBitsPerPixel;
                }

                this.lookupTable[sourceByte] = destMappedByte;
            }
        }
        else
        {
            // expandPalette pads the source palette to 2^bpp entries with zero, so every index
            // that can be read from a byte has a color.
            final int[] sourceEntries = expandPalette(sourcePalette, this.sourceBitsPerPixel).getValues();
            final MappingCache sourcePaletteMapping = new MappingCache(destinationPalette);
            for (int sourceByte = 0; sourceByte < PALETTE_SIZE; sourceByte++)
            {
                byte destMappedByte = 0;
                int mapOffset = 8 - this.sourceBitsPerPixel;
                for (int index = 0; index < allowedMapsCount; index++)
                {
                    final int sourcePixelValue = (sourceByte >> mapOffset) & bitmask;

                    final int sourcePixelColor = sourceEntries[sourcePixelValue];
                    final int sourcePixelMappedColor = sourcePaletteMapping.getValueAt(sourcePixelColor);
                    // A value above maxAllowedIndex is replaced by possibleEntriesCount; after the
                    // shift, the mask keeps only the low 8 bits.
                    final int destPixelValue = (sourcePixelMappedColor > maxAllowedIndex) ? possibleEntriesCount
                        : sourcePixelMappedColor;
                    destMappedByte = (byte)(destMappedByte | ((destPixelValue << mapOffset) & 0xFF));

                    mapOffset -= this.sourceBitsPerPixel;
                }

                this.lookupTable[sourceByte] = destMappedByte;
            }
        }
    }

    /**
        Converts indexed data.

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
        // x is a bit position, so this counts the bytes the pixels touch: at 2 bits per pixel with
        // x = 6 and width 5, bits 6..15 span bytes 0 and 1, giving 2.
        final int bytesCount = (x + width * this.sourceBitsPerPixel - 1) / 8 - x / 8 + 1;
        for (int row = 0; row < height; row++)
        {
            final int inputRowIndex = offset + row * this.sourceLineSize;
            final int destRowIndex = row * outputDataRowStride + outputOffset;
            for (int i = 0; i < bytesCount; i++)
            {
                // Whole bytes are translated, so pixels outside the range that share the first or
                // last byte are remapped too.
                outputData[destRowIndex + i] = this.lookupTable[data[inputRowIndex + i] & 0xFF];
            }
        }
    }
}
