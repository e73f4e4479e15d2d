/*
 * Maps four-byte pixels, stored as blue, green, red and then one extra byte, to three output bytes
 * per pixel through the inherited lookupTable.
 */
package com.aspose.barcode.internal.pixelconvert4;

public class LookupBgrxConverter extends YCbCrTableConverter
{
    @Override
    protected void convertPixels(byte[] source, int sourceOffset, int startBit, int width, int height, byte[] destination, int destinationOffset, int destinationStride)
    {
        for (int row = 0; row < height; row++)
        {
            int rowStart = sourceOffset + this.sourceLineSize * row;
            int dstIndex = row * destinationStride + destinationOffset;
            int srcIndex = rowStart;
            for (int column = 0; column < width; column++)
            {
                byte blue = source[srcIndex++];
                byte green = source[srcIndex++];
                byte red = source[srcIndex++];
                // The fourth byte of each source pixel is skipped.
                srcIndex++;
                // Each output sums one table entry per channel, with red, green and blue indexing
                // separate 256-entry blocks. Because + binds tighter than >>, the full sum is
                // shifted right by 16 before the cast keeps its low 8 bits.
                destination[dstIndex++] = (byte) (this.lookupTable[(red & 0xff) + 0] + this.lookupTable[(green & 0xff) + 256] + this.lookupTable[(blue & 0xff) + 512] >> 16);
                destination[dstIndex++] = (byte) (this.lookupTable[(red & 0xff) + 768] + this.lookupTable[(green & 0xff) + 1024] + this.lookupTable[(blue & 0xff) + 1280] >> 16);
                destination[dstIndex++] = (byte) (this.lookupTable[(red & 0xff) + 1280] + this.lookupTable[(green & 0xff) + 1536] + this.lookupTable[(blue & 0xff) + 1792] >> 16);
            }
        }
    }
}
