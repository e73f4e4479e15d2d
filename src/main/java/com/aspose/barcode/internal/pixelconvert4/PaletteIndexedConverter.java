/*
 * Expands packed palette-indexed source pixels into wider destination pixels, one whole source
 * byte at a time. onInitialize checks for the source palette and derives the bit geometry. On its
 * first call, convertPixels has the subclass build a table mapping every byte value to the
 * expanded bytes of the pixels it packs, and keeps that table for later calls.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.arrays.ArrayCopy;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

public abstract class PaletteIndexedConverter extends ColorConverter
{
    /**
     * Indexed by source byte value 0..255. It is built on first use and never rebuilt.
     */
    private byte[][] lookupTable;
    protected int maxIndex;
    protected int samplesPerPixel;
    protected int bytesPerPixel;
    protected int pixelsPerByte4;

    @Override
    protected void onInitialize()
    {
        if (this.primaryBuffer == null)
        {
            throw new ArgumentNullException("SourcePalette");
        }

        // maxIndex is 2^sourceBits − 1 and bytesPerPixel is destBits / 8. For 4-bit indices
        // expanded to 24 bits, these are 15 and 3.
        this.maxIndex = BitUtil.toInt(MathUtil.pow(2.0, this.sourceBitsPerPixel), 14) - 1;
        int num = 8 / this.sourceBitsPerPixel;
        this.pixelsPerByte4 = num;
        num = this.destBitsPerPixel / this.sourceBitsPerPixel;
        this.samplesPerPixel = num;
        num = this.destBitsPerPixel / 8;
        this.bytesPerPixel = num;
    }

    @Override
    protected void convertPixels(byte[] source, int sourceOffset, int startBit, int width, int height, byte[] destination, int destinationOffset, int destinationStride)
    {
        if (this.lookupTable == null)
        {
            this.lookupTable = this.buildLookupTable(this.expandTable(this.primaryBuffer, this.sourceBitsPerPixel).getIndices());
        }

        for (int row = 0; row < height; row++)
        {
            // Example: startBit 4, width 3 and 4-bit pixels give endBit 16 and byteCount 2.
            // entryOffset then skips the first pixel of the first byte.
            int endBit = startBit + width * this.sourceBitsPerPixel;
            int byteCount = (endBit - 1) / 8 - startBit / 8 + 1;
            int bitPosition = startBit;
            int entryOffset = startBit % 8 / this.sourceBitsPerPixel * this.bytesPerPixel;
            int written = 0;
            for (int index = 0; index < byteCount; index++)
            {
                // Each source byte maps to the expanded pixels it packs
                byte[] component = this.lookupTable[source[index + this.sourceLineSize * row + sourceOffset] & 0xff];
                // pixelCount counts the pixels left in this byte that belong to the row. In the
                // example it is 1 for the first byte (bits 4 to 8) and 2 for the second, 3 pixels
                // in all.
                int pixelCount = (MathUtil.min((bitPosition + 8) / 8 * 8, endBit) - bitPosition) / this.sourceBitsPerPixel;
                int length = pixelCount * this.bytesPerPixel;
                ArrayCopy.copy(component, entryOffset, destination, destinationOffset + written, length);
                bitPosition += pixelCount * this.sourceBitsPerPixel;
                // Only the first byte can start mid-byte, so later bytes copy from the start of
                // their entry.
                entryOffset = 0;
                written += length;
            }

            // destinationOffset serves as the row base and moves by one stride per row.
            destinationOffset += destinationStride;
        }
    }

    protected abstract byte[][] buildLookupTable(int[] indices);
}
